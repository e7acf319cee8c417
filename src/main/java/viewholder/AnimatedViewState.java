/*
 * Final ViewAnimator subclass that only hands its view to the superclass constructor.
 */
package viewholder;

import android.view.View;

import app.animation.ViewAnimator;

public final class AnimatedViewState extends ViewAnimator {
    public AnimatedViewState(View view) {
        super(view);
    }
}
