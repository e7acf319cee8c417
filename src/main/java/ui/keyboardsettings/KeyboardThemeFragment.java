/*
 * Hosts the custom theme editor: an eight-page ViewPager of editor fragments, eight tab icons that
 * follow the current page, and a live keyboard preview built from the CustomThemeEditor
 * singleton's working state. onCreateView wires all of this up. It must run before
 * applyKeyboardTheme, saveAndExit or resetThemeAndExit, because they use the views and adManager
 * it assigns. Tab clicks call selectTab and move the pager; swipes reach onPageSelected, which
 * maps the page back to a tab id. Each page fragment gets this fragment as its host, and both exit
 * paths leave the activity from an ad completion callback.
 */
package ui.keyboardsettings;

import app.keyboard.theme.SharedPrefs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Shader;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.inputmethod.latin.RichInputMethodSubtype;

import app.keyboard.themecolor.BackgroundColorFragment;
import app.keyboard.themecolor.BackgroundColorFragment2;
import app.keyboard.themecolor.BackgroundImageFragment;
import app.keyboard.themecolor.ColorPreviewFragment;
import app.keyboard.themecolor.FontColorFragment;
import app.keyboard.themecolor.KeyColorFragment;
import app.keyboard.themecolor.PatternFragment;
import app.keyboard.themecolor.ThemeSettingsFragment;

import ads.AdCallback;
import ads.AdManager;

import app.keyboard.listeners.KeyBounds;
import app.keyboard.ui.EditorState;
import app.language.LanguageManager;
import app.keyboard.ime.KeyboardImeController;

import prefs.PrefsHelper;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyAppPreferences;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.AppCustomActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppMainActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.MyKeyboardContainer;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.MyKeyboardView;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.MyNumbersView;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.MySuggestionStripView;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.KeyboardThemeStyle;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeEditor;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeManager;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeProvider;

import java.util.ArrayList;

/**
 * Fragment of AppCustomActivity with the theme editor tabs and a keyboard preview.
 */
public class KeyboardThemeFragment extends Fragment implements ViewPager.OnPageChangeListener {
    /**
     * These statics are shared by every instance and are overwritten from the editor and
     * CustomThemeManager in each onCreateView. The initial values 20, 50 and MIRROR only hold
     * until the first view is created.
     */
    public static int keyColor;
    public static int labelColor;
    public static int hintColor;
    public static int previewColor;
    public static int swipeColor;
    public static int backgroundColor;
    public static int keyFontSize = 20;
    public static int labelFontSize = 50;
    public static int previewOffset;
    public static Shader.TileMode tileMode = Shader.TileMode.MIRROR;
    /**
     * tabIcon0 to tabIcon7 match pages 0 to 7 in order. The ids are not in numeric order: tabIcon3
     * uses ...260 and tabIcon5 uses ...259, the same as in selectTab and onPageSelected.
     */
    public ImageView tabIcon0;
    public ImageView tabIcon1;
    public ImageView tabIcon2;
    public ImageView tabIcon3;
    public ImageView tabIcon4;
    public ImageView tabIcon5;
    public ImageView tabIcon6;
    public ImageView tabIcon7;
    /**
     * Created in onCreateView; both exit methods call maybeShowFull on it, so they fail if the
     * view was never created.
     */
    public AdManager adManager;
    /**
     * Filled from CustomThemeManager.getColors in onCreateView and converted with
     * RgbColors.toArray for the preview's gradient colors.
     */
    public ArrayList<Integer> colorList;
    public View rootView;
    public ViewPager viewPager;
    public MyNumbersView numbersView;
    public MySuggestionStripView suggestionStrip;
    public MyKeyboardContainer keyboardContainer;
    public MyKeyboardView keyboardView;
    public LinearLayout themeContainer;
    /**
     * May still be null after construction; onCreateView reads it from the host when it is.
     */
    public AppCustomActivity activity;

    public KeyboardThemeFragment() {
        activity = (AppCustomActivity) getActivity();
    }

    /**
     * The int argument is ignored, and activity stays null until onCreateView sets it.
     */
    public KeyboardThemeFragment(int i) {
    }

    /**
     * Undoes an edit session: makes the slot saved before editing current again, clears both
     * editor slot indices, then leaves through an ad callback.
     */
    public final void resetThemeAndExit() {
        CustomThemeEditor editor = CustomThemeEditor.getInstance();

        CustomThemeManager themeManager = CustomThemeManager.getInstance();
        // This must come before the reset below; otherwise savedSlotIndex would already be -1 when
        // passed.
        themeManager.setCurrentIndex(editor.savedSlotIndex);

        editor.slotIndex = -1;
        editor.savedSlotIndex = -1;

        // The exit waits inside onAdComplete for AdManager to call back. When opened from the
        // keyboard it starts AppMainActivity with NEW_TASK and CLEAR_TOP before finishing;
        // otherwise it only finishes.
        adManager.maybeShowFull(activity, "SimpleThemeFull", new AdCallback() {
            @Override
            public final void onAdComplete() {
                if (!AppCustomActivity.isFromKeyboard) {
                    getActivity().finish();
                } else {
                    Intent intent = new Intent(getActivity(), AppMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Stores the working theme with its preview into a slot, makes it active, reports the theme id
     * to the caller and leaves through the same ad-gated exit as resetThemeAndExit.
     */
    public final void saveAndExit() {
        // The three external flags are always turned off before the custom theme is saved.
        SharedPrefs.putBoolean2(getContext(), "isFontExternal", false);
        SharedPrefs.putBoolean2(getContext(), "isSoundExternal", false);
        SharedPrefs.putBoolean2(getContext(), "isSwipeColorExternal", false);

        final CustomThemeEditor editor = CustomThemeEditor.getInstance();

        LinearLayout container = themeContainer;

        // A slotIndex of -1 means no existing slot is being edited, so the theme goes into the
        // last slot index, slots.size() - 1. For example, 4 slots gives index 3.
        if (editor.slotIndex == -1) {
            editor.saveSlotWithPreview(CustomThemeManager.getInstance().slots.size() - 1, container);
            editor.activeState = editor.workingState;
            ThemeManager.getInstance().selectTheme(999999999);
        } else {
            // Overwrites the slot being edited. Only this branch clears savedSlotIndex and
            // slotIndex.
            editor.saveSlotWithPreview(editor.slotIndex, container);
            editor.activeState = editor.workingState;
            ThemeManager.getInstance().selectTheme(999999999);
            editor.savedSlotIndex = -1;
            editor.slotIndex = -1;
        }

        // The result is set before the ad so that, when the activity finishes, the caller receives
        // RESULT_OK with extra_theme equal to the id passed to selectTheme.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("extra_theme", 999999999);
        getActivity().setResult(Activity.RESULT_OK, resultIntent);

        adManager.maybeShowFull(activity, "SimpleThemeFull", new AdCallback() {
            @Override
            public final void onAdComplete() {
                if (!AppCustomActivity.isFromKeyboard) {
                    getActivity().finish();
                } else {
                    Intent intent = new Intent(getActivity(), AppMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Marks the view whose id equals tabId as selected and unselects the other seven. An id not in
     * the list leaves all eight unselected. The array follows page order 0 to 7.
     */
    public final void selectTab(int tabId) {
        int[] all = {
                2131428256, 2131428257, 2131428258,
                2131428260, 2131428261, 2131428259,
                2131428262, 2131428263
        };
        // Each call looks up all eight views by id through rootView, so it works before the
        // tabIcon fields are assigned.
        for (int i = 0; i < all.length; i++) {
            if (tabId == all[i]) {
                rootView.findViewById(all[i]).setSelected(true);
            } else rootView.findViewById(all[i]).setSelected(false);
        }
    }

    /**
     * Rebuilds a KeyboardThemeStyle from the editor's working state and pushes it to the preview
     * keyboard, suggestion strip and container. numbersView is left on whatever theme it had.
     */
    public final void applyKeyboardTheme() {
        ThemeSettings settings = CustomThemeEditor.getInstance().workingState;
        KeyboardThemeStyle theme = CustomThemeProvider.buildTheme(getContext(), settings);
        this.keyboardView.setKeyboardTheme(theme);
        this.suggestionStrip.setKeyboardTheme(theme);
        this.keyboardContainer.setKeyboardTheme(theme);
        // The container background uses appearanceSettings.left directly, not
        // ThemeSettings.getBackgroundColor.
        themeContainer.setBackgroundColor(settings.appearanceSettings.left);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The int constructor never sets activity, and the default one can run before attachment,
        // so it is filled from the host here before ads and preferences use it.
        if (activity == null) {
            activity = (AppCustomActivity) getActivity();
        }
        PreferenceManager.getDefaultSharedPreferences(activity).edit();
        // Must be assigned here because saveAndExit and resetThemeAndExit depend on it.
        adManager = new AdManager(getActivity().getApplicationContext());
        rootView = inflater.inflate(2131624106, container, false);
        viewPager = rootView.findViewById(2131429294);
        FragmentManager fm = getChildFragmentManager();
        // The pager uses the child fragment manager, so its page fragments belong to this fragment
        // rather than the activity.
        ThemePagerAdapter pagerAdapter = new ThemePagerAdapter(fm);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // Highlights tab 0 for the initial page. This works before the tabIcon fields below are
        // set because selectTab does its own lookups.
        selectTab(2131428256);
        tabIcon0 = rootView.findViewById(2131428256);
        tabIcon1 = rootView.findViewById(2131428257);
        tabIcon2 = rootView.findViewById(2131428258);
        tabIcon3 = rootView.findViewById(2131428260);
        tabIcon4 = rootView.findViewById(2131428261);
        tabIcon5 = rootView.findViewById(2131428259);
        tabIcon6 = rootView.findViewById(2131428262);
        tabIcon7 = rootView.findViewById(2131428263);
        // Each listener calls selectTab with its id and moves the pager to the matching page.
        tabIcon0.setOnClickListener(new Tab0ClickListener(this));
        tabIcon1.setOnClickListener(new Tab1ClickListener(this));
        tabIcon2.setOnClickListener(new Tab2ClickListener(this));
        tabIcon3.setOnClickListener(new Tab3ClickListener(this));
        tabIcon4.setOnClickListener(new Tab4ClickListener(this));
        tabIcon5.setOnClickListener(new Tab5ClickListener(this));
        tabIcon6.setOnClickListener(new Tab6ClickListener(this));
        tabIcon7.setOnClickListener(new Tab7ClickListener(this));
        themeContainer = rootView.findViewById(2131428083);
        suggestionStrip = rootView.findViewById(2131429054);
        keyboardContainer = rootView.findViewById(2131428320);
        numbersView = rootView.findViewById(2131428311);
        keyboardView = rootView.findViewById(2131428318);
        keyboardView.setKeyboardLayoutParams(new EditorState(null, new RichInputMethodSubtype(
                KeyboardImeController.buildInputMethodSubtype()), false, false));

        // The preview's text sizes come from the app's stored char, label, hint and key preview
        // font sizes.
        keyboardView.setKeyboardTextSizes(new KeyBounds(MyAppPreferences.getInstance().getCharKeyFontSize(),
                MyAppPreferences.getInstance().getLabelKeyFontSize(),
                MyAppPreferences.getInstance().getHintFontSize(),
                MyAppPreferences.getInstance().getKeyPreviewFontSize()));

        // The numbers row is hidden in the preview but still receives the current theme below.
        numbersView.setVisibility(View.GONE);

        LanguageManager.getInstance();
        // The user's selected languages are passed to the preview keyboard with index 0.
        ArrayList languageItems = LanguageManager.getSelectedLanguages();

        keyboardView.setLanguages(0, languageItems);

        // All four views first get the globally current theme. applyKeyboardTheme then replaces it
        // on three of them with the editor's working state, so only the hidden numbersView keeps
        // the current theme.
        final KeyboardThemeStyle currentTheme = ThemeManager.getInstance().getCurrentTheme();
        keyboardContainer.setKeyboardTheme(currentTheme);
        keyboardView.setKeyboardTheme(currentTheme);
        suggestionStrip.setKeyboardTheme(currentTheme);
        numbersView.setKeyboardTheme(currentTheme);
        applyKeyboardTheme();

        // Renders the preview keyboard into a hardware layer.
        keyboardView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        final CustomThemeEditor editor = CustomThemeEditor.getInstance();

        // Loads the editor's current indices and LED effect values into the static fields,
        // replacing any values left by an earlier instance.
        keyColor = editor.backgroundIndex;
        labelColor = editor.keyLabelColorIndex;
        hintColor = editor.keyColorIndex;
        previewColor = editor.keyShapeIndex;
        swipeColor = editor.funcKeyLabelColorIndex;
        backgroundColor = CustomThemeManager.getInstance().getLedEffectType();
        keyFontSize = CustomThemeEditor.getLedEffectSpeed();
        labelFontSize = CustomThemeEditor.getLedEffectColorRange();
        previewOffset = CustomThemeEditor.getLedEffectAngle();
        tileMode = CustomThemeManager.getInstance().getLedEffectMode();
        colorList = CustomThemeManager.getInstance().getColors();

        // Reset the cached LED effect state and apply the new effect settings to the preview.
        MyKeyboardView preview = keyboardView;
        preview.linearGradient = null;
        preview.radialGradient = null;
        preview.sweepGradient = null;
        KeyboardThemeStyle style = preview.theme;
        style.gravity = backgroundColor;
        style.tileMode = tileMode;
        style.orientation = keyFontSize;
        style.layoutMode = labelFontSize;
        style.alignment = previewOffset;
        // The stored color list becomes the preview's gradient colors, and invalidate requests a
        // redraw with the new values.
        preview.gradientColors = app.util.RgbColors.toArray(colorList);
        preview.invalidate();
        return rootView;
    }

    @Override
    public final void onPageScrolled(int i, float v, int i1) {
    }

    /**
     * Keeps the tab icons in step with swipes by mapping the page index to the same ids that the
     * tab listeners use.
     */
    @Override
    public final void onPageSelected(int i) {
        viewPager.setCurrentItem(i);
        // Page 3 maps to ...260 and page 5 to ...259, matching the tabIcon order. Page 0 and any
        // index outside 0 to 7 fall back to the first tab.
        switch (i) {
            case 2:
                selectTab(2131428258);
                break;
            case 0:
            default:
                selectTab(2131428256);
                break;
            case 1:
                selectTab(2131428257);
                break;
            case 3:
                selectTab(2131428260);
                break;
            case 4:
                selectTab(2131428261);
                break;
            case 5:
                selectTab(2131428259);
                break;
            case 6:
                selectTab(2131428262);
                break;
            case 7:
                selectTab(2131428263);
                break;
        }
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    /**
     * Supplies the eight editor pages. Each page is built on demand and receives this fragment as
     * its host, under a field name that differs by page type.
     */
    public final class ThemePagerAdapter extends FragmentStatePagerAdapter {

        public ThemePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            // Every page gets an empty title; the tab icons handle navigation instead.
            return "";
        }

        @Override
        public final Fragment getItem(int position) {
            // Case 1 also gets the app preferences, and case 6 gets no context, only the host
            // reference.
            switch (position) {
                case 1: {
                    BackgroundImageFragment f = new BackgroundImageFragment();
                    f.context = getContext();
                    f.callback = KeyboardThemeFragment.this;
                    f.prefs = PrefsHelper.getPrefs(getContext());
                    return f;
                }
                case 2: {
                    FontColorFragment f = new FontColorFragment();
                    f.context = getContext();
                    f.callback = KeyboardThemeFragment.this;
                    return f;
                }
                case 3: {
                    KeyColorFragment f = new KeyColorFragment();
                    f.context = getContext();
                    f.themeHost = KeyboardThemeFragment.this;
                    return f;
                }
                case 4: {
                    PatternFragment f = new PatternFragment();
                    f.context = getContext();
                    f.themeHost = KeyboardThemeFragment.this;
                    return f;
                }
                case 5: {
                    BackgroundColorFragment2 f = new BackgroundColorFragment2();
                    f.context = getContext();
                    f.themeHost = KeyboardThemeFragment.this;
                    return f;
                }
                case 6: {
                    ThemeSettingsFragment f = new ThemeSettingsFragment();
                    f.settings = KeyboardThemeFragment.this;
                    return f;
                }
                case 7: {
                    ColorPreviewFragment f = new ColorPreviewFragment();
                    f.context = getContext();
                    f.settings = KeyboardThemeFragment.this;
                    return f;
                }
                // Page 0 and any position outside 1 to 7 produce the background color page, whose
                // constructor takes the host and context.
                case 0:
                default: {
                    return new BackgroundColorFragment(KeyboardThemeFragment.this, getContext());
                }
            }
        }

        /**
         * Must stay equal to the number of tab ids in selectTab and the cases in onPageSelected.
         */
        @Override
        public final int getCount() {
            return 8;
        }
    }
}
