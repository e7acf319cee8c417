/*
 * Animator listener that hides the remove-ads screen's success animation view when an animation
 * ends, and ignores the start, repeat and cancel events.
 */
package ads;

import android.animation.Animator;
import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.introapp.RemoveAdsActivity;

public final class AnimationHideListener implements Animator.AnimatorListener {
    public final RemoveAdsActivity activity;
    
    public AnimationHideListener(RemoveAdsActivity activity) {
        this.activity=activity;
    }
    
    @Override
    public void onAnimationStart(Animator animator) {
    }
    @Override
    public void onAnimationRepeat(Animator animator) {
    }
    @Override
    public void onAnimationCancel(Animator animator) {
    }
    
    @Override
    public void onAnimationEnd(Animator animator) {
        // GONE rather than INVISIBLE, so the hidden view also gives up its space in the layout.
        activity.successAnimation.setVisibility(View.GONE);
    }
}
