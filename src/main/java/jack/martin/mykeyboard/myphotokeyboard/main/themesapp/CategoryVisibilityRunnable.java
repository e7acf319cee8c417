/*
 * Runnable that, for the activity held by an AppCategoryThemeActivity.ThemeLoadTask, hides the
 * empty and offline layouts and shows the recycler view in their place.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.themesapp;

import android.view.View;

public final class CategoryVisibilityRunnable implements Runnable {

    public final AppCategoryThemeActivity.ThemeLoadTask holder;

    public CategoryVisibilityRunnable(AppCategoryThemeActivity.ThemeLoadTask holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        AppCategoryThemeActivity activity = holder.activity;
        activity.emptyLayout.setVisibility(View.GONE);
        activity.offlineLayout.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.VISIBLE);
    }
}
