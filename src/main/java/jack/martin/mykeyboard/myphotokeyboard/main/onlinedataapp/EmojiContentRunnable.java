/*
 * Hides the empty-state layout and shows the list of the activity held by a LoadEmojiTask; view
 * changes require the UI thread, such as through runOnUiThread.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import android.view.View;

public final class EmojiContentRunnable implements Runnable {
    public final AppEmojiOnlineActivity.LoadEmojiTask owner;

    public EmojiContentRunnable(AppEmojiOnlineActivity.LoadEmojiTask loadEmojiTask) {
        this.owner = loadEmojiTask;
    }

    public final void run() {
        AppEmojiOnlineActivity appEmojiOnlineActivity = this.owner.activity;
        appEmojiOnlineActivity.emptyLayout.setVisibility(View.GONE);
        appEmojiOnlineActivity.recyclerView.setVisibility(View.VISIBLE);
    }
}
