package listeners;

import android.view.animation.Animation;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.setup.AppSetupActivity;

/**
 * Blink of the setup step button: when the fade-out ends, the next fade-in is posted.
 */
public final class FadeOutAnimationListener implements Animation.AnimationListener {
    public final AppSetupActivity activity;

    public FadeOutAnimationListener(AppSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.activity.handler.post(this.activity.blinkRunnable);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
