/*
 * Click handler for the tab icon of page 0: highlights that icon with selectTab, then switches the
 * fragment's ViewPager to page 0.
 */
package ui.keyboardsettings;

import android.view.View;

public final class Tab0ClickListener implements View.OnClickListener {

    public final KeyboardThemeFragment fragment;

    public Tab0ClickListener(KeyboardThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        KeyboardThemeFragment sf = this.fragment;
        sf.selectTab(2131428256);
        sf.viewPager.setCurrentItem(0);
    }
}
