/*
 * Runnable that, when run, hides the error layout and shows the sticker list of the activity held
 * by a sticker-loading task.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import android.view.View;

public final class StickersVisibilityRunnable implements Runnable {
    public final AppStickersOnlineActivity.LoadStickersTask handler;

    public StickersVisibilityRunnable(AppStickersOnlineActivity.LoadStickersTask handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        // The activity comes from the task at run time, and both views are changed together so
        // only the list stays visible.
        AppStickersOnlineActivity activity = this.handler.activity;
        activity.errorLayout.setVisibility(View.GONE);
        activity.stickerList.setVisibility(View.VISIBLE);
    }
}
