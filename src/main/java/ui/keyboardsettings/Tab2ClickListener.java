/*
 * Click handler for the tab icon of page 2: highlights that icon with selectTab, then switches the
 * fragment's ViewPager to page 2.
 */
package ui.keyboardsettings;

import android.view.View;

public final class Tab2ClickListener implements View.OnClickListener {

    public final KeyboardThemeFragment fragment;

    public Tab2ClickListener(KeyboardThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        KeyboardThemeFragment sf = this.fragment;
        sf.selectTab(2131428258);
        sf.viewPager.setCurrentItem(2);
    }
}
