/*
 * Toggles the main activity's side drawer on click. It first sets the visibility of the
 * transfer-files menu item from the isRemoveAdsOptionIsOn preference, which defaults to false, so
 * the item is hidden when the preference is unset.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main;

import jack.martin.mykeyboard.myphotokeyboard.R;

import android.view.MenuItem;
import android.view.View;

public final class DrawerClickListener implements View.OnClickListener {
    public final AppMainActivity mainActivity;

    public DrawerClickListener(AppMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        try {
            // A missing navigation view, menu item or preference only skips the visibility update,
            // because the catch swallows it; the drawer toggle below still runs.
            if (mainActivity.navigationView != null) {
                final MenuItem itemListings = mainActivity.navigationView.getMenu().findItem(R.id.action_transfer_files);

                if (mainActivity.prefs.getBoolean("isRemoveAdsOptionIsOn", false)) {
                    itemListings.setVisible(true);
                } else {
                    itemListings.setVisible(false);
                }

            }
        } catch (Exception ignored) { }

        // Any drawer state other than the four listed leaves the drawer as it is.
        int drawerState = mainActivity.drawer.getDrawerState();
        // 8 and 6: open or opening, 0 and 1: closed or closing
        if (drawerState == 8 || drawerState == 6) {
            mainActivity.drawer.closeMenu();
        } else if (drawerState == 0 || drawerState == 1) {
            mainActivity.drawer.openMenu(true);
        }

    }
}
