/*
 * Runs the Themes screen against a stub content server started on the app's port and stopped in
 * finally. After opening the screen from the main activity's first shortcut, it clicks each of the
 * six tabs and polls, with layout passes, until that tab's page shows the expected name. It then
 * opens a card and reads the detail intent, and rebuilds the screen from the drawer to check the
 * pages fill again.
 */
package app.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.sun.net.httpserver.HttpServer;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppMainActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.themesapp.AppThemeDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import run.Online;
import stubserver.ContentServer;

/** The Themes screen from the main screen's shortcut: each tab lists its themes from the content server, and a card opens the theme's detail. */
@RunWith(RobolectricTestRunner.class)
public class ThemePagerFragmentTest {
    @Test
    public void eachTabListsItsThemesAndACardOpensTheDetail() throws Exception {
        // Started before anything loads so every request finds the server.
        HttpServer server = ContentServer.start(ContentServer.APP_PORT);
        try {
            Online.prepare();
            ((MyKeyboardApplication) RuntimeEnvironment.getApplication()).initDataLibs();
            AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
            // The first shortcut opens the Themes screen in the main activity's fragment
            // container.
            main.shortcutIcon1.performClick();
            SmartTabLayout tabs = main.findViewById(R.id.tab_layout);
            // MY THEMES lists the installed theme, CATEGORY the categories, the others the server's themes.
            String[] shown = {"Default", "Sky", "Ocean", "Forest", "Sky", "Classic"};
            for (int tab = 0; tab < shown.length; tab++) {
                tabs.getTabAt(tab).performClick();
                // Pages load over the network, so each tab is polled up to 30 times: layout, then
                // 100 ms of work.
                for (int i = 0; i < 30 && !Online.texts(page(main, tab)).contains(shown[tab] + "\n"); i++) {
                    Online.layout(main.getWindow().getDecorView());
                    Online.run(100);
                }
                assertTrue(((TextView) tabs.getTabAt(tab)).getText() + " lists " + shown[tab], Online.texts(page(main, tab)).contains(shown[tab] + "\n"));
            }
            // Index 3 is the fourth tab; the first card on its list must open the detail with the
            // name "Ocean".
            RecyclerView list = page(main, 3).findViewById(R.id.cat_recycler_view);
            list.getChildAt(0).findViewById(R.id.card_layout).performClick();
            // Gives the click's posted work time to start the detail activity.
            Online.run(600);
            Intent detail = shadowOf(main).getNextStartedActivity();
            assertEquals(AppThemeDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("Ocean", detail.getStringExtra("name"));

            // The drawer's Themes item makes the Themes screen anew: its pages list the themes again.
            main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_launcher));
            // Polls the static viewPager of the new fragment the same way as the tabs above.
            for (int i = 0; i < 30 && !Online.texts(ThemePagerFragment.viewPager).contains("Ocean\n"); i++) {
                Online.layout(main.getWindow().getDecorView());
                Online.run(100);
            }
            assertTrue(Online.texts(ThemePagerFragment.viewPager).contains("Ocean\n"));
        } finally {
            // Stops the server at once, passing or failing.
            server.stop(0);
        }
    }

    /** The tab's page, once the pager has made it in the Themes fragment's own manager. */
    private static View page(AppMainActivity main, int tab) {
        // Tag "android:switcher:<pager id>:<position>" is the name FragmentPagerAdapter gives its
        // pages; it returns null until the page exists.
        Fragment pager = main.getSupportFragmentManager().findFragmentById(R.id.custom_fragment_container);
        Fragment page = pager.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab);
        return page == null ? null : page.getView();
    }
}
