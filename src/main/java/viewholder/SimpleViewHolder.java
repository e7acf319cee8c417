/*
 * Passes its view to the ViewAnimator constructor and defines no other behavior.
 */
package viewholder;

import android.view.View;

import app.animation.ViewAnimator;

public final class SimpleViewHolder extends ViewAnimator {
    public SimpleViewHolder(View view) {
        super(view);
    }
}
