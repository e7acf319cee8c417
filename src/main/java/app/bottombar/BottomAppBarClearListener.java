/*
 * Frees the bar's menu animator reference when its animation ends, while the start event does
 * nothing. Setting it to null leaves the bar holding no menu animator after the animation
 * finishes.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/** Clears the bar's animator reference once the animation ends. */
public final class BottomAppBarClearListener extends AnimatorListenerAdapter {
	public final BottomAppBar bar;

	public BottomAppBarClearListener(BottomAppBar bar) {
		this.bar = bar;
	}

	@Override
	public void onAnimationStart(Animator a) {}

	@Override
	public void onAnimationEnd(Animator a) {
		bar.menuAnimator = null;
	}
}
