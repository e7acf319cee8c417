/*
 * Click handler for the tab icon of page 6: highlights that icon with selectTab, then switches the
 * fragment's ViewPager to page 6.
 */
package ui.keyboardsettings;

import android.view.View;

public final class Tab6ClickListener implements View.OnClickListener {

    public final KeyboardThemeFragment fragment;

    public Tab6ClickListener(KeyboardThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        KeyboardThemeFragment sf = this.fragment;
        sf.selectTab(2131428262);
        sf.viewPager.setCurrentItem(6);
    }
}
