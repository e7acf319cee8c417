/*
 * Runnable that closes the progress dialog of the activity owning an extract-theme task; it
 * touches a view, so it must run on the main thread.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.themesapp;

public final class DismissDialogRunnable implements Runnable {
    public final AppThemeDetailActivity.ExtractThemeTask owner;

    public DismissDialogRunnable(AppThemeDetailActivity.ExtractThemeTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.activity.progressDialog.dismiss();
    }
}
