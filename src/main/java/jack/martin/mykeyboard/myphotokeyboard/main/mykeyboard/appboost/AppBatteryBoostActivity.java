/*
 * On create, locks portrait, goes full screen, inflates the layout and creates the ad manager. It
 * then reads memory info, stops background apps and hands the Lottie animation's events to
 * BatteryBoostAnimatorListener. The counter, animation and content layout are public so that
 * listener can reach them. Back, from the system key or the on-screen button, passes through an
 * interstitial before the main activity reopens.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appboost;

import app.system.MemoryUtils;

import app.wallpaper.DeviceUtils;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;

import ads.AdCallback;
import ads.AdManager;

import app.boost.ui.BatteryBoostAnimatorListener;
import app.boost.ui.BoostRandomActivity;

import prefs.PrefsHelper;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppMainActivity;

import java.text.DecimalFormat;



/**
 * Battery boost screen.
 */
public class AppBatteryBoostActivity extends BoostRandomActivity {

    public LottieAnimationView animation;
    public AdManager interstitialAd;

    public RelativeLayout contentLayout;

    public AppCounterTextView counter;

    /**
     * Does not call super: the activity finishes only once the ad callback completes. It then
     * starts the main activity with NEW_TASK and CLEAR_TOP, which closes any screens above an
     * existing instance.
     */
    @Override
    public final void onBackPressed() {
        Intent intent = new Intent(this, AppMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        interstitialAd.maybeShowBackFull(this, "BatteryBoostFull", new AdCallback() {
            @Override
            public void onAdComplete() {
                AppBatteryBoostActivity.this.startActivity(intent);
                AppBatteryBoostActivity.this.finish();
            }
        });
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            // setRequestedOrientation can throw on some platform versions, for example for
            // translucent activities. If it fails, the orientation is simply left free.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception ignored) {
        }
        DeviceUtils.applyFullScreen(this, this.getWindow());
        setContentView(R.layout.activity_battery_boost);
        PrefsHelper.getPrefs(this.getApplicationContext()).edit();
        interstitialAd = new AdManager(this.getApplicationContext());

        counter = (AppCounterTextView) findViewById(R.id.counter);
        animation = (LottieAnimationView) findViewById(R.id.boost_amimation);
        // Whole numbers only: DecimalFormat "0" shows 42.7 as 43.
        counter.setDecimalFormat(new DecimalFormat("0"));
        contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);
        ((ImageView) findViewById(R.id.backBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppBatteryBoostActivity.this.onBackPressed();
            }
        });
        MemoryUtils.getMemoryInfo(this);
        MemoryUtils.killBackgroundApps(this);
        animation.addAnimatorListener(new BatteryBoostAnimatorListener(this));
    }
}
