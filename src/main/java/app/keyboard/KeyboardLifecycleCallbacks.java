/*
 * Listens to activity lifecycle events across the whole application but acts only when the watched
 * activity is destroyed. It then unregisters itself, detaches the layout listener held in
 * ViewReferences from the content's first child view, and clears both weak references. The other
 * callbacks are final and empty.
 */
package app.keyboard;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import jack.martin.mykeyboard.myphotokeyboard.main.themesapp.AppKeyboardOpenTestActivity;

import java.lang.ref.WeakReference;

public abstract class KeyboardLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public final AppKeyboardOpenTestActivity activity;

    public KeyboardLifecycleCallbacks(AppKeyboardOpenTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityCreated(Activity act, Bundle bundle) {

    }

    @Override
    public final void onActivityStarted(Activity act) {

    }

    @Override
    public final void onActivityResumed(Activity act) {

    }

    @Override
    public final void onActivityPaused(Activity act) {

    }

    @Override
    public final void onActivityStopped(Activity act) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity act, Bundle out) {

    }

    @Override
    public final void onActivityDestroyed(Activity act) {
        // Callbacks arrive for every activity in the application, so events from other activities
        // are ignored.
        if (act == activity) {
            Application app = act.getApplication();
            app.unregisterActivityLifecycleCallbacks(this);

            // The cast requires every instance to be an ActivityLifecycleWatcher; any other
            // subclass would throw ClassCastException here.
            ActivityLifecycleWatcher watcher = (ActivityLifecycleWatcher) this;

            ViewReferences holder = watcher.holder;
            WeakReference<Activity> activityRef = holder.activityRef;
            Activity activity = activityRef.get();

            WeakReference<ViewTreeObserver.OnGlobalLayoutListener> listenerRef = holder.listenerRef;
            ViewTreeObserver.OnGlobalLayoutListener theListener = listenerRef.get();

            // Garbage collection may already have cleared either referent; removal is then
            // skipped, but both references are still cleared below.
            if (activity != null && theListener != null) {
                ViewGroup content = activity.findViewById(android.R.id.content);
                View rootView = content.getChildAt(0);
                ViewTreeObserver vto = rootView.getViewTreeObserver();
                vto.removeOnGlobalLayoutListener(theListener);
            }

            activityRef.clear();
            listenerRef.clear();
        }
    }
}
