/*
 * Downloads and installs a keyboard key theme for a KeyGridAdapter when onPermissionsDenied()
 * fires, then pushes the theme's image paths and icon bitmaps into that adapter. If the theme's
 * folder under OnlineDataPaths.getKeyPath() is missing, a zip is downloaded with progress shown on
 * the CircleProgressBar, and ThemeDownloadCallback unzips it, deletes the archive and fills the
 * adapter; otherwise the existing folder is read directly in the same way. In both paths each key
 * image path prefers a .9.png file and falls back to .png, the eight icons are decoded one at a
 * time through the adapter's shared inputStream field, the theme name is written under
 * "key_name_tmp", and an adapter refresh is posted to AppDiyActivity's UI thread. After a download
 * the key is applied either at once or by RetryImageRunnable a second later, depending on which
 * key image files exist.
 */
package V6;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.dinuscxj.progressbar.CircleProgressBar;

import model.KeyImageItem;
import colorsettings.KeyGridAdapter;

import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appdraw.MyApkThemeInstaller;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Holds the target adapter, the theme to install and the bar that shows download progress; all
 * three are fixed at construction and read by the nested callbacks, which reach this instance
 * through their own reference to it.
 */
public final class KeyDownloadCallback implements PermissionHelper.PermissionResultListener {
    /**
     * Receives every resolved path, decoded bitmap and the pending key name, and is the target of
     * the UI refresh.
     */
    public final KeyGridAdapter adapter;
    /**
     * Its name picks the folder, the zip file name and the stored preference value, and its url is
     * the download source.
     */
    public final KeyImageItem theme;
    /**
     * Made visible on the first progress report with a positive total, and hidden again on
     * download error, on success and on failure while unzipping.
     */
    public final CircleProgressBar progressBar;

    public KeyDownloadCallback(KeyGridAdapter adapter, KeyImageItem theme, CircleProgressBar progressBar) {
        this.adapter = adapter;
        this.theme = theme;
        this.progressBar = progressBar;
    }

    /**
     * The dialog outcome is ignored; only onPermissionsDenied() starts any work.
     */
    @Override
    public void onDialogResult(boolean confirmed) {
    }

    /**
     * This is the only callback here that does work; the theme folder's existence alone decides
     * between downloading and loading local files.
     */
    @Override
    public void onPermissionsDenied() {
        KeyGridAdapter adapter2 = this.adapter;
        // Resolved once and reused for every key image path in both branches, including the
        // download callback, which receives it as a constructor argument.
        String drawableFolder = AppCommonMethods.getDrawableFolder(adapter2.context);
        // The folder test acts as a cache check: a theme unzipped earlier is reused, and the catch
        // in onDownloadComplete() deletes a failed extraction so the next call downloads again.
        File keyDir = new File(OnlineDataPaths.getKeyPath() + this.theme.name);

        if (!keyDir.exists()) {
            KeyImageItem theme2 = this.theme;
            // The zip lands in the key path as the theme name plus .zip; onDownloadComplete()
            // rebuilds the same path to unzip and delete it, so the two must stay in step.
            ANRequest.DownloadBuilder downloadBuilder = AndroidNetworking.download(theme2.url + "", OnlineDataPaths.getKeyPath(), theme2.name + ".zip");
            downloadBuilder.setTag("downloadTest");
            downloadBuilder.setPriority(Priority.IMMEDIATE);
            ANRequest downloadRequest = downloadBuilder.build();

            downloadRequest.setDownloadProgressListener(new DownloadProgressListener() {
                @Override
                public void onProgress(long downloaded, long total) {
                    // Guarding total > 0 avoids dividing by zero; until a positive total arrives
                    // the bar keeps its previous state.
                    if (total > 0) {
                        progressBar.setVisibility(View.VISIBLE);
                        // Multiplying before dividing, in long, keeps whole-percent precision
                        // without overflow: 3 of 8 bytes gives 300 / 8 = 37, whereas 3 / 8 * 100
                        // would give 0.
                        progressBar.setProgress((int) ((100 * downloaded) / total));
                    }
                }
            });
            // Completion and failure go to ThemeDownloadCallback, which gets this instance and the
            // already resolved drawable folder.
            downloadRequest.startDownload(new ThemeDownloadCallback(this, drawableFolder));
        } else {
            String keyPath = OnlineDataPaths.getKeyPath();
            // Key images live under the theme folder plus the drawable folder, while the icons
            // below use a fixed icons subfolder; for instance, with a key path ending in a
            // separator, theme blue and drawable folder /d, the first probe is that key path
            // followed by blue/d/key_unpresed.9.png.
            String keyBasePath = keyPath + this.theme.name + drawableFolder;

            // Each of the eight images below follows one rule: if the .9.png variant exists its
            // path is stored, otherwise the plain .png path is stored without checking that it
            // exists.
            String keyUnpresedPath = keyBasePath + "/key_unpresed.9.png";
            File file = new File(keyUnpresedPath);
            if (file.exists()) {
                this.adapter.keyUnpressedPath = keyBasePath + "/key_unpresed.9.png";
            } else {
                this.adapter.keyUnpressedPath = keyBasePath + "/key_unpresed.png";
            }

            String keyPresedPath = keyBasePath + "/key_presed.9.png";
            File file1 = new File(keyPresedPath);
            if (file1.exists()) {
                this.adapter.keyPressedPath = keyBasePath + "/key_presed.9.png";
            } else {
                this.adapter.keyPressedPath = keyBasePath + "/key_presed.png";
            }

            String sideKeyUnpresed = keyBasePath + "/sidekey_unpresed.9.png";
            File file2 = new File(sideKeyUnpresed);
            if (file2.exists()) {
                this.adapter.sideKeyUnpressedPath = keyBasePath + "/sidekey_unpresed.9.png";
            } else {
                this.adapter.sideKeyUnpressedPath = keyBasePath + "/sidekey_unpresed.png";
            }

            String sideKeyPresed = keyBasePath + "/sidekey_presed.9.png";
            File file3 = new File(sideKeyPresed);
            if (file3.exists()) {
                this.adapter.sideKeyPressedPath = keyBasePath + "/sidekey_presed.9.png";
            } else {
                this.adapter.sideKeyPressedPath = keyBasePath + "/sidekey_presed.png";
            }

            String spaceKeyUnpresed = keyBasePath + "/spacekey_unpresed.9.png";
            File file4 = new File(spaceKeyUnpresed);
            if (file4.exists()) {
                this.adapter.spaceKeyUnpressedPath = keyBasePath + "/spacekey_unpresed.9.png";
            } else {
                this.adapter.spaceKeyUnpressedPath = keyBasePath + "/spacekey_unpresed.png";
            }

            String spaceKeyPresed = keyBasePath + "/spacekey_presed.9.png";
            File file5 = new File(spaceKeyPresed);
            if (file5.exists()) {
                this.adapter.spaceKeyPressedPath = keyBasePath + "/spacekey_presed.9.png";
            } else {
                this.adapter.spaceKeyPressedPath = keyBasePath + "/spacekey_presed.png";
            }

            String popupBg = keyBasePath + "/popup_bg.9.png";
            File file6 = new File(popupBg);
            if (file6.exists()) {
                this.adapter.popupBackgroundPath = keyBasePath + "/popup_bg.9.png";
            } else {
                this.adapter.popupBackgroundPath = keyBasePath + "/popup_bg.png";
            }

            String topBg = keyBasePath + "/top_bg.9.png";
            File file7 = new File(topBg);
            if (file7.exists()) {
                this.adapter.topBackgroundPath = keyBasePath + "/top_bg.9.png";
            } else {
                this.adapter.topBackgroundPath = keyBasePath + "/top_bg.png";
            }

            // Icons are read from the theme's icons folder, not the drawable folder, and decoded
            // into the adapter's eight bitmap fields in this order: menu, emoji, voice, right
            // menu, delete, enter, space, shift.
            String topMenu = keyPath + this.theme.name + "/icons" + "/top_menu.png";
            try {
                // The adapter's single inputStream field is reused for every icon, so each stream
                // must be decoded and closed before the next open overwrites the field.
                this.adapter.inputStream = new FileInputStream(topMenu);
            } catch (FileNotFoundException e) {
                // A missing icon leaves a null stream, which decodeStream turns into a null
                // bitmap, so that field is cleared rather than keeping the previous theme's image.
                this.adapter.inputStream = null;
            }
            this.adapter.firstKeyBitmap = BitmapFactory.decodeStream(this.adapter.inputStream);
            // closeQuietly is handed whatever the field holds, including null when the file was
            // missing.
            MyApkThemeInstaller.closeQuietly(this.adapter.inputStream);

            String topEmoji = keyPath + this.theme.name + "/icons" + "/top_emoji.png";
            try {
                this.adapter.inputStream = new FileInputStream(topEmoji);
            } catch (FileNotFoundException e2) {
                this.adapter.inputStream = null;
            }
            this.adapter.secondKeyBitmap = BitmapFactory.decodeStream(this.adapter.inputStream);
            MyApkThemeInstaller.closeQuietly(this.adapter.inputStream);

            String topVoice = keyPath + this.theme.name + "/icons" + "/top_voice.png";
            try {
                this.adapter.inputStream = new FileInputStream(topVoice);
            } catch (FileNotFoundException e3) {
                this.adapter.inputStream = null;
            }
            this.adapter.thirdKeyBitmap = BitmapFactory.decodeStream(this.adapter.inputStream);
            MyApkThemeInstaller.closeQuietly(this.adapter.inputStream);

            String topMenuRight = keyPath + this.theme.name + "/icons" + "/top_menu_right.png";
            try {
                this.adapter.inputStream = new FileInputStream(topMenuRight);
            } catch (FileNotFoundException e4) {
                this.adapter.inputStream = null;
            }
            this.adapter.fourthKeyBitmap = BitmapFactory.decodeStream(this.adapter.inputStream);
            MyApkThemeInstaller.closeQuietly(this.adapter.inputStream);

            String symDelete = keyPath + this.theme.name + "/icons" + "/sym_delete.png";
            try {
                this.adapter.inputStream = new FileInputStream(symDelete);
            } catch (FileNotFoundException e5) {
                this.adapter.inputStream = null;
            }
            this.adapter.fifthKeyBitmap = BitmapFactory.decodeStream(this.adapter.inputStream);
            MyApkThemeInstaller.closeQuietly(this.adapter.inputStream);

            String symEnter = keyPath + this.theme.name + "/icons" + "/sym_enter.png";
            try {
                this.adapter.inputStream = new FileInputStream(symEnter);
            } catch (FileNotFoundException e6) {
                this.adapter.inputStream = null;
            }
            this.adapter.sixthKeyBitmap = BitmapFactory.decodeStream(this.adapter.inputStream);
            MyApkThemeInstaller.closeQuietly(this.adapter.inputStream);

            String symSpace = keyPath + this.theme.name + "/icons" + "/sym_space.png";
            try {
                this.adapter.inputStream = new FileInputStream(symSpace);
            } catch (FileNotFoundException e7) {
                this.adapter.inputStream = null;
            }
            this.adapter.seventhKeyBitmap = BitmapFactory.decodeStream(this.adapter.inputStream);
            MyApkThemeInstaller.closeQuietly(this.adapter.inputStream);

            String symShift = keyPath + this.theme.name + "/icons" + "/sym_shift_def.png";
            try {
                this.adapter.inputStream = new FileInputStream(symShift);
            } catch (FileNotFoundException e8) {
                this.adapter.inputStream = null;
            }
            this.adapter.eighthKeyBitmap = BitmapFactory.decodeStream(this.adapter.inputStream);
            MyApkThemeInstaller.closeQuietly(this.adapter.inputStream);

            // Called only after every path and bitmap field is set, and with the theme root folder
            // rather than the drawable subfolder.
            this.adapter.applySelectedKey(keyPath + this.theme.name);
            // Records the theme name as the pending key choice; the download path writes the same
            // key and value.
            this.adapter.prefsEditor.putString("key_name_tmp", this.theme.name);
            this.adapter.prefsEditor.commit();
            // Relies on AppDiyActivity.instance being set; the refresh then runs on that
            // activity's UI thread.
            AppDiyActivity.instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // An empty sections list, or an exception while reading it, ends the
                        // refresh without notifying.
                        if (adapter.sections.size() < 1) {
                            return;
                        }
                    } catch (Exception e) {
                        return;
                    }
                    try {
                        // notifyDataSetChanged() runs only when titleMap also has an entry, and
                        // any exception from it is dropped.
                        if (adapter.titleMap.size() >= 1) {
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Receives the outcome of the zip download started in onPermissionsDenied(), reaching the
     * outer instance through its own downloadCallback field.
     */
    private final class ThemeDownloadCallback implements DownloadListener {
        private final KeyDownloadCallback downloadCallback;
        /**
         * Captured when the download starts, so extraction resolves paths with the same drawable
         * folder the request was made with.
         */
        private final String drawableFolder;

        ThemeDownloadCallback(KeyDownloadCallback downloadCallback, String drawableFolder) {
            this.downloadCallback = downloadCallback;
            this.drawableFolder = drawableFolder;
        }

        @Override
        public void onError(ANError e) {
            // On failure only the bar is hidden; this code creates no theme folder on this path,
            // so the next onPermissionsDenied() call starts the download again.
            this.downloadCallback.progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onDownloadComplete() {
            String keyBasePath = OnlineDataPaths.getKeyPath();
            // Same path the download wrote to, held as a File so both catch blocks can delete it.
            File zipFile = new File(keyBasePath + this.downloadCallback.theme.name + ".zip");
            try {
                // Extracts into a folder named after the theme; an exception here jumps to the
                // catch, which removes both the zip and any partly extracted folder.
                KeyboardBackgroundUtils.unzip(keyBasePath + this.downloadCallback.theme.name + ".zip", keyBasePath + this.downloadCallback.theme.name);
                // The archive is removed right after a successful unzip, and the result of
                // delete() is ignored.
                zipFile.delete();

                KeyImageItem theme = this.downloadCallback.theme;
                // Base folder for the eight key image probes below, which follow the same
                // .9.png-then-.png rule as the local branch of onPermissionsDenied().
                String keyUnpresedPath = keyBasePath + theme.name + drawableFolder;

                String imagePath = keyUnpresedPath + "/key_unpresed.9.png";
                File file = new File(imagePath);
                if (file.exists()) {
                    downloadCallback.adapter.keyUnpressedPath = keyBasePath + theme.name + drawableFolder + "/key_unpresed.9.png";
                } else {
                    downloadCallback.adapter.keyUnpressedPath = keyBasePath + theme.name + drawableFolder + "/key_unpresed.png";
                }

                String presedPath = keyUnpresedPath + "/key_presed.9.png";
                File file2 = new File(presedPath);
                if (file2.exists()) {
                    downloadCallback.adapter.keyPressedPath = keyBasePath + theme.name + drawableFolder + "/key_presed.9.png";
                } else {
                    downloadCallback.adapter.keyPressedPath = keyBasePath + theme.name + drawableFolder + "/key_presed.png";
                }

                String sidePresedPath = keyUnpresedPath + "/sidekey_unpresed.9.png";
                File file3 = new File(sidePresedPath);
                if (file3.exists()) {
                    downloadCallback.adapter.sideKeyUnpressedPath = keyBasePath + theme.name + drawableFolder + "/sidekey_unpresed.9.png";
                } else {
                    downloadCallback.adapter.sideKeyUnpressedPath = keyBasePath + theme.name + drawableFolder + "/sidekey_unpresed.png";
                }

                String sidePresedPath2 = keyUnpresedPath + "/sidekey_presed.9.png";
                File file4 = new File(sidePresedPath2);
                if (file4.exists()) {
                    downloadCallback.adapter.sideKeyPressedPath = keyBasePath + theme.name + drawableFolder + "/sidekey_presed.9.png";
                } else {
                    downloadCallback.adapter.sideKeyPressedPath = keyBasePath + theme.name + drawableFolder + "/sidekey_presed.png";
                }

                String spaceKeyUnpresedPath = keyUnpresedPath + "/spacekey_unpresed.9.png";
                File file5 = new File(spaceKeyUnpresedPath);
                if (file5.exists()) {
                    downloadCallback.adapter.spaceKeyUnpressedPath = keyBasePath + theme.name + drawableFolder + "/spacekey_unpresed.9.png";
                } else {
                    downloadCallback.adapter.spaceKeyUnpressedPath = keyBasePath + theme.name + drawableFolder + "/spacekey_unpresed.png";
                }

                String spaceKeyPresedPath = keyUnpresedPath + "/spacekey_presed.9.png";
                File file6 = new File(spaceKeyPresedPath);
                if (file6.exists()) {
                    downloadCallback.adapter.spaceKeyPressedPath = keyBasePath + theme.name + drawableFolder + "/spacekey_presed.9.png";
                } else {
                    downloadCallback.adapter.spaceKeyPressedPath = keyBasePath + theme.name + drawableFolder + "/spacekey_presed.png";
                }

                String popupBgPath = keyUnpresedPath + "/popup_bg.9.png";
                File file7 = new File(popupBgPath);
                if (file7.exists()) {
                    downloadCallback.adapter.popupBackgroundPath = keyBasePath + theme.name + drawableFolder + "/popup_bg.9.png";
                } else {
                    downloadCallback.adapter.popupBackgroundPath = keyBasePath + theme.name + drawableFolder + "/popup_bg.png";
                }

                String topBgPath = keyUnpresedPath + "/top_bg.9.png";
                File file8 = new File(topBgPath);
                if (file8.exists()) {
                    downloadCallback.adapter.topBackgroundPath = keyBasePath + theme.name + drawableFolder + "/top_bg.9.png";
                } else {
                    downloadCallback.adapter.topBackgroundPath = keyBasePath + theme.name + drawableFolder + "/top_bg.png";
                }

                // Icons come from the fixed icons subfolder and pass through the adapter's shared
                // inputStream one at a time, as in the local branch, so decode and close must
                // follow each open.
                String iconMenuPath = keyBasePath + theme.name + "/icons" + "/top_menu.png";
                try {
                    downloadCallback.adapter.inputStream = new FileInputStream(iconMenuPath);
                } catch (FileNotFoundException e) {
                    downloadCallback.adapter.inputStream = null;
                }
                downloadCallback.adapter.firstKeyBitmap = BitmapFactory.decodeStream(downloadCallback.adapter.inputStream);
                MyApkThemeInstaller.closeQuietly(downloadCallback.adapter.inputStream);

                String iconEmojiPath = keyBasePath + theme.name + "/icons" + "/top_emoji.png";
                try {
                    downloadCallback.adapter.inputStream = new FileInputStream(iconEmojiPath);
                } catch (FileNotFoundException e2) {
                    downloadCallback.adapter.inputStream = null;
                }
                downloadCallback.adapter.secondKeyBitmap = BitmapFactory.decodeStream(downloadCallback.adapter.inputStream);
                MyApkThemeInstaller.closeQuietly(downloadCallback.adapter.inputStream);

                String iconVoicePath = keyBasePath + theme.name + "/icons" + "/top_voice.png";
                try {
                    downloadCallback.adapter.inputStream = new FileInputStream(iconVoicePath);
                } catch (FileNotFoundException e3) {
                    downloadCallback.adapter.inputStream = null;
                }
                downloadCallback.adapter.thirdKeyBitmap = BitmapFactory.decodeStream(downloadCallback.adapter.inputStream);
                MyApkThemeInstaller.closeQuietly(downloadCallback.adapter.inputStream);

                String iconRightPath = keyBasePath + theme.name + "/icons" + "/top_menu_right.png";
                try {
                    downloadCallback.adapter.inputStream = new FileInputStream(iconRightPath);
                } catch (FileNotFoundException e4) {
                    downloadCallback.adapter.inputStream = null;
                }
                downloadCallback.adapter.fourthKeyBitmap = BitmapFactory.decodeStream(downloadCallback.adapter.inputStream);
                MyApkThemeInstaller.closeQuietly(downloadCallback.adapter.inputStream);

                String iconDeletePath = keyBasePath + theme.name + "/icons" + "/sym_delete.png";
                try {
                    downloadCallback.adapter.inputStream = new FileInputStream(iconDeletePath);
                } catch (FileNotFoundException e5) {
                    downloadCallback.adapter.inputStream = null;
                }
                downloadCallback.adapter.fifthKeyBitmap = BitmapFactory.decodeStream(downloadCallback.adapter.inputStream);
                MyApkThemeInstaller.closeQuietly(downloadCallback.adapter.inputStream);

                String iconEnterPath = keyBasePath + theme.name + "/icons" + "/sym_enter.png";
                try {
                    downloadCallback.adapter.inputStream = new FileInputStream(iconEnterPath);
                } catch (FileNotFoundException e6) {
                    downloadCallback.adapter.inputStream = null;
                }
                downloadCallback.adapter.sixthKeyBitmap = BitmapFactory.decodeStream(downloadCallback.adapter.inputStream);
                MyApkThemeInstaller.closeQuietly(downloadCallback.adapter.inputStream);

                String iconSpacePath = keyBasePath + theme.name + "/icons" + "/sym_space.png";
                try {
                    downloadCallback.adapter.inputStream = new FileInputStream(iconSpacePath);
                } catch (FileNotFoundException e7) {
                    downloadCallback.adapter.inputStream = null;
                }
                downloadCallback.adapter.seventhKeyBitmap = BitmapFactory.decodeStream(downloadCallback.adapter.inputStream);
                MyApkThemeInstaller.closeQuietly(downloadCallback.adapter.inputStream);

                String iconShiftPath = keyBasePath + theme.name + "/icons" + "/sym_shift_def.png";
                try {
                    downloadCallback.adapter.inputStream = new FileInputStream(iconShiftPath);
                } catch (FileNotFoundException e8) {
                    downloadCallback.adapter.inputStream = null;
                }
                downloadCallback.adapter.eighthKeyBitmap = BitmapFactory.decodeStream(downloadCallback.adapter.inputStream);
                MyApkThemeInstaller.closeQuietly(downloadCallback.adapter.inputStream);
                // Reads back the path just stored; since a missing .9.png always falls back to the
                // .png path, this file is missing only when neither key_unpresed.9.png nor
                // key_unpresed.png exists.
                String unpresedPath = downloadCallback.adapter.keyUnpressedPath;
                File file10 = new File(unpresedPath);
                boolean shouldLoad = true;
                // Applied at once only when the unpressed key image is missing and all other key images exist
                if (!file10.exists()) {
                    String presedPath2 = downloadCallback.adapter.keyPressedPath;
                    File file11 = new File(presedPath2);
                    if (file11.exists()) {
                        String sideUnpresedPath = downloadCallback.adapter.sideKeyUnpressedPath;
                        File file12 = new File(sideUnpresedPath);
                        if (file12.exists()) {
                            String sidePresedPath3 = downloadCallback.adapter.sideKeyPressedPath;
                            File file13 = new File(sidePresedPath3);
                            if (file13.exists()) {
                                String spaceUnpresedPath = downloadCallback.adapter.spaceKeyUnpressedPath;
                                File file14 = new File(spaceUnpresedPath);
                                if (file14.exists()) {
                                    String spacePresedPath = downloadCallback.adapter.spaceKeyPressedPath;
                                    File file15 = new File(spacePresedPath);
                                    if (file15.exists()) {
                                        // The immediate apply uses the theme root folder, the same
                                        // folder RetryImageRunnable passes.
                                        downloadCallback.adapter.applySelectedKey(keyBasePath + theme.name);
                                        Log.w("msg", "key_unpresed_imagefile==");
                                    } else {
                                        shouldLoad = false;
                                    }
                                } else {
                                    shouldLoad = false;
                                }
                            } else {
                                shouldLoad = false;
                            }
                        } else {
                            shouldLoad = false;
                        }
                    } else {
                        shouldLoad = false;
                    }
                } else {
                    shouldLoad = false;
                }
                // In every other case, including the usual one where the unpressed image does
                // exist, the key is applied by RetryImageRunnable 1000 ms later instead. The
                // no-argument Handler binds to the calling thread's Looper, so onDownloadComplete() must run on a
                // thread that has one or this constructor throws.
                if (!shouldLoad) {
                    // The runnable gets only the key path and appends the theme name itself when
                    // it runs.
                    new Handler().postDelayed(new RetryImageRunnable(this, keyBasePath), 1000);
                }

                // Hidden once processing ends, whichever way the key is applied.
                downloadCallback.progressBar.setVisibility(View.GONE);
                downloadCallback.adapter.prefsEditor.putString("key_name_tmp", theme.name);
                downloadCallback.adapter.prefsEditor.commit();
                // Queued at once rather than after the 1000 ms retry, so in the delayed case this
                // refresh is not tied to the later applySelectedKey() call.
                AppDiyActivity.instance.runOnUiThread(new RefreshKeyboardRunnable(this));
            } catch (Exception e) {
                // Any exception during unzip or loading deletes both the zip and the theme folder,
                // so the folder check in onPermissionsDenied() finds nothing and downloads again
                // next time.
                zipFile.delete();
                AppCommonMethods.deleteRecursively(new File(keyBasePath + this.downloadCallback.theme.name));
                this.downloadCallback.progressBar.setVisibility(View.GONE);
                e.printStackTrace();
            } catch (Error e) {
                // An Error only removes the zip before propagating; the theme folder is left in
                // place, and its presence sends the next call down the local branch.
                zipFile.delete();
                throw e;
            }
        }

        /**
         * Posted to the UI thread at the end of onDownloadComplete(). Refreshes only when sections and titleMap
         * each have at least one entry; exceptions from the check or the refresh are swallowed.
         */
        private final class RefreshKeyboardRunnable implements Runnable {
            private final ThemeDownloadCallback themeCallback;

            RefreshKeyboardRunnable(ThemeDownloadCallback themeCallback) {
                this.themeCallback = themeCallback;
            }

            @Override
            public void run() {
                try {
                    KeyDownloadCallback downloadCallback2 = this.themeCallback.downloadCallback;
                    // The && stops before titleMap is read when sections is empty.
                    if (downloadCallback2.adapter.sections.size() >= 1 && downloadCallback2.adapter.titleMap.size() >= 1) {
                        downloadCallback2.adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                }
            }
        }

        /**
         * Scheduled on a Handler by onDownloadComplete() when the immediate apply was not taken;
         * it applies the key unconditionally, without checking any file.
         */
        private final class RetryImageRunnable implements Runnable {
            private final ThemeDownloadCallback themeCallback;
            /**
             * Base key path without the theme name; run() appends the name from the theme held by
             * the outer callback.
             */
            private final String keyPath;

            RetryImageRunnable(ThemeDownloadCallback themeCallback, String keyPath) {
                this.themeCallback = themeCallback;
                this.keyPath = keyPath;
            }

            @Override
            public void run() {
                // This warning marks the delayed path, paired with the one logged on the immediate
                // apply.
                Log.w("msg", "key_unpresed_imagefile_else==");
                ThemeDownloadCallback tdc = this.themeCallback;
                tdc.downloadCallback.adapter.applySelectedKey(keyPath + tdc.downloadCallback.theme.name);
            }
        }
    }
}
