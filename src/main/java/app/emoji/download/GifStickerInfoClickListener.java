/*
 * Same flow as GifStickerClickListener, for taps on the whole cell: a repeat tap within 300 ms is
 * dropped, otherwise the detail screen for the position is opened from the full-ad callback.
 */
package app.emoji.download;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import ads.AdCallback;

import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppGifStickerDetailActivity;

public final class GifStickerInfoClickListener implements View.OnClickListener {

    public final int position;
    public final GifStickerAdapter adapter;

    public GifStickerInfoClickListener(final GifStickerAdapter gifStickerAdapter, final int position) {
        this.adapter = gifStickerAdapter;
        this.position = position;
    }

    public void onClick(View view) {
        if(SystemClock.elapsedRealtime() - adapter.lastClickTime < 300) return;
        // The timestamp is updated before the try, so a tap that then fails still blocks taps for
        // the next 300 ms.
        adapter.lastClickTime = SystemClock.elapsedRealtime();
        try {
            Intent intent=new Intent(adapter.activity, AppGifStickerDetailActivity.class);
            intent.putExtra("position", position);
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
