/*
 * An ad callback that starts a prepared intent from the adapter's activity once the ad completes.
 * The preview dialog's edit path uses it to open AppDiyActivity.
 */
package app.banner;

import android.content.Intent;

import ads.AdCallback;

public final class StartActivityAction implements AdCallback {

    public final Intent intent;
    public final ThemeListAdapter owner;

    public StartActivityAction(ThemeListAdapter owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void onAdComplete() {
        this.owner.context.startActivity(intent);
    }
}
