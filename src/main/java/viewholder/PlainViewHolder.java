/*
 * Final ViewAnimator subclass whose only member forwards the view to super.
 */
package viewholder;

import android.view.View;

import app.animation.ViewAnimator;

public final class PlainViewHolder extends ViewAnimator {
    public PlainViewHolder(View view) {
        super(view);
    }
}
