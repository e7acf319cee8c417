/*
 * Holds weak references to an activity and its layout listener, so this holder keeps neither
 * alive.
 */
package app.keyboard;

import android.app.Activity;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public final class ViewReferences {
    public WeakReference<Activity> activityRef;
    public WeakReference<ViewTreeObserver.OnGlobalLayoutListener> listenerRef;
}
