/*
 * On create, sets up a portrait full-screen layout and looks up three Lottie animations, a counter
 * and two temperature labels. It then starts SIM-country and network-country threads and posts a
 * DispatchRunnable after 50 ms; all three share one CoolTemperatureDetector and one main-thread
 * Handler. CoolingAnimationStarter and CoolResultListener read the public fields to switch
 * animations and show results. formatTemperature renders the before and after pairs, and
 * targetReduction feeds the counter.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appboost;

import app.system.CoolTemperatureDetector;
import app.system.DispatchRunnable;
import app.system.NetworkCountryThread;
import app.system.SimCountryThread;

import app.wallpaper.DeviceUtils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import ads.AdCallback;
import ads.AdManager;

import app.boost.ui.BoostRandomActivity;
import app.boost.ui.FloatPair;

import prefs.PrefsHelper;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppMainActivity;

import java.text.DecimalFormat;

/**
 * CPU cooling screen that shows an animation and the resulting temperatures.
 */
public class AppCpuCoolActivity extends BoostRandomActivity {

    /**
     * Each pair holds one reading, with first in Celsius and second in Fahrenheit, matching the
     * argument order CoolResultListener uses for formatTemperature.
     */
    public final FloatPair beforeTemperatures = new FloatPair();
    public final FloatPair afterTemperatures = new FloatPair();

    /**
     * One decimal place; it is also given to the counter, so the animated drop uses the same
     * format.
     */
    public final DecimalFormat temperatureFormat = new DecimalFormat("0.0");

    public AppCounterTextView counter;
    public TextView beforeTemperatureView;
    public TextView afterTemperatureView;
    /**
     * Chooses which half of each pair is shown and which suffix the counter gets.
     */
    public AppTemperatureUnit temperatureUnit;
    public LottieAnimationView coolingAnimation;
    public LottieAnimationView finishedAnimation;
    public LottieAnimationView startAnimation;
    /**
     * End value of the counter animation that CoolResultListener starts from 0.
     */
    public float targetReduction;
    public RelativeLayout contentLayout;
    public AdManager interstitialAd;
    /**
     * Upper-case ISO 3166 two-letter country codes.
     */
    public final String[] countriesUsingFahrenheit =
            new String[]{"US", "PW", "FM", "MH", "BS", "BZ", "LR", "KY"};



    /**
     * Picks the value that matches temperatureUnit and appends a degree sign with C or F. Example:
     * (36.66, 97.99) in Celsius gives "36.7°C", and in Fahrenheit gives "98.0°F".
     */
    public final String formatTemperature(float celsius, float fahrenheit) {
        boolean isCelsius = this.temperatureUnit == AppTemperatureUnit.CELSIUS;
        String unit = isCelsius ? "\u00B0C" : "\u00B0F";
        float value = isCelsius ? celsius : fahrenheit;
        return this.temperatureFormat.format(value) + unit;
    }

    /**
     * Ad-gated exit like the other boost screens, using its own "CpuCoolFull" key. The activity
     * finishes only after the ad callback.
     */
    @Override
    public final void onBackPressed() {
        Intent intent = new Intent(this, AppMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        interstitialAd.maybeShowBackFull(this, "CpuCoolFull", new AdCallback() {
            @Override
            public void onAdComplete() {
                AppCpuCoolActivity.this.startActivity(intent);
                AppCpuCoolActivity.this.finish();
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
        setContentView(R.layout.activity_cpu_cool);
        PrefsHelper.getPrefs(this.getApplicationContext()).edit();
        interstitialAd = new AdManager(this.getApplicationContext());
        coolingAnimation = findViewById(R.id.coolingLottieAnimation);
        finishedAnimation = findViewById(R.id.finishedLottieAnimation);
        startAnimation = (LottieAnimationView) findViewById(R.id.startLottieAnimation);
        contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);
        counter = findViewById(R.id.cooler);
        afterTemperatureView = (TextView) findViewById(R.id.afterTemp);
        beforeTemperatureView = (TextView) findViewById(R.id.beforeTemp);
        // Set before any result is shown; CoolResultListener reads it for the labels and the
        // counter suffix.
        temperatureUnit = AppTemperatureUnit.CELSIUS;
        ((ImageView) findViewById(R.id.backBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppCpuCoolActivity.this.onBackPressed();
            }
        });
        // Created on the main thread, so anything posted through it runs on the UI thread.
        Handler handler = new Handler();
        CoolTemperatureDetector coolTemperatureDetector = new CoolTemperatureDetector(this);
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // If the telephony service is null, no country threads and no dispatch are started.
        if (telephonyManager != null) {
            new SimCountryThread(telephonyManager, handler, coolTemperatureDetector).start();
            new NetworkCountryThread(telephonyManager, handler, coolTemperatureDetector).start();
            // The delayed dispatch goes to the same detector as the two country threads, 50 ms
            // after they start.
            handler.postDelayed(new DispatchRunnable(coolTemperatureDetector, 0), 50L);
        }
    }


}
