/*
 * Animation listener whose three callbacks do nothing; slideDown attaches it, so no code runs at
 * the start, end or repeat of the slide-out.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.translatorapp;

import android.view.animation.Animation;

public final class EmptyAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }



    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
