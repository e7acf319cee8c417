/*
 * Builds specs from animator resources. The resource is inflated, a set is flattened to its direct
 * children and a lone animator is wrapped in a list. Each child must be an ObjectAnimator, whose
 * values and timing are stored under its property name. Interpolators are swapped for the shared
 * ones in AnimationUtils2, and equality and hashing look only at the timings.
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import androidx.collection.SimpleArrayMap;

import com.google.android.material.animation.MotionTiming;

/**
 * Timings and property values loaded from animator resources, keyed by property name.
 *
 * <p>Timings are stored as {@link MotionTiming} entries.
 */
public final class MotionSpec {

    /**
     * fromAnimators puts the same property names in both maps.
     */
    public final SimpleArrayMap<String, MotionTiming> timings = new SimpleArrayMap<>();
    public final SimpleArrayMap<String, PropertyValuesHolder[]> propertyValues = new SimpleArrayMap<>();

    /**
     * Call this method to create a {@link MotionSpec} using an
     * Animator resource.
     *
     * @param context Context to create Spec from
     * @param id an animator resource ID
     * @return The loaded spec, or null if the resource could not be loaded.
     */
    @Nullable
    public static MotionSpec fromResource(@NonNull Context context, int id) {
        // Any exception, including the IllegalArgumentException from fromAnimators, is logged and
        // turns into a null result.
        try {
            Animator animator = AnimatorInflater.loadAnimator(context, id);

            if (animator instanceof AnimatorSet) {
                // Only direct children are read; a nested AnimatorSet is not an ObjectAnimator, so
                // it throws and the load returns null.
                return fromAnimators(((AnimatorSet) animator).getChildAnimations());
            }
            if (animator != null) {
                ArrayList<Animator> animList = new ArrayList<>();
                animList.add(animator);
                return fromAnimators(animList);
            }
        } catch (Exception e) {
            Log.w("MotionSpec",
                    "Can't load animation resource ID #0x" + Integer.toHexString(id),
                    e);
        }

        return null;
    }

    public static MotionSpec fromAnimators(ArrayList<Animator> animators) {
        MotionSpec motionSpec = new MotionSpec();
        for (int i = 0, count = animators.size(); i < count; i++) {
            Animator animator = animators.get(i);
            if (!(animator instanceof ObjectAnimator)) {
                throw new IllegalArgumentException(
                        "Animator must be an ObjectAnimator: " + animator);
            }
            // Get property values
            ObjectAnimator objectAnimator = (ObjectAnimator) animator;
            // Two animators for the same property leave only the later one's values and timing.
            motionSpec.propertyValues.put(objectAnimator.getPropertyName(), objectAnimator.getValues());
            // Get timing and interpolator
            MotionTiming timing = new MotionTiming(objectAnimator.getStartDelay(), objectAnimator.getDuration(), getInterpolator(objectAnimator));
            timing.repeatCount = objectAnimator.getRepeatCount();
            timing.repeatMode = objectAnimator.getRepeatMode();
            motionSpec.timings.put(objectAnimator.getPropertyName(), timing);
        }
        return motionSpec;
    }

    private static TimeInterpolator getInterpolator(ObjectAnimator objectAnimator) {
        TimeInterpolator timeInterpolator = objectAnimator.getInterpolator();
        // A null interpolator gets the same fast-out-slow-in curve as
        // AccelerateDecelerateInterpolator.
        if (timeInterpolator instanceof AccelerateDecelerateInterpolator
                || timeInterpolator == null) {
            return AnimationUtils2.accelerateDecelerateInterpolator;
        } else if (timeInterpolator instanceof AccelerateInterpolator) {
            return AnimationUtils2.accelerateInterpolator;
        } else if (timeInterpolator instanceof DecelerateInterpolator) {
            return AnimationUtils2.fastOutSlowInInterpolator;
        }
        // Any other type, such as LinearInterpolator, is kept as is.
        return timeInterpolator;
    }

    // Equality only compares the timings.
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof MotionSpec)) {
            return false;
        }

        MotionSpec that = (MotionSpec) other;

        // Two specs with equal timings but different property values compare equal.
        return timings.equals(that.timings);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing the same map.
        return timings.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        // Prints the identity hash and the timings map, leaving out property values.
        return "\n"
                + getClass().getName()
                + '{'
                + Integer.toHexString(System.identityHashCode(this))
                + " timings: "
                + this.timings
                + "}\n";
    }

}
