/*
 * Once the boost animation ends and the activity is still alive, swaps the animation view for the
 * content layout and animates the counter up to a random figure.
 */
package app.boost.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.view.View;

import app.system.InputMethods;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appboost.AppBatteryBoostActivity;

public final class BatteryBoostAnimatorListener extends AnimatorListenerAdapter {
	
	public final AppBatteryBoostActivity activity;
	
	
	public BatteryBoostAnimatorListener(AppBatteryBoostActivity activity) {
		this.activity = activity;
	}
	
	@SuppressLint("WrongConstant")
	@Override
	public final void onAnimationEnd(Animator animator) {
		super.onAnimationEnd(animator);
		AppBatteryBoostActivity activity = this.activity;
		
		if (InputMethods.isActivityAlive(activity)) {
			activity.contentLayout.setVisibility(View.VISIBLE);
			activity.animation.setVisibility(View.GONE);
			
			// nextInt(10) gives 0 to 9, so the target runs from 3 to 12; a draw of 4 yields 7.
			final int number = 3 + activity.random.nextInt(10);
			activity.counter.animateCount(number);
		}
	}
	
}
