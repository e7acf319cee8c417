/*
 * Runs a target-specific step when an animation starts or ends, with kind deciding how target is
 * cast and what is done. The target must match its kind, or the cast fails.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewPropertyAnimator;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import io.github.dreierf.materialintroscreen.widgets.InkPageIndicator;

public final class ViewAnimationListener extends AnimatorListenerAdapter {
    // Selects which target type this listener drives.
    public final int kind;
    public final Object target;

    public ViewAnimationListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch(kind) {
            case 0:
                ((HideBottomViewOnScrollBehavior<?>) target).currentAnimator = null;
                return;
            case 2:
                ((BaseTransientBottomBar<?>) target).onViewShown();
                return;
            case 3:
                ((InkPageIndicator) target).x = true;
                return;
            case 4:
                ((com.google.android.material.textfield.ClearTextEndIconDelegate) target).textInputLayout.setEndIconVisible(false);
                return;
        }
        // Kinds without a case here fall through to the adapter's empty default.
        super.onAnimationEnd(animation);

    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch(kind) {
            case 1:
                ((BottomAppBar) target).getClass();
                throw null;
            case 2:
                SnackbarContentLayout l = ((BaseTransientBottomBar<?>) target).contentViewCallback;
                // Starts animating the snackbar content in, with arguments 70 and 180, as the
                // bar's own animation starts.
                l.animateContentIn(70, 180);
                return;
            case 3:
                ((InkPageIndicator) target).x = false;
                return;
        }
        super.onAnimationStart(animation);
    }
}
