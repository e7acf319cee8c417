/*
 * Saves a DIY keyboard theme and registers it as the selected theme. The thread only posts one
 * Runnable to the activity's UI thread, and all work, including file copies and bitmap encoding,
 * runs there. That Runnable reads the theme name and two bitmaps from the SaveDiyTask, then,
 * outside edit mode, creates a theme folder, copies the assets named by
 * KeyboardBackgroundUtils.backgroundHelper into it, writes the images, a preview and two JSON
 * files. It then reads the folder back through InstalledThemeProvider and adds the result to
 * ThemeManager's installed and DIY lists. State passes through AppDiyActivity's static prefs, the
 * static backgroundHelper and the ThemeManager singleton.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.diyapp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.util.Log;

import app.keyboard.theme.MediaScanCompletedListener;
import app.keyboard.theme.SharedPrefs;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.BaseThemeLoader;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.AppInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.InstalledThemeProvider;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class DiyThemeSaveThread extends Thread {
    public final AppDiyActivity.SaveDiyTask task;

    public DiyThemeSaveThread(AppDiyActivity.SaveDiyTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // Running on the UI thread lets the code touch the activity's views and the theme list
        // activity directly.
        this.task.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                AppDiyActivity.SaveDiyTask saveDiyTask = DiyThemeSaveThread.this.task;
                AppDiyActivity activity = saveDiyTask.activity;
                // scaledPreview becomes the DiyResize image and layoutBitmap becomes the DiyBg
                // image. Either may be null, in which case that file is skipped.
                String themeName = saveDiyTask.themeName;
                Bitmap resizedBitmap = saveDiyTask.scaledPreview;
                Bitmap bgBitmap = saveDiyTask.layoutBitmap;
                // These three flags are reset to false on every save, before the mode is checked.
                SharedPrefs.putBoolean2(activity, "isFontExternal", false);
                SharedPrefs.putBoolean2(activity, "isSoundExternal", false);
                SharedPrefs.putBoolean2(activity, "isSwipeColorExternal", false);
                if (!AppDiyActivity.isEditMode) {
                    // The folder is the DIY theme root plus the theme name, for example root +
                    // "Ocean/". mkdir creates only this last level, so the root has to exist
                    // already.
                    activity.themeFolder = new File(OnlineDataPaths.getDiyDefaultTheme() + themeName + "/");
                    if (!activity.themeFolder.exists()) {
                        activity.themeFolder.mkdir();
                    }
                    AppDiyActivity.putStringPref("themeName", themeName);
                    String resizePath;
                    String bgPath;
                    // Outside edit mode both images go into the new theme folder. Otherwise
                    // "online" and "static" themes use a shared DIYBackground folder under the
                    // main path, and other themes use their own folderName.
                    if (!AppDiyActivity.isEditMode) {
                        resizePath = activity.themeFolder.getPath() + "/DiyResize.jpg";
                        bgPath = activity.themeFolder.getPath() + "/DiyBg.jpg";
                    } else if (activity.fromTheme.equals("online") || activity.fromTheme.equals("static")) {
                        if (!new File(OnlineDataPaths.getMainPath() + "DIYBackground/").exists()) {
                            new File(OnlineDataPaths.getMainPath() + "DIYBackground/").mkdir();
                        }
                        resizePath = new File(OnlineDataPaths.getMainPath() + "DIYBackground/").getPath() + "/DiyBg.jpg";
                        bgPath = new File(OnlineDataPaths.getMainPath() + "DIYBackground/").getPath() + "/DiyBg.jpg";
                    } else {
                        resizePath = new File(activity.folderName).getPath() + "/DiyResize.jpg";
                        bgPath = new File(activity.folderName).getPath() + "/DiyBg.jpg";
                    }
                    // commit is synchronous, so diy_theme_path is stored before any file is
                    // copied.
                    AppDiyActivity.prefsEditor.putString("diy_theme_path", bgPath);
                    AppDiyActivity.prefsEditor.commit();
                    try {
                        File copiedSoundFile;
                        if (!AppDiyActivity.isEditMode) {
                            File sourceFile;
                            File copyTo;
                            // Each asset is copied only if its source exists. The helper field is
                            // repointed to the copy's absolute path first, so from then on the
                            // helper names the file inside the theme folder and not the original.
                            if (new File(KeyboardBackgroundUtils.backgroundHelper.primaryFilePath).exists()) {
                                sourceFile = new File(KeyboardBackgroundUtils.backgroundHelper.primaryFilePath);
                                copyTo = new File(activity.themeFolder, sourceFile.getName());
                                KeyboardBackgroundUtils.backgroundHelper.primaryFilePath = copyTo.getAbsolutePath();
                                AppDiyActivity.copyFile(sourceFile, copyTo);
                            }
                            // The sound is copied only when selectedSoundId is non-empty and names
                            // an existing file in the sound folder. selectedSoundId then holds a
                            // full path instead of a bare name.
                            if (!(KeyboardBackgroundUtils.backgroundHelper.selectedSoundId.equals("") || !new File(OnlineDataPaths.getSoundFilePath(), KeyboardBackgroundUtils.backgroundHelper.selectedSoundId).exists())) {
                                copiedSoundFile = new File(OnlineDataPaths.getSoundFilePath(), KeyboardBackgroundUtils.backgroundHelper.selectedSoundId);
                                copyTo = new File(activity.themeFolder, copiedSoundFile.getName());
                                KeyboardBackgroundUtils.backgroundHelper.selectedSoundId = copyTo.getAbsolutePath();
                                AppDiyActivity.copyFile(copiedSoundFile, copyTo);
                            }
                            if (new File(KeyboardBackgroundUtils.backgroundHelper.secondaryFilePath).exists()) {
                                sourceFile = new File(KeyboardBackgroundUtils.backgroundHelper.secondaryFilePath);
                                copyTo = new File(activity.themeFolder, sourceFile.getName());
                                KeyboardBackgroundUtils.backgroundHelper.secondaryFilePath = copyTo.getAbsolutePath();
                                AppDiyActivity.copyFile(sourceFile, copyTo);
                            }
                            // Effect and animation are directories and go through copyDirectory,
                            // while the primary file, secondary file and sound are single files
                            // copied with copyFile.
                            if (new File(KeyboardBackgroundUtils.backgroundHelper.effectPath).exists()) {
                                sourceFile = new File(KeyboardBackgroundUtils.backgroundHelper.effectPath);
                                copyTo = new File(activity.themeFolder, sourceFile.getName());
                                KeyboardBackgroundUtils.backgroundHelper.effectPath = copyTo.getAbsolutePath();
                                AppDiyActivity.copyDirectory(sourceFile, copyTo);
                            }
                            if (new File(KeyboardBackgroundUtils.backgroundHelper.animationPath).exists()) {
                                sourceFile = new File(KeyboardBackgroundUtils.backgroundHelper.animationPath);
                                copyTo = new File(activity.themeFolder, sourceFile.getName());
                                KeyboardBackgroundUtils.backgroundHelper.animationPath = copyTo.getAbsolutePath();
                                AppDiyActivity.copyDirectory(sourceFile, copyTo);
                            }
                            if (new File(OnlineDataPaths.getDiyDefaultFolder() + "opt_img").exists()) {
                                sourceFile = new File(OnlineDataPaths.getDiyDefaultFolder() + "opt_img");
                                AppDiyActivity.copyDirectory(sourceFile, new File(activity.themeFolder, sourceFile.getName()));
                            }
                            // With key_select set, the contents of the keyPath directory are
                            // copied straight into the theme folder, not into a subfolder. A
                            // failed copy is ignored, and the flag is cleared either way so the
                            // next save does not reuse it. Without it the activity copies its
                            // drawable folders.
                            if (AppDiyActivity.prefs.getBoolean("key_select", false)) {
                                try {
                                    AppDiyActivity.copyDirectory(new File(AppDiyActivity.prefs.getString("keyPath", "")), activity.themeFolder);
                                } catch (IOException ignored) {
                                }
                                AppDiyActivity.putBooleanPref("key_select", false);
                            } else {
                                activity.copyDrawableFolders();
                            }
                        }
                        File file = new File(resizePath);
                        // copiedSoundFile is reused here to hold the file at bgPath.
                        copiedSoundFile = new File(bgPath);
                        // The bitmap is first encoded fully into memory and then written in one
                        // call. A failure in the media scan is logged on its own, so it is not
                        // reported as a failed save.
                        if (resizedBitmap != null) {
                            try {
                                file.createNewFile();
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                FileOutputStream fos = new FileOutputStream(file);
                                fos.write(baos.toByteArray());
                                fos.close();
                                try {
                                    String[] paths = new String[]{file.getAbsolutePath()};
                                    MediaScannerConnection.scanFile(activity, paths, null, new MediaScanCompletedListener());
                                } catch (Exception e) {
                                    Log.i("TAG", "There was an issue scanning gallery.");
                                }
                            } catch (IOException e) {
                                Log.i("TAG", "There was an issue saving the image.");
                            }
                        }
                        // Same steps as above for the background bitmap, written to bgPath.
                        if (bgBitmap != null) {
                            try {
                                copiedSoundFile.createNewFile();
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                bgBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                FileOutputStream fos = new FileOutputStream(copiedSoundFile);
                                fos.write(baos.toByteArray());
                                fos.close();
                                try {
                                    String[] paths = new String[]{copiedSoundFile.getAbsolutePath()};
                                    MediaScannerConnection.scanFile(activity, paths, null, new MediaScanCompletedListener());
                                } catch (Exception e) {
                                    Log.i("TAG", "There was an issue scanning gallery.");
                                }
                            } catch (IOException e) {
                                Log.i("TAG", "There was an issue saving the image.");
                            }
                        }
                        // In edit mode no preview or JSON is written. A "static" source resets to
                        // the default photo, clears the online, DIY and diy_bg flags, and stores
                        // theme_no 0 with an empty folderName. An "online" source reapplies the
                        // package named by currentName and marks the online theme selected.
                        if (AppDiyActivity.isEditMode) {
                            if (activity.fromTheme.equals("static")) {
                                KeyboardBackgroundUtils.setDefaultPhoto(activity);
                                AppDiyActivity.putBooleanPref("onlineThemeSelected", false);
                                AppDiyActivity.putBooleanPref("DiyActivity.key", false);
                                AppDiyActivity.putBooleanPref("diy_bg", false);
                                AppDiyActivity.putIntPref(0, "theme_no");
                                AppDiyActivity.putStringPref("folderName", "");
                            } else if (activity.fromTheme.equals("online")) {
                                KeyboardBackgroundUtils.setPhotoFromPackage(activity, activity.currentName);
                                AppDiyActivity.putBooleanPref("DiyActivity.key", false);
                                AppDiyActivity.putBooleanPref("custom_theme", false);
                                AppDiyActivity.putStringPref("folderName", activity.currentName);
                                AppDiyActivity.putStringPref("onlineTheme", activity.currentName);
                                KeyboardBackgroundUtils.resourcePackage = activity.currentName;
                                AppDiyActivity.putBooleanPref("onlineThemeSelected", true);
                                AppDiyActivity.putBooleanPref("diy_bg", false);
                            } else if (activity.fromTheme.equals("diy")) {
                                throw null;
                            } else if (activity.fromTheme.equals("sdcard")) {
                                OnlineDataPaths.initPrefs();
                                throw null;
                            }
                        } else {
                            // There are three preview sources: bg_select takes the image shown in
                            // the background view, gif_select copies GIF previews, and otherwise
                            // the default DIY background is used.
                            if (!AppDiyActivity.prefs.getBoolean("bg_select", false)) {
                                if (AppDiyActivity.prefs.getBoolean("gif_select", false)) {
                                    File previewFile = new File(activity.themeFolder.getPath(), "/DiyPreview.gif");
                                    File smallPreviewFile = new File(activity.themeFolder.getPath(), "/DiySmallPreview.gif");
                                    activity.gifBgFile = new File(activity.themeFolder.getPath(), "/DiyGifBg.png");
                                    // Stored paths under the main path have their big preview,
                                    // small preview and GIF background copied as they are. Any
                                    // other source has its big preview copied into both preview
                                    // files, and gifBgBitmap is encoded as PNG at quality 80 into
                                    // DiyGifBg.png.
                                    if (SharedPrefs.getString2(activity, "keyboard_gif_bigPreview").startsWith(OnlineDataPaths.mainPath)) {
                                        AppDiyActivity.copyFile(new File(SharedPrefs.getString2(activity, "keyboard_gif_bigPreview")), previewFile);
                                        AppDiyActivity.copyFile(new File(SharedPrefs.getString2(activity, "keyboard_gif_smallPreview")), smallPreviewFile);
                                        AppDiyActivity.copyFile(new File(SharedPrefs.getString2(activity, "gif_bg_image")), activity.gifBgFile);
                                    } else {
                                        AppDiyActivity.copyFile(new File(SharedPrefs.getString2(activity, "keyboard_gif_bigPreview")), previewFile);
                                        AppDiyActivity.copyFile(new File(SharedPrefs.getString2(activity, "keyboard_gif_bigPreview")), smallPreviewFile);
                                        try (FileOutputStream gifBgStream = new FileOutputStream(activity.gifBgFile.getPath())) {
                                            activity.gifBgBitmap.compress(Bitmap.CompressFormat.PNG, 80, gifBgStream);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    try {
                                        // initPrefs is called before each read of
                                        // OnlineDataPaths.prefs. keyboard_bg_path gets
                                        // TDiy_Default_Bg_Path, or defaultBgPath when that key is
                                        // absent.
                                        OnlineDataPaths.initPrefs();
                                        AppDiyActivity.putStringPref("keyboard_bg_path", OnlineDataPaths.prefs.getString("TDiy_Default_Bg_Path", OnlineDataPaths.defaultBgPath));
                                        OnlineDataPaths.initPrefs();
                                        // decodeFile yields null for an unreadable file. In that
                                        // case no preview is written, and the JSON files below are
                                        // still saved.
                                        Bitmap loadedBitmap = BitmapFactory.decodeFile(OnlineDataPaths.prefs.getString("TDiy_Default_Bg_Path", OnlineDataPaths.defaultBgPath));
                                        if (loadedBitmap != null) {
                                            try (FileOutputStream fileOutputStream = new FileOutputStream(new File(activity.themeFolder.getPath(), "/DiyPreview.jpg"))) {
                                                loadedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                                                fileOutputStream.flush();
                                            }
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                try {
                                    // This assumes the background view currently shows a
                                    // BitmapDrawable. A failure here is logged, and
                                    // keyboard_bg_path is set only after the preview is written.
                                    Bitmap drawableBitmap = ((BitmapDrawable) AppDiyActivity.backgroundImage.getDrawable()).getBitmap();
                                    File preview = new File(activity.themeFolder.getPath(), "/DiyPreview.jpg");
                                    FileOutputStream fos2 = new FileOutputStream(preview);
                                    drawableBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos2);
                                    fos2.flush();
                                    fos2.close();
                                    AppDiyActivity.putStringPref("keyboard_bg_path", activity.themeFolder.getPath() + "/DiyPreview.jpg");
                                } catch (Exception ignored2) {
                                    Log.i("TAG", "There was an issue saving the image.", ignored2);
                                }
                            }
                            try {
                                // This path matches the theme folder built above from the same
                                // root and name. description.json comes from the activity's online
                                // theme JSON and resources.json from the shared theme JSON. A
                                // failure is printed and does not stop registration.
                                String themeFolderPath = OnlineDataPaths.getDiyDefaultTheme() + themeName + "/";
                                AppDiyActivity.writeTextFile(themeFolderPath, activity.buildOnlineThemeJson(themeName), "description.json");
                                AppDiyActivity.writeTextFile(themeFolderPath, AppDiyActivity.buildThemeJson(), "resources.json");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Registration runs even when a copy or write above failed, since those
                    // exceptions are only printed.
                    InstalledThemeProvider.getInstance();
                    // The path has no trailing slash. If readDescription fails or returns null,
                    // the method returns quietly and the theme is neither listed nor selected.
                    String path = OnlineDataPaths.getDiyDefaultTheme() + saveDiyTask.themeName;
                    AppInstalledThemeDescription appInstalledThemeDescription = null;
                    try {
                        appInstalledThemeDescription = InstalledThemeProvider.readDescription(new BaseThemeLoader.FileThemeSource(path, 0), path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (appInstalledThemeDescription == null) {
                        return;
                    }
                    saveDiyTask.themeDescription = appInstalledThemeDescription;
                    // loaderId 1 and the source "diy_advanced" mark this description as a saved
                    // DIY theme before it is added to the installed list and selected by its id.
                    saveDiyTask.themeDescription.loaderId = 1;
                    saveDiyTask.themeDescription.from = "diy_advanced";
                    ThemeManager.getInstance().installedThemes.add(saveDiyTask.themeDescription);
                    ThemeManager.getInstance().selectTheme(saveDiyTask.themeDescription.id);
                    ThemeManager themeManager = ThemeManager.getInstance();
                    AppInstalledThemeDescription description = saveDiyTask.themeDescription;
                    try {
                        // The theme is added to diyThemes before the list screen is touched, so it
                        // stays listed even if the refresh fails. When no theme list activity is
                        // active, the resulting exception is swallowed and nothing is refreshed.
                        themeManager.diyThemes.add(description);
                        AppDiyThemeListActivity
                                appDiyThemeListActivity = AppDiyThemeListActivity.activeInstance;
                        appDiyThemeListActivity.themes = themeManager.diyThemes;
                        // The list activity is given the shared diyThemes list and reloads it with
                        // a new LoadThemesTask.
                        appDiyThemeListActivity.new LoadThemesTask().execute(new Void[0]);
                    } catch (Exception ignored5) {
                    }
                    return;
                }
                if (!activity.fromTheme.equals("diy")) {
                    throw null;
                }
                // When editing a DIY theme, the folder is rebuilt from the last segment of
                // folderName under the DIY root. For example, a folderName ending in "/Blue" gives
                // root + "Blue".
                activity.themeFolder = new File(OnlineDataPaths.getDiyDefaultTheme() + new File(activity.folderName).getName());
                if (!activity.themeFolder.exists()) {
                    activity.themeFolder.mkdir();
                }
                throw null;
            }
        });
    }
}
