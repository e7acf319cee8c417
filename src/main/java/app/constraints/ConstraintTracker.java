/*
 * Base for a tracker that watches one value and reports changes to a set of ConstraintController
 * listeners. Subclasses start and stop watching and read the value, and pass new values to
 * setState. setState drops unchanged values and posts notifications to the main-thread executor.
 * The listener set and current value share one lock, and tracking stops when the last listener is
 * removed.
 */
package app.constraints;

import android.content.Context;

import androidx.work.Logger;

import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;

public abstract class ConstraintTracker<T> {
  public static final String TAG;

  public final Context appContext;
  public final TaskExecutor taskExecutor;
  public final Object lock = new Object();
  public final LinkedHashSet listeners = new LinkedHashSet();
  public T currentValue;

  public abstract void startTracking();

  public abstract void stopTracking();

  public abstract T readState();

  static {
    final String e;
    e = Logger.tagWithPrefix("ConstraintTracker");
    TAG = e;
  }

  public ConstraintTracker(final Context context, final TaskExecutor taskExecutor) {
    super();
    // Keeps the application context rather than the given one, so the tracker does not hold a
    // shorter-lived context.
    appContext = context.getApplicationContext();
    this.taskExecutor = taskExecutor;
  }

  /** Removes the listener and stops tracking once no listeners are left. */
  public final void removeListener(final ConstraintController controller) {
    synchronized (lock) {
      // stopTracking runs only when a listener was really removed and none remain; removing an
      // unknown controller changes nothing.
      if (listeners.remove(controller) && listeners.isEmpty()) {
        stopTracking();
      }
      return;
    }
  }

  /** Stores a changed value and notifies the listeners on the task executor. */
  public final void setState(final T newValue) {
    synchronized (lock) {
      // The same reference, including both being null, counts as no change.
      if (currentValue == newValue) {
        return;
      }
      Object currentValue = this.currentValue;
      if (currentValue != null && currentValue.equals(newValue)) {
        return;
      }
      this.currentValue = newValue;
      // The snapshot is taken under the lock, so listeners added or removed later do not alter
      // this notification.
      final ArrayList<Object> list = new ArrayList<>((Collection<? extends Object>)listeners);
      taskExecutor.getMainThreadExecutor().execute(new Runnable() {
        @Override
        public final void run() {
          final Iterator iterator = list.iterator();
          while (iterator.hasNext()) {
            // reads the tracker's value at the time the task runs
            ((ConstraintListener)iterator.next()).onConstraintChanged(ConstraintTracker.this.currentValue);
          }
        }
      });

    }
  }
}
