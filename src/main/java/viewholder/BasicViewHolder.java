/*
 * Adds nothing to ViewAnimator beyond a constructor passing the view upward.
 */
package viewholder;

import android.view.View;

import app.animation.ViewAnimator;

public final class BasicViewHolder extends ViewAnimator {
    public BasicViewHolder(View view) {
        super(view);
    }
}
