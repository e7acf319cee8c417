/*
 * Calls showEmptyState on the activity held by an EmojiArtLoadTask; because it changes views, it
 * has to run on the UI thread.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

public final class EmojiArtErrorRunnable implements Runnable {
    public final AppEmojiArtOnlineActivity.EmojiArtLoadTask owner;

    public EmojiArtErrorRunnable(AppEmojiArtOnlineActivity.EmojiArtLoadTask emojiArtLoadTask) {
        this.owner = emojiArtLoadTask;
    }

    public final void run() {
        this.owner.activity.showEmptyState();
    }
}
