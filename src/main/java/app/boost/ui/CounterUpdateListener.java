/*
 * On each animation frame, writes the animator's current float value into the counter view. The
 * value is formatted by the view's NumberFormat when one is set, otherwise by String.valueOf, and
 * the view's suffix is appended when present.
 */
package app.boost.ui;

import android.animation.ValueAnimator;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appboost.AppCounterTextView;

import java.text.NumberFormat;

public final class CounterUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	
	public final AppCounterTextView counterView;
	
	
	public CounterUpdateListener(AppCounterTextView counterView) {
		this.counterView = counterView;
	}
	
	@Override
	public final void onAnimationUpdate(ValueAnimator animator) {
		// Assumes a float-valued animator; any other value type fails this cast.
		final float animatedValue = (Float) animator.getAnimatedValue();
		final AppCounterTextView counterView = this.counterView;
		
		NumberFormat decimalFormat = counterView.decimalFormat;
		final String value = decimalFormat != null ?
				decimalFormat.format(animatedValue) :
				String.valueOf(animatedValue);
		
		counterView.setText(counterView.suffix != null ? new StringBuilder(value).append(counterView.suffix).toString() : value);
	}
}
