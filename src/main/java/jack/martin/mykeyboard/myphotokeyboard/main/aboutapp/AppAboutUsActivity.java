/*
 * Shows an about screen whose image buttons open the privacy policy, check for an update, share
 * the app, start an email and open rating. onCreate fixes the orientation, applies full-screen
 * mode, inflates the layout and loads named shared preferences, which only the update check uses,
 * and then wires each button. Share, rate and the network check receive the application context,
 * while new screens and the email intent start from the activity.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.aboutapp;

import jack.martin.mykeyboard.myphotokeyboard.R;

import app.wallpaper.DeviceUtils;

import prefs.PrefsHelper;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppPrivacyPolicyActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;

public class AppAboutUsActivity extends AppCompatActivity {
    /**
     * Each button field is assigned from the layout in onCreate before its listener is set.
     */
    public ImageView shareAppButton;
    public ImageView emailButton;
    public ImageView rateButton;
    public ImageView toggleButton;
    public ImageView privacyPolicyButton;
    /**
     * Opened in onCreate from the file named by PrefsHelper and passed to the update check.
     */
    public SharedPreferences preferences;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // On API 26 exactly, the orientation is left unspecified (-1); every other version is
        // locked to portrait (1).
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(-1);
        } else {
            setRequestedOrientation(1);
        }
        DeviceUtils.applyFullScreen(this, getWindow());
        setContentView(R.layout.app_activity_about_us);
        preferences = getSharedPreferences(PrefsHelper.getPrefsName(this), Context.MODE_PRIVATE);
        ((ImageView) findViewById(R.id.activity_keyboard_hd_skin_settings_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The back image behaves like the system back key.
                AppAboutUsActivity.this.onBackPressed();
            }
        });
        shareAppButton = (ImageView) findViewById(R.id.applock_settings_share);
        emailButton = (ImageView) findViewById(R.id.activity_about_us_email);
        rateButton = (ImageView) findViewById(R.id.applock_settings_rate);
        toggleButton = (ImageView) findViewById(R.id.activity_about_us_toggle);
        privacyPolicyButton = (ImageView) findViewById(R.id.applock_settings_privacy);
        try {
            getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        privacyPolicyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public final void onClick(View view) {
                AppAboutUsActivity appAboutUsActivity = AppAboutUsActivity.this;
                // Opens the privacy policy screen on top of this activity.
                appAboutUsActivity.startActivity(new Intent(appAboutUsActivity, AppPrivacyPolicyActivity.class));
            }
        });
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Without a network connection the tap does nothing and no message is shown.
                if (AppCommonMethods.isNetworkConnected(AppAboutUsActivity.this.getApplicationContext())) {
                    // Passes this activity and the preferences loaded in onCreate.
                    AppCommonMethods.checkForUpdate(AppAboutUsActivity.this, AppAboutUsActivity.this.preferences, false);
                }
            }
        });
        shareAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public final void onClick(View view) {
                AppCommonMethods.shareApp(AppAboutUsActivity.this.getApplicationContext());
            }
        });
        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public final void onClick(View view) {
                AppAboutUsActivity appAboutUsActivity = AppAboutUsActivity.this;
                try {
                    // Asks the system to view a mailto URI, letting the user pick a mail app.
                    appAboutUsActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("mailto:contact@mail.example")));
                } catch (Exception unused) {
                    // Any failure to start it, such as no app handling mailto, shows a long toast
                    // instead of crashing.
                    Toast.makeText(appAboutUsActivity, "Error,Try Again Later", Toast.LENGTH_LONG).show();
                }
            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public final void onClick(View view) {
                // Passes this app's own package name as the app to rate.
                AppCommonMethods.rateApp(AppAboutUsActivity.this.getApplicationContext(), AppAboutUsActivity.this.getPackageName());
            }
        });
    }
}
