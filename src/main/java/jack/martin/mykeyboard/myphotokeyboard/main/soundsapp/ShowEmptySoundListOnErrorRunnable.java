/*
 * Runnable that shows the sound list's empty view on the UI thread when SoundLoadTask cannot parse
 * the response.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.soundsapp;

public final class ShowEmptySoundListOnErrorRunnable implements Runnable {

    private final AppSoundListActivity task;

    public ShowEmptySoundListOnErrorRunnable(AppSoundListActivity task) {
        this.task = task;
    }

    public void run() {
        task.showEmptyState();
    }
}
