package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Animation listener for two targets: mode 0 clears the bottom app bar's animator reference,
 * any other mode updates the checked state of a text field helper and starts its next animator.
 */
public final class BottomAppBarAnimationListener extends AnimatorListenerAdapter {
	/**
	 * Selects the behaviour: 0 treats target as a BottomAppBar, any other value as a text field
	 * helper.
	 */
	public final int mode;
	public final Object target;

	public BottomAppBarAnimationListener(Object target, int mode) {
		this.mode = mode;
		this.target = target;
	}

	/**
	 * Mode 0 ignores the start event; other modes use the adapter's empty default.
	 */
	@Override
	public void onAnimationStart(Animator a) {
		switch (mode) {
			case 0:
				break;

			default:
				super.onAnimationStart(a);

				break;
		}
	}

	private void onAnimationEvent(Animator a) {}

	@Override
	public void onAnimationEnd(Animator a) {
		switch (mode) {
			case 0:
				((BottomAppBar) target).modeAnimator = null;

				return;

			default:
				com.google.android.material.textfield.DropdownMenuEndIconDelegate input =
						(com.google.android.material.textfield.DropdownMenuEndIconDelegate) target;
				input.endIconView.setChecked(input.isEndIconChecked);
				input.fadeInAnim.start();

				return;
		}
	}
}
