/*
 * Runnable that shows the sound list's empty view on the UI thread when SoundLoadTask receives a
 * null response.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.soundsapp;

public final class ShowEmptySoundListRunnable implements Runnable {

    private final AppSoundListActivity task;

    public ShowEmptySoundListRunnable(AppSoundListActivity task) {
        this.task = task;
    }

    public void run() {
        task.showEmptyState();
    }
}
