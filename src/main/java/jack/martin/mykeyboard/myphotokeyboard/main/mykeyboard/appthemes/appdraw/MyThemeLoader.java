/*
 * Builds keyboard theme styles from a theme folder's resources.json, read either from app assets
 * or from a file directory through a ThemeSource. createTheme picks the source from the
 * description's type and hands it to loadThemeConfig, which reads the JSON once and fills each
 * KeyboardThemeStyle section in turn, loading images through the base loader's helpers. Several
 * sections are built from ones filled earlier, so the order of steps carries fallbacks for key
 * drawables and label colors. deleteTheme removes a deletable theme's folder and then asks the
 * ThemeManager singleton to reload its themes.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appdraw;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;

import androidx.core.graphics.drawable.DrawableCompat;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.BaseThemeLoader;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.KeyboardThemeStyle;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppThemeBackgroundDrawable;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.io.FilesKt;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;

public final class MyThemeLoader extends BaseThemeLoader {

    /**
     * Unchecked wrapper thrown by createTheme when an asset-backed theme fails to load; it keeps
     * the original exception as its cause.
     */
    public static class AssetsThemeException extends RuntimeException {
        public AssetsThemeException() {
        }

        public AssetsThemeException(Exception e) {
            super(e);
        }
    }

    /**
     * ThemeSource that reads theme files from the app's assets, joining the inherited base path
     * with each relative name.
     */
    public static final class AssetsThemeSource extends ThemeSource {
        /**
         * Used only to reach the AssetManager when opening streams.
         */
        public final Context context;

        /**
         * Probes a name by opening it: a null stream or any exception, such as a missing asset,
         * counts as absent. A stream that does open is closed at once, so the probe holds nothing
         * open.
         */
        @Override // jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.BaseThemeLoader.ThemeSource
        public final boolean exists2(String str) {
            try {
                InputStream openStream = openStream(str);
                if (openStream == null) {
                    return false;
                }
                openStream.close();
                return true;
            } catch (Exception unused) {
                return false;
            }
        }

        @Override
        public final Uri getUri(String str) {
            return Uri.parse("file:///android_asset/").buildUpon().appendEncodedPath(this.path).appendEncodedPath(str).build();
        }

        /**
         * Joins base path and name with File, e.g. path "themes/blue" and "resources.json" give
         * "themes/blue/resources.json", which the AssetManager opens relative to the assets root.
         */
        @Override
        public final InputStream openStream(String str) throws IOException {
            return this.context.getAssets().open(new File(this.path, str).getPath());
        }

        public AssetsThemeSource(Context context, String str) {
            super(str);
            this.context = context;
        }
    }

    /**
     * Expects an object with "pressed" and "default" color strings, e.g.
     * {"pressed":"#FF0000","default":"#FFFFFF"}. The pressed state set comes first because the
     * empty set matches every state and the first match wins. A missing key throws JSONException,
     * and a malformed color makes Color.parseColor throw IllegalArgumentException.
     */
    public static ColorStateList parseColorStateList(JSONObject jSONObject) throws JSONException {
        return new ColorStateList(new int[][]{new int[]{16842919}, new int[0]}, new int[]{Color.parseColor(jSONObject.getString("pressed")), Color.parseColor(jSONObject.getString("default"))});
    }

    /**
     * Yields a fresh empty list on each call, so this loader supplies no theme list of its own.
     */
    @Override
    public final ArrayList createThemes() {
        return new ArrayList();
    }

    /**
     * Accepts only MyInstalledThemeDescription. Type 0 reads from assets and rethrows any failure
     * as AssetsThemeException. Type 1 reads from the file path and, on failure, prints the trace
     * and returns null. Any other type throws. A null result also comes from loadThemeConfig when
     * no resources.json is read.
     */
    @Override
    public final KeyboardThemeStyle createTheme(MyAppInstalledThemeDescription myAppInstalledThemeDescription) {
        KeyboardThemeStyle keyboardThemeStyle;
        if (myAppInstalledThemeDescription instanceof MyInstalledThemeDescription) {
            MyInstalledThemeDescription myInstalledThemeDescription = (MyInstalledThemeDescription) myAppInstalledThemeDescription;
            int i = myInstalledThemeDescription.type;
            if (i == 0) {
                try {
                    keyboardThemeStyle = loadThemeConfig(new AssetsThemeSource(this.context, myInstalledThemeDescription.path));
                } catch (Exception e) {
                    throw new AssetsThemeException(e);
                }
            } else if (i == 1) {
                try {
                    keyboardThemeStyle = loadThemeConfig(new FileThemeSource(myInstalledThemeDescription.path, 0));
                } catch (Exception e2) {
                    e2.printStackTrace();
                    keyboardThemeStyle = null;
                }
            } else {
                throw new RuntimeException();
            }
            return keyboardThemeStyle;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Non-deletable themes are skipped without error. For a deletable one, the folder is removed
     * recursively first and only then are themes reloaded, so the reload runs after the files are
     * gone.
     */
    @Override
    public final void deleteTheme(MyAppInstalledThemeDescription myAppInstalledThemeDescription) {
        if (myAppInstalledThemeDescription instanceof MyInstalledThemeDescription) {
            MyInstalledThemeDescription myInstalledThemeDescription = (MyInstalledThemeDescription) myAppInstalledThemeDescription;
            if (myInstalledThemeDescription.canDelete()) {
                FilesKt.deleteRecursively(new File(myInstalledThemeDescription.path));
                ThemeManager.getInstance().loadThemes();
                return;
            }
            return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Builds a pressed/default state list from the named sub-object. If the key is missing or any
     * image fails, it returns a new copy made from the fallback's constant state rather than the
     * fallback object itself, so the two slots never hold the same drawable instance.
     */
    public final Drawable getDrawableOrFallback(ThemeSource themeSource, JSONObject jSONObject, String str, Drawable drawable) {
        try {
            return createStateListDrawable(themeSource, jSONObject.getJSONObject(str));
        } catch (Exception unused) {
            return drawable.getConstantState().newDrawable();
        }
    }

    /**
     * Uses the same state order as parseColorStateList, pressed before the catch-all default. Both
     * keys are required, and a missing one throws.
     */
    public final StateListDrawable createStateListDrawable(ThemeSource themeSource, JSONObject jSONObject) throws JSONException, IOException {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{16842919}, loadDrawable(themeSource, jSONObject.getString("pressed")));
        stateListDrawable.addState(new int[0], loadDrawable(themeSource, jSONObject.getString("default")));
        return stateListDrawable;
    }

    /**
     * Most keys are required and throw when absent; only the steps with explicit fallbacks
     * tolerate gaps. Returns null only when readJson yields null for resources.json.
     */
    public final KeyboardThemeStyle loadThemeConfig(ThemeSource themeSource) throws Exception {
        Drawable drawable;
        JSONObject readJson = BaseThemeLoader.readJson(themeSource, "resources.json");
        if (readJson == null) {
            return null;
        }
        KeyboardThemeStyle keyboardThemeStyle = new KeyboardThemeStyle();
        KeyboardThemeStyle.EmptyExtras emptyExtras = new KeyboardThemeStyle.EmptyExtras();
        readJson.has("color_palette");
        keyboardThemeStyle.extras = emptyExtras;
        String string = readJson.getString("keyboard_background");
        // A case-insensitive substring test, so "Back.GIF" also takes this branch and is decoded
        // as a GifDrawable instead of going through loadDrawable.
        if (string.toLowerCase().contains(".gif")) {
            // Try each density folder until the GIF is found
            Iterator it = densities.iterator();
            while (true) {
                if (!it.hasNext()) {
                    // Reached only after every density folder failed to read; the message carries
                    // the source URI of the bare name.
                    throw new RuntimeException("Missing " + themeSource.getUri(string));
                }
                int intValue = ((Integer) it.next()).intValue();
                byte[] bytes;
                try {
                    String densityName = BaseThemeLoader.densityName(intValue);
                    // Reads the bytes under the folder named by densityName. An IOException skips
                    // to the next entry in the inherited densities order, and the first folder
                    // that reads wins.
                    bytes = BaseThemeLoader.readBytes(themeSource, new File(densityName, string).getPath());
                } catch (IOException unused) {
                    continue;
                }
                drawable = new GifDrawable(bytes);
                break;
            }
        } else {
            drawable = loadDrawable(themeSource, string);
        }
        String landscapeName = null;
        // The landscape background is optional: an absent or JSON-null key leaves it null, and
        // null is passed on to the background drawable.
        if (readJson.has("keyboard_background_landscape") && !readJson.isNull("keyboard_background_landscape")) {
            landscapeName = readJson.getString("keyboard_background_landscape");
        }
        Drawable loadDrawable = landscapeName != null ? loadDrawable(themeSource, landscapeName) : null;
        MyAppThemeBackgroundDrawable.ScaleMode scaleMode = MyAppThemeBackgroundDrawable.ScaleMode.FILL_HEIGHT_STRETCH_WIDTH;
        Context context = this.context;
        keyboardThemeStyle.hintDrawable = new MyAppThemeBackgroundDrawable(context, drawable, loadDrawable, scaleMode);
        JSONObject jSONObject2 = readJson.getJSONObject("key_background");
        KeyboardThemeStyle.KeyDrawables keyDrawables = new KeyboardThemeStyle.KeyDrawables();
        // "normal" and "nopreview" are required. The four optional variants below fall back to
        // copies of these.
        keyDrawables.keyHighlightStateDrawable = createStateListDrawable(themeSource, jSONObject2.getJSONObject("normal"));
        keyDrawables.keyStateDrawable = createStateListDrawable(themeSource, jSONObject2.getJSONObject("nopreview"));
        // Order matters here: keyCheckedBackground at the end falls back to keyDisabledDrawable,
        // so that field must be set first. For example, without "space" and "big_space" both
        // become copies of the "nopreview" list.
        keyDrawables.keyDisabledDrawable = getDrawableOrFallback(themeSource, jSONObject2, "space", keyDrawables.keyStateDrawable);
        keyDrawables.keyPressedBackground = getDrawableOrFallback(themeSource, jSONObject2, "big_normal", keyDrawables.keyHighlightStateDrawable);
        keyDrawables.keyBackground = getDrawableOrFallback(themeSource, jSONObject2, "big_nopreview", keyDrawables.keyStateDrawable);
        keyDrawables.keyCheckedBackground = getDrawableOrFallback(themeSource, jSONObject2, "big_space", keyDrawables.keyDisabledDrawable);
        keyboardThemeStyle.keyDrawables = keyDrawables;
        JSONObject jSONObject3 = readJson.getJSONObject("key_label_color");
        KeyboardThemeStyle.TextColors textColors = new KeyboardThemeStyle.TextColors();
        // Label colors follow the same pattern. "normal" and "nopreview" are required, and each
        // optional entry falls back by sharing the same ColorStateList object.
        textColors.disabledTextColor = parseColorStateList(jSONObject3.getJSONObject("normal"));
        textColors.checkedTextColor = parseColorStateList(jSONObject3.getJSONObject("nopreview"));
        try {
            textColors.hintTextColor = parseColorStateList(jSONObject3.getJSONObject("space"));
        } catch (Exception unused2) {
            textColors.hintTextColor = textColors.checkedTextColor;
        }
        try {
            textColors.pressedTextColor = parseColorStateList(jSONObject3.getJSONObject("big_normal"));
        } catch (Exception unused3) {
            textColors.pressedTextColor = textColors.disabledTextColor;
        }
        try {
            textColors.normalTextColor = parseColorStateList(jSONObject3.getJSONObject("big_nopreview"));
        } catch (Exception unused4) {
            textColors.normalTextColor = textColors.checkedTextColor;
        }
        keyboardThemeStyle.textColors = textColors;
        JSONObject jSONObject4 = readJson.getJSONObject("key_preview");
        KeyboardThemeStyle.ImageStyle imageStyle = new KeyboardThemeStyle.ImageStyle();
        imageStyle.imageDrawable = loadDrawable(themeSource, jSONObject4.getString("background"));
        // The parsed label color is stored in imageAlpha as a color int.
        imageStyle.imageAlpha = Color.parseColor(jSONObject4.getString("label_color"));
        keyboardThemeStyle.imageStyle = imageStyle;
        JSONObject jSONObject5 = readJson.getJSONObject("symbol_shift");
        KeyboardThemeStyle.ButtonDrawables buttonDrawables = new KeyboardThemeStyle.ButtonDrawables();
        // symbol_shift maps "default", "pressed" and "locked" to the normal, disabled and pressed
        // drawables in that order. Each value may be a file name or a state-list object.
        buttonDrawables.normalDrawable = getDrawableOrStateList(themeSource, jSONObject5, "default");
        buttonDrawables.disabledDrawable = getDrawableOrStateList(themeSource, jSONObject5, "pressed");
        buttonDrawables.pressedDrawable = getDrawableOrStateList(themeSource, jSONObject5, "locked");
        keyboardThemeStyle.buttonDrawables = buttonDrawables;
        keyboardThemeStyle.backgroundDrawable = getDrawableOrStateList(themeSource, readJson, "symbol_delete");
        keyboardThemeStyle.iconDrawable = getDrawableOrStateList(themeSource, readJson, "symbol_space");
        JSONObject jSONObject6 = readJson.getJSONObject("more_keys");
        // Takes the pressed frame out of the key highlight state list. The current state is saved,
        // the list is switched to pressed so getCurrent returns that child, and the old state is
        // put back so the shared list is left as found. The child is then copied, so the more-keys
        // list gets its own instance.
        Drawable drawable3 = keyboardThemeStyle.keyDrawables.keyHighlightStateDrawable;
        int[] iArr = {16842919};
        int[] state = drawable3.getState();
        drawable3.setState(iArr);
        Drawable current = drawable3.getCurrent();
        drawable3.setState(state);
        Drawable newDrawable = current.getConstantState().newDrawable();
        // Same extraction for the default frame, using the empty state set.
        Drawable drawable4 = keyboardThemeStyle.keyDrawables.keyHighlightStateDrawable;
        int[] iArr2 = new int[0];
        int[] state2 = drawable4.getState();
        drawable4.setState(iArr2);
        Drawable current2 = drawable4.getCurrent();
        drawable4.setState(state2);
        Drawable newDrawable2 = current2.getConstantState().newDrawable();
        // Default more-keys label colors come from the "normal" key label colors in the default
        // and pressed states, falling back to the list's default color when no state matches.
        ColorStateList colorStateList = keyboardThemeStyle.textColors.disabledTextColor;
        int colorForState = colorStateList.getColorForState(new int[0], colorStateList.getDefaultColor());
        ColorStateList colorStateList2 = keyboardThemeStyle.textColors.disabledTextColor;
        int colorForState2 = colorStateList2.getColorForState(new int[]{16842919}, colorStateList2.getDefaultColor());
        KeyboardThemeStyle.TextButtonStyle textButtonStyle = new KeyboardThemeStyle.TextButtonStyle();
        textButtonStyle.textBackground = loadDrawable(themeSource, jSONObject6.getString("background"));
        JSONObject jSONObject7 = null;
        // The key_background override is optional. A missing key leaves the object null, and the
        // frames derived above stay in use.
        try {
            jSONObject7 = jSONObject6.getJSONObject("key_background");
        } catch (JSONException unused5) {
        }
        if (jSONObject7 != null) {
            // Each frame is overridden on its own, so a theme may replace only "pressed" or only
            // "default". A failed load keeps the derived frame.
            try {
                newDrawable2 = loadDrawable(themeSource, jSONObject7.getString("default"));
            } catch (Exception unused6) {
            }
            try {
                newDrawable = loadDrawable(themeSource, jSONObject7.getString("pressed"));
            } catch (Exception unused7) {
            }
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{16842919}, newDrawable);
        stateListDrawable.addState(new int[0], newDrawable2);
        textButtonStyle.textPressedBackground = stateListDrawable;
        JSONObject jSONObject8 = null;
        try {
            jSONObject8 = jSONObject6.getJSONObject("key_label_color");
        } catch (JSONException unused8) {
        }
        if (jSONObject8 != null) {
            // Color overrides work the same way, but only JSONException is caught here. A present
            // but malformed color string throws out of loadThemeConfig.
            try {
                colorForState = Color.parseColor(jSONObject8.getString("default"));
            } catch (JSONException unused9) {
            }
            try {
                colorForState2 = Color.parseColor(jSONObject8.getString("pressed"));
            } catch (JSONException unused10) {
            }
        }
        // Pressed color first, then default, matching the state order used elsewhere.
        textButtonStyle.textStateColors = new ColorStateList(new int[][]{new int[]{16842919}, new int[0]}, new int[]{colorForState2, colorForState});
        keyboardThemeStyle.textButtonStyle = textButtonStyle;
        JSONObject jSONObject9 = readJson.getJSONObject("topbar");
        KeyboardThemeStyle.IndicatorStyle indicatorStyle = new KeyboardThemeStyle.IndicatorStyle();
        // All-or-nothing: if any of the three topbar values fails, all three are replaced by fixed
        // defaults, including values that parsed.
        try {
            indicatorStyle.indicatorDrawable = loadDrawable(themeSource, jSONObject9.getString("background"));
            // indicatorHeight and indicatorWidth receive parsed color ints here.
            indicatorStyle.indicatorHeight = Color.parseColor(jSONObject9.getString("functions_color"));
            indicatorStyle.indicatorWidth = Color.parseColor(jSONObject9.getString("label_color"));
        } catch (Exception unused11) {
            indicatorStyle.indicatorDrawable = new ColorDrawable(-1);
            indicatorStyle.indicatorHeight = -16777216;
            indicatorStyle.indicatorWidth = -16777216;
        }
        keyboardThemeStyle.indicatorStyle = indicatorStyle;
        // Required: the swipe_trail_color string is parsed as a color into soundId, and a missing
        // or malformed value throws.
        keyboardThemeStyle.soundId = Color.parseColor(readJson.getString("swipe_trail_color"));
        int defaultColor = keyboardThemeStyle.textColors.disabledTextColor.getDefaultColor();
        Drawable drawable2;
        try {
            // Android's optString returns "" for a missing key and the text "null" for a JSON
            // null, so the equals test catches an explicit null default. In that case the built-in
            // icon is mutated before it is tinted with the default "normal" label color, so the
            // tint does not spread to other users of that resource. One drawable then serves both
            // states.
            String optString = readJson.getJSONObject("symbol_emoji").optString("default");
            if (optString == null || optString.equals("null")) {
                StateListDrawable stateListDrawable2 = new StateListDrawable();
                Drawable mutate = this.context.getDrawable(2131231581).mutate();
                DrawableCompat.setTint(mutate, defaultColor);
                stateListDrawable2.addState(new int[]{16842919}, mutate);
                stateListDrawable2.addState(new int[0], mutate);
                drawable2 = stateListDrawable2;
            } else {
                drawable2 = getDrawableOrStateList(themeSource, readJson, "symbol_emoji");
            }
        } catch (JSONException unused12) {
            // A missing symbol_emoji object falls back to the built-in icon, untinted.
            drawable2 = this.context.getDrawable(2131231581).mutate();
        }
        keyboardThemeStyle.keyBackground = drawable2;
        KeyboardThemeStyle.BackgroundDrawables backgroundDrawables = new KeyboardThemeStyle.BackgroundDrawables();
        try {
            // symbol_action may be a single image name. It is then copied into all six action
            // slots so none of them share an instance. Otherwise the catch reads an object keyed
            // by action name.
            Drawable drawableOrStateList = loadDrawableFromDensities(themeSource, readJson.getString("symbol_action"));
            backgroundDrawables.background = drawableOrStateList.getConstantState().newDrawable();
            backgroundDrawables.bottomDrawable = drawableOrStateList.getConstantState().newDrawable();
            backgroundDrawables.topDrawable = drawableOrStateList.getConstantState().newDrawable();
            backgroundDrawables.leftDrawable = drawableOrStateList.getConstantState().newDrawable();
            backgroundDrawables.rightDrawable = drawableOrStateList.getConstantState().newDrawable();
            backgroundDrawables.centerDrawable = drawableOrStateList.getConstantState().newDrawable();
        } catch (Exception unused13) {
            // Errors in this object form are not caught and propagate out of loadThemeConfig.
            JSONObject jSONObject10 = readJson.getJSONObject("symbol_action");
            backgroundDrawables.background = getDrawableOrStateList(themeSource, jSONObject10, "done");
            backgroundDrawables.bottomDrawable = getDrawableOrStateList(themeSource, jSONObject10, "go");
            backgroundDrawables.topDrawable = getDrawableOrStateList(themeSource, jSONObject10, "enter");
            backgroundDrawables.leftDrawable = getDrawableOrStateList(themeSource, jSONObject10, "next");
            backgroundDrawables.rightDrawable = getDrawableOrStateList(themeSource, jSONObject10, "search");
            backgroundDrawables.centerDrawable = getDrawableOrStateList(themeSource, jSONObject10, "send");
        }
        keyboardThemeStyle.backgroundDrawables = backgroundDrawables;
        return keyboardThemeStyle;
    }

    /**
     * Tries the value as one image name first. If that fails for any reason, the value is read as
     * an object whose "default" is required. A present, non-null "pressed" adds a pressed state
     * ahead of the default. Without it, the default drawable is returned bare, e.g.
     * {"default":"del.png"} yields that image's drawable alone.
     */
    public final Drawable getDrawableOrStateList(ThemeSource themeSource, JSONObject jSONObject, String str) throws JSONException {
        try {
            return loadDrawableFromDensities(themeSource, jSONObject.getString(str));
        } catch (Exception unused) {
            JSONObject jSONObject2 = jSONObject.getJSONObject(str);
            Drawable loadDrawableFromDensities = loadDrawableFromDensities(themeSource, jSONObject2.getString("default"));
            if (!jSONObject2.has("pressed") || jSONObject2.isNull("pressed")) {
                return loadDrawableFromDensities;
            }
            Drawable loadDrawableFromDensities2 = loadDrawableFromDensities(themeSource, jSONObject2.getString("pressed"));
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{16842919}, loadDrawableFromDensities2);
            stateListDrawable.addState(new int[0], loadDrawableFromDensities);
            return stateListDrawable;
        }
    }

    /**
     * Hands the application to the base loader; context and densities used above are inherited
     * fields.
     */
    public MyThemeLoader(MyKeyboardApplication myKeyboardApplication) {
        super(myKeyboardApplication);
    }
}
