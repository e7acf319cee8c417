/*
 * After StoragePermissionCallback's delay, starts SaveThemeTask when AppDiyActivity.isEditMode is
 * set and SaveDiyTask otherwise, each with one empty-string argument.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.diyapp;

public final class StartTaskRunnable implements Runnable {
    public final StoragePermissionCallback callback;

    public StartTaskRunnable(StoragePermissionCallback storagePermissionCallback) {
        this.callback = storagePermissionCallback;
    }

    @Override
    public final void run() {
        if (AppDiyActivity.isEditMode) {
            this.callback.listener.activity.new SaveThemeTask().execute(new String[]{""});
        } else {
            this.callback.listener.activity.new SaveDiyTask().execute(new String[]{""});
        }
    }
}
