/*
 * Hosts the crop screen. It goes full screen and fixes the orientation. It reads the image URI and
 * an optional source file path from the launching intent into static fields, and opens an editor
 * on the app's private preferences. On first creation it adds a CropFragment, and CropSaveRunnable
 * later reads these statics when saving.
 */
package jack.martin.mykeyboard.myphotokeyboard.cropview;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import prefs.PrefsHelper;
import androidx.appcompat.app.AppCompatActivity;
import app.wallpaper.DeviceUtils;

public class AppCropActivity
        extends AppCompatActivity {
    /**
     * Static so CropSaveRunnable can store the crop path through it; each onCreate replaces it.
     */
    public static SharedPreferences.Editor prefsEditor;
    public static String sourceFilePath;
    public static String imageUri;

    @Override
    public final boolean onSupportNavigateUp() {
        // Makes the toolbar's up button act the same as back.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceUtils.applyFullScreen(this, this.getWindow());
        // Only API 26 gets a different orientation request; every other level is locked to
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(-1);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(2131623972);

        prefsEditor = getSharedPreferences(PrefsHelper.getPrefsName(this), MODE_PRIVATE).edit();

        imageUri = getIntent().getStringExtra("image_uri");
        // This is null without a "fromFile" extra, and saving then picks a new timestamped path.
        sourceFilePath = getIntent().getExtras().getString("fromFile", null);

        ((ImageView) findViewById(2131428173)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AppCropActivity.this.onBackPressed();
            }
        });

        // On recreation the fragment manager restores the earlier CropFragment, so adding one
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();

            FragmentTransaction backStackRecord = supportFragmentManager.beginTransaction();

            Fragment cropView = new CropFragment();
            cropView.setArguments(new Bundle());

            // op 1 adds the fragment to the container
            backStackRecord.add(2131427727, cropView);
            backStackRecord.commit();

        }
    }
}
