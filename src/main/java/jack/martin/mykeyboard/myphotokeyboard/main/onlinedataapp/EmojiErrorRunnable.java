/*
 * Calls showEmptyState on the activity held by a LoadEmojiTask; since it touches views, it must
 * run on the UI thread.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

public final class EmojiErrorRunnable implements Runnable {
    public final AppEmojiOnlineActivity.LoadEmojiTask owner;

    public EmojiErrorRunnable(AppEmojiOnlineActivity.LoadEmojiTask loadEmojiTask) {
        this.owner = loadEmojiTask;
    }

    public final void run() {
        this.owner.activity.showEmptyState();
    }
}
