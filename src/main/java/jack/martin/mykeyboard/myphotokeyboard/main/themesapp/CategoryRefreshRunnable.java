/*
 * Wraps a call to showEmptyState on the activity held by an
 * AppCategoryThemeActivity.ThemeLoadTask, so that call can be passed around as a Runnable.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.themesapp;

public final class CategoryRefreshRunnable implements Runnable {

    public final AppCategoryThemeActivity.ThemeLoadTask holder;

    public CategoryRefreshRunnable(AppCategoryThemeActivity.ThemeLoadTask holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.activity.showEmptyState();
    }
}
