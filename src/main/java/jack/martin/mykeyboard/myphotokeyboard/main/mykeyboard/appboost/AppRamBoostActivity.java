/*
 * Memory boost flow: onCreate locks portrait, goes full screen, inflates the layout and creates
 * the ad manager. It keeps a memory snapshot in memoryInfo before stopping background apps, then
 * hands the Lottie animation's events to RamBoostAnimatorListener. The counter, label, title and
 * content layout are public so that listener can update them. Back from either the system key or
 * the on-screen button passes through an interstitial before the main activity reopens.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appboost;

import app.system.MemoryUtils;

import app.wallpaper.DeviceUtils;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import ads.AdCallback;
import ads.AdManager;

import app.boost.ui.BoostRandomActivity;
import app.boost.ui.RamBoostAnimatorListener;

import prefs.PrefsHelper;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.AppTextViewMainTitle;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppMainActivity;

import java.text.DecimalFormat;



/**
 * RAM boost screen.
 */
public class AppRamBoostActivity extends BoostRandomActivity {
    public LottieAnimationView animation;
    public AdManager interstitialAd;
    /**
     * Holds the snapshot taken before killBackgroundApps runs, so it reflects memory before
     * cleanup.
     */
    public ActivityManager.MemoryInfo memoryInfo;
    public RelativeLayout contentLayout;
    public AppCounterTextView counter;
    public TextView label;
    public AppTextViewMainTitle titleView;

    /**
     * Finishes only after the ad callback, then reopens the main activity with NEW_TASK and
     * CLEAR_TOP.
     */
    @Override
    public final void onBackPressed() {
        Intent intent = new Intent(this, AppMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        interstitialAd.maybeShowBackFull(this, "RamBoostFull", new AdCallback() {
            @Override
            public void onAdComplete() {
                AppRamBoostActivity.this.startActivity(intent);
                AppRamBoostActivity.this.finish();
            }
        });
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception ignored) {
        }
        DeviceUtils.applyFullScreen(this, this.getWindow());
        setContentView(R.layout.activity_ram_boost);
        PrefsHelper.getPrefs(this.getApplicationContext()).edit();
        interstitialAd = new AdManager(this.getApplicationContext());
        animation = (LottieAnimationView) findViewById(R.id.boost_amimation);
        contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);
        counter = (AppCounterTextView) findViewById(R.id.ramCounter);
        label = (TextView) findViewById(R.id.label);
        titleView = (AppTextViewMainTitle) findViewById(R.id.title);
        // Two decimals: DecimalFormat "0.00" shows 1.5 as 1.50.
        counter.setDecimalFormat(new DecimalFormat("0.00"));
        ((ImageView) findViewById(R.id.backBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRamBoostActivity.this.onBackPressed();
            }
        });
        // Reading first and cleaning second is what makes memoryInfo a before-cleanup value.
        // Swapping the two calls would record memory after cleanup.
        memoryInfo = MemoryUtils.getMemoryInfo(this);
        MemoryUtils.killBackgroundApps(this);
        animation.addAnimatorListener(new RamBoostAnimatorListener(this));
    }


}
