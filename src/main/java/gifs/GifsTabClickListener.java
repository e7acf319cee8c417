/*
 * Handles a tap on one category tab title. It sets up the page for the tab's position using the
 * name from the adapter's list and moves the pager and indicator there. It then shows the trending
 * layout for position 0 or the category layout for any other position.
 */
package gifs;

import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.gifsapp.AppGifsActivity;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public final class GifsTabClickListener implements View.OnClickListener {
    public final GifsTitleAdapter adapter;
    public final int position;

    public GifsTabClickListener(GifsTitleAdapter titleAdapter, int pos) {
        adapter = titleAdapter;
        position = pos;
    }

    //Clicks on categories list view
    @Override
    public final void onClick(View v) {
        AppGifsActivity activity = adapter.activity;
        // The position is fixed when the adapter creates the title view, so it must still index a
        // String in the list when the tab is clicked.
        activity.setupPage(position, (String) adapter.list.get(position));
        activity.categoryPager.setCurrentItem(position);
        if (activity.categoryIndicator.getNavigator() != null) {
            activity.categoryIndicator.getNavigator().onPageSelected(position);
        }
        if (position == 0) {
            activity.categoryLayout.setVisibility(View.GONE);
            activity.trendingLayout.setVisibility(View.VISIBLE);
        } else {
            activity.categoryLayout.setVisibility(View.VISIBLE);
            activity.trendingLayout.setVisibility(View.GONE);
        }
    }
}
