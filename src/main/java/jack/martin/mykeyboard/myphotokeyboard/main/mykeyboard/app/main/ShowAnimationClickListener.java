/*
 * Returns the main screen from the fragment container to the home layout. It plays the
 * slide-out-to-right animation on the container, marks the container GONE in the same click, and
 * makes the home layout visible only when the animation ends.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main;

import jack.martin.mykeyboard.myphotokeyboard.R;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public final class ShowAnimationClickListener implements View.OnClickListener {
    public final AppMainActivity mainActivity;

    public ShowAnimationClickListener(AppMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        AppMainActivity appMainActivity = mainActivity;
        Animation slideOutAnimation = AnimationUtils.loadAnimation(appMainActivity.getApplicationContext(), R.anim.slide_out_to_right);
        // Only onAnimationEnd acts, so the home layout reappears after the animation's full
        // duration rather than at its start.
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Show the home layout once the animation ends
                mainActivity.homeLayout.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The animation is started before the container is set to GONE, and both happen in the
        // same click handler.
        appMainActivity.fragmentContainer.startAnimation(slideOutAnimation);
        appMainActivity.fragmentContainer.setVisibility(View.GONE);
    }
}
