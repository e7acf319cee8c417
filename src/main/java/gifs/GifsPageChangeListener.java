/*
 * Switches the GIF activity to a category when the ViewPager selects a page. It checks
 * connectivity, sets up that page with the category name from the shared list, moves the category
 * pager and indicator to the same position, and toggles between the trending and category layouts.
 * The scroll-progress and scroll-state callbacks do nothing.
 */
package gifs;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import jack.martin.mykeyboard.myphotokeyboard.main.gifsapp.AppGifsActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;

public final class GifsPageChangeListener implements ViewPager.OnPageChangeListener {
    public final AppGifsActivity activity;
    public final ArrayList list;

    public GifsPageChangeListener(AppGifsActivity activity, ArrayList arrayList) {
        this.activity = activity;
        list = arrayList;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int position) {
        AppGifsActivity activity = this.activity;
        // Without a network the offline state is shown and none of the page or layout updates run.
        if (!AppCommonMethods.isNetworkConnected(activity)) {
            activity.showOfflineState();
            return;
        }
        AppGifsActivity activity2 = this.activity;
        // The list must hold a String at every selectable position; a shorter list or another
        // element type throws here.
        activity2.setupPage(position, (String) list.get(position));

        activity2.categoryPager.setCurrentItem(position);
        // The indicator may have no navigator yet, in which case only the pager moves.
        if (activity2.categoryIndicator.getNavigator() != null) {
            activity2.categoryIndicator.getNavigator().onPageSelected(position);
        }
        if (position == 0) {
            activity2.categoryLayout.setVisibility(View.GONE);
            activity2.trendingLayout.setVisibility(View.VISIBLE);
        } else {
            activity2.categoryLayout.setVisibility(View.VISIBLE);
            activity2.trendingLayout.setVisibility(View.GONE);
        }
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int i) {
    }
}
