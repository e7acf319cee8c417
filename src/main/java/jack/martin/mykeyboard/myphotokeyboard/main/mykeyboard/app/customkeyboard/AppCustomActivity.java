/*
 * Hosts a keyboard theme editor full screen, with back and save buttons and a banner ad under a
 * skeleton placeholder. onCreate sets static fields that other code can read (instance,
 * isActivityResumed, isFromKeyboard, textShadowValue) and places a KeyboardThemeFragment in the
 * content container. Save calls the fragment's saveAndExit. Back asks for confirmation in a
 * bottom-sheet dialog. If building or showing that dialog throws, the activity finishes and the
 * fragment's resetThemeAndExit runs instead.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard;

import app.keyboard.listeners.DialogActionClickListener;
import app.keyboard.listeners.DialogDismissClickListener;
import app.keyboard.theme.SharedPrefs;

import app.wallpaper.DeviceUtils;

import ads.AdManager;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.faltenreich.skeletonlayout.Skeleton;
import com.faltenreich.skeletonlayout.SkeletonLayoutUtils;

import ui.keyboardsettings.KeyboardThemeFragment;

import androidx.appcompat.app.AppCompatActivity;

public class AppCustomActivity extends AppCompatActivity {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this object, so
     * destroying an older instance never clears a newer one.
     */
    public static AppCustomActivity instance;
    /**
     * True from onCreate and onResume until onPause or onDestroy.
     */
    public static boolean isActivityResumed;
    public static boolean isFromKeyboard;
    /**
     * Copy of the stored text shadow value taken at creation, because the stored value is reset to
     * 0 right after it is read.
     */
    public static float textShadowValue;

    public KeyboardThemeFragment editorFragment;
    public ImageView backButton;
    public ImageView saveButton;
    public CFAlertDialog.Builder discardDialog;
    public AdManager adManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A failed orientation request is swallowed so that setup still continues.
            setRequestedOrientation(1);
        } catch (Exception e) {
        }
        DeviceUtils.applyFullScreen(this, getWindow());
        setContentView(2131623973);
        instance = this;
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        adManager = new AdManager(getApplicationContext());
        isActivityResumed = true;
        // Defaults to false when the launching intent has no such extra.
        isFromKeyboard = getIntent().getBooleanExtra("isFromKbd", false);
        backButton = findViewById(2131428174);
        saveButton = findViewById(2131428176);
        backButton.setOnClickListener(v -> {
            onBackPressed();
        });
        // Exceptions from the fragment's save are swallowed, so a failed save leaves the activity
        // open instead of crashing it.
        saveButton.setOnClickListener(v -> {
            try {
                editorFragment.saveAndExit();
            } catch (Exception e) {
            }
        });
        // The fragment is created only if none is set, and it gets a back-reference to this
        // activity.
        if (editorFragment == null) {
            editorFragment = new KeyboardThemeFragment(0);
            editorFragment.activity = this;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container before adding the editor.
        transaction.replace(2131427992, editorFragment);
        transaction.commit();
        textShadowValue = SharedPrefs.getFloat2(getApplicationContext(), "text_shadow_value", 0.0f);
        // Resetting to 0 means the next reader gets 0 unless something writes the key again.
        SharedPrefs.putFloat2(getApplicationContext(), "text_shadow_value", 0.0f);
        // The skeleton covers the ad container and is handed to the ad manager together with the
        // container.
        Skeleton skeletonLayout = SkeletonLayoutUtils.createSkeleton((RelativeLayout) findViewById(2131427430));
        skeletonLayout.showSkeleton();
        adManager.loadBanner(this, (RelativeLayout) findViewById(2131427429), "TabFull", skeletonLayout);
    }

    @Override
    public void onResume() {
        isActivityResumed = true;
        super.onResume();
    }

    @Override
    public void onDestroy() {
        isActivityResumed = false;
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        isActivityResumed = false;
        super.onPause();
    }

    /**
     * Each call inflates a fresh header view with its own native ad and skeleton, builds a new
     * dialog builder and stores it in discardDialog without showing it. The caller shows it. The
     * Yes and No buttons get their behaviour from the listeners passed in.
     */
    public final void showDiscardDialog() {
        View dialogView = View.inflate(getApplicationContext(), 2131624089, null);
        Skeleton skeletonLayout = SkeletonLayoutUtils.createSkeleton((RelativeLayout) dialogView.findViewById(2131427430));
        skeletonLayout.showSkeleton();
        adManager.loadNativeNormal(this, (RelativeLayout) dialogView.findViewById(2131427429), "SimpleThemeBackNative", skeletonLayout);
        CFAlertDialog.Builder builder = new CFAlertDialog.Builder(this);
        builder.setDialogStyle(CFAlertDialog.CFAlertStyle.BOTTOM_SHEET);
        builder.setHeaderView(dialogView);
        builder.setTitle("Quit Without Saving?");
        builder.setMessage("Do you want to discard your theme changes?");
        builder.addButton("Yes", -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE,
                CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogActionClickListener(this, 4));
        builder.addButton("No", -1, -1, CFAlertDialog.CFAlertActionStyle.NEGATIVE,
                CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogDismissClickListener(3));
        discardDialog = builder;
    }

    @Override 
    public void onBackPressed() {
        try {
            showDiscardDialog();
            if (discardDialog != null) {
                discardDialog.show();
            } else {
                finish();
                KeyboardThemeFragment fragment = editorFragment;
                if (fragment != null) {
                    fragment.resetThemeAndExit();
                }
            }
        } catch (Exception ex) {
            // This fallback runs when any step of building or showing the dialog throws. It
            // finishes the activity and resets the theme through the fragment if one exists.
            finish();
            KeyboardThemeFragment fragment = editorFragment;
            if (fragment != null) {
                fragment.resetThemeAndExit();
            }
        }
    }
}
