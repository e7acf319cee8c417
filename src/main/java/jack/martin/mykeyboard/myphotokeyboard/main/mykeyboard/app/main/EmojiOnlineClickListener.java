/*
 * Starts the online emoji screen once the "FunctionClickFull" full-screen ad calls onAdComplete;
 * unlike several sibling listeners, it puts no extras on the intent.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import ads.AdCallback;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppEmojiOnlineActivity;

public final class EmojiOnlineClickListener implements View.OnClickListener {
    public final AppMainActivity mainActivity;

    public EmojiOnlineClickListener(AppMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        mainActivity.adHelper.showFullAd(mainActivity, "FunctionClickFull", new AdCallback() {
            @Override
            public void onAdComplete() {
                // The intent is created inside the callback, so nothing is built unless the ad
                // helper reports completion.
                Context context2 = mainActivity;
                Intent intent = new Intent(context2, AppEmojiOnlineActivity.class);
                context2.startActivity(intent);
            }
        });
    }
}
