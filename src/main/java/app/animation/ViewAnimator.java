/*
 * Holds a target view with show and hide transform listeners, a slot for the active listener and
 * an animation; both listeners start as separate DensityUtils instances built with 18.
 */
package app.animation;

import app.util.DensityUtils;

import android.view.View;
import android.view.animation.Animation;

public class ViewAnimator {

    public final View view;
    public ViewTransformListener currentListener;
    public ViewTransformListener showListener, hideListener;
    public Animation animation;

    public ViewAnimator(View view) {
        this.view = view;
        this.showListener = new DensityUtils(18);
        this.hideListener = new DensityUtils(18);
    }

}
