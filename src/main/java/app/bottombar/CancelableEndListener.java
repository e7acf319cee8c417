/*
 * Runs the bar's A call with the menu view, position and visibility when an animation ends
 * normally. A cancel sets a flag that blocks that call.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

/** Updates the bar's menu view when the animation ends, unless it was cancelled. */
public final class CancelableEndListener extends AnimatorListenerAdapter {
	/**
	 * The flag is never reset, so after one cancel this instance skips every later end event.
	 */
	public boolean cancelled;

	public final BottomAppBar bar;
	public final ActionMenuView menuView;
	public final int position;
	public final boolean visible;

	public CancelableEndListener(BottomAppBar bar, ActionMenuView menu, int pos, boolean vis) {
		this.bar = bar;
		menuView = menu;
		position = pos;
		visible = vis;
	}

	@Override
	public void onAnimationCancel(Animator a) {
		cancelled = true;
	}

	@Override
	public void onAnimationEnd(Animator a) {
		// The last argument passed to A is always false.
		if (!cancelled) bar.A(menuView, position, visible, false);
	}
}
