/*
 * Handles a tap on a GIF sticker thumbnail. A tap within 300 ms of the last one is dropped.
 * Otherwise an intent for the detail screen is built with the position extra and handed to the ad
 * manager's full-ad call, whose onAdComplete starts it.
 */
package app.emoji.download;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import ads.AdCallback;

import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppGifStickerDetailActivity;

public final class GifStickerClickListener implements View.OnClickListener {

    public final int position;
    public final GifStickerAdapter adapter;

    public GifStickerClickListener(final GifStickerAdapter gifStickerAdapter, final int position) {
        this.adapter = gifStickerAdapter;
        this.position = position;
    }

    public void onClick(View view) {
        // lastClickTime is shared by all of the adapter's listeners, so a thumbnail tap also
        // blocks a cell tap that follows within 300 ms.
        if(SystemClock.elapsedRealtime() - adapter.lastClickTime < 300) return;
        adapter.lastClickTime = SystemClock.elapsedRealtime();
        try {
            Intent intent = new Intent(adapter.activity, AppGifStickerDetailActivity.class);
            intent.putExtra("position", position);
            // The detail screen opens only from onAdComplete, so it always follows the ad step.
            adapter.adManager.maybeShowFull(adapter.activity, "ExtraFullAds", new AdCallback() {
                @Override
                public void onAdComplete() {
                    adapter.activity.startActivity(intent);
                }
            });
        } catch (Exception e) {
        }
    }
}
