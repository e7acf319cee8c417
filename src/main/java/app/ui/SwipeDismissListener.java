package app.ui;

import command.ViewCommand;

import android.view.View;

import androidx.core.view.C_2;
import androidx.core.view.L_2;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.snackbar.f_2;

import java.util.WeakHashMap;

/**
 * Moves a child out of sight at once, with no animation, and reports whether it did.
 */
public final class SwipeDismissListener implements ViewCommand {
    public final SwipeDismissBehavior behavior;

    public SwipeDismissListener(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final boolean perform(View child) {
        SwipeDismissBehavior behavior = this.behavior;
        // If behavior.t rejects the child, the view is left as it is and false is returned.
        if (behavior.t(child)) {
            WeakHashMap<View, L_2> animators = C_2.a;
            boolean isRtl = C_2.e_2.d(child) == 1;
            int direction = behavior.d;
            // Slide the view out of sight in the dismiss direction.
            int offset = ((direction == 0) && (isRtl)) || ((direction == 1) && (!isRtl)) ? -1 : 1;
            child.offsetLeftAndRight(offset * child.getWidth());
            child.setAlpha(0.0F);
            f_2 dl = behavior.b;
            // When behavior.b is null, the view is still shifted and made transparent.
            if (dl != null) {
                dl.a(child);
            }

            return true;
        } else {
            return false;
        }
    }
}
