/*
 * Click handler for the tab icon of page 3: highlights that icon with selectTab, then switches the
 * fragment's ViewPager to page 3.
 */
package ui.keyboardsettings;

import android.view.View;

public final class Tab3ClickListener implements View.OnClickListener {

    public final KeyboardThemeFragment fragment;

    public Tab3ClickListener(KeyboardThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        KeyboardThemeFragment sf = this.fragment;
        sf.selectTab(2131428260);
        sf.viewPager.setCurrentItem(3);
    }
}
