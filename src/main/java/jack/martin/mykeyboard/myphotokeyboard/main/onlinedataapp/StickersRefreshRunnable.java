/*
 * Runnable that, when run, shows the error view of the activity held by a sticker-loading task.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import jack.martin.mykeyboard.myphotokeyboard.R;

public final class StickersRefreshRunnable implements Runnable {
    public final AppStickersOnlineActivity.LoadStickersTask handler;

    public StickersRefreshRunnable(AppStickersOnlineActivity.LoadStickersTask handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        // The activity is read through the task each time this runs rather than being stored here.
        this.handler.activity.showErrorView();
    }
}
