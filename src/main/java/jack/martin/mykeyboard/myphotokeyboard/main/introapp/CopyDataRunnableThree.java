/*
 * Runnable that, when run, calls showCopyError on the activity held by the InitAppTask it was
 * built with.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.introapp;

public final class CopyDataRunnableThree implements Runnable {
        public final AppCopyDataActivity.InitAppTask owner;

        public CopyDataRunnableThree(AppCopyDataActivity.InitAppTask task) {
            this.owner = task;
        }

        public final void run() {
            this.owner.activity.showCopyError();
        }
    }
