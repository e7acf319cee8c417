/*
 * Feeds every frame of a value animation into the bottom sheet's shape drawable, so its
 * interpolation follows the animator.
 */
package app.sheet.behavior;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.shape.MaterialShapeDrawable;

public final class BottomSheetAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    public BottomSheetAnimationUpdater(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator has to produce Float values, or this cast throws.
        float f = (Float) valueAnimator.getAnimatedValue();
        MaterialShapeDrawable drawable = this.behavior.materialShapeDrawable;
        // With no shape drawable on the behavior, frames are skipped.
        if (drawable != null) {
            drawable.setInterpolation(f);
        }
    }
}
