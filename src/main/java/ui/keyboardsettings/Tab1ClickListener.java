/*
 * Click handler for the tab icon of page 1: highlights that icon with selectTab, then switches the
 * fragment's ViewPager to page 1.
 */
package ui.keyboardsettings;

import android.view.View;

public final class Tab1ClickListener implements View.OnClickListener {

    public final KeyboardThemeFragment fragment;

    public Tab1ClickListener(KeyboardThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        KeyboardThemeFragment sf = this.fragment;
        sf.selectTab(2131428257);
        sf.viewPager.setCurrentItem(1);
    }
}
