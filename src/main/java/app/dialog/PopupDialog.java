/*
 * Shows a dialog with a close button and optional enter and exit animations. onCreate inflates the
 * layout, applies the optional background and icon resources, and wires the close button to
 * DialogCloseClickListener and the exit animation to DialogAnimationEndListener. When animated is
 * set, onStart plays the enter animation and dismiss plays the exit animation instead of closing;
 * the end listener then closes the dialog through dismissImmediately. backgroundRes and iconRes
 * are read only in onCreate, so they must be set before the first show, and zero keeps the
 * layout's own look.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import android.view.animation.AnimationUtils;

import jack.martin.mykeyboard.myphotokeyboard.R;

public final class PopupDialog
extends Dialog {
    public int backgroundRes;
    public int iconRes;
    public View contentView;
    public boolean animated;
    public CloseCallback listener;
    public ImageView closeButton;
    public LinearLayout container;
    /**
     * Field initializers run after the Dialog constructor, so getContext() is already available
     * here.
     */
    public final AnimationSet showAnimation = (AnimationSet) AnimationUtils.loadAnimation(this.getContext(), R.anim.popup_dialog_in);
    public final AnimationSet hideAnimation = (AnimationSet) AnimationUtils.loadAnimation(this.getContext(), R.anim.popup_dialog_out);

    static {
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
    }

    public PopupDialog(Context context) {
        super(context, 2132018398);
    }

    /**
     * Closes without animation; the hide animation's end listener calls this so dismiss() is not
     * entered again.
     */
    public final void dismissImmediately() {
        super.dismiss();
    }

    @Override
    public final void dismiss() {
        // contentView is assigned in onCreate, so an animated dismiss expects the dialog to have
        // been created.
        if (this.animated) {
            View view = this.contentView;
            AnimationSet animationSet = this.hideAnimation;
            view.startAnimation(animationSet);
            return;
        }
        super.dismiss();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.requestWindowFeature(1);
        View view = View.inflate(this.getContext(), 2131624186, null);
        this.setContentView(view);
        // Animations run on the window's content frame, which holds the inflated layout.
        this.contentView = this.getWindow().getDecorView().findViewById(android.R.id.content);
        this.container = (LinearLayout) view.findViewById(2131428404);
        this.closeButton = (ImageView) view.findViewById(2131427567);
        int backgroundRes = this.backgroundRes;
        if (backgroundRes != 0) {
            this.container.setBackgroundResource(backgroundRes);
        }
        int iconRes = this.iconRes;
        if (iconRes != 0) {
            this.closeButton.setBackgroundResource(iconRes);
        }
        this.closeButton.setOnClickListener(new DialogCloseClickListener(this));
        this.hideAnimation.setAnimationListener(new DialogAnimationEndListener(this));
    }

    @Override
    public final void onStart() {
        super.onStart();
        boolean animated = this.animated;
        if (animated) {
            View view = this.contentView;
            AnimationSet animationSet = this.showAnimation;
            view.startAnimation(animationSet);
        }
    }

    public static interface CloseCallback {
        public void onCloseRequested(PopupDialog dialog);
    }

}
