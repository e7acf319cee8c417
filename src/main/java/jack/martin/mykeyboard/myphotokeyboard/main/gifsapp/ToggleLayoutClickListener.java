/*
 * Handles the expand button on a category page: it hides expandedLayout and shows trendingLayout
 * on whichever page setupPage bound last.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.gifsapp;

import android.view.View;

public final class ToggleLayoutClickListener implements View.OnClickListener {
    public final AppGifsActivity activity;

    public ToggleLayoutClickListener(AppGifsActivity appGifsActivity) {
        this.activity = appGifsActivity;
    }

    @Override
    public final void onClick(View v) {
        AppGifsActivity gifsActivity = this.activity;
        gifsActivity.expandedLayout.setVisibility(View.GONE);
        gifsActivity.trendingLayout.setVisibility(View.VISIBLE);
    }
}
