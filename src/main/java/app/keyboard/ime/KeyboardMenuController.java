/*
 * Connects the keyboard's menu view, with its pages, back button and settings page, to the service
 * and the preferences. onCreateInputView must run before the other hooks do real work: it stores
 * the menu view, attaches the listener objects held in fields and hands the suggestion strip its
 * menu listeners. Each preference change then updates the matching settings toggle, theme list or
 * notification dot. onStartInput also dereferences the stored menu view, so it relies on the view
 * having been created first.
 */
package app.keyboard.ime;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.google.android.material.tabs.TabLayout;

import app.emoji.EmojiKeyboardService;
import app.keyboard.menu.KeyboardMenuView;
import app.theme.ThemeListLayout;
import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyAppPreferences;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.menu.NewMyMenuKeyboardView;

public final class KeyboardMenuController extends KeyboardEventBase implements MyAppPreferences.Listener, DisplayKeyboardMenuListener {

    /**
     * Created once per controller, so each new input view gets the same listener instances.
     */
    public final BackClickListener backClickListener = new BackClickListener();
    public final PageChangeListener pageListener = new PageChangeListener();
    public final SettingsListener settingsListener = new SettingsListener();

    /**
     * Null until onCreateInputView; onPreferenceChanged ignores changes before then.
     */
    public NewMyMenuKeyboardView menuView;

    public KeyboardMenuController(EmojiKeyboardService service) {
        super(service);
    }

    @Override
    public final void attachListener() {
        MyAppPreferences.getInstance().addListener(this);
    }

    @Override
    public final void onPreferenceChanged(final int prefId) {
        if (menuView == null) {
            return;
        }
        MyAppPreferences prefs = MyAppPreferences.getInstance();
        // Each handled preference updates one control from its current stored value; unhandled ids
        // do nothing.
        switch (prefId) {
            case R.string.sound_keypress_pref:
                menuView.getSettingsPage().setSoundEnabled(prefs.isSoundEnabled());
                break;
            case R.string.dark_theme_pref:
                ThemeListLayout themeLayout = menuView.getThemesPage();
                // Refreshes whichever of the three theme adapters exist, so theme lists redraw for
                // the new dark setting.
                if (themeLayout.installedAdapter != null) {
                    themeLayout.installedAdapter.notifyDataSetChanged();
                }
                if (themeLayout.selectedAdapter != null) {
                    themeLayout.selectedAdapter.notifyDataSetChanged();
                }
                if (themeLayout.customAdapter != null) {
                    themeLayout.customAdapter.notifyDataSetChanged();
                }
                break;
            case R.string.display_themes_tab_notification:
                updateThemesNotification();
                // The themes tab dot and the suggestion strip circle both follow the same
                // preference.
                service.viewHolder.getSuggestionStrip().setNotificationCircleVisible(MyAppPreferences.getInstance().getShowThemesTabNotification());
                break;
            case R.string.word_predictions_pref:
                menuView.getSettingsPage().setPredictionsEnabled(prefs.isWordPredictionsEnabled());
                break;
            case R.string.pref_auto_correct:
                menuView.getSettingsPage().setAutoCorrectEnabled(prefs.isAutoCorrectEnabled());
                break;
            case R.string.pref_numbers_row:
                menuView.getSettingsPage().setNumbersRowEnabled(prefs.isNumbersRowEnabled());
                break;
            case R.string.keyboard_visual_cursor_pref:
                menuView.getSettingsPage().setArrowsEnabled(prefs.isArrowsEnabled());
                break;
            case R.string.emoji_animation_pref:
                menuView.getSettingsPage().setSparkleEnabled(prefs.isSparkleEnabled());
                break;
            case R.string.one_handed_text_pref:
                // Any stored value other than 3 shows the one-handed toggle as on.
                menuView.getSettingsPage().setOneHandedEnabled(prefs.getOneHandedPref() != 3);
                break;
            case R.string.sparkle_effect_pref:
                menuView.getSettingsPage().setEffectEnabled(prefs.isEffectEnabled());
                break;
            case R.string.fancy_font_pref:
                menuView.getSettingsPage().setLandeNorEnabled(prefs.isLandeNorEnabled());
                break;
            case R.string.falling_effect_pref:
                menuView.getSettingsPage().setFallingEnabled(prefs.isFallingEnabled());
                break;
            case R.string.remember_font_style_pref:
                menuView.getSettingsPage().setAnimEnabled(prefs.isAnimEnabled());
                break;


        }
    }

    @Override
    public final void onFinishInputView(boolean inCancel) {

    }

    @Override
    public final void onStartInput(EditorInfo attribute, boolean restarting) {
        // Needs menuView to be set, since updateThemesNotification reads its tab layout without a
        // null check.
        updateThemesNotification();

        service.viewHolder.getSuggestionStrip().setNotificationCircleVisible(MyAppPreferences.getInstance().getShowThemesTabNotification());
    }

    @Override
    public final void onCreateInputView(MyAppInputView view) {
        menuView = view.getMenuView();
        menuView.setPageSelectedListener(pageListener);
        menuView.setBackButtonClickListener(backClickListener);
        menuView.getSettingsPage().setListener(settingsListener);

        service.viewHolder.getSuggestionStrip().setDisplayKeyboardMenuListener(this);
        // Fresh menu button and menu open listeners replace the previous ones each time an input
        // view is created.
        service.viewHolder.getSuggestionStrip().menuListener = new strip.MenuButtonListener(service);
        service.viewHolder.getSuggestionStrip().menuOpenListener = new strip.MenuPageListener(menuView);
    }

    /**
     * Checks positions 0 and 1 for the themes page and sets the dot view, found by its resource id
     * in the tab's custom view, to visible or invisible.
     */
    public final void updateThemesNotification() {
        NewMyMenuKeyboardView menu = menuView;
        NewMyMenuKeyboardView.Page page = NewMyMenuKeyboardView.Page.THEMES;
        boolean showNotification = MyAppPreferences.getInstance().getShowThemesTabNotification();
        TabLayout tabLayout = menu.tabLayout;
        // Find the tab of the themes page and toggle its notification dot.
        for (int position = 0; position < 2; position++) {
            if (NewMyMenuKeyboardView.PagerAdapter.pageForPosition(position) == page) {
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                if (tab != null) {
                    View customView = tab.getCustomView();
                    if (customView != null) {
                        customView.findViewById(2131428641).setVisibility(showNotification ? View.VISIBLE : View.INVISIBLE);
                    }
                }
                // Returns after the first matching position even when the tab or its custom view
                // is missing.
                return;
            }
        }
        // Reached only when neither position maps to the themes page.
        throw new IllegalArgumentException();
    }

    public final class BackClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View v) {
            // Closes the menu through the view holder, leaving the page state to it.
            service.viewHolder.closeMenu();
        }
    }

    /**
     * Has no methods of its own, so page changes trigger nothing beyond what the interface already
     * supplies.
     */
    public final class PageChangeListener implements NewMyMenuKeyboardView.PageSelectedListener {

    }

    /**
     * The settings page's listener; its taps that start screens or show toasts use this
     * controller's service.
     */
    public class MenuHandler implements KeyboardMenuView.MenuListener {
        /**
         * Gives handlers the outer controller's service, so subclasses such as SettingsListener
         * act on the running keyboard.
         */
        public final EmojiKeyboardService getService() {
            return service;
        }
    }

    /**
     * Adds nothing to MenuHandler; it exists as the concrete listener given to the settings page.
     */
    public final class SettingsListener extends MenuHandler {

    }
}
