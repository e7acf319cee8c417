package viewutils;

import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.system.ViewUtils;

/** The input view's name for the circular reveal/hide of a panel (ViewUtils.revealView). */
public final class RevealAnimator {
    private RevealAnimator() {
    }

    public static boolean animate(View view, AnimatorListenerAdapter listener, boolean reveal, int centerX, int centerY, long duration) {
        return ViewUtils.revealView(view, listener, reveal, centerX, centerY, duration);
    }
}
