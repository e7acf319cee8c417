/*
 * Intro screen with five waiting slides and a permission slide. After the last slide it reads the
 * first bundled font and theme names from the assets and passes the routing to
 * AdManager.maybeShowFull as a callback. When that callback runs, the user skips the copy step
 * only if the font, resources.json and the theme all exist in storage. They then go to the splash
 * or main screen depending on the default input method; in every other case they go to
 * AppCopyDataActivity.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.introapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import ads.AdCallback;
import ads.AdManager;
import ads.PleaseWaitDialogA;
import ads.PleaseWaitDialogB;
import ads.PleaseWaitDialogC;
import ads.PleaseWaitDialogD;
import ads.PleaseWaitDialogE;
import ads.PermissionFragment;

import app.wallpaper.DeviceUtils;

import prefs.PrefsHelper;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.LauncherSplashActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppMainActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

import io.github.dreierf.materialintroscreen.MaterialIntroActivity;

import java.io.File;
import android.view.WindowManager;

@SuppressLint({"NewApi"})
public class AppIntroActivity extends MaterialIntroActivity {

    public AdManager store;

    @Override
    public final void onLastSlidePassed() {
        // Read here and captured as a final local, because the callback runs later on an anonymous
        // class.
        final String inputMethod = Settings.Secure.getString(getContentResolver() , "default_input_method");
        String fontName = "";
        String themeName = "";
        try {
            // A name like "classic.zip" becomes "classic". The .zip itself would not be found
            // later, because extractZipFiles deletes each archive after unpacking. An empty folder
            // or a name without a dot throws, is caught, and leaves themeName empty.
            String[] list = getAssets().list("default_theme_zip");
            File file = new File(list[0]);
            themeName = file.getName();
            themeName = themeName.substring(0 , themeName.lastIndexOf("."));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String[] fontList = getAssets().list("TextStickerFonts");
            // Fonts are copied without being unpacked, so the name keeps its extension for the
            // existence check.
            fontName = new File(fontList[0]).getName();
        } catch (Exception unused) {
        }


        final String fontFileName = fontName;
        final String themeFileName = themeName;
        store.maybeShowFull(this , "isCopyDataFull" , new AdCallback() {
            @Override
            public final void onAdComplete() {
                // All three checks must pass; if any one is missing, the copy screen runs again.
                if (new File(OnlineDataPaths.getTextStickerFontPath() , fontFileName).exists()) {
                    File file = new File(OnlineDataPaths.getMainPath() , "resources.json");
                    if (file.exists() && new File(OnlineDataPaths.getThemePath() , themeFileName).exists()) {
                        String method = inputMethod;
                        if (method == null || !method.contains(getPackageName())) {
                            startActivity(new Intent(AppIntroActivity.this , LauncherSplashActivity.class).putExtra("isComeFresh" , false));
                        } else {
                            startActivity(new Intent(AppIntroActivity.this , AppMainActivity.class));
                        }
                        finish();
                        return;
                    }

                    startActivity(new Intent(AppIntroActivity.this , AppCopyDataActivity.class));
                    finish();
                    return;
                }

                startActivity(new Intent(AppIntroActivity.this , AppCopyDataActivity.class));
                finish();
            }
        });
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            setRequestedOrientation(1);
        } catch (Exception unused) {
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(1024 , 1024);
        DeviceUtils.applyFullScreen(this , getWindow());
        PrefsHelper.getPrefs(getApplicationContext()).edit();
        // Must be set here because onLastSlidePassed uses it without a null check.
        store = new AdManager(getApplicationContext());
        // Slides are shown in the order they are added, so the permission slide is always last.
        addSlide(new PleaseWaitDialogA());
        addSlide(new PleaseWaitDialogB());
        addSlide(new PleaseWaitDialogC());
        addSlide(new PleaseWaitDialogD());
        addSlide(new PleaseWaitDialogE());
        addSlide(new PermissionFragment());
    }
}
