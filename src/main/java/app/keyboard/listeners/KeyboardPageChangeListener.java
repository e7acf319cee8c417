/*
 * Keeps the keyboard view's tab interface in step when its pager selects a page. It looks up the
 * page's title, marks that tab as selected, moves the pager, notifies the tab listener holder, and
 * then switches between the header and the tab bar. Scroll-state and scroll-offset callbacks do
 * nothing.
 */
package app.keyboard.listeners;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

import java.util.ArrayList;

public final class KeyboardPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MyAppInputView keyboardView;
    /**
     * Page titles indexed by pager position; each entry is cast to String.
     */
    public final ArrayList titles;

    public KeyboardPageChangeListener(MyAppInputView view, ArrayList titles) {
        this.keyboardView = view;
        this.titles = titles;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        java.lang.String title;
        // Any exception, such as a position past the title list, is swallowed, and the steps after
        // the one that failed are left undone.
        try {
            MyAppInputView keyboardView = this.keyboardView;
            ArrayList titleList = titles;

            title = (String) titleList.get(position);

            keyboardView.selectTab(position, title);
            keyboardView.viewPager.setCurrentItem(position);
            keyboardView.tabListenerHolder.onPageSelected(position);

            // The first page shows the header instead of the tab bar
            if (position == 0) {
                keyboardView.tabBar.setVisibility(View.GONE);
                keyboardView.headerView.setVisibility(View.VISIBLE);
            }else {
                keyboardView.tabBar.setVisibility(View.VISIBLE);
                keyboardView.headerView.setVisibility(View.GONE);
                // The footer is hidden on every page except the first; on the first page it is
                // left as it was.
                keyboardView.footerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }
}
