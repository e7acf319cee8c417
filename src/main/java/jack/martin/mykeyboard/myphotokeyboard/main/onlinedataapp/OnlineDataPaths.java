/*
 * Works out the app's storage folders under the app-specific external Downloads directory, saves
 * each one in the default SharedPreferences and hands them out through static getters. The
 * constructor must run once with a Context. It fills the static path fields, creates the base,
 * themes and text-sticker-font folders, builds the messenger package list and commits the keys.
 * Each getter first calls initPrefs, then reads its stored key and falls back to the matching
 * static field. All state is static, so every caller shares one set of values, and a later
 * constructor call overwrites them.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;

import helpers.EditorStrings;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication;

import text.PathJoiner;

import java.io.File;
import java.util.ArrayList;

public final class OnlineDataPaths {

    public static String animStickersPath;

    public static String animationsPath;

    public static String cacheImgPath;

    public static String defaultBgPath;

    public static String diyDefaultFolderPath;

    public static String diyDefaultThemeFilePath;

    public static String diyDefaultThemePath;
    public static boolean enabled = true;

    public static String effectPackPath;

    public static String emojiArtPath;

    public static String emojiPackPath;

    public static String fallingsPath;

    public static String fontPath;

    /**
     * Set by the DIY editor's category strip: false for the local page (position 1), true for
     * the others.
     */
    public static boolean isFromOnline;

    public static String keysPath;

    public static String mainPath;
    /**
     * Null until the constructor runs; each constructor call replaces it with a new list of
     * sixteen package names.
     */
    public static ArrayList<String> messengerPackages = null;

    public static boolean migrated;

    public static String myEmojiPackPath;

    /**
     * Shared by the constructor, which replaces it with the given context's default preferences,
     * and by every getter, which reads through it; initPrefs fills it only while it is still null.
     */
    public static SharedPreferences prefs;

    /**
     * The constructor's key writes all go through this editor and are committed together at the
     * end of the constructor.
     */
    public static SharedPreferences.Editor prefsEditor;
    public static boolean reloaded;

    public static String simpleWallpaperPath;

    public static String soundPath;

    public static String sparklesPath;

    public static String stickersPath;

    /**
     * Starts as empty text rather than null, so before the constructor runs getTextStickerFontPath
     * falls back to "" while the other path getters fall back to null.
     */
    public static String textStickerFontsPath = "";

    public static String themeDownloadPath;

    public static String themesPath;
    public static boolean updated;

    public static String wallpaper3dPath;

    static {
        // Loads prefs when the class is first used, so the static getters can return paths stored
        // in an earlier run even if no instance has been built in this process.
        initPrefs();
    }

    public OnlineDataPaths(Context context) {
        prefsEditor = (prefs = PreferenceManager.getDefaultSharedPreferences(context)).edit();
        mainPath = getBasePath(context) + "/Android/data/.ThemeKeyboardData/";
        if (!new File(mainPath).exists()) {
            // mkdir creates only this last folder and returns false if a parent is missing; the
            // themes step below uses mkdirs, which also creates missing parents.
            new File(mainPath).mkdir();
        }
        // Each step stores the previous path under its key and builds the next path from the base folder.
        themesPath = PathJoiner.join(EditorStrings.putAndStart(prefsEditor, "Tmain_path", mainPath), mainPath, ".themes");
        if (!new File(themesPath).exists()) {
            new File(themesPath).mkdirs();
        }
        diyDefaultThemePath = PathJoiner.join(EditorStrings.putAndStart(prefsEditor, "Ttheme_path", themesPath), mainPath, "DiyDefaultTheme/");
        StringBuilder builder = EditorStrings.putAndStart(prefsEditor, "TDiyDefaultTheme", diyDefaultThemePath);
        diyDefaultThemeFilePath = PathJoiner.join(builder, mainPath, "DiyDefaultThemeFile/");
        diyDefaultFolderPath = EditorStrings.concat(builder, EditorStrings.putAndStart(prefsEditor, "TDiyDefaultThemeFile", diyDefaultThemeFilePath), "Default/");
        fontPath = PathJoiner.join(EditorStrings.putAndStart(prefsEditor, "TDiy_Default_folder", diyDefaultFolderPath), mainPath, "font");
        emojiPackPath = PathJoiner.join(EditorStrings.putAndStart(prefsEditor, "Tfont_file_path", fontPath), mainPath, ".emojiPack");
        // Key names do not always match their contents: 'Tsticker_file_path' gets emojiPackPath
        // here and 'Temoji_file_path' gets myEmojiPackPath on the next line; no getter in this
        // class reads either key.
        myEmojiPackPath = PathJoiner.join(EditorStrings.putAndStart(prefsEditor, "Tsticker_file_path", emojiPackPath), mainPath, ".myemojipack");
        // gifPackPath has no static field; it is kept only through the 'Tgif_sticker_file_path'
        // key written on the next line.
        String gifPackPath = PathJoiner.join(EditorStrings.putAndStart(prefsEditor, "Temoji_file_path", myEmojiPackPath), mainPath, ".gifPack");
        emojiArtPath = PathJoiner.join(EditorStrings.putAndStart(prefsEditor, "Tgif_sticker_file_path", gifPackPath), mainPath, ".emojiArtPack");
        effectPackPath = PathJoiner.join(EditorStrings.putAndStart(prefsEditor, "Temoji_art_file_path", emojiArtPath), mainPath, ".effectPack");
        soundPath = PathJoiner.join(EditorStrings.putAndStart(prefsEditor, "Teffect_file_path", effectPackPath), mainPath, "sound");
        sparklesPath = PathJoiner.join(EditorStrings.putAndStart(prefsEditor, "Tsound_file_path", soundPath), mainPath, "Sparkles");
        animationsPath = PathJoiner.join(EditorStrings.putAndStart(prefsEditor, "Tsparkle_file_path", sparklesPath), mainPath, "Animations");
        fallingsPath = PathJoiner.join(EditorStrings.putAndStart(prefsEditor, "Tanimation_file_path", animationsPath), mainPath, "Fallings");
        // Derived from themesPath plus a separator rather than from mainPath; getThemeDownloadPath
        // reads it back under 'TTheme_Download_Path'.
        themeDownloadPath = PathJoiner.join(EditorStrings.putAndStart(prefsEditor, "Tfalling_file_path", fallingsPath), themesPath, "/");
        keysPath = PathJoiner.join(EditorStrings.putAndStart(prefsEditor, "TTheme_Download_Path", themeDownloadPath), mainPath, "Keys/");
        simpleWallpaperPath = PathJoiner.join(EditorStrings.putAndStart(prefsEditor, "Tkey_path", keysPath), mainPath, "Wallpapers/Simple");
        wallpaper3dPath = PathJoiner.join(EditorStrings.putAndStart(prefsEditor, "Tsimple_wall_path", simpleWallpaperPath), mainPath, "Wallpapers/3D");
        // 'Tpar_wall_path' stores wallpaper3dPath; like 'Tsimple_wall_path', no getter here reads
        // it.
        cacheImgPath = PathJoiner.join(EditorStrings.putAndStart(prefsEditor, "Tpar_wall_path", wallpaper3dPath), mainPath, ".cacheImg");
        // Rebuilds the base folder from getBasePath and repeats the folder literal from the
        // mainPath line instead of using mainPath, so a rename of the base folder must be made in
        // both places to keep this file inside DiyDefaultThemeFile/Default.
        defaultBgPath = EditorStrings.putAndStart(prefsEditor, "Tcache_path", cacheImgPath).append(getBasePath(context)).append("/Android/data/.ThemeKeyboardData/DiyDefaultThemeFile/Default/Keyboard_image.jpg").toString();
        textStickerFontsPath = PathJoiner.join(EditorStrings.putAndStart(prefsEditor, "TDiy_Default_Bg_Path", defaultBgPath), mainPath, "TextStickerFonts");
        // The last path of the chain has no later putAndStart step to store it, so it is stored
        // directly.
        prefsEditor.putString("Ttext_stk_font_path", textStickerFontsPath);
        if (!new File(textStickerFontsPath).exists()) {
            new File(textStickerFontsPath).mkdir();
        }
        // Starts a new builder without storing anything, because textStickerFontsPath was already
        // put above; stickersPath itself is stored on the next line.
        stickersPath = PathJoiner.join(new StringBuilder(), mainPath, "Stickers");
        animStickersPath = PathJoiner.join(EditorStrings.putAndStart(prefsEditor, "Tsticker_path_new", stickersPath), mainPath, "AnimStickers");
        // Stored directly for the same reason as the text sticker fonts path; getGifStickerPath
        // reads this key.
        prefsEditor.putString("Tgif_sticker_path_new", animStickersPath);
        messengerPackages = new ArrayList<>();
        messengerPackages.add("com.facebook.katana");
        messengerPackages.add("com.google.android.talk");
        messengerPackages.add("com.tencent.mm");
        messengerPackages.add("com.viber.voip");
        messengerPackages.add("jp.naver.line.android");
        messengerPackages.add("com.bsb.hike");
        messengerPackages.add("com.bbm");
        messengerPackages.add("com.hike.chat.stickers");
        messengerPackages.add("com.google.android.gm");
        messengerPackages.add("org.telegram.messenger");
        messengerPackages.add("com.facebook.orca");
        messengerPackages.add("com.instagram.android");
        messengerPackages.add("com.whatsapp");
        messengerPackages.add("com.whatsapp.w4b");
        messengerPackages.add("com.gbwhatsapp");
        messengerPackages.add("com.blueWAplus");
        // commit writes the batch synchronously, so every key is persisted before the constructor
        // returns.
        prefsEditor.commit();
        prefsEditor.apply();
    }

    /**
     * Every branch, including the one after an exception, makes the same call and returns the
     * absolute path of the app-specific external Downloads directory.
     */
    public static String getBasePath(Context context) {
        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            }
            return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        } catch (Exception e) {
            return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        }
    }

    /**
     * Up to Android 10 (Q) this returns the app-specific DCIM directory; on later versions the
     * result comes from the shared public DCIM directory on the last line.
     */
    public static String getDcimPath(Context context) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            return context.getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath();
        }
        String defaultDcim = "/storage/emulated/0/" + Environment.DIRECTORY_DCIM;
        String externalStorage = System.getenv("EXTERNAL_STORAGE");
        if ((externalStorage == null ? new File(defaultDcim) : new File(externalStorage)).getAbsolutePath().contains("sdcard")) {
            new File("/storage/emulated/0/" + Environment.DIRECTORY_DCIM);
        }
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
    }

    /**
     * This getter and those below return the stored value for their key, or the static field when
     * the key is absent. That field is null until a constructor call in this process, so for
     * example getMainPath on a fresh install before any instance exists returns null.
     */
    public static String getDiyDefaultTheme() {
        initPrefs();
        return prefs.getString("TDiyDefaultTheme", diyDefaultThemePath);
    }

    public static String getDiyDefaultThemeFile() {
        initPrefs();
        return prefs.getString("TDiyDefaultThemeFile", diyDefaultThemeFilePath);
    }

    public static String getDiyDefaultFolder() {
        initPrefs();
        return prefs.getString("TDiy_Default_folder", diyDefaultFolderPath);
    }

    public static String getThemeDownloadPath() {
        initPrefs();
        return prefs.getString("TTheme_Download_Path", themeDownloadPath);
    }

    public static String getAnimationFilePath() {
        initPrefs();
        return prefs.getString("Tanimation_file_path", animationsPath);
    }

    public static String getCachePath() {
        initPrefs();
        return prefs.getString("Tcache_path", cacheImgPath);
    }

    public static String getEffectFilePath() {
        initPrefs();
        return prefs.getString("Teffect_file_path", effectPackPath);
    }

    public static String getEmojiArtFilePath() {
        initPrefs();
        return prefs.getString("Temoji_art_file_path", emojiArtPath);
    }

    public static String getFallingFilePath() {
        initPrefs();
        return prefs.getString("Tfalling_file_path", fallingsPath);
    }

    public static String getFontFilePath() {
        initPrefs();
        return prefs.getString("Tfont_file_path", fontPath);
    }

    public static String getGifStickerPath() {
        initPrefs();
        // Reads the key written last in the constructor, which holds the AnimStickers folder.
        return prefs.getString("Tgif_sticker_path_new", animStickersPath);
    }

    public static String getKeyPath() {
        initPrefs();
        return prefs.getString("Tkey_path", keysPath);
    }

    public static String getMainPath() {
        initPrefs();
        return prefs.getString("Tmain_path", mainPath);
    }

    public static String getSoundFilePath() {
        initPrefs();
        return prefs.getString("Tsound_file_path", soundPath);
    }

    public static String getSparkleFilePath() {
        initPrefs();
        return prefs.getString("Tsparkle_file_path", sparklesPath);
    }

    public static String getStickerPath() {
        initPrefs();
        return prefs.getString("Tsticker_path_new", stickersPath);
    }

    public static String getTextStickerFontPath() {
        initPrefs();
        return prefs.getString("Ttext_stk_font_path", textStickerFontsPath);
    }

    public static String getThemePath() {
        initPrefs();
        return prefs.getString("Ttheme_path", themesPath);
    }

    /**
     * Acts only while prefs is null. It uses MyKeyboardApplication.appContext's application
     * context, or else the first entry of MyKeyboardApplication.contexts. Any exception is
     * swallowed and leaves prefs null.
     */
    public static void initPrefs() {
        try {
            if (prefs == null) {
                Context appContext = MyKeyboardApplication.appContext;
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext != null ? appContext.getApplicationContext() : (Context) MyKeyboardApplication.contexts.get(0));
                prefs = sharedPreferences;
            }
        } catch (Exception e) {
        }
    }
}
