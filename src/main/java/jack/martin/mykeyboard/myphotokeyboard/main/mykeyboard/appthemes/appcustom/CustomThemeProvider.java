/*
 * Supplies the user's custom keyboard theme to the theme loader and turns the editor's
 * ThemeSettings into a KeyboardThemeStyle. createThemes offers one description, and only when the
 * preview image for the manager's current slot exists. createTheme ignores the description it gets
 * and builds from CustomThemeEditor's activeState. buildTheme resets the font and sound
 * preferences unless an external one is flagged. It then draws the key bubbles through the static
 * BubbleRenderer, changing that renderer's config and alpha as it goes, and fills the rest of the
 * style from fixed resources and the settings' colours.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom;

import app.keyboard.theme.SharedPrefs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;

import drawable.BubbleRenderer;
import drawable.NinePatchBuilder;
import thumbnails.ImageItem;
import ui.keyboardsettings.ThemeSettings;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.BaseThemeLoader;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.KeyboardThemeStyle;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

import java.io.File;
import java.util.ArrayList;

public final class CustomThemeProvider extends BaseThemeLoader {

    public MyKeyboardApplication application;

    public CustomThemeProvider(MyKeyboardApplication myKeyboardApplication) {
        super(myKeyboardApplication);
    }

    @Override
    public final ArrayList createThemes() {
        ArrayList arrayList = new ArrayList();
        CustomThemeEditor.getInstance();
        String previewPath = CustomThemeManager.getPreviewPath(CustomThemeManager.getInstance().currentIndex);
        File file = new File(OnlineDataPaths.getMainPath(), previewPath);
        // The folder is created even when the list comes back empty.
        file.getParentFile().mkdirs();
        if (file.exists()) {
            arrayList.add(new MyAppCustomInstalledThemeDescription(Uri.fromFile(file), application.getString(R.string.Yourtheme), 999999999));
        }
        return arrayList;
    }

    @Override
    public final KeyboardThemeStyle createTheme(MyAppInstalledThemeDescription myAppInstalledThemeDescription) {
        ThemeSettings topTheme = CustomThemeEditor.getInstance().activeState;
        return buildTheme(application, topTheme);
    }

    @Override
    public final void deleteTheme(MyAppInstalledThemeDescription myAppInstalledThemeDescription) {
    }

    public static KeyboardThemeStyle buildTheme(Context context, ThemeSettings themeSettings) {
        // Without an external font, the font name and source go back to Default and the flag stays
        // false. The sound block below does the same for sounds.
        if (!SharedPrefs.getBoolean2(context, "isFontExternal", false)) {
            SharedPrefs.putString2(context, "curr_font", "Default");
            SharedPrefs.putString2(context, "fontfrom", "Default");
            SharedPrefs.putBoolean2(context, "isFontExternal", false);
        }
        if (!SharedPrefs.getBoolean2(context, "isSoundExternal", false)) {
            SharedPrefs.putString2(context, "curr_sound", "Default");
            SharedPrefs.putString2(context, "soundfrom", "Default");
            SharedPrefs.putBoolean2(context, "isSoundExternal", false);
        }
        ImageItem imageItem = themeSettings.appearanceSettings;
        // The renderer's shared config is set before any drawing. Later BubbleRenderer calls use
        // these settings, and they stay set after this method returns.
        BubbleRenderer.config = themeSettings;
        BubbleRenderer.paint.setAntiAlias(true);
        // The alpha percent is set before each getter: keyFontSize for the plain bubble and 0 for
        // the border drawn for the pressed state.
        BubbleRenderer.setAlphaPercent(themeSettings.keyFontSize);
        NinePatchDrawable bubbleDrawable = BubbleRenderer.getBubbleDrawable(context);
        BubbleRenderer.setAlphaPercent(0);
        NinePatchDrawable borderDrawable = BubbleRenderer.getBorderDrawable(context);
        BubbleRenderer.setAlphaPercent(themeSettings.keyFontSize);
        Resources resources = context.getResources();
        ThemeSettings themeSettings2 = BubbleRenderer.config;
        // Renders a square bitmap whose side is keyboardSettings.size, then makes it a nine-patch
        // that stretches both ways. It becomes the default, unpressed look of keyStateDrawable.
        int bubbleSize = themeSettings2.keyboardSettings.size;
        Bitmap bitmapRenderBubble = BubbleRenderer.renderBubble(context, bubbleSize, bubbleSize);
        NinePatchBuilder ninePatchBuilder = new NinePatchBuilder(resources, bitmapRenderBubble);
        ninePatchBuilder.addHorizontalStretch();
        ninePatchBuilder.addVerticalStretch();
        NinePatchDrawable ninePatchDrawableBuild = ninePatchBuilder.build();
        BubbleRenderer.setAlphaPercent(0);
        NinePatchDrawable borderDrawable2 = BubbleRenderer.getBorderDrawable(context);
        BubbleRenderer.setAlphaPercent(0);
        NinePatchDrawable bubbleDrawable2 = BubbleRenderer.getBubbleDrawable(context);
        BubbleRenderer.setAlphaPercent(0);
        NinePatchDrawable borderDrawable3 = BubbleRenderer.getBorderDrawable(context);
        NinePatchDrawable solidBubbleDrawable = BubbleRenderer.getSolidBubbleDrawable(context);
        NinePatchDrawable solidBubbleDrawable2 = BubbleRenderer.getSolidBubbleDrawable(context);
        KeyboardThemeStyle keyboardThemeStyle = new KeyboardThemeStyle();
        boolean loaded = imageItem.loaded;
        NinePatchDrawable textBorderDrawable = borderDrawable3;
        Drawable backgroundImage = imageItem.drawable;
        // An unloaded or missing image falls back to a flat colour from imageItem.left.
        if (loaded && backgroundImage != null) {
            keyboardThemeStyle.hintDrawable = backgroundImage;
        } else {
            keyboardThemeStyle.hintDrawable = new ColorDrawable(imageItem.left);
        }
        keyboardThemeStyle.indicatorStyle = new KeyboardThemeStyle.IndicatorStyle();
        keyboardThemeStyle.indicatorStyle.indicatorDrawable = new ColorDrawable(imageItem.bottom);
        // transparency percent turned into an alpha value of 0..255
        keyboardThemeStyle.indicatorStyle.indicatorDrawable.setAlpha((100 - themeSettings.labelFontSize) * 255 / 100);
        // Uses the same value as the indicator alpha. For example, labelFontSize 40 gives
        // (100-40)*255/100 = 153, 0 gives 255 and 100 gives 0.
        keyboardThemeStyle.paddingRight = (100 - themeSettings.labelFontSize) * 255 / 100;
        KeyboardThemeStyle.IndicatorStyle indicatorStyle = keyboardThemeStyle.indicatorStyle;
        // Width and height both come from imageItem.height, so the indicator is square.
        indicatorStyle.indicatorWidth = imageItem.height;
        indicatorStyle.indicatorHeight = imageItem.height;
        keyboardThemeStyle.keyDrawables = new KeyboardThemeStyle.KeyDrawables();
        // The pressed entry must come first: StateListDrawable picks the first matching state set,
        // and the empty set matches every state, so putting it first would hide the pressed look.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, borderDrawable);
        stateListDrawable.addState(new int[0], bubbleDrawable);
        keyboardThemeStyle.keyDrawables.keyHighlightStateDrawable = stateListDrawable;
        StateListDrawable stateListDrawable2 = new StateListDrawable();
        stateListDrawable2.addState(new int[]{android.R.attr.state_pressed}, borderDrawable2);
        stateListDrawable2.addState(new int[0], ninePatchDrawableBuild);
        keyboardThemeStyle.keyDrawables.keyStateDrawable = stateListDrawable2;
        KeyboardThemeStyle.KeyDrawables keyDrawables = keyboardThemeStyle.keyDrawables;
        // Each copy is a new drawable from the constant state: it shares the artwork but has its
        // own drawing state. keyCheckedBackground is a copy of this copy, so it also looks like
        // keyStateDrawable.
        keyDrawables.keyDisabledDrawable = keyDrawables.keyStateDrawable.getConstantState().newDrawable();
        KeyboardThemeStyle.KeyDrawables keyDrawables2 = keyboardThemeStyle.keyDrawables;
        keyDrawables2.keyPressedBackground = keyDrawables2.keyHighlightStateDrawable.getConstantState().newDrawable();
        KeyboardThemeStyle.KeyDrawables keyDrawables3 = keyboardThemeStyle.keyDrawables;
        keyDrawables3.keyBackground = keyDrawables3.keyStateDrawable.getConstantState().newDrawable();
        KeyboardThemeStyle.KeyDrawables keyDrawables4 = keyboardThemeStyle.keyDrawables;
        keyDrawables4.keyCheckedBackground = keyDrawables4.keyDisabledDrawable.getConstantState().newDrawable();
        keyboardThemeStyle.textColors = new KeyboardThemeStyle.TextColors();
        // Uses labelColor in both states, so the colour does not change on press.
        keyboardThemeStyle.textColors.disabledTextColor = new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[0]}, new int[]{themeSettings.colorSettings.labelColor, themeSettings.colorSettings.labelColor});
        KeyboardThemeStyle.TextColors textColors = keyboardThemeStyle.textColors;
        int[][] textStates = new int[2][];
        textStates[0] = new int[]{android.R.attr.state_pressed};
        textStates[1] = new int[0];
        int[] textColorValues = new int[2];
        boolean dark = themeSettings.shadowSettings.dark;
        // Pressed text colour: imageItem.top when not dark, darkColor when dark and premium, and
        // lightColor when only dark. The default state uses getBackgroundColor.
        int textColor = imageItem.top;
        if (dark) {
            if (themeSettings.shadowSettings.premium) {
                textColor = themeSettings.keyboardSettings.darkColor;
            } else {
                textColor = themeSettings.keyboardSettings.lightColor;
            }
        }
        textColorValues[0] = textColor;
        textColorValues[1] = themeSettings.getBackgroundColor();
        textColors.checkedTextColor = new ColorStateList(textStates, textColorValues);
        // Hint and normal share this very object, and pressed shares disabledTextColor.
        // normalTextColor keeps this list even though checkedTextColor and hintTextColor are
        // replaced further down.
        keyboardThemeStyle.textColors.hintTextColor = keyboardThemeStyle.textColors.checkedTextColor;
        keyboardThemeStyle.textColors.pressedTextColor = keyboardThemeStyle.textColors.disabledTextColor;
        keyboardThemeStyle.textColors.normalTextColor = keyboardThemeStyle.textColors.checkedTextColor;
        keyboardThemeStyle.textButtonStyle = new KeyboardThemeStyle.TextButtonStyle();
        keyboardThemeStyle.textButtonStyle.textBackground = solidBubbleDrawable;
        NinePatchDrawable textPressedDrawable = textBorderDrawable;
        int[] pressedState = new int[]{android.R.attr.state_pressed};
        int[] defaultState = new int[0];
        int[][] buttonStates = {pressedState, defaultState};
        StateListDrawable stateListDrawable3 = new StateListDrawable();
        stateListDrawable3.addState(new int[]{android.R.attr.state_pressed}, textPressedDrawable);
        stateListDrawable3.addState(new int[0], bubbleDrawable2);
        keyboardThemeStyle.textButtonStyle.textPressedBackground = stateListDrawable3;
        // Pressed and default colours: dark with premium gives darkColor then lightColor, dark
        // alone gives lightColor then darkColor, and otherwise imageItem.width is used for both.
        keyboardThemeStyle.textButtonStyle.textStateColors = new ColorStateList(buttonStates, new int[]{dark ? themeSettings.shadowSettings.premium ? themeSettings.keyboardSettings.darkColor : themeSettings.keyboardSettings.lightColor : imageItem.width, dark ? themeSettings.shadowSettings.premium ? themeSettings.keyboardSettings.lightColor : themeSettings.keyboardSettings.darkColor : imageItem.width});
        keyboardThemeStyle.imageStyle = new KeyboardThemeStyle.ImageStyle();
        keyboardThemeStyle.imageStyle.imageDrawable = solidBubbleDrawable2;
        keyboardThemeStyle.imageStyle.imageAlpha = imageItem.width;
        // With an external swipe colour flagged, soundId is left at whatever the new style holds.
        if (!SharedPrefs.getBoolean2(context, "isSwipeColorExternal", false)) {
            keyboardThemeStyle.soundId = imageItem.bottom;
        }
        keyboardThemeStyle.buttonDrawables = new KeyboardThemeStyle.ButtonDrawables();
        keyboardThemeStyle.backgroundDrawables = new KeyboardThemeStyle.BackgroundDrawables();
        // The artwork below is fixed and does not depend on the settings, except for the tinting
        // that follows.
        keyboardThemeStyle.buttonDrawables.normalDrawable = context.getDrawable(2131231927);
        keyboardThemeStyle.buttonDrawables.disabledDrawable = context.getDrawable(2131231929);
        keyboardThemeStyle.buttonDrawables.pressedDrawable = context.getDrawable(2131231928);
        keyboardThemeStyle.backgroundDrawable = context.getDrawable(2131231917);
        keyboardThemeStyle.iconDrawable = context.getDrawable(2131231930);
        keyboardThemeStyle.backgroundDrawables.topDrawable = context.getDrawable(2131231919);
        keyboardThemeStyle.backgroundDrawables.bottomDrawable = context.getDrawable(2131231920);
        keyboardThemeStyle.backgroundDrawables.rightDrawable = context.getDrawable(2131231925);
        keyboardThemeStyle.backgroundDrawables.centerDrawable = context.getDrawable(2131231926);
        keyboardThemeStyle.backgroundDrawables.leftDrawable = context.getDrawable(2131231924);
        keyboardThemeStyle.backgroundDrawables.background = context.getDrawable(2131231918);
        KeyboardThemeStyle.TextColors textColors2 = keyboardThemeStyle.textColors;
        int[][] fontStates = new int[2][];
        fontStates[0] = new int[]{android.R.attr.state_pressed};
        fontStates[1] = new int[0];
        textColors2.checkedTextColor = new ColorStateList(fontStates, new int[]{themeSettings.fontSettings.fontColor, themeSettings.fontSettings.fontColor});
        keyboardThemeStyle.textColors.hintTextColor = new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[0]}, new int[]{themeSettings.fontSettings.fontColor, themeSettings.fontSettings.fontColor});
        // SRC_IN keeps each drawable's shape but paints it fully in the font colour. Only
        // normalDrawable, backgroundDrawable and topDrawable get this filter.
        PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(themeSettings.fontSettings.fontColor, PorterDuff.Mode.SRC_IN);
        keyboardThemeStyle.buttonDrawables.normalDrawable.setColorFilter(porterDuffColorFilter);
        keyboardThemeStyle.backgroundDrawable.setColorFilter(porterDuffColorFilter);
        keyboardThemeStyle.backgroundDrawables.topDrawable.setColorFilter(porterDuffColorFilter);
        // mutate gives each drawable its own state, so later changes to it do not reach other
        // drawables loaded from the same resource.
        keyboardThemeStyle.keyPressedBackground = context.getDrawable(2131231443).mutate();
        keyboardThemeStyle.keyBackground = context.getDrawable(2131231380).mutate();
        keyboardThemeStyle.keyCheckedBackground = context.getDrawable(2131231479).mutate();
        keyboardThemeStyle.keyDisabledBackground = context.getDrawable(2131231973).mutate();
        keyboardThemeStyle.keyHighlightBackground = context.getDrawable(2131231974).mutate();
        keyboardThemeStyle.spaceBackground = context.getDrawable(2131231968).mutate();
        keyboardThemeStyle.deleteBackground = context.getDrawable(2131231971).mutate();
        keyboardThemeStyle.enterBackground = context.getDrawable(2131231972).mutate();
        keyboardThemeStyle.hintEnabled = Boolean.TRUE;
        // These values are copied from the settings without conversion.
        keyboardThemeStyle.gravity = themeSettings.hintFontSize;
        keyboardThemeStyle.orientation = themeSettings.previewFontSize;
        keyboardThemeStyle.alignment = themeSettings.keyHeight;
        keyboardThemeStyle.layoutMode = themeSettings.keyWidth;
        keyboardThemeStyle.tileMode = themeSettings.tileMode;
        keyboardThemeStyle.keyCodes = themeSettings.colorList;
        return keyboardThemeStyle;
    }
}
