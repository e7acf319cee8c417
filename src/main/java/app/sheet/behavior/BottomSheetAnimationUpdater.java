package app.sheet.behavior;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import shape.SheetDrawable;

/**
 * Pushes each animated fraction into the sheet drawable's interpolation. Does nothing while that
 * drawable is null.
 */
public final class BottomSheetAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    public BottomSheetAnimationUpdater(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float f = (Float) valueAnimator.getAnimatedValue();
        SheetDrawable drawable = this.behavior.h;
        if (drawable != null) {
            SheetDrawable.DrawableState state = drawable.drawableState;
            // Only redraw when the interpolation actually changes
            if (state.interpolation != f) {
                state.interpolation = f;
                // Marking dirty before invalidating makes the next draw recompute from the new
                // interpolation.
                drawable.dirty = true;
                drawable.invalidateSelf();
            }
        }
    }
}
