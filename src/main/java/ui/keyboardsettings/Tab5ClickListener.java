/*
 * Click handler for the tab icon of page 5: highlights that icon with selectTab, then switches the
 * fragment's ViewPager to page 5.
 */
package ui.keyboardsettings;

import android.view.View;

public final class Tab5ClickListener implements View.OnClickListener {

    public final KeyboardThemeFragment fragment;

    public Tab5ClickListener(KeyboardThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        KeyboardThemeFragment sf = this.fragment;
        sf.selectTab(2131428259);
        sf.viewPager.setCurrentItem(5);
    }
}
