/*
 * Click handler for the tab icon of page 7: highlights that icon with selectTab, then switches the
 * fragment's ViewPager to page 7.
 */
package ui.keyboardsettings;

import android.view.View;

public final class Tab7ClickListener implements View.OnClickListener {

    public final KeyboardThemeFragment fragment;

    public Tab7ClickListener(KeyboardThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        KeyboardThemeFragment sf = this.fragment;
        sf.selectTab(2131428263);
        sf.viewPager.setCurrentItem(7);
    }
}
