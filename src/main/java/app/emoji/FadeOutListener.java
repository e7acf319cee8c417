/*
 * Ends a fade-out on a keyboard view: when the animation finishes, the owning KeyboardSwitcher's
 * animating flag is cleared and the view is made invisible, which keeps its layout space.
 */
package app.emoji;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.view.View;

public final class FadeOutListener extends AnimatorListenerAdapter {
    public final KeyboardSwitcher owner;
    public final View target;

    public FadeOutListener(final KeyboardSwitcher owner, final View animView) {
        this.owner = owner;
        this.target = animView;
    }

    @Override
    @SuppressLint("WrongConstant")
    public final void onAnimationEnd(final Animator animator) {
        owner.animating = false;
        target.setVisibility(View.INVISIBLE);
    }
}
