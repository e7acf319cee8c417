/*
 * Handles a tap on a tab title built by KeyboardTabPagerAdapter. It reads the keyboard view and
 * the titles from that adapter, then selects the tab at its fixed position, moves the pager there
 * and notifies the tab listener holder. The same header or tab bar switch as
 * KeyboardPageChangeListener follows, but here no exception is caught.
 */
package app.keyboard.listeners;

import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

import java.util.ArrayList;

public final class TabTitleClickListener implements View.OnClickListener {
    public final KeyboardTabPagerAdapter adapter;
    /**
     * The index fixed when the title view was built; it is used both for the title lookup and as
     * the pager item.
     */
    public final int position;

    public TabTitleClickListener(KeyboardTabPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        KeyboardTabPagerAdapter adapter = this.adapter;
        MyAppInputView myAppInputView = adapter.view;
        ArrayList titles = adapter.titles;
        int index = position;
        String title = (String) titles.get(index);
        myAppInputView.selectTab(index, title);
        myAppInputView.viewPager.setCurrentItem(index);
        myAppInputView.tabListenerHolder.onPageSelected(index);

        // The first tab shows the header instead of the tab bar
        if (index == 0) {
            myAppInputView.tabBar.setVisibility(View.GONE);
            myAppInputView.headerView.setVisibility(View.VISIBLE);
        }else {
            myAppInputView.tabBar.setVisibility(View.VISIBLE);
            myAppInputView.headerView.setVisibility(View.GONE);
            // The footer is hidden on every tab except the first; on the first tab it is left as
            // it was.
            myAppInputView.footerView.setVisibility(View.GONE);

        }
    }
}
