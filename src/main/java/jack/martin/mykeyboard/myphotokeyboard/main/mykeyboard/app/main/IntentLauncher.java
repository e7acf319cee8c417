/*
 * An ad callback that keeps an intent and the main activity and starts that intent on
 * onAdComplete. Every actionType value, 0 or any other, leads to the same startActivity call.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main;

import android.content.Intent;

import ads.AdCallback;

public final class IntentLauncher implements AdCallback {
    public final int actionType;
    public final AppMainActivity activity;
    public final Intent intent;

    public IntentLauncher(int actionType, Intent intent, AppMainActivity activity) {
        this.actionType = actionType;
        this.activity = activity;
        this.intent = intent;
    }
    @Override
    public final void onAdComplete() {
        // Both branches start the same stored intent, so the outcome does not depend on
        // actionType.
        switch (actionType) {
            case 0:
                activity.startActivity(intent);
                break;
            default:
                activity.startActivity(intent);
                break;
        }
    }
}
