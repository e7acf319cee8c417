/*
 * Collects keyboard themes from two places and turns a chosen one into a KeyboardThemeStyle:
 * installed packages whose names start with this app's package or with package names kept in
 * preferences, and theme folders under two storage directories that hold a description.json.
 * createThemes gathers AppInstalledThemeDescription entries from both sources, and createTheme
 * then routes a package theme (type 0) through loadThemeForApp and buildInstalledTheme, or a
 * folder theme (type 1) through loadThemeFromFiles and buildDefaultTheme. InstalledThemeData
 * carries drawables, colors, flags and LED settings from the loading step to the building step.
 * Both builders also write the theme's font and sound choice into shared preferences unless an
 * external choice is flagged. A package broadcast receiver registered in the constructor notifies
 * the base class listeners when a matching package is added, removed or changed.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo;

import app.keyboard.ime.ApiCompat;
import app.keyboard.theme.SharedPrefs;
import app.keyboard.theme.ThemeDownloader;



import prefs.PrefsHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;
import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.BaseThemeLoader;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.KeyboardThemeStyle;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppThemeBackgroundDrawable;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.NinePatchFactory;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

import pl.droidsonroids.gif.GifDrawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class InstalledThemeProvider extends BaseThemeLoader {
    /**
     * Shared instance handed out by getInstance, which throws IllegalStateException for as long as
     * this field is null.
     */
    public static InstalledThemeProvider instance;
    /**
     * Application context captured once in the constructor; every resource lookup, package manager
     * query, preference write and the receiver registration go through it, so none of them is tied
     * to the lifetime of an activity or service.
     */
    public final Context context2;
    /**
     * Preferences from PrefsHelper; only the sound-override flag in the two builders is read from
     * here, while the font and swipe flags go through SharedPrefs instead.
     */
    public final SharedPreferences preferences;

    /**
     * Reacts to package install, removal and change broadcasts by notifying every
     * ThemeUpdateListener held by the base class, but only when the affected package passes
     * isAllowedPackage, so ordinary app installs do not trigger a theme refresh.
     */
    public final class PackageChangeReceiver extends BroadcastReceiver {
        @Override // android.content.BroadcastReceiver
        public final void onReceive(Context context, Intent intent) {
            // Package broadcasts carry a data URI of the form package:name, so the scheme-specific
            // part is the bare package name; for package:com.example.theme it is
            // com.example.theme.
            String schemeSpecificPart = intent.getData().getSchemeSpecificPart();
            BaseThemeLoader baseThemeLoader = InstalledThemeProvider.this;
            baseThemeLoader.getClass();
            // The check reads preferences through the broadcast's context on every call, so a
            // package named in CurrPkg or InPkg1 to InPkg4 at that moment counts, even if it was
            // stored after this provider was created.
            if (InstalledThemeProvider.isAllowedPackage(context, schemeSpecificPart)) {
                Iterator it = baseThemeLoader.listeners.iterator();
                while (it.hasNext()) {
                    ((BaseThemeLoader.ThemeUpdateListener) it.next()).onThemeUpdated();
                }
            }
        }
    }

    public InstalledThemeProvider(MyKeyboardApplication myKeyboardApplication) {
        super(myKeyboardApplication);
        new ArrayList<>();
        this.context2 = myKeyboardApplication.getApplicationContext();
        this.preferences = PrefsHelper.getPrefs(this.context2);
        PackageChangeReceiver packageChangeReceiver = new PackageChangeReceiver();
        // Listen for theme packages being installed, removed or changed
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        intentFilter.addAction("android.intent.action.PACKAGE_CHANGED");
        // Package broadcasts carry a package: data URI, and an IntentFilter with actions but no
        // data scheme does not match intents that have data, so without this scheme the receiver
        // would never fire.
        intentFilter.addDataScheme("package");
        // From Android 8.0 the registration is delegated to ApiCompat.registerAppGoReceiver; older
        // versions register directly on the application context. Each branch passes its own fresh
        // PackageChangeReceiver instance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ApiCompat.registerAppGoReceiver(this.context2, new PackageChangeReceiver(), intentFilter);
        } else {
            this.context2.registerReceiver(new PackageChangeReceiver(), intentFilter);
        }
    }

    /**
     * Returns the shared instance; callers reaching this before the field has been assigned get an
     * IllegalStateException rather than a null.
     */
    public static InstalledThemeProvider getInstance() {
        if (instance != null) {
            return instance;
        }
        throw new IllegalStateException();
    }

    /**
     * Builds a description for one theme folder from its description.json, returning null when
     * readJson yields no object. str is the root directory the folder was found under and decides
     * resType: the quick-theme path gives "quick", the DIY default path gives "diy_advanced",
     * anything else gives an empty string. preview, package_name and type are optional, but name
     * and id are required. For example, a folder under getThemePath() holding only name and id
     * yields resType "quick", an empty package name and type, and a null preview URI.
     */
    public static AppInstalledThemeDescription readDescription(BaseThemeLoader.FileThemeSource fileThemeSource, String str) throws JSONException {
        JSONObject readJson = BaseThemeLoader.readJson(fileThemeSource, "description.json");
        Uri uri = null;
        if (readJson == null) {
            return null;
        }
        try {
            // Passing the preview value through File normalizes it, for example collapsing doubled
            // separators, before the existence check; a missing preview key or any lookup failure
            // is printed and leaves the URI null.
            String path = new File(readJson.getString("preview")).getPath();
            if (fileThemeSource.exists2(path)) {
                uri = fileThemeSource.getUri(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri uri2 = uri;
        String str2 = "";
        // str2 starts as the empty string so it serves as the resType fallback here and is then
        // reused as the package-name default when package_name is absent.
        String str3 = str.equals(OnlineDataPaths.getThemePath()) ? "quick" : str.equals(OnlineDataPaths.getDiyDefaultTheme()) ? "diy_advanced" : str2;
        try {
            str2 = readJson.getString("package_name");
        } catch (Exception e2) {
        }
        String str4 = "";
        try {
            str4 = readJson.getString("type");
        } catch (Exception e3) {
        }
        // name and id are read here without a guard, so a missing one throws JSONException out of
        // this method; scanThemeDirectory catches it and skips that folder.
        return new AppInstalledThemeDescription(uri2, readJson.getString("name"), str3, str2, str4, readJson.getInt("id"), 1, fileThemeSource.path);
    }

    // Only this app's own package and the packages remembered in the preferences count as theme packages
    public static boolean isAllowedPackage(Context context, String str) {
        SharedPreferences preferences = PrefsHelper.getPrefs(context);
        // Matching is by prefix, not equality: with own package a.b, a package named a.b.theme1
        // passes. Each stored key defaults to the app's own package name, so an unset key adds no
        // new match.
        return str.startsWith(context.getPackageName()) || str.startsWith(preferences.getString("CurrPkg", context.getPackageName())) || str.startsWith(preferences.getString("InPkg1", context.getPackageName())) || str.startsWith(preferences.getString("InPkg2", context.getPackageName())) || str.startsWith(preferences.getString("InPkg3", context.getPackageName())) || str.startsWith(preferences.getString("InPkg4", context.getPackageName()));
    }

    /**
     * Returns a bitmap for any drawable. A BitmapDrawable that holds a bitmap hands back that very
     * bitmap, not a copy, so recycling the result recycles the drawable's pixels too. Other
     * drawables are drawn into a new ARGB_8888 bitmap at their intrinsic size; when either
     * dimension is zero or unknown, as with a ColorDrawable reporting -1, a 1x1 bitmap is used,
     * which still carries that single color for palette extraction.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        Bitmap bitmap;
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, config);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), config);
        }
        Canvas canvas = new Canvas(bitmap);
        // Drawables paint inside their bounds, so the bounds are set to the whole bitmap before
        // drawing; this changes the bounds of the caller's drawable object as well.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Looks up a color through ResourcesCompat and boxes it. With the optional flag set, a missing
     * resource becomes null instead of an exception; this is how an id of 0 stored by
     * loadResourceIds for an absent optional color, such as hint_color, turns into a null that
     * buildInstalledTheme replaces with the normal key label color. Without the flag the
     * NotFoundException is rethrown to the caller.
     */
    public static Integer getColorResource(Resources resources, int i, boolean z) {
        try {
            return ResourcesCompat.getColor(resources, i, null);
        } catch (Resources.NotFoundException e) {
            if (z) {
                return null;
            }
            throw e;
        }
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists in the package. A
     * required lookup turns that 0 into a NotFoundException carrying the name; an optional one
     * returns the 0, which later lookups treat as absent. Example: getResourceId(res,
     * "background_landscape", "drawable", pkg, true) gives 0 for a theme without a landscape
     * image, while the same call with false throws.
     */
    public static int getResourceId(Resources resources, String str, String str2, String str3, boolean z) {
        int identifier = resources.getIdentifier(str, str2, str3);
        if (identifier != 0 || z) {
            return identifier;
        }
        throw new Resources.NotFoundException(str);
    }

    // Tries the resource as an animated GIF first, then as a regular drawable
    public static Drawable loadDrawable(Resources resources, int i, boolean z) {
        try {
            // GifDrawable throws for resources that are not GIF data, so a plain PNG or a
            // nine-patch takes the fallback branch, while the raw gif_keyboard_background picked
            // by loadResourceIds becomes an animated drawable.
            return new GifDrawable(resources, i);
        } catch (Exception unused) {
            try {
                // Id 0 from an optional lookup makes getDrawable throw NotFoundException; that
                // lands in the catch below, which logs and returns null, and this is how an absent
                // landscape background ends up null. A null drawable for a required id is turned
                // into an exception so it takes the same logging path.
                Drawable drawable = ResourcesCompat.getDrawable(resources, i, null);
                if (drawable == null && !z) {
                    throw new Resources.NotFoundException();
                }
                return drawable;
            } catch (Exception e) {
                Log.v("Exception :", e.getMessage());
                return null;
            }
        }
    }

    public static Uri buildPreviewUri(String str, Resources resources) {
        return Uri.parse("android.resource://" + str + "/" + getResourceId(resources, "preview_img", "drawable", str, false));
    }

    // Picks a dark color from the theme bitmap's palette, falling back to a darkened key label color
    public static int extractThemeColor(InstalledThemeData installedThemeData) {
        Bitmap bitmap = installedThemeData.paletteBitmap;
        // A null or recycled bitmap cannot be analysed, so the theme load must have set
        // paletteBitmap: loadThemeForApp decodes it from the background and loadThemeFromFiles
        // renders it from the top bar image.
        if (bitmap == null || bitmap.isRecycled()) {
            throw new IllegalArgumentException("Bitmap is not valid");
        }
        Palette paletteMatcher = Palette.from(bitmap).generate();
        Palette.Swatch dominantSwatch = paletteMatcher.getDominantSwatch();
        int labelColor = installedThemeData.normalKeyLabelColor;
        float[] hsv = new float[3];
        Color.colorToHSV(labelColor, hsv);
        // The fallback keeps the label color's hue and saturation but cuts its brightness to a
        // fifth. A white label, HSV value 1.0, becomes value 0.2, which is roughly #333333.
        hsv[2] *= 0.2F;
        int fallbackColor = Color.HSVToColor(hsv);
        // getColorForTarget returns the default when the palette has no swatch for that target, so
        // comparing against the fallback is how each step detects a missing swatch. The search
        // order is DARK_VIBRANT, DARK_MUTED, the dominant swatch, MUTED, VIBRANT, LIGHT_VIBRANT
        // and finally LIGHT_MUTED; the first one found wins, and if none exists the fallback
        // itself is returned. A real swatch whose color equals the fallback exactly is treated as
        // missing.
        int darkVibrant = paletteMatcher.getColorForTarget(Target.DARK_VIBRANT, fallbackColor);
        if (darkVibrant != fallbackColor) {
            return darkVibrant;
        }
        int color = paletteMatcher.getColorForTarget(Target.DARK_MUTED, fallbackColor);
        if (color == fallbackColor) {
            // When a dominant swatch exists, the muted, vibrant and light targets below are
            // consulted only if its color equals the fallback.
            if (dominantSwatch != null) {
                color = dominantSwatch.getRgb();
            } else {
                color = fallbackColor;
            }
        }
        if (color == fallbackColor) {
            color = paletteMatcher.getColorForTarget(Target.MUTED, fallbackColor);
        }
        if (color == fallbackColor) {
            color = paletteMatcher.getColorForTarget(Target.VIBRANT, fallbackColor);
        }
        if (color == fallbackColor) {
            color = paletteMatcher.getColorForTarget(Target.LIGHT_VIBRANT, fallbackColor);
        }
        return color == fallbackColor ? paletteMatcher.getColorForTarget(Target.LIGHT_MUTED, fallbackColor) : color;
    }

    /**
     * Pairs a normal and a pressed drawable into one state list. StateListDrawable uses the first
     * entry whose state set matches, and the empty set matches every state, so the pressed entry
     * has to be added first; in the reverse order the pressed image would never show.
     */
    public static StateListDrawable createStateDrawable(Drawable drawable, Drawable drawable2) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, drawable2);
        stateListDrawable.addState(new int[0], drawable);
        return stateListDrawable;
    }

    /**
     * Resolves every resource id a packaged theme uses, by fixed resource names inside that
     * package. Most lookups are required and throw when the name is missing; the outer catch then
     * returns the object as filled so far, so every field after the failing name keeps its
     * default. For example, a package lacking popup_bg returns with the background and key ids set
     * but popupBgDrawable and everything after it unset. The landscape background, topmenu_color
     * and hint_color are optional and come back as 0 when absent.
     */
    public static AppThemeResourceIds loadResourceIds(String str, Resources resources) {
        AppThemeResourceIds appThemeResourceIds = new AppThemeResourceIds();
        try {
            appThemeResourceIds.packageName = str;
            // The background drawable is required even when a GIF exists, so a theme with only
            // gif_keyboard_background and no background drawable loses every id after this line.
            appThemeResourceIds.backgroundDrawable = getResourceId(resources, "background", "drawable", str, false);
            try {
                // When a raw gif_keyboard_background exists its id replaces the drawable id, so
                // loadDrawable later yields an animated GifDrawable; a missing GIF only hits this
                // inner catch and keeps the static background.
                appThemeResourceIds.backgroundDrawable = getResourceId(resources, "gif_keyboard_background", "raw", str, false);
            } catch (Exception unused) {
            }
            appThemeResourceIds.landscapeBackgroundDrawable = getResourceId(resources, "background_landscape", "drawable", str, true);
            appThemeResourceIds.keyBackgroundNormalDrawable = getResourceId(resources, "key_unpresed", "drawable", str, false);
            appThemeResourceIds.keyBackgroundNormalPressedDrawable = getResourceId(resources, "key_presed", "drawable", str, false);
            appThemeResourceIds.keyBackgroundFunctionalDrawable = getResourceId(resources, "sidekey_unpresed", "drawable", str, false);
            appThemeResourceIds.keyBackgroundFunctionalPressedDrawable = getResourceId(resources, "sidekey_presed", "drawable", str, false);
            appThemeResourceIds.keyBackgroundSpaceDrawable = getResourceId(resources, "spacekey_unpresed", "drawable", str, false);
            appThemeResourceIds.keyBackgroundSpacePressedDrawable = getResourceId(resources, "spacekey_presed", "drawable", str, false);
            appThemeResourceIds.popupBgDrawable = getResourceId(resources, "popup_bg", "drawable", str, false);
            appThemeResourceIds.spaceLongPressBgDrawable = getResourceId(resources, "space_long_press_bg", "drawable", str, false);
            // font_path and sound_path are string resources whose text is read right away, so the
            // stored values are paths, not ids; buildInstalledTheme writes them into the font and
            // sound preferences.
            appThemeResourceIds.font_path = resources.getString(getResourceId(resources, "font_path", "string", str, false));
            appThemeResourceIds.sound_path = resources.getString(getResourceId(resources, "sound_path", "string", str, false));
            appThemeResourceIds.symbolDeleteDrawable = getResourceId(resources, "sym_delete28", "drawable", str, false);
            appThemeResourceIds.symbolSpaceDrawable = getResourceId(resources, "sym_space28", "drawable", str, false);
            appThemeResourceIds.symbolDoneDrawable = getResourceId(resources, "sym_done28", "drawable", str, false);
            appThemeResourceIds.symbolReturnDrawable = getResourceId(resources, "sym_enter28", "drawable", str, false);
            appThemeResourceIds.symbolGoDrawable = getResourceId(resources, "sym_go28", "drawable", str, false);
            appThemeResourceIds.symbolNextDrawable = getResourceId(resources, "sym_next28", "drawable", str, false);
            appThemeResourceIds.symbolSearchDrawable = getResourceId(resources, "sym_search28", "drawable", str, false);
            appThemeResourceIds.symbolSendDrawable = getResourceId(resources, "sym_send28", "drawable", str, false);
            appThemeResourceIds.symbolShiftDrawable = getResourceId(resources, "sym_shift_def28", "drawable", str, false);
            appThemeResourceIds.symbolShiftLockedDrawable = getResourceId(resources, "sym_shift_locked28", "drawable", str, false);
            appThemeResourceIds.symbolShiftPressedDrawable = getResourceId(resources, "sym_shift_pressed28", "drawable", str, false);
            appThemeResourceIds.normalKeyLabelColor = getResourceId(resources, "normal_key_label_color", "color", str, false);
            appThemeResourceIds.functionalKeyLabelColor = getResourceId(resources, "function_key_label_color", "color", str, false);
            appThemeResourceIds.spaceKeyLabelColor = getResourceId(resources, "space_key_label_color", "color", str, false);
            appThemeResourceIds.bigNormalKeyLabelColor = getResourceId(resources, "big_normal_key_label_color", "color", str, false);
            appThemeResourceIds.bigNoPreviewKeyLabelColor = getResourceId(resources, "big_no_preview_key_label_color", "color", str, false);
            // These two colors are optional: 0 is stored when absent, and getColorResource later
            // turns that 0 into null.
            appThemeResourceIds.topMenuCenterButtonTextColor = getResourceId(resources, "topmenu_color", "color", str, true);
            appThemeResourceIds.candidateNormalColor = getResourceId(resources, "hint_color", "color", str, true);
            appThemeResourceIds.swipeColor = getResourceId(resources, "swipe_color", "color", str, false);
            appThemeResourceIds.previewTextColor = getResourceId(resources, "popup_text_color", "color", str, false);
            appThemeResourceIds.top_bg = getResourceId(resources, "top_bg", "drawable", str, false);
            appThemeResourceIds.top_emoji = getResourceId(resources, "ic_emoji28", "drawable", str, false);
            appThemeResourceIds.top_menu = getResourceId(resources, "ic_menu28", "drawable", str, false);
            appThemeResourceIds.top_voice = getResourceId(resources, "ic_voice28", "drawable", str, false);
            appThemeResourceIds.top_menu_right = getResourceId(resources, "ic_menu_right28", "drawable", str, false);
            appThemeResourceIds.top_menu_right_clean = getResourceId(resources, "ic_menu_right_clean28", "drawable", str, false);
            appThemeResourceIds.top_battery = getResourceId(resources, "ic_battery28", "drawable", str, false);
            appThemeResourceIds.top_boost = getResourceId(resources, "ic_boost28", "drawable", str, false);
            appThemeResourceIds.top_cool = getResourceId(resources, "ic_cool28", "drawable", str, false);
            appThemeResourceIds.opt_bg_img = getResourceId(resources, "ic_opt_bg28", "drawable", str, false);
            appThemeResourceIds.opt_ram = getResourceId(resources, "ic_opt_ram28", "drawable", str, false);
            appThemeResourceIds.opt_cancel_press = getResourceId(resources, "ic_opt_cancel_press28", "drawable", str, false);
            appThemeResourceIds.opt_cancel_up = getResourceId(resources, "ic_opt_cancel_up28", "drawable", str, false);
            appThemeResourceIds.opt_fix_press = getResourceId(resources, "ic_opt_fix_press28", "drawable", str, false);
            appThemeResourceIds.opt_fix_up = getResourceId(resources, "ic_opt_fix_up28", "drawable", str, false);
            appThemeResourceIds.opt_bg_color = getResourceId(resources, "opt_bg_color", "color", str, false);
            appThemeResourceIds.opt_status_color = getResourceId(resources, "opt_status_color", "color", str, false);
            appThemeResourceIds.opt_percent_color = getResourceId(resources, "opt_percent_color", "color", str, false);
            appThemeResourceIds.opt_full_color = getResourceId(resources, "opt_full_color", "color", str, false);
            appThemeResourceIds.opt_fill_color = getResourceId(resources, "opt_fill_color", "color", str, false);
            appThemeResourceIds.opt_unfill_color = getResourceId(resources, "opt_unfill_color", "color", str, false);
            return appThemeResourceIds;
        } catch (Exception unused2) {
            return appThemeResourceIds;
        }
    }

    /**
     * Fills the six opt colors from this app's own color resources; loadThemeFromFiles calls it
     * when a folder theme leaves opt_bg_color empty. A failure partway through is swallowed,
     * leaving the remaining colors at whatever InstalledThemeData already held.
     */
    public final void applyDefaultColors(InstalledThemeData installedThemeData) {
        Context context = this.context2;
        try {
            installedThemeData.optBackgroundColor = context.getResources().getColor(2131100476);
            installedThemeData.optStatusColor = context.getResources().getColor(2131100480);
            installedThemeData.optPercentColor = context.getResources().getColor(2131100479);
            installedThemeData.optFullColor = context.getResources().getColor(2131100478);
            installedThemeData.optFillColor = context.getResources().getColor(2131100477);
            installedThemeData.optUnfillColor = context.getResources().getColor(2131100481);
        } catch (Exception unused) {
        }
    }

    @Override // jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.BaseThemeLoader
    public final ArrayList createThemes() {
        ArrayList arrayList = new ArrayList();
        Context context = this.context2;
        for (ApplicationInfo applicationInfo : context.getPackageManager().getInstalledApplications(128)) {
            if (isAllowedPackage(context, applicationInfo.packageName)) {
                String packageName = applicationInfo.packageName;
                AppInstalledThemeDescription appInstalledThemeDescription = null;
                try {
                    String resType = packageName.equals(context.getPackageName()) ? "default" : "apk";
                    Resources resourcesForApplication = context.getPackageManager().getResourcesForApplication(packageName);
                    appInstalledThemeDescription = new AppInstalledThemeDescription(buildPreviewUri(packageName, resourcesForApplication), resourcesForApplication.getString(getResourceId(resourcesForApplication, "displayName", "string", packageName, false)), resType, packageName, loadResourceIds(packageName, resourcesForApplication));
                } catch (PackageManager.NameNotFoundException | Resources.NotFoundException unused) {
                }
                // A null description means one of the lookups above threw, since building the
                // description is the last statement in the try.
                if (appInstalledThemeDescription != null) {
                    arrayList.add(appInstalledThemeDescription);
                }
            }
        }
        // Folder themes are appended after all package themes; each scan creates its root
        // directory if it does not exist yet.
        scanThemeDirectory(OnlineDataPaths.getThemePath(), arrayList);
        scanThemeDirectory(OnlineDataPaths.getDiyDefaultTheme(), arrayList);
        return arrayList;
    }

    @Override // jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.BaseThemeLoader
    public final KeyboardThemeStyle createTheme(MyAppInstalledThemeDescription myAppInstalledThemeDescription) {
        if (myAppInstalledThemeDescription instanceof AppInstalledThemeDescription) {
            AppInstalledThemeDescription appInstalledThemeDescription = (AppInstalledThemeDescription) myAppInstalledThemeDescription;
            int i = appInstalledThemeDescription.type;
            if (i != 1) {
                if (i != 0) {
                    return null;
                }
                try {
                    return buildInstalledTheme(loadThemeForApp(appInstalledThemeDescription));
                } catch (Exception unused) {
                    return null;
                }
            }
            try {
                return buildDefaultTheme(loadThemeFromFiles(new BaseThemeLoader.FileThemeSource(appInstalledThemeDescription.path, 0)));
            } catch (Exception unused2) {
                return null;
            }
        }
        throw new IllegalArgumentException();
    }

    @Override // jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.BaseThemeLoader
    public final void deleteTheme(MyAppInstalledThemeDescription myAppInstalledThemeDescription) {
        if (!(myAppInstalledThemeDescription instanceof AppInstalledThemeDescription)) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Maps the data of a packaged theme onto a KeyboardThemeStyle. The target field names do not
     * line up with the source names, for example symDone goes to backgroundDrawables.background;
     * buildDefaultTheme fills the same slots from the same source fields, so keep the two builders
     * in step when changing either. Building also writes the font and sound choice into
     * preferences, so calling this has effects beyond the returned object.
     */
    public final KeyboardThemeStyle buildInstalledTheme(InstalledThemeData installedThemeData) {
        Drawable drawable;
        Context context = this.context2;
        KeyboardThemeStyle.BackgroundDrawables backgroundDrawables = new KeyboardThemeStyle.BackgroundDrawables();
        // The six action icons fill the BackgroundDrawables slots and the three shift icons fill
        // ButtonDrawables, with the same pairing as in buildDefaultTheme.
        backgroundDrawables.background = installedThemeData.symDone;
        backgroundDrawables.topDrawable = installedThemeData.symEnter;
        backgroundDrawables.bottomDrawable = installedThemeData.symGo;
        backgroundDrawables.leftDrawable = installedThemeData.symNext;
        backgroundDrawables.centerDrawable = installedThemeData.symSend;
        backgroundDrawables.rightDrawable = installedThemeData.symSearch;
        KeyboardThemeStyle.ButtonDrawables buttonDrawables = new KeyboardThemeStyle.ButtonDrawables();
        buttonDrawables.normalDrawable = installedThemeData.symShift;
        buttonDrawables.disabledDrawable = installedThemeData.symShiftPressed;
        buttonDrawables.pressedDrawable = installedThemeData.symShiftLocked;
        KeyboardThemeStyle.TextColors textColors = new KeyboardThemeStyle.TextColors();
        // Each ColorStateList has one entry with an empty state set, which matches every state, so
        // a label color is the same whether the key is pressed, checked or disabled.
        textColors.disabledTextColor = new ColorStateList(new int[][]{new int[0]}, new int[]{installedThemeData.normalKeyLabelColor});
        textColors.checkedTextColor = new ColorStateList(new int[][]{new int[0]}, new int[]{installedThemeData.functionalKeyLabelColor});
        textColors.hintTextColor = new ColorStateList(new int[][]{new int[0]}, new int[]{installedThemeData.spaceKeyLabelColor});
        textColors.pressedTextColor = new ColorStateList(new int[][]{new int[0]}, new int[]{installedThemeData.bigNormalKeyLabelColor});
        textColors.normalTextColor = new ColorStateList(new int[][]{new int[0]}, new int[]{installedThemeData.bigNoPreviewKeyLabelColor});
        KeyboardThemeStyle.KeyDrawables keyDrawables = new KeyboardThemeStyle.KeyDrawables();
        Drawable drawable2 = installedThemeData.keyUnpressed;
        Drawable drawable3 = installedThemeData.keyPressed;
        // Each key kind gets a pressed and normal pair from the package drawables as they are,
        // without the nine-patch conversion that buildDefaultTheme applies.
        keyDrawables.keyHighlightStateDrawable = createStateDrawable(drawable2, drawable3);
        keyDrawables.keyStateDrawable = createStateDrawable(installedThemeData.sideKeyUnpressed, installedThemeData.sideKeyPressed);
        keyDrawables.keyDisabledDrawable = createStateDrawable(installedThemeData.spaceKeyUnpressed, installedThemeData.spaceKeyPressed);
        // newDrawable creates a second drawable sharing the same constant state, so the copy has
        // its own bounds and current state and can sit on a different view than the original
        // without the two interfering.
        keyDrawables.keyPressedBackground = keyDrawables.keyHighlightStateDrawable.getConstantState().newDrawable();
        keyDrawables.keyBackground = keyDrawables.keyStateDrawable.getConstantState().newDrawable();
        keyDrawables.keyCheckedBackground = keyDrawables.keyDisabledDrawable.getConstantState().newDrawable();
        KeyboardThemeStyle.ImageStyle imageStyle = new KeyboardThemeStyle.ImageStyle();
        imageStyle.imageDrawable = installedThemeData.popupBackground;
        imageStyle.imageAlpha = installedThemeData.popupTextColor;
        KeyboardThemeStyle.IndicatorStyle indicatorStyle = new KeyboardThemeStyle.IndicatorStyle();
        Integer num = installedThemeData.topMenuColor;
        // A package without topmenu_color or hint_color has a null here and falls back to the
        // normal key label color; with a white label both become white.
        indicatorStyle.indicatorHeight = num != null ? num.intValue() : installedThemeData.normalKeyLabelColor;
        Integer num2 = installedThemeData.hintColor;
        indicatorStyle.indicatorWidth = num2 != null ? num2.intValue() : installedThemeData.normalKeyLabelColor;
        Drawable drawable4 = installedThemeData.topBackground;
        // Without a top bar drawable the bar becomes a solid color that extractThemeColor picks
        // from the background bitmap's palette.
        if (drawable4 == null) {
            drawable4 = new ColorDrawable(extractThemeColor(installedThemeData));
        }
        indicatorStyle.indicatorDrawable = drawable4;
        KeyboardThemeStyle.TextButtonStyle textButtonStyle = new KeyboardThemeStyle.TextButtonStyle();
        textButtonStyle.textBackground = installedThemeData.spaceLongPressBackground;
        textButtonStyle.textPressedBackground = keyDrawables.keyHighlightStateDrawable.getConstantState().newDrawable();
        textButtonStyle.textStateColors = textColors.disabledTextColor;
        try {
            // With isBgColorApply set the background is the solid bgColor; otherwise, when a
            // landscape image exists, MyAppThemeBackgroundDrawable gets both images, and failing
            // that the portrait background is used as is. If isBgColorApply is null, booleanValue
            // throws and the catch repeats the choice without the solid-color option.
            drawable = installedThemeData.isBgColorApply.booleanValue() ? new ColorDrawable(installedThemeData.bgColor) : installedThemeData.landscapeBackground != null ? new MyAppThemeBackgroundDrawable(context, installedThemeData.background, installedThemeData.landscapeBackground) : installedThemeData.background;
        } catch (Exception unused) {
            drawable = installedThemeData.landscapeBackground != null ? new MyAppThemeBackgroundDrawable(context, installedThemeData.background, installedThemeData.landscapeBackground) : installedThemeData.background;
        }
        KeyboardThemeStyle keyboardThemeStyle = new KeyboardThemeStyle();
        keyboardThemeStyle.hintDrawable = drawable;
        keyboardThemeStyle.backgroundDrawable = installedThemeData.symDelete;
        keyboardThemeStyle.iconDrawable = installedThemeData.symSpace;
        keyboardThemeStyle.backgroundDrawables = backgroundDrawables;
        keyboardThemeStyle.buttonDrawables = buttonDrawables;
        keyboardThemeStyle.textColors = textColors;
        keyboardThemeStyle.imageStyle = imageStyle;
        keyboardThemeStyle.keyDrawables = keyDrawables;
        keyboardThemeStyle.indicatorStyle = indicatorStyle;
        keyboardThemeStyle.textButtonStyle = textButtonStyle;
        // The theme's swipe color is copied only when no external swipe color is flagged;
        // otherwise soundId keeps the value KeyboardThemeStyle starts with.
        if (!SharedPrefs.getBoolean2(context, "isSwipeColorExternal", false)) {
            keyboardThemeStyle.soundId = installedThemeData.swipeColor;
        }
        keyboardThemeStyle.keyBackground = installedThemeData.topEmoji;
        keyboardThemeStyle.keyPressedBackground = installedThemeData.topMenu;
        keyboardThemeStyle.keyCheckedBackground = installedThemeData.topVoice;
        keyboardThemeStyle.keyDisabledBackground = installedThemeData.topMenuRight;
        keyboardThemeStyle.keyHighlightBackground = installedThemeData.topMenuRightClean;
        keyboardThemeStyle.spaceBackground = installedThemeData.topBattery;
        keyboardThemeStyle.deleteBackground = installedThemeData.topBoost;
        keyboardThemeStyle.enterBackground = installedThemeData.topCool;
        // Unless a font is flagged as external, applying the theme records its font in
        // preferences: an empty path selects "Default", anything else is stored with source
        // "assets" and the path as given, for example font_path "fonts/a.ttf" gives fontfrom
        // "assets" and curr_font "fonts/a.ttf". Folder themes use "sdcard" instead, see
        // buildDefaultTheme.
        if (!SharedPrefs.getBoolean2(context, "isFontExternal", false)) {
            if (installedThemeData.fontPath.equals("")) {
                SharedPrefs.putString2(context, "fontfrom", "Default");
                SharedPrefs.putString2(context, "curr_font", "Default");
            } else {
                SharedPrefs.putString2(context, "fontfrom", "assets");
                SharedPrefs.putString2(context, "curr_font", installedThemeData.fontPath);
            }
        }
        keyboardThemeStyle.hintText = installedThemeData.packageName;
        keyboardThemeStyle.labelText = installedThemeData.fontPath;
        keyboardThemeStyle.popupBackground = installedThemeData.optBackgroundImage;
        keyboardThemeStyle.popupPressedBackground = installedThemeData.optRam;
        keyboardThemeStyle.keyStateDrawable = createStateDrawable(installedThemeData.optCancelUp, installedThemeData.optCancelPressed);
        keyboardThemeStyle.toolbarStateDrawable = createStateDrawable(installedThemeData.optFixUp, installedThemeData.optFixPressed);
        keyboardThemeStyle.keyTextColor = installedThemeData.optBackgroundColor;
        keyboardThemeStyle.keyHintColor = installedThemeData.optStatusColor;
        keyboardThemeStyle.shiftTextColor = installedThemeData.optPercentColor;
        keyboardThemeStyle.paddingHorizontal = installedThemeData.optFullColor;
        keyboardThemeStyle.labelTextSize = installedThemeData.optFillColor;
        keyboardThemeStyle.keyTextSize = installedThemeData.optUnfillColor;
        // Sound follows the same pattern with three cases: an empty path means no sound, the exact
        // string "Default" selects the default sound, and any other value is stored with source
        // "raw". Here "Default" must match exactly, whereas buildDefaultTheme accepts any path
        // ending in "Default".
        if (!this.preferences.getBoolean("isSoundExternal", false)) {
            if (installedThemeData.soundPath.equals("")) {
                SharedPrefs.putString2(context, "soundfrom", "no_sound");
                SharedPrefs.putString2(context, "curr_sound", "no_sound");
            } else if (installedThemeData.soundPath.equals("Default")) {
                SharedPrefs.putString2(context, "soundfrom", "Default");
                SharedPrefs.putString2(context, "curr_sound", "Default");
            } else {
                SharedPrefs.putString2(context, "soundfrom", "raw");
                SharedPrefs.putString2(context, "curr_sound", installedThemeData.soundPath);
            }
        }
        keyboardThemeStyle.versionName = installedThemeData.soundPath;
        keyboardThemeStyle.paddingTop = installedThemeData.keyTransparency;
        keyboardThemeStyle.paddingRight = installedThemeData.topTransparency;
        keyboardThemeStyle.paddingBottom = installedThemeData.sparkleTransparency;
        keyboardThemeStyle.shadowColor = installedThemeData.animationTransparency;
        keyboardThemeStyle.shadowRadius = installedThemeData.fallingTransparency;
        keyboardThemeStyle.titleText = installedThemeData.sparklePath;
        keyboardThemeStyle.subtitleText = installedThemeData.animationPath;
        keyboardThemeStyle.fallingPath = installedThemeData.fallingPath;
        keyboardThemeStyle.fontFamily = installedThemeData.effectPath;
        keyboardThemeStyle.uppercaseEnabled = installedThemeData.isBgColorApply;
        keyboardThemeStyle.hintEnabled = installedThemeData.isMenuColorApply;
        keyboardThemeStyle.popupEnabled = installedThemeData.isTextShadow;
        keyboardThemeStyle.longPressEnabled = installedThemeData.isEffectOn;
        keyboardThemeStyle.repeatEnabled = installedThemeData.prevEnable;
        keyboardThemeStyle.paddingLeft = installedThemeData.effectPosition;
        // Reading the edited flag is guarded so any failure there leaves the style marked not
        // enabled instead of aborting the build.
        try {
            keyboardThemeStyle.enabled = installedThemeData.isEdited;
        } catch (Exception unused2) {
            keyboardThemeStyle.enabled = false;
        }
        try {
            keyboardThemeStyle.gravity = installedThemeData.ledType;
            // ledMode 0 selects MIRROR tiling and every other value REPEAT, so 1 and 2 both give
            // REPEAT. Package themes reach here with the loader defaults of 0, 0, 20, 50 and 0
            // unless saved edits overrode them. The surrounding catch keeps whatever LED fields
            // were copied before a failure.
            keyboardThemeStyle.tileMode = installedThemeData.ledMode == 0 ? Shader.TileMode.MIRROR : Shader.TileMode.REPEAT;
            keyboardThemeStyle.orientation = installedThemeData.ledSpeed;
            keyboardThemeStyle.alignment = installedThemeData.ledAngle;
            keyboardThemeStyle.layoutMode = installedThemeData.ledColorRange;
            keyboardThemeStyle.keyCodes = installedThemeData.rgbColors;
        } catch (Exception unused3) {
        }
        return keyboardThemeStyle;
    }

    // Builds the style for a theme stored as files, turning its key and bar images into nine-patches
    public final KeyboardThemeStyle buildDefaultTheme(InstalledThemeData installedThemeData) {
        Drawable drawable;
        KeyboardThemeStyle.BackgroundDrawables backgroundDrawables = new KeyboardThemeStyle.BackgroundDrawables();
        backgroundDrawables.background = installedThemeData.symDone;
        backgroundDrawables.topDrawable = installedThemeData.symEnter;
        backgroundDrawables.bottomDrawable = installedThemeData.symGo;
        backgroundDrawables.leftDrawable = installedThemeData.symNext;
        backgroundDrawables.centerDrawable = installedThemeData.symSend;
        backgroundDrawables.rightDrawable = installedThemeData.symSearch;
        KeyboardThemeStyle.ButtonDrawables buttonDrawables = new KeyboardThemeStyle.ButtonDrawables();
        buttonDrawables.normalDrawable = installedThemeData.symShift;
        buttonDrawables.disabledDrawable = installedThemeData.symShiftPressed;
        buttonDrawables.pressedDrawable = installedThemeData.symShiftLocked;
        KeyboardThemeStyle.TextColors textColors = new KeyboardThemeStyle.TextColors();
        textColors.disabledTextColor = new ColorStateList(new int[][]{new int[0]}, new int[]{installedThemeData.normalKeyLabelColor});
        textColors.checkedTextColor = new ColorStateList(new int[][]{new int[0]}, new int[]{installedThemeData.functionalKeyLabelColor});
        textColors.hintTextColor = new ColorStateList(new int[][]{new int[0]}, new int[]{installedThemeData.spaceKeyLabelColor});
        textColors.pressedTextColor = new ColorStateList(new int[][]{new int[0]}, new int[]{installedThemeData.bigNormalKeyLabelColor});
        textColors.normalTextColor = new ColorStateList(new int[][]{new int[0]}, new int[]{installedThemeData.bigNoPreviewKeyLabelColor});
        KeyboardThemeStyle.KeyDrawables keyDrawables = new KeyboardThemeStyle.KeyDrawables();
        // Key backgrounds are converted to nine-patches by createKeyDrawable, which requires
        // BitmapDrawable inputs; any other drawable type throws ClassCastException, and
        // createTheme then returns null for the whole theme.
        keyDrawables.keyHighlightStateDrawable = createKeyDrawable(installedThemeData.keyUnpressed, installedThemeData.keyPressed);
        keyDrawables.keyStateDrawable = createKeyDrawable(installedThemeData.sideKeyUnpressed, installedThemeData.sideKeyPressed);
        keyDrawables.keyDisabledDrawable = createKeyDrawable(installedThemeData.spaceKeyUnpressed, installedThemeData.spaceKeyPressed);
        keyDrawables.keyPressedBackground = keyDrawables.keyHighlightStateDrawable.getConstantState().newDrawable();
        keyDrawables.keyBackground = keyDrawables.keyStateDrawable.getConstantState().newDrawable();
        keyDrawables.keyCheckedBackground = keyDrawables.keyDisabledDrawable.getConstantState().newDrawable();
        // The key transparency from resources.json is applied to all six key drawables one by one,
        // because the copies made by newDrawable above are separate instances; 255 is fully opaque
        // and 128 roughly half transparent. Failures here are ignored so the build continues.
        try {
            keyDrawables.keyHighlightStateDrawable.setAlpha(installedThemeData.keyTransparency);
            keyDrawables.keyStateDrawable.setAlpha(installedThemeData.keyTransparency);
            keyDrawables.keyDisabledDrawable.setAlpha(installedThemeData.keyTransparency);
            keyDrawables.keyPressedBackground.setAlpha(installedThemeData.keyTransparency);
            keyDrawables.keyBackground.setAlpha(installedThemeData.keyTransparency);
            keyDrawables.keyCheckedBackground.setAlpha(installedThemeData.keyTransparency);
        } catch (Exception unused) {
        }
        KeyboardThemeStyle.ImageStyle imageStyle = new KeyboardThemeStyle.ImageStyle();
        Drawable drawable2 = installedThemeData.popupBackground;
        // The popup, top bar and space long-press images are also cast to BitmapDrawable and
        // turned into nine-patches through NinePatchFactory, each under its own file name.
        imageStyle.imageDrawable = NinePatchFactory.createNinePatchDrawable(this.context2.getResources(), ((BitmapDrawable) drawable2).getBitmap(), "popup.9.png");
        imageStyle.imageAlpha = installedThemeData.popupTextColor;
        KeyboardThemeStyle.IndicatorStyle indicatorStyle = new KeyboardThemeStyle.IndicatorStyle();
        Integer num = installedThemeData.topMenuColor;
        indicatorStyle.indicatorHeight = num != null ? num.intValue() : installedThemeData.normalKeyLabelColor;
        Integer num2 = installedThemeData.hintColor;
        indicatorStyle.indicatorWidth = num2 != null ? num2.intValue() : installedThemeData.normalKeyLabelColor;
        Drawable drawable3 = installedThemeData.topBackground;
        // A null result from NinePatchFactory falls back to a solid palette color, which uses the
        // paletteBitmap rendered from this same top bar image in loadThemeFromFiles. The top
        // transparency is then applied to whichever drawable was chosen.
        Drawable createNinePatchDrawable = NinePatchFactory.createNinePatchDrawable(this.context2.getResources(), ((BitmapDrawable) drawable3).getBitmap(), "top_bg.9.png");
        if (createNinePatchDrawable == null) {
            createNinePatchDrawable = new ColorDrawable(extractThemeColor(installedThemeData));
        }
        indicatorStyle.indicatorDrawable = createNinePatchDrawable;
        try {
            createNinePatchDrawable.setAlpha(installedThemeData.topTransparency);
        } catch (Exception unused2) {
        }
        KeyboardThemeStyle.TextButtonStyle textButtonStyle = new KeyboardThemeStyle.TextButtonStyle();
        Drawable drawable4 = installedThemeData.spaceLongPressBackground;
        textButtonStyle.textBackground = NinePatchFactory.createNinePatchDrawable(this.context2.getResources(), ((BitmapDrawable) drawable4).getBitmap(), "space_long_press_bg.9.png");
        textButtonStyle.textPressedBackground = keyDrawables.keyHighlightStateDrawable.getConstantState().newDrawable();
        textButtonStyle.textStateColors = textColors.disabledTextColor;
        try {
            // Same background choice as in buildInstalledTheme: solid bgColor when isBgColorApply
            // is set, else the portrait and landscape pair, else the portrait image; a null
            // isBgColorApply makes booleanValue throw and the catch skips the color option.
            drawable = installedThemeData.isBgColorApply.booleanValue() ? new ColorDrawable(installedThemeData.bgColor) : installedThemeData.landscapeBackground != null ? new MyAppThemeBackgroundDrawable(this.context2, installedThemeData.background, installedThemeData.landscapeBackground) : installedThemeData.background;
        } catch (Exception unused3) {
            drawable = installedThemeData.landscapeBackground != null ? new MyAppThemeBackgroundDrawable(this.context2, installedThemeData.background, installedThemeData.landscapeBackground) : installedThemeData.background;
        }
        KeyboardThemeStyle keyboardThemeStyle = new KeyboardThemeStyle();
        keyboardThemeStyle.hintDrawable = drawable;
        keyboardThemeStyle.backgroundDrawable = installedThemeData.symDelete;
        keyboardThemeStyle.iconDrawable = installedThemeData.symSpace;
        keyboardThemeStyle.backgroundDrawables = backgroundDrawables;
        keyboardThemeStyle.buttonDrawables = buttonDrawables;
        keyboardThemeStyle.textColors = textColors;
        keyboardThemeStyle.imageStyle = imageStyle;
        keyboardThemeStyle.keyDrawables = keyDrawables;
        keyboardThemeStyle.indicatorStyle = indicatorStyle;
        keyboardThemeStyle.textButtonStyle = textButtonStyle;
        if (!SharedPrefs.getBoolean2(this.context2, "isSwipeColorExternal", false)) {
            keyboardThemeStyle.soundId = installedThemeData.swipeColor;
        }
        keyboardThemeStyle.keyBackground = installedThemeData.topEmoji;
        keyboardThemeStyle.keyPressedBackground = installedThemeData.topMenu;
        keyboardThemeStyle.keyCheckedBackground = installedThemeData.topVoice;
        keyboardThemeStyle.keyDisabledBackground = installedThemeData.topMenuRight;
        keyboardThemeStyle.keyHighlightBackground = installedThemeData.topMenuRightClean;
        keyboardThemeStyle.spaceBackground = installedThemeData.topBattery;
        keyboardThemeStyle.deleteBackground = installedThemeData.topBoost;
        keyboardThemeStyle.enterBackground = installedThemeData.topCool;
        // For folder themes an empty font path, or one ending in "Default", selects the default
        // font. Any other path sets fontfrom to "sdcard" but replaces curr_font only when the file
        // exists, so a missing font file leaves the previous curr_font in place beside the new
        // source. For example "/themes/x/Default" selects the default font, while
        // "/themes/x/a.ttf" needs that file to exist.
        if (!SharedPrefs.getBoolean2(this.context2, "isFontExternal", false)) {
            if (installedThemeData.fontPath.equals("")) {
                SharedPrefs.putString2(this.context2, "fontfrom", "Default");
                SharedPrefs.putString2(this.context2, "curr_font", "Default");
            } else if (installedThemeData.fontPath.endsWith("Default")) {
                SharedPrefs.putString2(this.context2, "fontfrom", "Default");
                SharedPrefs.putString2(this.context2, "curr_font", "Default");
            } else {
                SharedPrefs.putString2(this.context2, "fontfrom", "sdcard");
                if (new File(installedThemeData.fontPath).exists()) {
                    SharedPrefs.putString2(this.context2, "curr_font", installedThemeData.fontPath);
                }
            }
        }
        keyboardThemeStyle.hintText = installedThemeData.packageName;
        keyboardThemeStyle.labelText = installedThemeData.fontPath;
        keyboardThemeStyle.popupBackground = installedThemeData.optBackgroundImage;
        keyboardThemeStyle.popupPressedBackground = installedThemeData.optRam;
        keyboardThemeStyle.keyStateDrawable = createStateDrawable(installedThemeData.optCancelUp, installedThemeData.optCancelPressed);
        keyboardThemeStyle.toolbarStateDrawable = createStateDrawable(installedThemeData.optFixUp, installedThemeData.optFixPressed);
        keyboardThemeStyle.keyTextColor = installedThemeData.optBackgroundColor;
        keyboardThemeStyle.keyHintColor = installedThemeData.optStatusColor;
        keyboardThemeStyle.shiftTextColor = installedThemeData.optPercentColor;
        keyboardThemeStyle.paddingHorizontal = installedThemeData.optFullColor;
        keyboardThemeStyle.labelTextSize = installedThemeData.optFillColor;
        keyboardThemeStyle.keyTextSize = installedThemeData.optUnfillColor;
        keyboardThemeStyle.uppercaseEnabled = installedThemeData.isBgColorApply;
        keyboardThemeStyle.hintEnabled = installedThemeData.isMenuColorApply;
        keyboardThemeStyle.popupEnabled = installedThemeData.isTextShadow;
        keyboardThemeStyle.longPressEnabled = installedThemeData.isEffectOn;
        keyboardThemeStyle.repeatEnabled = installedThemeData.prevEnable;
        // These three fields are copied only for folder themes; buildInstalledTheme leaves them at
        // the style's initial values.
        keyboardThemeStyle.iconWidth = installedThemeData.bgColor;
        keyboardThemeStyle.iconHeight = installedThemeData.textSize;
        keyboardThemeStyle.scale = installedThemeData.textShadowValue;
        keyboardThemeStyle.paddingLeft = installedThemeData.effectPosition;
        keyboardThemeStyle.paddingTop = installedThemeData.keyTransparency;
        keyboardThemeStyle.paddingRight = installedThemeData.topTransparency;
        keyboardThemeStyle.paddingBottom = installedThemeData.sparkleTransparency;
        keyboardThemeStyle.shadowColor = installedThemeData.animationTransparency;
        keyboardThemeStyle.shadowRadius = installedThemeData.fallingTransparency;
        keyboardThemeStyle.fontFamily = installedThemeData.effectPath;
        keyboardThemeStyle.titleText = installedThemeData.sparklePath;
        keyboardThemeStyle.subtitleText = installedThemeData.animationPath;
        keyboardThemeStyle.fallingPath = installedThemeData.fallingPath;
        // Sound mirrors the font rule: empty means no sound, a path ending in "Default" selects
        // the default sound, and any other value sets soundfrom to "sdcard" while curr_sound
        // changes only if the file exists. loadThemeFromFiles has already made a relative sound
        // name absolute when that file is present in the theme folder.
        if (!this.preferences.getBoolean("isSoundExternal", false)) {
            if (installedThemeData.soundPath.equals("")) {
                SharedPrefs.putString2(this.context2, "soundfrom", "no_sound");
                SharedPrefs.putString2(this.context2, "curr_sound", "no_sound");
            } else if (installedThemeData.soundPath.endsWith("Default")) {
                SharedPrefs.putString2(this.context2, "soundfrom", "Default");
                SharedPrefs.putString2(this.context2, "curr_sound", "Default");
            } else {
                SharedPrefs.putString2(this.context2, "soundfrom", "sdcard");
                if (new File(installedThemeData.soundPath).exists()) {
                    SharedPrefs.putString2(this.context2, "curr_sound", installedThemeData.soundPath);
                }
            }
        }
        keyboardThemeStyle.versionName = installedThemeData.soundPath;
        try {
            keyboardThemeStyle.enabled = installedThemeData.isEdited;
        } catch (Exception unused4) {
            keyboardThemeStyle.enabled = false;
        }
        try {
            keyboardThemeStyle.gravity = installedThemeData.ledType;
            keyboardThemeStyle.tileMode = installedThemeData.ledMode == 0 ? Shader.TileMode.MIRROR : Shader.TileMode.REPEAT;
            keyboardThemeStyle.orientation = installedThemeData.ledSpeed;
            keyboardThemeStyle.alignment = installedThemeData.ledAngle;
            keyboardThemeStyle.layoutMode = installedThemeData.ledColorRange;
            keyboardThemeStyle.keyCodes = installedThemeData.rgbColors;
        } catch (Exception unused5) {
        }
        return keyboardThemeStyle;
    }

    /**
     * Parses a color string with Color.parseColor, which accepts forms like "#RRGGBB", "#AARRGGBB"
     * and a set of color names; "#FF0000" gives opaque red 0xFFFF0000. Any parse failure,
     * including a null or empty string, returns a fixed color from this app's resources instead of
     * throwing, so a bad color value alone does not abort a theme load.
     */
    public final int parseColor(String str) {
        try {
            return Color.parseColor(str);
        } catch (Exception unused) {
            return this.context2.getResources().getColor(2131099833);
        }
    }

    /**
     * Reads a folder's resources.json into a ThemeDownloader, keeping each value as the raw
     * string, number or flag stored in the file rather than loading images. The keys from
     * background through package_name are required: the first missing one throws, the outer catch
     * logs it, and the object is returned with only the earlier fields filled and the later ones,
     * including the LED settings, unset. After package_name the remaining keys are optional and
     * get defaults.
     */
    public final ThemeDownloader readResources(BaseThemeLoader.FileThemeSource fileThemeSource) {
        ThemeDownloader themeDownloader = new ThemeDownloader();
        try {
            JSONObject readJson = BaseThemeLoader.readJson(fileThemeSource, "resources.json");
            themeDownloader.background = readJson.getString("background");
            themeDownloader.fontFile = readJson.getString("font_file");
            themeDownloader.keyPressed = readJson.getString("key_presed");
            themeDownloader.keyUnpressed = readJson.getString("key_unpresed");
            themeDownloader.sideKeyPressed = readJson.getString("sidekey_presed");
            themeDownloader.sideKeyUnpressed = readJson.getString("sidekey_unpresed");
            themeDownloader.spaceKeyPressed = readJson.getString("spacekey_presed");
            themeDownloader.spaceKeyUnpressed = readJson.getString("spacekey_unpresed");
            themeDownloader.topBg = readJson.getString("top_bg");
            themeDownloader.popupBg = readJson.getString("popup_bg");
            themeDownloader.spaceLongPressBg = readJson.getString("space_long_press_bg");
            themeDownloader.topMenu = readJson.getString("top_menu");
            themeDownloader.topEmoji = readJson.getString("top_emoji");
            themeDownloader.topVoice = readJson.getString("top_voice");
            themeDownloader.topMenuRight = readJson.getString("top_menu_right");
            themeDownloader.topMenuRightClean = readJson.getString("top_menu_right_clean");
            themeDownloader.topBattery = readJson.getString("top_battery");
            themeDownloader.topBoost = readJson.getString("top_boost");
            themeDownloader.topCool = readJson.getString("top_cool");
            themeDownloader.symDelete = readJson.getString("sym_delete");
            themeDownloader.symDone = readJson.getString("sym_done");
            themeDownloader.symEnter = readJson.getString("sym_enter");
            themeDownloader.symGo = readJson.getString("sym_go");
            themeDownloader.symNext = readJson.getString("sym_next");
            themeDownloader.symSearch = readJson.getString("sym_search");
            themeDownloader.symSend = readJson.getString("sym_send");
            themeDownloader.symShiftDef = readJson.getString("sym_shift_def");
            themeDownloader.symShiftLocked = readJson.getString("sym_shift_locked");
            themeDownloader.symShiftPressed = readJson.getString("sym_shift_pressed");
            themeDownloader.symSpace = readJson.getString("sym_space");
            themeDownloader.optBgImg = readJson.getString("opt_bg_img");
            themeDownloader.optRam = readJson.getString("opt_ram");
            themeDownloader.optCancelPress = readJson.getString("opt_cancel_press");
            themeDownloader.optCancelUp = readJson.getString("opt_cancel_up");
            themeDownloader.optFixPress = readJson.getString("opt_fix_press");
            themeDownloader.optFixUp = readJson.getString("opt_fix_up");
            themeDownloader.keyLabelColor = readJson.getString("normal_key_label_color");
            themeDownloader.topMenuColor = readJson.getString("topmenu_color");
            themeDownloader.hintColor = readJson.getString("hint_color");
            themeDownloader.popupTextColor = readJson.getString("popup_text_color");
            themeDownloader.optBgColor = readJson.getString("opt_bg_color");
            themeDownloader.optStatusColor = readJson.getString("opt_status_color");
            themeDownloader.optPercentColor = readJson.getString("opt_percent_color");
            themeDownloader.optFullColor = readJson.getString("opt_full_color");
            themeDownloader.optFillColor = readJson.getString("opt_fill_color");
            themeDownloader.optUnfillColor = readJson.getString("opt_unfill_color");
            themeDownloader.isBgColorApply = readJson.getBoolean("isBgColorApply");
            themeDownloader.isMenuColorApply = readJson.getBoolean("isMenuColorApply");
            themeDownloader.isTextShadow = readJson.getBoolean("is_text_shadow");
            themeDownloader.isEffectOn = readJson.getBoolean("is_effect_on");
            themeDownloader.prevEnable = readJson.getBoolean("prevEnable");
            themeDownloader.keyboardHeight = readJson.getInt("keyboardHeight");
            try {
                // bg_color may be a JSON number or a color string. getInt accepts a number or a
                // numeric string, so "#112233" fails there and is parsed by parseColor instead; a
                // color parseColor rejects gets its fallback color.
                themeDownloader.bgColor = readJson.getInt("bg_color");
            } catch (Exception unused) {
                themeDownloader.bgColor = parseColor(readJson.getString("bg_color"));
            }
            themeDownloader.textSize = readJson.getInt("textsize");
            themeDownloader.suggestionTextSize = readJson.getInt("suggestiontextsize");
            themeDownloader.textShadowValue = (float) readJson.getDouble("text_shadow_value");
            themeDownloader.effectPos = readJson.getInt("effect_pos");
            themeDownloader.keyTrans = readJson.getInt("KeyTrans");
            themeDownloader.topTrans = readJson.getInt("TopTrans");
            themeDownloader.sparkleTrans = readJson.getInt("SparkleTrans");
            themeDownloader.animationTrans = readJson.getInt("AnimationTrans");
            themeDownloader.fallingTrans = readJson.getInt("FallingTrans");
            themeDownloader.effectPath = readJson.getString("effect_path");
            themeDownloader.sparklePath = readJson.getString("sparkle_path");
            themeDownloader.animationPath = readJson.getString("animation_path");
            themeDownloader.fallingPath = readJson.getString("falling_path");
            themeDownloader.selectedSoundId = readJson.getString("selectedSountID");
            themeDownloader.packageName = readJson.getString("package_name");
            try {
                themeDownloader.isRgbEditable = readJson.getBoolean("isRgbEditable");
            } catch (Exception unused2) {
                themeDownloader.isRgbEditable = true;
            }
            try {
                int i = readJson.getInt("ledType");
                themeDownloader.ledType = i;
                // ledType must lie in 0..3; an out-of-range value such as 5, or a missing key,
                // becomes 0.
                if (i < 0 || i > 3) {
                    themeDownloader.ledType = 0;
                }
            } catch (Exception unused3) {
                themeDownloader.ledType = 0;
            }
            try {
                // Missing LED settings fall back to mode 0, speed 20, color range 50 and angle 0,
                // the same defaults loadThemeFromFiles and loadThemeForApp use.
                themeDownloader.ledMode = readJson.getInt("ledMode");
            } catch (Exception unused4) {
                themeDownloader.ledMode = 0;
            }
            try {
                themeDownloader.ledSpeed = readJson.getInt("ledSpeed");
            } catch (Exception unused5) {
                themeDownloader.ledSpeed = 20;
            }
            try {
                themeDownloader.ledColorRange = readJson.getInt("ledColorRange");
            } catch (Exception unused6) {
                themeDownloader.ledColorRange = 50;
            }
            try {
                themeDownloader.ledAngle = readJson.getInt("ledAngle");
            } catch (Exception unused7) {
                themeDownloader.ledAngle = 0;
            }
            try {
                // rgbColors is a comma-separated list of integers, for example "255,0,128" gives
                // [255, 0, 128]. One bad entry, such as "255, 0" with a space, makes parseInt
                // throw and the whole list is replaced by RgbColors.defaults, not just that entry.
                String[] split = readJson.getString("rgbColors").split(",");
                ArrayList<Integer> arrayList = new ArrayList<>();
                for (String str : split) {
                    arrayList.add(Integer.valueOf(Integer.parseInt(str)));
                }
                themeDownloader.rgbColors = arrayList;
            } catch (Exception unused8) {
                themeDownloader.rgbColors = app.util.RgbColors.defaults(this.context2);
            }
        } catch (Exception e) {
            Log.v("Exception : ", e.getMessage());
        }
        return themeDownloader;
    }

    /**
     * Adds a description for each subdirectory of a theme root. The root is created with mkdir
     * when missing, which makes only the last directory level, and listFiles returns null if it is
     * still not a directory, in which case nothing is added. Folders whose description is tagged
     * "apk" are kept only while that package is installed; each folder's failure is printed and
     * skipped, so one broken theme does not stop the scan.
     */
    public final void scanThemeDirectory(String str, ArrayList arrayList) {
        File file = new File(str);
        if (!file.exists()) {
            file.mkdir();
        }
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (File file2 : listFiles) {
                if (file2.isDirectory()) {
                    try {
                        // The root path is passed along so readDescription can tag each theme with
                        // the root it came from.
                        AppInstalledThemeDescription readDescription = readDescription(new BaseThemeLoader.FileThemeSource(file2.getPath(), 0), str);
                        if (readDescription != null) {
                            if (readDescription.resType.equals("apk")) {
                                if (AppCommonMethods.isPackageInstalled(this.context2.getPackageManager(), readDescription.packageName)) {
                                    arrayList.add(readDescription);
                                }
                            } else {
                                arrayList.add(readDescription);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Converts a normal and a pressed key image into nine-patch drawables and pairs them, pressed
     * state first as in createStateDrawable. Both inputs must be BitmapDrawable; anything else,
     * including null, throws and the exception travels up to createTheme, which returns null.
     */
    public final StateListDrawable createKeyDrawable(Drawable drawable, Drawable drawable2) {
        NinePatchDrawable createNinePatchDrawable = NinePatchFactory.createNinePatchDrawable(this.context2.getResources(), ((BitmapDrawable) drawable).getBitmap(), "key_unpresed.9.png");
        NinePatchDrawable createNinePatchDrawable2 = NinePatchFactory.createNinePatchDrawable(this.context2.getResources(), ((BitmapDrawable) drawable2).getBitmap(), "key_presed.9.png");
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, createNinePatchDrawable2);
        stateListDrawable.addState(new int[0], createNinePatchDrawable);
        return stateListDrawable;
    }

    // Reads a theme stored as files; missing icons fall back to the app's own drawables
    public final InstalledThemeData loadThemeFromFiles(BaseThemeLoader.FileThemeSource fileThemeSource) {
        boolean z3 = false;
        Context context = this.context2;
        InstalledThemeData installedThemeData = new InstalledThemeData();
        JSONObject readJson;
        try {
            // The main block reads resources.json from the folder root and fills the data in
            // order; the first required key that is missing or malformed jumps to the catch at the
            // end, which logs and returns the data as filled so far, without the LED fields and
            // rgbColors read afterwards.
            readJson = BaseThemeLoader.readJson(fileThemeSource, "resources.json");
            installedThemeData.background = loadFallbackDrawable(fileThemeSource, readJson.getString("background"));
            try {
                boolean z4 = readJson.getBoolean("isEdited");
                installedThemeData.isEdited = z4;
                z3 = z4;
            } catch (Exception unused) {
                installedThemeData.isEdited = false;
            }
            String string = readJson.getString("font_file");
            // An edited theme stores the font as a full path, used as is; otherwise the file name
            // is joined to the folder, so folder /t/x and font_file a.ttf give /t/x/a.ttf.
            if (!z3) {
                installedThemeData.fontPath = fileThemeSource.getBasePath() + "/" + string;
            } else {
                installedThemeData.fontPath = string;
            }
            // Key and bar images live in a subfolder chosen by AppCommonMethods.getDrawableFolder
            // and appended to the base path; icons and opt images below use the fixed subfolders
            // /icons and /opt_img.
            String drawableFolder = AppCommonMethods.getDrawableFolder(context);
            BaseThemeLoader.FileThemeSource fileThemeSource2 = new BaseThemeLoader.FileThemeSource(fileThemeSource.getBasePath() + drawableFolder);
            installedThemeData.keyPressed = loadFallbackDrawable(fileThemeSource2, readJson.getString("key_presed"));
            installedThemeData.keyUnpressed = loadFallbackDrawable(fileThemeSource2, readJson.getString("key_unpresed"));
            installedThemeData.sideKeyPressed = loadFallbackDrawable(fileThemeSource2, readJson.getString("sidekey_presed"));
            installedThemeData.sideKeyUnpressed = loadFallbackDrawable(fileThemeSource2, readJson.getString("sidekey_unpresed"));
            installedThemeData.spaceKeyPressed = loadFallbackDrawable(fileThemeSource2, readJson.getString("spacekey_presed"));
            installedThemeData.spaceKeyUnpressed = loadFallbackDrawable(fileThemeSource2, readJson.getString("spacekey_unpresed"));
            Drawable loadFallbackDrawable = loadFallbackDrawable(fileThemeSource2, readJson.getString("top_bg"));
            installedThemeData.topBackground = loadFallbackDrawable;
            // The top bar image doubles as the palette source, so extractThemeColor can pick a
            // color if its nine-patch cannot be built.
            installedThemeData.paletteBitmap = drawableToBitmap(loadFallbackDrawable);
            installedThemeData.popupBackground = loadFallbackDrawable(fileThemeSource2, readJson.getString("popup_bg"));
            installedThemeData.spaceLongPressBackground = loadFallbackDrawable(fileThemeSource2, readJson.getString("space_long_press_bg"));
            BaseThemeLoader.FileThemeSource fileThemeSource3 = new BaseThemeLoader.FileThemeSource(fileThemeSource.getBasePath() + "/icons");
            // Each icon that cannot be loaded from the folder is replaced by a bundled drawable of
            // this app, so a folder theme may ship only some icons; the background, key, top bar,
            // popup and space long-press images have no such replacement.
            Drawable loadFallbackDrawable2 = loadFallbackDrawable(fileThemeSource3, readJson.getString("top_menu"));
            installedThemeData.topMenu = loadFallbackDrawable2;
            if (loadFallbackDrawable2 == null) {
                installedThemeData.topMenu = context.getResources().getDrawable(2131231443);
            }
            Drawable loadFallbackDrawable3 = loadFallbackDrawable(fileThemeSource3, readJson.getString("top_emoji"));
            installedThemeData.topEmoji = loadFallbackDrawable3;
            if (loadFallbackDrawable3 == null) {
                installedThemeData.topEmoji = context.getResources().getDrawable(2131231380);
            }
            Drawable loadFallbackDrawable4 = loadFallbackDrawable(fileThemeSource3, readJson.getString("top_voice"));
            installedThemeData.topVoice = loadFallbackDrawable4;
            if (loadFallbackDrawable4 == null) {
                installedThemeData.topVoice = context.getResources().getDrawable(2131231479);
            }
            Drawable loadFallbackDrawable5 = loadFallbackDrawable(fileThemeSource3, readJson.getString("top_menu_right"));
            installedThemeData.topMenuRight = loadFallbackDrawable5;
            if (loadFallbackDrawable5 == null) {
                installedThemeData.topMenuRight = context.getResources().getDrawable(2131231444);
            }
            Drawable loadFallbackDrawable6 = loadFallbackDrawable(fileThemeSource3, readJson.getString("top_menu_right_clean"));
            installedThemeData.topMenuRightClean = loadFallbackDrawable6;
            if (loadFallbackDrawable6 == null) {
                installedThemeData.topMenuRightClean = context.getResources().getDrawable(2131231445);
            }
            Drawable loadFallbackDrawable7 = loadFallbackDrawable(fileThemeSource3, readJson.getString("top_battery"));
            installedThemeData.topBattery = loadFallbackDrawable7;
            if (loadFallbackDrawable7 == null) {
                installedThemeData.topBattery = context.getResources().getDrawable(2131231311);
            }
            Drawable loadFallbackDrawable8 = loadFallbackDrawable(fileThemeSource3, readJson.getString("top_boost"));
            installedThemeData.topBoost = loadFallbackDrawable8;
            if (loadFallbackDrawable8 == null) {
                installedThemeData.topBoost = context.getResources().getDrawable(2131231312);
            }
            Drawable loadFallbackDrawable9 = loadFallbackDrawable(fileThemeSource3, readJson.getString("top_cool"));
            installedThemeData.topCool = loadFallbackDrawable9;
            if (loadFallbackDrawable9 == null) {
                installedThemeData.topCool = context.getResources().getDrawable(2131231322);
            }
            Drawable loadFallbackDrawable10 = loadFallbackDrawable(fileThemeSource3, readJson.getString("sym_delete"));
            installedThemeData.symDelete = loadFallbackDrawable10;
            if (loadFallbackDrawable10 == null) {
                installedThemeData.symDelete = context.getResources().getDrawable(2131231917);
            }
            Drawable loadFallbackDrawable11 = loadFallbackDrawable(fileThemeSource3, readJson.getString("sym_done"));
            installedThemeData.symDone = loadFallbackDrawable11;
            if (loadFallbackDrawable11 == null) {
                installedThemeData.symDone = context.getResources().getDrawable(2131231918);
            }
            Drawable loadFallbackDrawable12 = loadFallbackDrawable(fileThemeSource3, readJson.getString("sym_enter"));
            installedThemeData.symEnter = loadFallbackDrawable12;
            if (loadFallbackDrawable12 == null) {
                installedThemeData.symEnter = context.getResources().getDrawable(2131231919);
            }
            Drawable loadFallbackDrawable13 = loadFallbackDrawable(fileThemeSource3, readJson.getString("sym_go"));
            installedThemeData.symGo = loadFallbackDrawable13;
            if (loadFallbackDrawable13 == null) {
                installedThemeData.symGo = context.getResources().getDrawable(2131231920);
            }
            Drawable loadFallbackDrawable14 = loadFallbackDrawable(fileThemeSource3, readJson.getString("sym_next"));
            installedThemeData.symNext = loadFallbackDrawable14;
            if (loadFallbackDrawable14 == null) {
                installedThemeData.symNext = context.getResources().getDrawable(2131231924);
            }
            Drawable loadFallbackDrawable15 = loadFallbackDrawable(fileThemeSource3, readJson.getString("sym_search"));
            installedThemeData.symSearch = loadFallbackDrawable15;
            if (loadFallbackDrawable15 == null) {
                installedThemeData.symSearch = context.getResources().getDrawable(2131231925);
            }
            Drawable loadFallbackDrawable16 = loadFallbackDrawable(fileThemeSource3, readJson.getString("sym_send"));
            installedThemeData.symSend = loadFallbackDrawable16;
            if (loadFallbackDrawable16 == null) {
                installedThemeData.symSend = context.getResources().getDrawable(2131231926);
            }
            Drawable loadFallbackDrawable17 = loadFallbackDrawable(fileThemeSource3, readJson.getString("sym_shift_def"));
            installedThemeData.symShift = loadFallbackDrawable17;
            if (loadFallbackDrawable17 == null) {
                installedThemeData.symShift = context.getResources().getDrawable(2131231927);
            }
            Drawable loadFallbackDrawable18 = loadFallbackDrawable(fileThemeSource3, readJson.getString("sym_shift_locked"));
            installedThemeData.symShiftLocked = loadFallbackDrawable18;
            if (loadFallbackDrawable18 == null) {
                installedThemeData.symShiftLocked = context.getResources().getDrawable(2131231928);
            }
            Drawable loadFallbackDrawable19 = loadFallbackDrawable(fileThemeSource3, readJson.getString("sym_shift_pressed"));
            installedThemeData.symShiftPressed = loadFallbackDrawable19;
            if (loadFallbackDrawable19 == null) {
                installedThemeData.symShiftPressed = context.getResources().getDrawable(2131231929);
            }
            Drawable loadFallbackDrawable20 = loadFallbackDrawable(fileThemeSource3, readJson.getString("sym_space"));
            installedThemeData.symSpace = loadFallbackDrawable20;
            if (loadFallbackDrawable20 == null) {
                installedThemeData.symSpace = context.getResources().getDrawable(2131231930);
            }
            BaseThemeLoader.FileThemeSource fileThemeSource4 = new BaseThemeLoader.FileThemeSource(fileThemeSource.getBasePath() + "/opt_img");
            Drawable loadFallbackDrawable21 = loadFallbackDrawable(fileThemeSource4, readJson.getString("opt_bg_img"));
            installedThemeData.optBackgroundImage = loadFallbackDrawable21;
            if (loadFallbackDrawable21 == null) {
                installedThemeData.optBackgroundImage = context.getResources().getDrawable(2131231451);
            }
            Drawable loadFallbackDrawable22 = loadFallbackDrawable(fileThemeSource4, readJson.getString("opt_ram"));
            installedThemeData.optRam = loadFallbackDrawable22;
            if (loadFallbackDrawable22 == null) {
                installedThemeData.optRam = context.getResources().getDrawable(2131231459);
            }
            Drawable loadFallbackDrawable23 = loadFallbackDrawable(fileThemeSource4, readJson.getString("opt_cancel_press"));
            installedThemeData.optCancelPressed = loadFallbackDrawable23;
            if (loadFallbackDrawable23 == null) {
                installedThemeData.optCancelPressed = context.getResources().getDrawable(2131231452);
            }
            Drawable loadFallbackDrawable24 = loadFallbackDrawable(fileThemeSource4, readJson.getString("opt_cancel_up"));
            installedThemeData.optCancelUp = loadFallbackDrawable24;
            if (loadFallbackDrawable24 == null) {
                installedThemeData.optCancelUp = context.getResources().getDrawable(2131231453);
            }
            Drawable loadFallbackDrawable25 = loadFallbackDrawable(fileThemeSource4, readJson.getString("opt_fix_press"));
            installedThemeData.optFixPressed = loadFallbackDrawable25;
            if (loadFallbackDrawable25 == null) {
                installedThemeData.optFixPressed = context.getResources().getDrawable(2131231455);
            }
            Drawable loadFallbackDrawable26 = loadFallbackDrawable(fileThemeSource4, readJson.getString("opt_fix_up"));
            installedThemeData.optFixUp = loadFallbackDrawable26;
            if (loadFallbackDrawable26 == null) {
                installedThemeData.optFixUp = context.getResources().getDrawable(2131231456);
            }
            // Label colors go through parseColor, so a malformed color string yields the fallback
            // color rather than aborting; a missing key still throws from getString.
            installedThemeData.normalKeyLabelColor = parseColor(readJson.getString("normal_key_label_color"));
            installedThemeData.functionalKeyLabelColor = parseColor(readJson.getString("function_key_label_color"));
            installedThemeData.spaceKeyLabelColor = parseColor(readJson.getString("space_key_label_color"));
            installedThemeData.bigNormalKeyLabelColor = parseColor(readJson.getString("big_normal_key_label_color"));
            installedThemeData.bigNoPreviewKeyLabelColor = parseColor(readJson.getString("big_no_preview_key_label_color"));
            installedThemeData.topMenuColor = parseColor(readJson.getString("topmenu_color"));
            installedThemeData.hintColor = parseColor(readJson.getString("hint_color"));
            installedThemeData.popupTextColor = parseColor(readJson.getString("popup_text_color"));
            installedThemeData.swipeColor = parseColor(readJson.getString("swipe_color"));
            String string2 = readJson.getString("opt_bg_color");
            // An empty opt_bg_color switches all six opt colors to applyDefaultColors and the
            // other five keys are then not read; a non-empty one requires all six keys.
            if (string2.equals("")) {
                applyDefaultColors(installedThemeData);
            } else {
                installedThemeData.optBackgroundColor = parseColor(string2);
                installedThemeData.optStatusColor = parseColor(readJson.getString("opt_status_color"));
                installedThemeData.optPercentColor = parseColor(readJson.getString("opt_percent_color"));
                installedThemeData.optFullColor = parseColor(readJson.getString("opt_full_color"));
                installedThemeData.optFillColor = parseColor(readJson.getString("opt_fill_color"));
                installedThemeData.optUnfillColor = parseColor(readJson.getString("opt_unfill_color"));
            }
            installedThemeData.isBgColorApply = readJson.getBoolean("isBgColorApply");
            installedThemeData.isMenuColorApply = readJson.getBoolean("isMenuColorApply");
            installedThemeData.isTextShadow = readJson.getBoolean("is_text_shadow");
            installedThemeData.isEffectOn = readJson.getBoolean("is_effect_on");
            installedThemeData.prevEnable = readJson.getBoolean("prevEnable");
            readJson.getInt("keyboardHeight");
            try {
                // As in readResources, bg_color may be a number or a color string.
                installedThemeData.bgColor = readJson.getInt("bg_color");
            } catch (Exception unused2) {
                installedThemeData.bgColor = parseColor(readJson.getString("bg_color"));
            }
            installedThemeData.textSize = readJson.getInt("textsize");
            readJson.getInt("suggestiontextsize");
            installedThemeData.textShadowValue = (float) readJson.getDouble("text_shadow_value");
            installedThemeData.effectPosition = readJson.getInt("effect_pos");
            // The transparency values act as 0-255 alpha levels; buildDefaultTheme passes
            // keyTransparency and topTransparency to setAlpha.
            installedThemeData.keyTransparency = readJson.getInt("KeyTrans");
            installedThemeData.topTransparency = readJson.getInt("TopTrans");
            installedThemeData.sparkleTransparency = readJson.getInt("SparkleTrans");
            installedThemeData.animationTransparency = readJson.getInt("AnimationTrans");
            installedThemeData.fallingTransparency = readJson.getInt("FallingTrans");
            installedThemeData.effectPath = readJson.getString("effect_path");
            installedThemeData.sparklePath = readJson.getString("sparkle_path");
            installedThemeData.animationPath = readJson.getString("animation_path");
            installedThemeData.fallingPath = readJson.getString("falling_path");
            String string3 = readJson.getString("selectedSountID");
            // A non-empty sound name that exists as a file in the theme folder becomes an absolute
            // path; otherwise the raw value is kept, for example "" or "Default", which
            // buildDefaultTheme maps to no sound or the default sound. With folder /t/x and
            // click.mp3 present, soundPath is /t/x/click.mp3.
            try {
                if (!string3.equals("") && new File(fileThemeSource.getBasePath() + "/" + string3).exists()) {
                    installedThemeData.soundPath = fileThemeSource.getBasePath() + "/" + string3;
                } else {
                    installedThemeData.soundPath = readJson.getString("selectedSountID");
                }
            } catch (Exception unused3) {
                installedThemeData.soundPath = readJson.getString("selectedSountID");
            }
            try {
                // package_name is optional and defaults to an empty string.
                installedThemeData.packageName = readJson.getString("package_name");
            } catch (Exception unused4) {
                installedThemeData.packageName = "";
            }
        } catch (Exception e) {
            Log.v("Exception : ", e.getMessage());
            return installedThemeData;
        }
        try {
            readJson.getBoolean("isRgbEditable");
        } catch (Exception unused5) {
        }
        try {
            // From here each LED value is read on its own with its own default, ledType clamped to
            // 0..3, so a missing LED key never discards the colors and images read above.
            int ledType = readJson.getInt("ledType");
            installedThemeData.ledType = ledType;
            if (ledType < 0 || ledType > 3) {
                installedThemeData.ledType = 0;
            }
        } catch (Exception unused6) {
            installedThemeData.ledType = 0;
        }
        try {
            installedThemeData.ledMode = readJson.getInt("ledMode");
        } catch (Exception unused7) {
            installedThemeData.ledMode = 0;
        }
        try {
            installedThemeData.ledSpeed = readJson.getInt("ledSpeed");
        } catch (Exception unused8) {
            installedThemeData.ledSpeed = 20;
        }
        try {
            installedThemeData.ledColorRange = readJson.getInt("ledColorRange");
        } catch (Exception unused9) {
            installedThemeData.ledColorRange = 50;
        }
        try {
            installedThemeData.ledAngle = readJson.getInt("ledAngle");
        } catch (Exception unused10) {
            installedThemeData.ledAngle = 0;
        }
        try {
            // Same parsing as readResources: one unparsable entry replaces the whole list with
            // RgbColors.defaults.
            String[] split = readJson.getString("rgbColors").split(",");
            ArrayList<Integer> arrayList = new ArrayList<>();
            for (String str : split) {
                arrayList.add(Integer.valueOf(Integer.parseInt(str)));
            }
            installedThemeData.rgbColors = arrayList;
        } catch (Exception unused11) {
            installedThemeData.rgbColors = app.util.RgbColors.defaults(context);
        }
        return installedThemeData;
    }

    // Reads a theme from an installed theme package; saved edits in the main resources.json override its values
    public final InstalledThemeData loadThemeForApp(AppInstalledThemeDescription appInstalledThemeDescription) throws PackageManager.NameNotFoundException {
        JSONObject jSONObject = null;
        boolean z = false;
        // First looks for saved edits in resources.json under the main path. A missing or
        // unreadable file leaves the string null, so jSONObject stays null and getBoolean throws,
        // which the outer catch turns into "not edited"; the package values are then used
        // unchanged.
        try {
            String mainPath = OnlineDataPaths.getMainPath();
            String str;
            try {
                InputStream fileInputStream = new FileInputStream(new File(mainPath, "resources.json"));
                // The whole file is read in one call into a buffer sized by available() and
                // decoded as UTF-8.
                byte[] bArr = new byte[fileInputStream.available()];
                fileInputStream.read(bArr);
                fileInputStream.close();
                str = new String(bArr, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                str = null;
            }
            if (str != null) {
                jSONObject = new JSONObject(str);
            }
            z = jSONObject.getBoolean("isEdited");
        } catch (Exception unused) {
        }
        Context context = this.context2;
        // NameNotFoundException propagates to createTheme, which returns null, for example when
        // the package was uninstalled after the list was built.
        Resources resourcesForApplication = context.getPackageManager().getResourcesForApplication(appInstalledThemeDescription.packageName);
        AppThemeResourceIds appThemeResourceIds = appInstalledThemeDescription.resourceIds;
        InstalledThemeData installedThemeData = new InstalledThemeData(0);
        installedThemeData.background = loadDrawable(resourcesForApplication, appThemeResourceIds.backgroundDrawable, false);
        // The background is decoded a second time as a plain bitmap for palette extraction; if
        // decoding fails the whole load throws NotFoundException and createTheme returns null.
        Bitmap decodeResource = BitmapFactory.decodeResource(resourcesForApplication, appThemeResourceIds.backgroundDrawable);
        if (decodeResource == null) {
            throw new Resources.NotFoundException();
        }
        installedThemeData.paletteBitmap = decodeResource;
        // The landscape id is 0 when the package has none, and loadDrawable then gives null, so
        // buildInstalledTheme uses the portrait image alone.
        installedThemeData.landscapeBackground = loadDrawable(resourcesForApplication, appThemeResourceIds.landscapeBackgroundDrawable, true);
        installedThemeData.keyUnpressed = loadDrawable(resourcesForApplication, appThemeResourceIds.keyBackgroundNormalDrawable, false);
        installedThemeData.keyPressed = loadDrawable(resourcesForApplication, appThemeResourceIds.keyBackgroundNormalPressedDrawable, false);
        installedThemeData.sideKeyUnpressed = loadDrawable(resourcesForApplication, appThemeResourceIds.keyBackgroundFunctionalDrawable, false);
        installedThemeData.sideKeyPressed = loadDrawable(resourcesForApplication, appThemeResourceIds.keyBackgroundFunctionalPressedDrawable, false);
        installedThemeData.spaceKeyUnpressed = loadDrawable(resourcesForApplication, appThemeResourceIds.keyBackgroundSpaceDrawable, false);
        installedThemeData.spaceKeyPressed = loadDrawable(resourcesForApplication, appThemeResourceIds.keyBackgroundSpacePressedDrawable, false);
        installedThemeData.popupBackground = loadDrawable(resourcesForApplication, appThemeResourceIds.popupBgDrawable, false);
        installedThemeData.spaceLongPressBackground = loadDrawable(resourcesForApplication, appThemeResourceIds.spaceLongPressBgDrawable, false);
        installedThemeData.symDelete = loadDrawable(resourcesForApplication, appThemeResourceIds.symbolDeleteDrawable, false);
        installedThemeData.symSpace = loadDrawable(resourcesForApplication, appThemeResourceIds.symbolSpaceDrawable, false);
        installedThemeData.symDone = loadDrawable(resourcesForApplication, appThemeResourceIds.symbolDoneDrawable, false);
        installedThemeData.symEnter = loadDrawable(resourcesForApplication, appThemeResourceIds.symbolReturnDrawable, false);
        installedThemeData.symGo = loadDrawable(resourcesForApplication, appThemeResourceIds.symbolGoDrawable, false);
        installedThemeData.symNext = loadDrawable(resourcesForApplication, appThemeResourceIds.symbolNextDrawable, false);
        installedThemeData.symSearch = loadDrawable(resourcesForApplication, appThemeResourceIds.symbolSearchDrawable, false);
        installedThemeData.symSend = loadDrawable(resourcesForApplication, appThemeResourceIds.symbolSendDrawable, false);
        installedThemeData.symShift = loadDrawable(resourcesForApplication, appThemeResourceIds.symbolShiftDrawable, false);
        installedThemeData.symShiftLocked = loadDrawable(resourcesForApplication, appThemeResourceIds.symbolShiftLockedDrawable, false);
        installedThemeData.symShiftPressed = loadDrawable(resourcesForApplication, appThemeResourceIds.symbolShiftPressedDrawable, false);
        // Required colors rethrow a missing resource, which aborts the load; hint_color and
        // topmenu_color below use the optional flag and may be null.
        installedThemeData.normalKeyLabelColor = getColorResource(resourcesForApplication, appThemeResourceIds.normalKeyLabelColor, false);
        installedThemeData.functionalKeyLabelColor = getColorResource(resourcesForApplication, appThemeResourceIds.functionalKeyLabelColor, false);
        installedThemeData.spaceKeyLabelColor = getColorResource(resourcesForApplication, appThemeResourceIds.spaceKeyLabelColor, false);
        installedThemeData.bigNormalKeyLabelColor = getColorResource(resourcesForApplication, appThemeResourceIds.bigNormalKeyLabelColor, false);
        installedThemeData.bigNoPreviewKeyLabelColor = getColorResource(resourcesForApplication, appThemeResourceIds.bigNoPreviewKeyLabelColor, false);
        installedThemeData.swipeColor = getColorResource(resourcesForApplication, appThemeResourceIds.swipeColor, false);
        installedThemeData.hintColor = getColorResource(resourcesForApplication, appThemeResourceIds.candidateNormalColor, true);
        installedThemeData.popupTextColor = getColorResource(resourcesForApplication, appThemeResourceIds.previewTextColor, false);
        installedThemeData.topMenuColor = getColorResource(resourcesForApplication, appThemeResourceIds.topMenuCenterButtonTextColor, true);
        installedThemeData.topBackground = loadDrawable(resourcesForApplication, appThemeResourceIds.top_bg, false);
        installedThemeData.topEmoji = loadDrawable(resourcesForApplication, appThemeResourceIds.top_emoji, false);
        installedThemeData.topMenu = loadDrawable(resourcesForApplication, appThemeResourceIds.top_menu, false);
        installedThemeData.topVoice = loadDrawable(resourcesForApplication, appThemeResourceIds.top_voice, false);
        installedThemeData.topMenuRight = loadDrawable(resourcesForApplication, appThemeResourceIds.top_menu_right, false);
        installedThemeData.topMenuRightClean = loadDrawable(resourcesForApplication, appThemeResourceIds.top_menu_right_clean, false);
        installedThemeData.topBattery = loadDrawable(resourcesForApplication, appThemeResourceIds.top_battery, false);
        installedThemeData.topBoost = loadDrawable(resourcesForApplication, appThemeResourceIds.top_boost, false);
        installedThemeData.topCool = loadDrawable(resourcesForApplication, appThemeResourceIds.top_cool, false);
        installedThemeData.optBackgroundImage = loadDrawable(resourcesForApplication, appThemeResourceIds.opt_bg_img, false);
        installedThemeData.optRam = loadDrawable(resourcesForApplication, appThemeResourceIds.opt_ram, false);
        installedThemeData.optCancelPressed = loadDrawable(resourcesForApplication, appThemeResourceIds.opt_cancel_press, false);
        installedThemeData.optCancelUp = loadDrawable(resourcesForApplication, appThemeResourceIds.opt_cancel_up, false);
        installedThemeData.optFixPressed = loadDrawable(resourcesForApplication, appThemeResourceIds.opt_fix_press, false);
        installedThemeData.optFixUp = loadDrawable(resourcesForApplication, appThemeResourceIds.opt_fix_up, false);
        installedThemeData.optBackgroundColor = getColorResource(resourcesForApplication, appThemeResourceIds.opt_bg_color, false);
        installedThemeData.optStatusColor = getColorResource(resourcesForApplication, appThemeResourceIds.opt_status_color, false);
        installedThemeData.optPercentColor = getColorResource(resourcesForApplication, appThemeResourceIds.opt_percent_color, false);
        installedThemeData.optFullColor = getColorResource(resourcesForApplication, appThemeResourceIds.opt_full_color, false);
        installedThemeData.optFillColor = getColorResource(resourcesForApplication, appThemeResourceIds.opt_fill_color, false);
        installedThemeData.optUnfillColor = getColorResource(resourcesForApplication, appThemeResourceIds.opt_unfill_color, false);
        installedThemeData.packageName = appThemeResourceIds.packageName;
        installedThemeData.fontPath = appThemeResourceIds.font_path;
        installedThemeData.soundPath = appThemeResourceIds.sound_path;
        // Packaged themes carry no flags, transparencies or effect paths of their own, so fixed
        // values are set: flags off except preview, every transparency 255, that is fully opaque,
        // and empty effect paths.
        Boolean bool = Boolean.FALSE;
        installedThemeData.isBgColorApply = bool;
        installedThemeData.isMenuColorApply = bool;
        installedThemeData.isTextShadow = bool;
        installedThemeData.isEffectOn = bool;
        installedThemeData.prevEnable = Boolean.TRUE;
        installedThemeData.keyTransparency = 255;
        installedThemeData.topTransparency = 255;
        installedThemeData.sparkleTransparency = 255;
        installedThemeData.animationTransparency = 255;
        installedThemeData.fallingTransparency = 255;
        installedThemeData.effectPath = "";
        installedThemeData.sparklePath = "";
        installedThemeData.animationPath = "";
        installedThemeData.fallingPath = "";
        try {
            installedThemeData.isEdited = appThemeResourceIds.isEdited;
        } catch (Exception unused2) {
            installedThemeData.isEdited = false;
        }
        // LED defaults match those readResources and loadThemeFromFiles fall back to: type 0, mode
        // 0, speed 20, color range 50, angle 0 and the default RGB list.
        installedThemeData.ledType = 0;
        installedThemeData.ledMode = 0;
        installedThemeData.ledSpeed = 20;
        installedThemeData.ledColorRange = 50;
        installedThemeData.ledAngle = 0;
        installedThemeData.rgbColors = app.util.RgbColors.defaults(context);
        // With saved edits, colors, font, sound, flags, background color, transparencies and
        // effect paths from the file replace the package values, while every drawable stays from
        // the package. The block stops at the first missing key and keeps the overrides applied
        // before it; isEdited is set first so the result counts as edited even then.
        if (z) {
            try {
                installedThemeData.isEdited = true;
                installedThemeData.normalKeyLabelColor = parseColor(jSONObject.getString("normal_key_label_color"));
                installedThemeData.functionalKeyLabelColor = parseColor(jSONObject.getString("function_key_label_color"));
                installedThemeData.spaceKeyLabelColor = parseColor(jSONObject.getString("space_key_label_color"));
                installedThemeData.bigNormalKeyLabelColor = parseColor(jSONObject.getString("big_normal_key_label_color"));
                installedThemeData.bigNoPreviewKeyLabelColor = parseColor(jSONObject.getString("big_no_preview_key_label_color"));
                installedThemeData.topMenuColor = parseColor(jSONObject.getString("topmenu_color"));
                installedThemeData.hintColor = parseColor(jSONObject.getString("hint_color"));
                installedThemeData.popupTextColor = parseColor(jSONObject.getString("popup_text_color"));
                installedThemeData.swipeColor = parseColor(jSONObject.getString("swipe_color"));
                // The saved font_file replaces the package's font_path, and buildInstalledTheme
                // then stores it with source "assets".
                installedThemeData.fontPath = jSONObject.getString("font_file");
                installedThemeData.soundPath = jSONObject.getString("selectedSountID");
                installedThemeData.isBgColorApply = jSONObject.getBoolean("isBgColorApply");
                installedThemeData.isMenuColorApply = jSONObject.getBoolean("isMenuColorApply");
                installedThemeData.isTextShadow = jSONObject.getBoolean("is_text_shadow");
                installedThemeData.isEffectOn = jSONObject.getBoolean("is_effect_on");
                installedThemeData.prevEnable = jSONObject.getBoolean("prevEnable");
                jSONObject.getInt("keyboardHeight");
                try {
                    installedThemeData.bgColor = jSONObject.getInt("bg_color");
                } catch (Exception unused3) {
                    installedThemeData.bgColor = parseColor(jSONObject.getString("bg_color"));
                }
                installedThemeData.textShadowValue = (float) jSONObject.getDouble("text_shadow_value");
                installedThemeData.effectPosition = jSONObject.getInt("effect_pos");
                installedThemeData.keyTransparency = jSONObject.getInt("KeyTrans");
                installedThemeData.topTransparency = jSONObject.getInt("TopTrans");
                installedThemeData.sparkleTransparency = jSONObject.getInt("SparkleTrans");
                installedThemeData.animationTransparency = jSONObject.getInt("AnimationTrans");
                installedThemeData.fallingTransparency = jSONObject.getInt("FallingTrans");
                installedThemeData.effectPath = jSONObject.getString("effect_path");
                installedThemeData.sparklePath = jSONObject.getString("sparkle_path");
                installedThemeData.animationPath = jSONObject.getString("animation_path");
                installedThemeData.fallingPath = jSONObject.getString("falling_path");
            } catch (Exception unused4) {
            }
            try {
                jSONObject.getBoolean("isRgbEditable");
            } catch (Exception unused5) {
            }
            try {
                // The LED overrides are read one by one as in loadThemeFromFiles, each falling
                // back to its own default.
                int ledType = jSONObject.getInt("ledType");
                installedThemeData.ledType = ledType;
                if (ledType < 0 || ledType > 3) {
                    installedThemeData.ledType = 0;
                }
            } catch (Exception unused6) {
                installedThemeData.ledType = 0;
            }
            try {
                installedThemeData.ledMode = jSONObject.getInt("ledMode");
            } catch (Exception unused7) {
                installedThemeData.ledMode = 0;
            }
            try {
                installedThemeData.ledSpeed = jSONObject.getInt("ledSpeed");
            } catch (Exception unused8) {
                installedThemeData.ledSpeed = 20;
            }
            try {
                installedThemeData.ledColorRange = jSONObject.getInt("ledColorRange");
            } catch (Exception unused9) {
                installedThemeData.ledColorRange = 50;
            }
            try {
                installedThemeData.ledAngle = jSONObject.getInt("ledAngle");
            } catch (Exception unused10) {
                installedThemeData.ledAngle = 0;
            }
            try {
                // One bad entry in the saved rgbColors list resets the list to the defaults, as in
                // the other two readers.
                String[] split = jSONObject.getString("rgbColors").split(",");
                ArrayList<Integer> arrayList = new ArrayList<>();
                for (String str3 : split) {
                    arrayList.add(Integer.valueOf(Integer.parseInt(str3)));
                }
                installedThemeData.rgbColors = arrayList;
            } catch (Exception unused11) {
                installedThemeData.rgbColors = app.util.RgbColors.defaults(context);
            }
        }
        return installedThemeData;
    }
}
