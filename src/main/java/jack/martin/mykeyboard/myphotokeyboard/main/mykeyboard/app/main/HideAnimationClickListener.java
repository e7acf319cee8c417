/*
 * Switches the main screen from its home layout to the fragment container by playing the
 * slide-in-from-right animation on the container. The home layout is hidden from the animation's
 * start callback, and the container is made visible in the same click.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main;

import jack.martin.mykeyboard.myphotokeyboard.R;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public final class HideAnimationClickListener implements View.OnClickListener {
    public final AppMainActivity mainActivity;

    public HideAnimationClickListener(AppMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        AppMainActivity appMainActivity = mainActivity;
        Animation slideInAnimation = AnimationUtils.loadAnimation(appMainActivity.getApplicationContext(), R.anim.slide_in_from_right);
        // Only onAnimationStart acts, so the home layout disappears as soon as the slide begins
        // rather than after it ends.
        slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Hide the home layout as the animation starts
                mainActivity.homeLayout.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationEnd(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The animation is started first and visibility set right after in the same call, so both
        // take effect before the next frame is drawn.
        appMainActivity.fragmentContainer.startAnimation(slideInAnimation);
        // Make sure the fragment is visible when the animation starts
        appMainActivity.fragmentContainer.setVisibility(View.VISIBLE);
    }
}
