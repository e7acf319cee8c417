/*
 * Dialog that spans the display width, picks one of two layouts, and can animate its content in on
 * start and out on dismiss. An animated dismiss only starts hideAnimation; the listener attached
 * in onCreate calls dismissNow when that animation ends, and dismissNow closes the window.
 * Touching the inflated layout also asks for a dismiss. hideAnimation must be set before onCreate
 * runs, and showAnimation before onStart when animate is true.
 */
package app.gallery.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationSet;

public final class AnimatedBottomDialog extends Dialog {

    /**
     * Selects the content layout; 100 picks the first variant
     */
    public int layoutType;
    /**
     * Should you animate this dialog?
     */
    public boolean animate;
    /**
     * Show animation
     */
    public AnimationSet showAnimation;
    /**
     * Dismiss animation
     */
    public AnimationSet hideAnimation;

    /**
     * Content view of the dialog
     */
    public View contentView;

    public AnimatedBottomDialog(final Context context, final int themeResId) {
        super(context, themeResId);
    }

    /**
     * Skips the animated override and closes at once; the hide animation's listener calls this so
     * that dismiss is not entered again.
     */
    public final void dismissNow() {
        super.dismiss();
    }

    @Override
    public final void dismiss() {
        if (this.animate)
            this.contentView.startAnimation(this.hideAnimation);
        else
            super.dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        View view;
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(1);
        if (this.layoutType == 100)
            view = View.inflate(this.getContext(), 2131624127, null);
        else
            view = View.inflate(this.getContext(), 2131624128, null);
        this.setContentView(view);
        final WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        int width;
        width = getContext().getResources().getDisplayMetrics().widthPixels;
        // A factor of 1.0 keeps the full width, so a 1080-pixel display gives a 1080-pixel dialog.
        attributes.width = (int) (width * 1.0);
        attributes.gravity = 80;
        this.getWindow().setAttributes(attributes);
        // Both animations run on this view, so an animated dismiss or show depends on onCreate
        // having assigned it.
        this.contentView = this.getWindow().getDecorView().findViewById(16908290);
        view.setOnTouchListener(new DismissOnTouchListener(this));
        // Attaching here ties the end of the hide animation to the real dismissal; without it, an
        // animated dismiss would never close the dialog.
        this.hideAnimation.setAnimationListener(new DialogAnimationListener(this));
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.animate)
            this.contentView.startAnimation(this.showAnimation);
    }

}
