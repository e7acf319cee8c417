/*
 * Decides the temperature unit for AppCpuCoolActivity from a country code and fills in the
 * activity's before and after readings. onCountryDetected is reached from a locale lookup, a
 * network lookup and a SIM lookup, and only the first call with a non-empty code has any effect.
 * That call derives both readings from the clamped CPU temperature plus random offsets. It then
 * schedules the cooling animation and attaches the result listener.
 */
package app.system;

import android.os.Handler;
import android.text.TextUtils;

import com.airbnb.lottie.LottieAnimationView;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.DeviceStats;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appboost.AppCpuCoolActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appboost.AppTemperatureUnit;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appboost.CoolResultListener;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appboost.CoolingAnimationStarter;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.apputils.MyAppTCountryUtils$Method;

import app.boost.ui.FloatPair;

import java.util.Random;

public final class CoolTemperatureDetector {
    public final AppCpuCoolActivity activity;

    /**
     * Set by the first accepted call; later calls return at once, so whichever source answers
     * first decides the unit and the readings.
     */
    public boolean done;

    public CoolTemperatureDetector(AppCpuCoolActivity activity) {
        this.activity = activity;
        this.done = false;
    }

    public final void onCountryDetected(String countryCode, MyAppTCountryUtils$Method method) {
        if (!this.done && !TextUtils.isEmpty(countryCode)) {
            this.done = true;
            AppCpuCoolActivity appCpuCoolActivity = this.activity;
            FloatPair afterTemperatures = appCpuCoolActivity.afterTemperatures;
            FloatPair beforeTemperatures = appCpuCoolActivity.beforeTemperatures;
            appCpuCoolActivity.temperatureUnit = AppTemperatureUnit.CELSIUS;
            // Celsius is the default, and a locale-based country never switches it; only the
            // telephony sources are matched, case-insensitively, against countriesUsingFahrenheit.
            if (method != MyAppTCountryUtils$Method.LOCALE) {
                String[] fahrenheitCountries = appCpuCoolActivity.countriesUsingFahrenheit;
                for (String fahrenheitCountry : fahrenheitCountries) {
                    try {
                        if (fahrenheitCountry.toUpperCase().equals(countryCode.toUpperCase())) {
                            appCpuCoolActivity.temperatureUnit = AppTemperatureUnit.FAHRENHEIT;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                FloatPair current = DeviceStats.getCpuTemperature();
                // Keep the reading between 30 and 50 degrees Celsius
                float celsius = current.first;
                // Example: a reading of 25 becomes 30, 61 becomes 50, and 42 is kept; the second
                // field is overwritten only when clamping happens.
                if (celsius < 30.0f) {
                    current.first = 30.0f;
                    current.second = 86.0f;
                } else {
                    if (celsius > 50.0f) {
                        current.first = 50.0f;
                        current.second = 122.0f;
                    }
                }
                Random random = appCpuCoolActivity.random;
                // nextInt(9) yields 0 to 8, so before lies up to 8 degrees above the clamped
                // reading and after up to 8 below.
                int riseOffset = random.nextInt(9);
                int dropOffset = random.nextInt(9);
                beforeTemperatures.first = current.first + riseOffset;
                beforeTemperatures.second = prefs.ColorPrefs.transform(beforeTemperatures.first, 9.0f, 5.0f, 32.0f);
                float cooled = current.first - dropOffset;
                afterTemperatures.first = cooled;
                afterTemperatures.second = prefs.ColorPrefs.transform(cooled, 9.0f, 5.0f, 32.0f);
                // targetReduction equals riseOffset plus dropOffset, from 0 to 16. With a reading
                // of 30, rise 4 and drop 3, before is 34, after is 27 and the reduction is 7.
                appCpuCoolActivity.targetReduction = beforeTemperatures.first - cooled;
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one; the telephony threads post here through their handler. The animation
            // starts 4000 ms later.
            new Handler().postDelayed(new CoolingAnimationStarter(appCpuCoolActivity), 4000L);
            LottieAnimationView finishedAnimation = appCpuCoolActivity.finishedAnimation;
            finishedAnimation.addAnimatorListener(new CoolResultListener(appCpuCoolActivity));
        }
    }
}
