/*
 * Opens a detail screen from StickerAdapter the same way the GIF listeners do: a repeat tap within
 * 300 ms is dropped, otherwise AppStickerDetailActivity is started with the position extra from
 * the full-ad callback.
 */
package app.emoji.download;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import ads.AdCallback;

import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppStickerDetailActivity;

public final class StickerClickListener implements View.OnClickListener {

    public final int position;
    public final StickerAdapter adapter;

    public StickerClickListener(final StickerAdapter stickerAdapter, final int position) {
        this.adapter = stickerAdapter;
        this.position = position;
    }

    public void onClick(View view) {
        if(SystemClock.elapsedRealtime() - adapter.lastClickTime < 300) return;
        // The timestamp is updated before the try, so even a failing tap blocks the next 300 ms.
        adapter.lastClickTime = SystemClock.elapsedRealtime();
        try {
            Intent intent = new Intent(adapter.activity, AppStickerDetailActivity.class);
            intent.putExtra("position", position);
            // adapter.activity is cast to AppCompatActivity for maybeShowFull; any other type
            // throws ClassCastException, which the catch swallows.
            adapter.adManager.maybeShowFull((androidx.appcompat.app.AppCompatActivity) adapter.activity, "ExtraFullAds", new AdCallback() {
                @Override
                public void onAdComplete() {
                    adapter.activity.startActivity(intent);
                }
            });
        } catch (Exception e) {
        }
    }
}
