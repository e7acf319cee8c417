/*
 * Click listener for an intro-screen activity. It plays the stored animation on the stored view,
 * if there is one, and then shows the "full version required" message through the activity.
 */
package app.ui2;

import jack.martin.mykeyboard.myphotokeyboard.R;

import android.view.View;
import android.view.animation.Animation;

import io.github.dreierf.materialintroscreen.MaterialIntroActivity;
import app.views.AnimatedViewState;

public final class AnimatedClickListener implements View.OnClickListener {

    public final MaterialIntroActivity host;
    public final AnimatedViewState viewState;

    public AnimatedClickListener(MaterialIntroActivity host, AnimatedViewState viewState) {
        this.host = host;
        this.viewState = viewState;
    }

    @Override
    public final void onClick(View view) {
        AnimatedViewState state = this.viewState;
        Animation animation = state.animation;
        // A null animation skips playback, but the message is still shown.
        if (animation != null) {
            state.view.startAnimation(animation);
        }

        MaterialIntroActivity layoutManager = this.host;
        // The string is resolved through the host activity, so it follows the activity's current
        // locale resources.
        String message = layoutManager.getString(R.string.app_full_version_required);
        layoutManager.showMessage(message);
    }
}
