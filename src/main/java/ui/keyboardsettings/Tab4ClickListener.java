/*
 * Click handler for the tab icon of page 4: highlights that icon with selectTab, then switches the
 * fragment's ViewPager to page 4.
 */
package ui.keyboardsettings;

import android.view.View;

public final class Tab4ClickListener implements View.OnClickListener {

    public final KeyboardThemeFragment fragment;

    public Tab4ClickListener(KeyboardThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        KeyboardThemeFragment sf = this.fragment;
        sf.selectTab(2131428261);
        sf.viewPager.setCurrentItem(4);
    }
}
