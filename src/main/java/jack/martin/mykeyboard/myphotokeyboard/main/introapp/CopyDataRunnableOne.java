/*
 * Runnable that, when run, calls showCopyError on the activity held by the CopyThemeTask it was
 * built with.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.introapp;

public final class CopyDataRunnableOne implements Runnable {
        public final AppCopyDataActivity.CopyThemeTask owner;

        public CopyDataRunnableOne(AppCopyDataActivity.CopyThemeTask task) {
            this.owner = task;
        }

        public final void run() {
            this.owner.activity.showCopyError();
        }
    }
