package app.ui;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

/**
 * Moves a child out of sight at once, with no animation, and reports whether it did.
 */
public final class SwipeDismissListener implements AccessibilityViewCommand {
    public final SwipeDismissBehavior behavior;

    public SwipeDismissListener(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final boolean perform(View child, AccessibilityViewCommand.CommandArguments arguments) {
        SwipeDismissBehavior behavior = this.behavior;
        // If canSwipeDismissView rejects the child, the view is left as it is and false is returned.
        if (behavior.canSwipeDismissView(child)) {
            WeakHashMap<View, ViewPropertyAnimatorCompat> animators = ViewCompat.sViewPropertyAnimatorMap;
            boolean isRtl = ViewCompat.getLayoutDirection(child) == 1;
            int direction = behavior.swipeDirection;
            // Slide the view out of sight in the dismiss direction.
            int offset = ((direction == 0) && (isRtl)) || ((direction == 1) && (!isRtl)) ? -1 : 1;
            child.offsetLeftAndRight(offset * child.getWidth());
            child.setAlpha(0.0F);
            SwipeDismissBehavior.OnDismissListener dl = behavior.getListener();
            // When the listener is null, the view is still shifted and made transparent.
            if (dl != null) {
                dl.onDismiss(child);
            }

            return true;
        } else {
            return false;
        }
    }
}
