/*
 * Decides which panel of the keyboard's input view is on screen (the menu, the main key view with
 * its optional numbers row, or the GIF search) and keeps those views in step with the preferences.
 * The constructor publishes the instance statically and registers it for preference and strip
 * callbacks. onCreateInputView must run first, because most methods read inputView, which stays
 * null until then. loadKeyboard reads the settings, reloadKeyboard configures the main and numbers
 * key views from them, and then the base class runs. onShow and onHide switch the menu and notify
 * the StateListeners, while tryHandleBack and setKeyboardElement bring the keys back.
 */
package app.emoji;

import com.android.inputmethod.compat.InputMethodManagerCompat;
import app.gifs.adapters.GifGridAdapter;
import app.gifs2.GifPresenter;
import com.android.inputmethod.keyboard.BaseKeyboardSwitcher;
import app.keyboard.listeners.KeyBounds;
import app.keyboard.listeners.LoadMoreScrollListener;
import app.keyboard.ui.EditorState;
import app.settings.AppSettingsHolder;
import app.settings.KeyboardSettings;
import jack.martin.mykeyboard.myphotokeyboard.R;
import app.system.ViewUtils;
import observer.ListenerIterator;
import observer.ObserverList;
import ui.sybeza.decoration.SybeZaGridItemDecoration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.keyboard.KeyboardLayoutSet;
import com.android.inputmethod.latin.RichInputMethodManager;
import com.android.inputmethod.latin.RichInputMethodSubtype;
import com.tenor.android.core.util.AbstractUIUtils;
import com.tenor.android.demo.search.widget.TenorStaggeredGridLayoutManager;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyAppPreferences;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.MyKeyboardView;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.MyNumbersView;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.MySuggestionStripView;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.menu.NewMyMenuKeyboardView;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;

import java.util.Iterator;

import com.android.inputmethod.latin.SuggestedWords;
import android.view.LayoutInflater;

public final class KeyboardSwitcher extends BaseKeyboardSwitcher implements MyAppPreferences.Listener, EmojiKeyboardService.StripListener

{

    /**
     * Each constructor call overwrites this, so it points at the most recently built switcher.
     */
    public static KeyboardSwitcher instance;
    /**
     * In this file only showSettings writes it, setting it to SETTINGS.
     */
    public static NewMyMenuKeyboardView.Page currentPage;
    /**
     * Used for inflating the input view, reading the window token and reaching the input method
     * helper.
     */
    public final EmojiKeyboardService service;
    /** Set when the menu is to reopen at the saved pager position; nothing sets it yet. */
    public static boolean pendingRestore = false;

    /**
     * Holds the StateListener objects that are called after every onShow and onHide that finds an
     * input view.
     */
    public final ObserverList listeners = new ObserverList<StateListener>();
    /**
     * Null until onCreateInputView inflates it. The getters below then return null, but
     * setKeyboardElement, reloadKeyboard, saveState and setupSybeZa expect it to be set.
     */
    public MyAppInputView inputView;
    public View anchorView;
    /**
     * Written by saveState from the menu's pager and read back by onShow when pendingRestore is
     * set.
     */
    public int menuPagerPosition;
    /**
     * Set to true when setKeyboardElement starts fading the menu out. While it is true, that
     * method starts no second fade.
     */
    public boolean animating;
    /** The GIF list that already has the grid decoration and load-more listener. */
    private Object sybeZaDecoratedView;




    /**
     * Called after the menu is shown or hidden, so that observers can read the new visibility.
     */
    public interface StateListener
    {
        void onStateChanged();
    }
    /**
     * The base class is built first so that context is available. A layout set sized to the screen
     * width and the saved keyboard height is then built and asked for layout 0, and only after
     * that is the instance registered for callbacks.
     */
    public KeyboardSwitcher(EmojiKeyboardService service) {

        super(service);
        KeyboardSwitcher.instance=this;
        this.service=service;

        KeyboardLayoutSet.Builder builder = new KeyboardLayoutSet.Builder(context, null);
        Resources resources = this.context.getResources();
        // The width comes from the display in pixels and the height from the saved preference,
        // which is the same pair reloadKeyboard later passes to updateKeyboardSize.
        final int keyboardWidth = resources.getDisplayMetrics().widthPixels;
        final int keyboardHeight = MyAppPreferences.getInstance().getKeyboardHeight();
        final KeyboardLayoutSet.Params params = builder.d;
        params.h = keyboardWidth;
        params.i = keyboardHeight;
        builder.e(RichInputMethodManager.g.b);

        params.d = true;
        params.f = false;

        builder.a();
        KeyboardLayoutSet keyboardLayoutSet = builder.a();

        keyboardLayoutSet.a(0);

        // From here on onPreferenceChanged runs on each preference change and onStripRefresh runs
        // through the service's static listener list.
        MyAppPreferences.getInstance().addListener(this);
        EmojiKeyboardService.listeners.add(this);
        EmojiKeyboardService.activeMode = "Keyboard";
    }



    /**
     * Marks the settings page, resets shift and symbol state, and then shows the main keys with
     * element 0 through setKeyboardElement, which needs inputView.
     */
    @Override
    public final void showSettings() {
        currentPage = NewMyMenuKeyboardView.Page.SETTINGS;
        resetState();
        setKeyboardElement(0);
    }



    /**
     * Shows the menu (restoring its last category if pending) and notifies the state listeners.
     */
    @SuppressLint("WrongConstant")
    @Override
    public final void onShow() {
        // With no input view yet, nothing is shown and no listener is told.
        if (inputView != null) {
            inputView.getDoctorRootView().setVisibility(View.GONE);
            // A pending restore shows the menu at once, with no reveal, at the saved pager
            // position.
            if (pendingRestore) {
                inputView.getMenuView().setVisibility(View.VISIBLE);
                inputView.getMenuView().setLastCategoryState(menuPagerPosition);
            } else if (inputView.getMenuView().getVisibility() != View.VISIBLE) {
                View menuView = inputView.getMenuView();
                menuView.setVisibility(View.VISIBLE);
                ViewUtils.revealView(menuView, null, true, 0, 0, 270L);
            }
            // Each listener is read from current and the iterator is advanced before its callback
            // runs. The method returns once hasNext is false.
            Iterator iterator = listeners.iterator();
            while (true) {
                ListenerIterator listenerIterator = (ListenerIterator) iterator;
                if (!listenerIterator.hasNext()) {
                    return;
                }
                Object listener = listenerIterator.current;
                listenerIterator.advance();
                ((StateListener) listener).onStateChanged();
            }
        }
    }


    @SuppressLint("WrongConstant")
    @Override
    public final void onHide() {
        // Hides only the root view; the menu's visibility is left as it is before the listeners
        // are told.
        if (inputView != null) {
            inputView.getDoctorRootView().setVisibility(View.GONE);
            Iterator iterator = listeners.iterator();
            while (true) {
                ListenerIterator listenerIterator = (ListenerIterator) iterator;
                if (!listenerIterator.hasNext()) {
                    return;
                }
                Object listener = listenerIterator.current;
                listenerIterator.advance();
                ((StateListener) listener).onStateChanged();
            }
        }
    }


    /**
     * Always returns false, whether the views were switched or an exception was caught, so the
     * caller goes on with its own back handling.
     */
    @SuppressLint("WrongConstant")
    @Override
    public final boolean tryHandleBack() {

        try {

            if (getKeyboardView() != null) {
                getKeyboardView().setVisibility(View.VISIBLE);
            }
            if (getSuggestionStripView() != null) {
                getSuggestionStripView().setVisibility(View.VISIBLE);
            }
            if (inputView != null) {
                if (inputView.getMenuView()!=null) {
                    // INVISIBLE rather than GONE. setKeyboardElement checks only for VISIBLE, so a
                    // later call treats the keys as already shown.
                    inputView.getMenuView().setVisibility(View.INVISIBLE);
                }
                inputView.getDoctorRootView().setVisibility(View.GONE);
            }
            return false;
        } catch(Exception e){
            return false;
        }
    }

    @Override
    public final void onStripRefresh() {
    }

    /**
     * Only two codes are acted on. The first re-applies the current theme to the input view, and
     * the second rebuilds the key text sizes from the four font-size preferences. Any other code,
     * or a missing view, does nothing.
     */
    @Override
    public final void onPreferenceChanged(int code) {
        if (code == 2131952007) {
            if (inputView != null) {
                inputView.setKeyboardTheme(ThemeManager.getInstance().getCurrentTheme());
            }
        } else if (code == 2131952017) {
            if (getKeyboardView() != null) {
                getKeyboardView().setKeyboardTextSizes(new KeyBounds(MyAppPreferences.getInstance().getCharKeyFontSize(),
                        MyAppPreferences.getInstance().getLabelKeyFontSize(), MyAppPreferences.getInstance().getHintFontSize(),MyAppPreferences.getInstance().getKeyPreviewFontSize()));
            }
        }
    }


    /**
     * Shows the main keys for the given element and hides the menu, fading it out if it was
     * visible. It then sets up the main view and the numbers row from the current settings.
     */
    @Override
    public final void setKeyboardElement(int elementId)  {
        final KeyboardSettings settings = AppSettingsHolder.getInstance().currentSettings;
        inputView.getDoctorRootView().setVisibility(View.GONE);
        getKeyboardView().setVisibility(View.VISIBLE);

        // The emoji suggestion strip follows the emoji-prediction preference: VISIBLE when it is
        // on, GONE when it is off.
        View suggestionView = (inputView != null ? inputView.getEmojiSuggestionStripView() : null);
        if (suggestionView != null) {
            suggestionView.setVisibility(MyAppPreferences.getInstance().isEmojiPredictionEnabled() ? View.VISIBLE : View.GONE);
        }

        // fromView is the menu when the menu is VISIBLE and the key view otherwise. Only the menu
        // case takes the fade branch.
        View fromView = (inputView.getMenuView().getVisibility()==View.VISIBLE ? inputView.getMenuView() : inputView.getKeyboardView());
        if (fromView == inputView.getKeyboardView()) {
            // keyboard already shown: just hide the menu
            inputView.getMenuView().setVisibility(View.INVISIBLE);
            getSuggestionStripView().setVisibility(View.VISIBLE);

            } else {
                // animate the visible menu away before showing the keyboard
                View hintSrc = (inputView.getMenuView().getVisibility()==View.VISIBLE ? inputView.getMenuView() : inputView.getKeyboardView());
                if (hintSrc.getVisibility() != View.INVISIBLE) {
                    if (!animating) {
                        animating = true;
                        // The same helper that onShow calls with true, called here with false and
                        // 195 ms. FadeOutListener is handed the faded view and this switcher.
                        ViewUtils.revealView(
                                hintSrc,
                                new FadeOutListener(this, hintSrc),
                                false,
                                0 , 0,
                                195L);
                    }
                }
                getSuggestionStripView().setVisibility(View.VISIBLE);
            }

        final MyKeyboardView keyboardView = getKeyboardView();
        // The element id, the vertical correction from the settings and a zeroed mLastKeyTime are
        // applied on every call.
        keyboardView.setKeyboardElementId(elementId);
        keyboardView.mVerticalCorrection = settings.verticalCorrection;
        keyboardView.mLastKeyTime = 0;
        // The numbers row shows only when the view supports it and the preference is on. For
        // example, a supporting view with the preference off takes the GONE branch.
        boolean renderNumbersRow = false;
        if (keyboardView.supportsNumbersRow()) {
            boolean setting = MyAppPreferences.getInstance().isNumbersRowEnabled();
            renderNumbersRow = setting;
        }
        if (renderNumbersRow) {
            final MyNumbersView numbersView = getNumbersView();
            numbersView.setVisibility(View.VISIBLE);
            inputView.updateNumbersRow(true);
            numbersView.setKeyboardElementId(27); // the numbers row's own element, as MyNumbersView sets it
            numbersView.mVerticalCorrection = settings.verticalCorrection;
            numbersView.mLastKeyTime = 0;
        } else {
            final MyNumbersView numbersView = getNumbersView();
            numbersView.setVisibility(View.GONE);
            inputView.updateNumbersRow(false);
        }
    }

    public final MyKeyboardView getKeyboardView() {
        return inputView != null ? inputView.getKeyboardView() : null;
    }


    public final MyNumbersView getNumbersView() {
        return inputView != null ? inputView.getNumbersView() : null;
    }

    /** The menu's back button: shows the keyboard and strip again and hides the menu. */
    public final void closeMenu() {
        tryHandleBack();
    }

    /** The strip, as the keyboard menu controller names it. */
    public final MySuggestionStripView getSuggestionStrip() {
        return getSuggestionStripView();
    }

    public final MySuggestionStripView getSuggestionStripView() {
        return inputView != null ? inputView.getSuggestionStripView() : null;
    }

    public final void reloadKeyboard(EditorInfo inputContext, KeyboardSettings settings, int reloadFlags, int savedCodesCountShift) {
        MyKeyboardView kv = getKeyboardView();
        RichInputMethodManager imeManager = this.inputMethodManager;
        final RichInputMethodSubtype sParams = imeManager.b;
        boolean asciiCapable = settings.asciiCapable;

        // asks the input method manager, by reflection, whether to offer switching to the next input method
        IBinder token = service.getWindow().getWindow().getAttributes().token;
        boolean reorderSwitch;
        if (token == null) {
            reorderSwitch = false;
        } else {
            InputMethodManagerCompat compat = service.inputMethodHelper.compatWrapper;
            Object[] args = {token};
            reorderSwitch = compat.shouldOfferSwitchingToNextInputMethod(token);
        }

        // The main view's layout parameters combine the editor info, the current subtype, the
        // switch flag and the ascii-capable setting.
        kv.setKeyboardLayoutParams(new EditorState(

                inputContext,
                sParams,
                reorderSwitch,
                asciiCapable));

        // The same token query is repeated for the numbers view, which gets its own EditorState
        // built from the same inputs.
        IBinder numbersToken = service.getWindow().getWindow().getAttributes().token;
        boolean numbersReorderSwitch;
        if (numbersToken == null) {
            numbersReorderSwitch = false;
        } else {
            InputMethodManagerCompat compat = service.inputMethodHelper.compatWrapper;
            Object[] args = {numbersToken};
            numbersReorderSwitch = compat.shouldOfferSwitchingToNextInputMethod(numbersToken);
        }


        this.getNumbersView().setKeyboardLayoutParams(new EditorState(
                inputContext,
                imeManager.b,
                numbersReorderSwitch,
                settings.asciiCapable));

        MyAppInputView appInputView = inputView;
        Context appContext = this.context;
        // Same size rule as the constructor: the display width in pixels and the saved keyboard
        // height.
        int displayWidth = appContext.getResources().getDisplayMetrics().widthPixels;
        int displayHeight = MyAppPreferences.getInstance().getKeyboardHeight();
        appInputView.updateKeyboardSize(displayWidth, displayHeight);
        // The numbers view copies the main view's key-preview flag, so both views follow one
        // preference.
        kv.keyPreviewEnabled = MyAppPreferences.getInstance().isKeyPreviewEnabled();
        getNumbersView().enableKeyPreview = kv.keyPreviewEnabled;

        // Same rule as setKeyboardElement: the row is VISIBLE only if the main view supports it
        // and the preference is on.
        if (this.getKeyboardView().supportsNumbersRow() && MyAppPreferences.getInstance().isNumbersRowEnabled()) {
            this.getNumbersView().setVisibility(View.VISIBLE);
            this.inputView.updateNumbersRow(true);

        } else {
            this.getNumbersView().setVisibility(View.GONE);
            this.inputView.updateNumbersRow(false);
        }
        // With arrows enabled, updateNumbersRow is called again with the plain numbers-row
        // preference, without checking supportsNumbersRow. The numbers view's visibility set above
        // is left unchanged.
        if (MyAppPreferences.getInstance().isArrowsEnabled()) {
            boolean rowEnabled = MyAppPreferences.getInstance().isNumbersRowEnabled();
            this.inputView.updateNumbersRow(rowEnabled);
        }
        // Both key views get identical text sizes built from the same four font-size preferences.
        this.getKeyboardView().setKeyboardTextSizes(new KeyBounds(MyAppPreferences.getInstance().getCharKeyFontSize(), MyAppPreferences.getInstance().getLabelKeyFontSize(), MyAppPreferences.getInstance().getHintFontSize(),MyAppPreferences.getInstance().getKeyPreviewFontSize()));
        this.getNumbersView().setKeyboardTextSizes(new KeyBounds( MyAppPreferences.getInstance().getCharKeyFontSize(), MyAppPreferences.getInstance().getLabelKeyFontSize(), MyAppPreferences.getInstance().getHintFontSize(),MyAppPreferences.getInstance().getKeyPreviewFontSize()));


        // A KeyboardLayoutSetException from resetState is logged with its keyboard id and cause,
        // and the method then returns normally.
        try {
            // Shift and symbol states start again from unshifted letters.
            resetState();

        } catch (KeyboardLayoutSet.KeyboardLayoutSetException ex) {
            Log.w("RedrawKeyboardSwitcher", "loading keyboard failed: " + ex.mKeyboardId, ex.getCause());
        }

    }

    /**
     * Records the menu's current pager position for onShow to restore. It needs inputView and its
     * menu view.
     */
    public final void saveState() {
        this.menuPagerPosition = this.inputView.getMenuView().getmCurrentPagerPosition();
    }


    /**
     * Sets up the GIF search UI in MyAppInputView.
     */
    public final void setupSybeZa() {
        MyAppInputView appInputView = inputView;
        // The static GIF menu layout is hidden and the search layout, results and container are
        // shown.
        MyAppInputView.gifMenuLayout.setVisibility(View.GONE);
        MyAppInputView.sybeZaLayout.setVisibility(View.VISIBLE);
        appInputView.gifResultsLayout.setVisibility(View.VISIBLE);
        // The query is the trimmed text of the strip's static search field, and it is stored in
        // gifQuery even when it is empty.
        String filterText = MySuggestionStripView.searchEditText.getText().toString().trim();
        appInputView.sybeZaContainer.setVisibility(View.VISIBLE);

        // A new presenter and adapter are made only for a non-empty query. An empty query keeps
        // whatever adapter the view already holds.
        if (!TextUtils.isEmpty(appInputView.gifQuery = filterText.trim())) {
            appInputView.gifPresenter = new GifPresenter(appInputView);
            appInputView.gifAdapter = new GifGridAdapter<>(appInputView, appInputView);
        }
        GifGridAdapter adapter = appInputView.gifAdapter;
        String str = appInputView.gifQuery;
        if (str != null) {
            adapter.query = str;
        }
        // A new layout manager is made on each call and attached below.
        appInputView.gifLayoutManager = new TenorStaggeredGridLayoutManager(2);
        // The decoration and the load-more listener are added only when the recycler view differs
        // from the last one set up here. A second call on the same view skips them, so they do not
        // stack, while a newly inflated view gets them again.
        boolean firstSetup = sybeZaDecoratedView != appInputView.gifRecyclerView;
        sybeZaDecoratedView = appInputView.gifRecyclerView;
        if (firstSetup) {
            appInputView.gifRecyclerView.addItemDecoration(
                    new SybeZaGridItemDecoration(AbstractUIUtils.dpToPx(MyAppInputView.appContext, 0.0F))
            );
        }
        appInputView.gifRecyclerView.setAdapter(appInputView.gifAdapter);
        appInputView.gifRecyclerView.setLayoutManager(appInputView.gifLayoutManager);
        appInputView.gifRecyclerView.hasFixedSize();
        if (firstSetup) {
            appInputView.gifRecyclerView.addOnScrollListener(new LoadMoreScrollListener(appInputView, appInputView));
        }
        // Loads the GIFs for the stored query, passing false as the flag.
        appInputView.loadGifs(appInputView.gifQuery, false);
    }


    /**
     * Inflates the input view (the MyAppInputView of layout input_view) and keeps it; the service
     * listens to its main keyboard view.
     */
    @Override
    public final View onCreateInputView() {
        // The static appContext points at the service; setupSybeZa later uses it for the dp
        // conversion of the grid spacing.
        MyAppInputView.appContext = service;
        inputView = (MyAppInputView) LayoutInflater.from(service).inflate(R.layout.input_view, null);
        // The key views draw with the current theme from their first frame.
        if (ThemeManager.getInstance() != null && ThemeManager.getInstance().getCurrentTheme() != null) {
            inputView.setKeyboardTheme(ThemeManager.getInstance().getCurrentTheme());
        }
        // The views report to the service from here on. Joined after the first theme, so that only
        // applying a theme (not every new view) puts its sparkle, falling and effect paths over those
        // chosen in their lists (DoctorPanel.applyTheme).
        inputView.setKeyboardViewsListeners(service);
        // The sparkle, falling, animation and key effect chosen in their lists show on the new view.
        MyAppInputView.loadSparkle();
        // Each loader runs after the listeners are attached.
        MyAppInputView.loadFalling();
        MyAppInputView.loadAnimation();
        MyAppInputView.loadKeyboardEffect();
        return inputView;
    }

    /**
     * Reads the settings for the editor, lays the views out for it, then builds and shows the
     * keyboard.
     */
    @Override
    public final void loadKeyboard(EditorInfo editorInfo, RichInputMethodSubtype subtype) {
        // Settings are loaded before reloadKeyboard reads currentSettings, with a null first
        // argument when there is no subtype. The reload is skipped without an input view, but the
        // base class always runs.
        AppSettingsHolder.getInstance().loadSettings(service, subtype != null ? subtype.a : null, editorInfo);
        if (inputView != null) {
            reloadKeyboard(editorInfo, AppSettingsHolder.getInstance().currentSettings, 0, 0);
        }
        super.loadKeyboard(editorInfo, subtype);
    }

    /** Hands the suggestions to the strip, which shows them for the typed word. */
    @Override
    public final void setSuggestions(SuggestedWords suggestions) {
        // Does nothing before the input view exists. A null typed word is shown as an empty
        // string.
        MySuggestionStripView strip = getSuggestionStripView();
        if (strip != null) {
            strip.suggestionStore = suggestions;
            SuggestedWords.h = suggestions.c();
            strip.showSuggestions(suggestions.typedWord == null ? "" : suggestions.typedWord);
        }
    }
}
