/*
 * Keeps the menu view and the keyboard switcher in step with the pager: each page selection stores
 * the new position on the view, maps it to a Page through the adapter and publishes that Page in
 * KeyboardSwitcher.currentPage. Scroll callbacks are left empty.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.menu;

import app.emoji.KeyboardSwitcher;

import androidx.viewpager.widget.ViewPager;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyAppPreferences;

public final class MenuPageChangeListener implements ViewPager.OnPageChangeListener
{
    public final NewMyMenuKeyboardView view;

    public MenuPageChangeListener(NewMyMenuKeyboardView view) {
        this.view = view;
    }

    @Override
    public void onPageSelected(int position)
    {
        view.currentPagerPosition = position;
        NewMyMenuKeyboardView.Page page = NewMyMenuKeyboardView.PagerAdapter.pageForPosition(position);
        KeyboardSwitcher.currentPage = page;
        // The themes-tab notification flag is cleared only when a page-selected listener has been
        // set and the selected page is THEMES, which is position 0.
        if (view.pageSelectedListener != null)
        {
            if (page == NewMyMenuKeyboardView.Page.THEMES)
            {
                MyAppPreferences.getInstance().setShowThemesTabNotification(false);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }
}
