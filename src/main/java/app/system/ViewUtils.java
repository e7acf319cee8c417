/*
 * View helpers. revealView runs a circular reveal or hide animation, and showSnackbar shows a
 * styled Snackbar over an activity's content view. showMessage is only another name for
 * showSnackbar.
 */
package app.system;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import jack.martin.mykeyboard.myphotokeyboard.R;

public final class ViewUtils {

    public static boolean revealView(final View view, AnimatorListenerAdapter animatorListenerAdapter, boolean reveal, int centerX, int centerY, long duration) {
        // Returns false and does nothing for a view not attached to a window; true means the
        // animation was started.
        if (!view.isAttachedToWindow()) {
            return false;
        }
        int width = view.getWidth() / 2;
        int height = view.getHeight() / 2;
        // Half-width and half-height give the distance from the center to a corner; doubling it
        // gives the full diagonal, which covers the view from any point inside it. Example: a 200
        // by 100 view gives about 111.8, so the circle runs between 0 and about 223.6.
        float radius = (float) Math.hypot(width, height);
        // A negative coordinate means the view's center
        if (centerX < 0) {
            centerX = width;
        }
        if (centerY < 0) {
            centerY = height;
        }
        // Revealing grows from 0 to the diagonal with acceleration; hiding shrinks from the
        // diagonal to 0 with deceleration.
        Animator animator = ViewAnimationUtils.createCircularReveal(view, centerX, centerY, reveal ? 0.0f : radius * 2.0f, reveal ? radius * 2.0f : 0.0f);
        if (reveal) {
            animator.setInterpolator(new AccelerateInterpolator());
        } else {
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addListener(new AnimatorListenerAdapter() {
                @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                public final void onAnimationEnd(Animator finishedAnimator) {
                    // Hiding ends with the view INVISIBLE, so its space in the layout is kept.
                    view.setVisibility(View.INVISIBLE);
                }
            });
        }
        // The caller's listener is added after the internal one.
        if (animatorListenerAdapter != null) {
            animator.addListener(animatorListenerAdapter);
        }
        // A zero or negative duration keeps the animator's default.
        if (duration > 0) {
            animator.setDuration(duration);
        }
        // Set VISIBLE before starting in both modes, so a hidden view can be revealed and a hiding
        // view stays visible while it shrinks.
        view.setVisibility(View.VISIBLE);
        animator.start();
        return true;
    }

    public static void showMessage(Activity activity, String message) {
        showSnackbar(activity, message);
    }

    public static void showSnackbar(Activity activity, String message) {
        Snackbar snackbar = null;
        // Nothing is shown when the activity is null or has no content view.
        if (activity != null && activity.findViewById(android.R.id.content) != null) {
            // Duration 0 is Snackbar.LENGTH_LONG.
            snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, 0);
            int color = ContextCompat.getColor(activity.getBaseContext(), R.color.ts_color_white);
            Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
            // Assumes the Snackbar's first child is its SnackbarContentLayout; the action text
            // gets ts_color_white and the background gets primary_color.
            SnackbarContentLayout snackbarContentLayout = (SnackbarContentLayout) snackbarLayout.getChildAt(0);
            snackbarContentLayout.getActionView().setTextColor(color);
            snackbarLayout.setBackgroundColor(ContextCompat.getColor(activity.getBaseContext(), R.color.primary_color));
        }
        if (snackbar != null) {
            snackbar.show();
        }
    }

}
