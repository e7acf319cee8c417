/*
 * Runnable for a search task that calls its activity's showError, so the error view can be shown
 * from a posted callback.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.themesapp;

public final class SearchRefreshRunnable implements Runnable {
    public final AppSearchThemeActivity.SearchTask owner;

    public SearchRefreshRunnable(AppSearchThemeActivity.SearchTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.activity.showError();
    }
}
