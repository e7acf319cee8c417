package app.views;

import android.view.View;
import android.view.animation.Animation;

/**
 * A view and the animation to play on it; animation may be null.
 */
public final class AnimatedViewState {
    public View view;
    public Animation animation;
}
