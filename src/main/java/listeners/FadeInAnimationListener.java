package listeners;

import android.view.animation.Animation;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.setup.AppSetupActivity;

/**
 * Blink of the setup step button: when the fade-in ends, the button fades out again.
 */
public final class FadeInAnimationListener implements Animation.AnimationListener {
    public final AppSetupActivity activity;

    public FadeInAnimationListener(AppSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.activity.selectedImage.startAnimation(this.activity.outAnimation);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
