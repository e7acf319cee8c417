/*
 * Shows a full-width, centered setup dialog with an action button and a privacy-policy link.
 * onCreate inflates the layout, wires the link to PrivacyPolicyClickListener and the button to
 * SetupButtonClickListener, and attaches SetupAnimationEndListener to the exit animation. When
 * animated is set, onStart plays showAnimation and dismiss plays hideAnimation, and the listener
 * closes the dialog through dismissImmediately when it ends. Neither animation nor setupActivity
 * nor setupHolder is created here, so the caller assigns them; hideAnimation must be set before
 * the first show because onCreate uses it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import app.dispatch.KindDispatcher;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.setup.AppSimpleSetupActivity;

public final class SetupDialog
extends Dialog {
    public KindDispatcher setupHolder;
    public AppSimpleSetupActivity setupActivity;
    public View contentView;
    public boolean animated;
    public ImageView actionButton;
    public AnimationSet hideAnimation;
    public AnimationSet showAnimation;

    static {
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
    }

    /**
     * Closes without animation, avoiding the animated path in dismiss().
     */
    public final void dismissImmediately() {
        super.dismiss();
    }

    @Override
    public final void dismiss() {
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
        View view = View.inflate(this.getContext(), 2131624187, null);
        TextView privacyText = (TextView) view.findViewById(2131429271);
        privacyText.setOnClickListener(new PrivacyPolicyClickListener(this));
        this.setContentView(view);
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        // Dialog spans the full screen width, centered
        double screenWidth = this.getContext().getResources().getDisplayMetrics().widthPixels;
        attributes.width = (int) screenWidth;
        attributes.gravity = 17;
        // Writing the changed attributes back applies the full-width size and centering to the
        // window.
        this.getWindow().setAttributes(attributes);
        this.actionButton = (ImageView) view.findViewById(2131428193);
        this.contentView = this.getWindow().getDecorView().findViewById(android.R.id.content);
        this.hideAnimation.setAnimationListener(new SetupAnimationEndListener(this));
        this.actionButton.setOnClickListener(new SetupButtonClickListener(this));
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.animated) {
            View view = this.contentView;
            AnimationSet animationSet = this.showAnimation;
            view.startAnimation(animationSet);
        }
    }

    public SetupDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
