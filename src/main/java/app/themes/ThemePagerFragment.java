/*
 * Builds a tabbed ViewPager whose pages the inner adapter creates on demand: a poster banner, four
 * kinds of theme list fragment and the category fragment. Every page gets the host activity, and
 * most also get cleared paging fields, before they are returned. SmartTabLayout is bound to the
 * pager and takes the tab titles from getPageTitle.
 */
package app.themes;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.banner.PosterBannerFragment;
import androidx.appcompat.app.AppCompatActivity;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Hosts six theme tabs in a ViewPager. Title index i in tabTitles pairs with position i in the
 * adapter's getItem(position).
 */
public class ThemePagerFragment extends Fragment implements ViewPager.OnPageChangeListener {
    /**
     * The pager is static, so other classes can reach the latest one; onCreateView replaces it
     * each time.
     */
    public static ViewPager viewPager;
    public ThemePagerAdapter pagerAdapter;
    public SmartTabLayout tabLayout;
    /**
     * The length of this array is the page count, so adding a title needs a matching branch in
     * getItem(position).
     */
    public final String[] tabTitles = {"MY THEMES", "SPECIAL", "TRENDING", "NEW", "ANIMATED", "CATEGORY"};
    public AppCompatActivity activity;

    /**
     * FragmentPagerAdapter calls getItem only for a position that has no fragment in the child
     * manager yet. After that it reuses the stored fragment, so the setup below applies once per
     * page.
     */
    public final class ThemePagerAdapter extends FragmentPagerAdapter {
        public ThemePagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public final Fragment getItem(int position) {
            ThemePagerFragment fragment = ThemePagerFragment.this;
            if (position == 0) {
                AppCompatActivity activity = fragment.activity;
                PosterBannerFragment banner = new PosterBannerFragment(0);
                banner.activity = activity;
                return banner;
            } else if (position == 1) {
                Object themes = ThemeListFragment2.allThemes;
                AppCompatActivity activity = fragment.activity;
                ThemeListFragment2 frag2 = new ThemeListFragment2(0);
                frag2.loadedCount = 0;
                frag2.themeCount = 0;
                frag2.allLoaded = false;
                frag2.loading = false;
                frag2.firstLoad = true;
                frag2.activity = activity;
                return frag2;
            } else if (position == 2) {
                Object themes = ThemeListFragment3.allThemes;
                AppCompatActivity activity = fragment.activity;
                // This page is built with the constructor that takes the activity.
                return new ThemeListFragment3(activity);
            } else if (position == 3) {
                Object themes = ThemeListFragment.themes;
                AppCompatActivity activity = fragment.activity;
                ThemeListFragment listFragment = new ThemeListFragment(0);
                listFragment.loadedCount = 0;
                listFragment.totalCount = 0;
                listFragment.allLoaded = false;
                listFragment.firstLoad = true;
                listFragment.loading = false;
                listFragment.activity = activity;
                return listFragment;
            } else if (position == 4) {
                Object themes = ThemeListFragment4.allThemes;
                AppCompatActivity activity = fragment.activity;
                ThemeListFragment4 themeListFragment4 = new ThemeListFragment4(0);
                themeListFragment4.loadedCount = 0;
                themeListFragment4.totalCount = 0;
                themeListFragment4.allLoaded = false;
                themeListFragment4.firstLoad = true;
                themeListFragment4.loading = false;
                themeListFragment4.activity = activity;
                return themeListFragment4;
            } else if (position != 5) {
                Object themes = ThemeListFragment3.allThemes;
                AppCompatActivity activity = fragment.activity;
                return new ThemeListFragment3(activity);
            } else {
                Object colorList = ThemeCategoryFragment.colors;
                AppCompatActivity activity = fragment.activity;
                // The category page: its paging flags are cleared and the activity is set, so its
                // onCreateView starts the first fetch.
                ThemeCategoryFragment frag = new ThemeCategoryFragment(0);
                frag.noMoreItems = false;
                frag.isLoading = false;
                frag.totalCategories = 0;
                frag.loadedCount = 0;
                frag.activity = activity;
                return frag;
            }
        }

        @Override
        public final int getCount() {
            return ThemePagerFragment.this.tabTitles.length;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            // The titles are already upper case, so toUpperCase leaves them unchanged.
            return ThemePagerFragment.this.tabTitles[position].toUpperCase();
        }
    }

    @SuppressLint("ValidFragment")
    public ThemePagerFragment(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Used when the framework recreates the fragment; activity is then filled in onCreateView.
     */
    public ThemePagerFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(2131624120, container, false);

        viewPager = inflate.findViewById(2131429294);

        // The instance is retained across configuration changes, so the activity field is
        // refreshed from the current host each time the view is created.
        setRetainInstance(true);
        if (getActivity() instanceof AppCompatActivity) {
            this.activity = (AppCompatActivity) getActivity();
        }
        // Pages are added to this fragment's child manager.
        this.pagerAdapter = new ThemePagerAdapter(getChildFragmentManager());
        // The adapter is set before the tab layout is bound, because setViewPager reads the
        // pager's adapter for its titles.
        viewPager.setAdapter(this.pagerAdapter);
        // Three pages on each side of the current one stay created. From tab 0, pages 0 to 3 are
        // kept; from tab 3, all six are kept.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(this);
        this.tabLayout = inflate.findViewById(2131428984);
        viewPager.setAdapter(this.pagerAdapter);
        this.tabLayout.setViewPager(viewPager);
        // The pager opens on the first tab each time the view is built.
        viewPager.setCurrentItem(0);
        return inflate;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Passes the selected position back to the pager, which already shows that page when this
        // callback runs.
        viewPager.setCurrentItem(position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
