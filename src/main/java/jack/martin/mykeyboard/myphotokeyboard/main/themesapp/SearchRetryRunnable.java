/*
 * Runnable for a search task that calls its activity's showError; its body is the same as the
 * refresh runnable's.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.themesapp;

public final class SearchRetryRunnable implements Runnable {
    public final AppSearchThemeActivity.SearchTask owner;

    public SearchRetryRunnable(AppSearchThemeActivity.SearchTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.activity.showError();
    }
}
