/*
 * Runs once the cooling animation ends and the activity is still alive. It swaps the animations
 * for the content layout and fills the before and after labels through formatTemperature. It then
 * starts the counter from 0 to targetReduction with the suffix and format of the chosen unit.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appboost;

import app.system.InputMethods;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows the cooling results when the animation ends.
 */
public final class CoolResultListener extends AnimatorListenerAdapter {

    public final AppCpuCoolActivity activity;

    public CoolResultListener(AppCpuCoolActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        AppCpuCoolActivity activityInstance = this.activity;
        // The liveness check keeps a late animation end from touching the views of a finishing or
        // destroyed activity.
        if (InputMethods.isActivityAlive(activityInstance)) {
            this.activity.contentLayout.setVisibility(View.VISIBLE);
            this.activity.coolingAnimation.setVisibility(View.GONE);
            this.activity.startAnimation.setVisibility(View.GONE);
            activityInstance = this.activity;
            activityInstance.afterTemperatureView.setText(activityInstance.formatTemperature(activityInstance.afterTemperatures.first, activityInstance.afterTemperatures.second));
            activityInstance = this.activity;
            activityInstance.beforeTemperatureView.setText(activityInstance.formatTemperature(activityInstance.beforeTemperatures.first, activityInstance.beforeTemperatures.second));
            AppCounterTextView cooler = this.activity.counter;
           // Suffix and format are set before animateCount, so they are in place from the first
           // frame. For example, a targetReduction of 12.5 counts from 0 to 12.5 over two seconds.
           String suffix = this.activity.temperatureUnit == AppTemperatureUnit.CELSIUS ? "\u00B0C" : "\u00B0F";
            cooler.setSuffix(suffix);
            this.activity.counter.setDecimalFormat(this.activity.temperatureFormat);
            activityInstance = this.activity;
            activityInstance.counter.animateCount(0.0F, activityInstance.targetReduction);
        }
    }
}
