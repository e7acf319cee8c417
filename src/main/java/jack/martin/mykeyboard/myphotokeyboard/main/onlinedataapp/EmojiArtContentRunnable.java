/*
 * Hides the empty-state layout and shows the list of the activity held by an EmojiArtLoadTask;
 * because it changes views, it has to run on the UI thread.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import jack.martin.mykeyboard.myphotokeyboard.R;

import android.view.View;

public final class EmojiArtContentRunnable implements Runnable {
    public final AppEmojiArtOnlineActivity.EmojiArtLoadTask owner;

    public EmojiArtContentRunnable(AppEmojiArtOnlineActivity.EmojiArtLoadTask emojiArtLoadTask) {
        this.owner = emojiArtLoadTask;
    }

    public final void run() {
        AppEmojiArtOnlineActivity appEmojiArtOnlineActivity = this.owner.activity;
        appEmojiArtOnlineActivity.emptyLayout.setVisibility(View.GONE);
        appEmojiArtOnlineActivity.recyclerView.setVisibility(View.VISIBLE);
    }
}
