/*
 * Binds a keyboard test activity to the ViewReferences that the base class reads when that
 * activity is destroyed, to detach its layout listener.
 */
package app.keyboard;

import jack.martin.mykeyboard.myphotokeyboard.main.themesapp.AppKeyboardOpenTestActivity;

public final class ActivityLifecycleWatcher extends KeyboardLifecycleCallbacks {

    public final ViewReferences holder;

    public ActivityLifecycleWatcher(AppKeyboardOpenTestActivity activity,
                             ViewReferences holder) {
        super(activity);
        this.holder = holder;
    }
}
