/*
 * Runnable that, when run, calls showCopyError on the activity held by the UnzipDataTask it was
 * built with.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.introapp;

public final class CopyDataRunnableTwo implements Runnable {
        public final AppCopyDataActivity.UnzipDataTask owner;

        public CopyDataRunnableTwo(AppCopyDataActivity.UnzipDataTask task) {
            this.owner = task;
        }

        public final void run() {
            this.owner.activity.showCopyError();
        }
    }
