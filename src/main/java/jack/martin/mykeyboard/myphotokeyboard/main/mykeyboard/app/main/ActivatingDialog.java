/*
 * Shows a full-screen dialog that runs a progress bar from zero to its maximum over four seconds.
 * When the bar finishes, the dialog swaps its loading view for a completed view and reveals the
 * close button. The caller must assign mainActivity and helper before the dialog is shown.
 * onCreate uses both of them to apply full-screen window flags, to read the app name and to load a
 * native ad into a container while a skeleton placeholder covers it. Closing the dialog dismisses
 * it and then asks the helper for a full-screen ad.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.faltenreich.skeletonlayout.Skeleton;
import com.faltenreich.skeletonlayout.SkeletonLayoutUtils;

import ads.AdManager;

import jack.martin.mykeyboard.myphotokeyboard.R;
import callbacks.ActionCallback;

import app.wallpaper.DeviceUtils;

public final class ActivatingDialog extends Dialog {

    /**
     * Ad manager used for the native ad in onCreate and the full-screen ad on close; it is
     * dereferenced in onCreate, so it must be set before show().
     */
    public AdManager helper;
    public LottieAnimationView loadingAnimation;
    public LottieAnimationView doneAnimation;
    public TextView titleText;
    public TextView messageText;
    public Button closeButton;
    public ProgressBar progressBar;
    /**
     * Host activity used for window setup, string lookup and ad calls; like helper, it must be
     * assigned before the dialog is created.
     */
    public AppMainActivity mainActivity;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        DeviceUtils.applyFullScreen(mainActivity, getWindow());
        setContentView(R.layout.activating_keyboard_layout);
        this.progressBar = findViewById(R.id.progressBar);
        closeButton = findViewById(R.id.bt_close_activating_dialog);
        // The close button stays hidden until the animator's end listener reveals it, so the
        // dialog cannot be closed this way during the four-second run.
        closeButton.setVisibility(View.GONE);
        this.titleText = findViewById(R.id.activating_title);
        this.messageText =  findViewById(R.id.activating_ms);
        titleText.setText(mainActivity.getText(R.string.app_name) + " is activating...");
        messageText.setText("Your keyboard is activating by server time, Please be patient and wait.");
        this.loadingAnimation =  findViewById(R.id.loadingAnimation);
        this.doneAnimation =  findViewById(R.id.doneAnimation);
        // The completed animation stays hidden until the animator ends, when it replaces the
        // loading animation.
        doneAnimation.setVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the helper is asked for a full-screen ad
                // tagged "isThemeSetStart" with a new ActionCallback.
                ActivatingDialog.this.dismiss();
                helper.maybeShowFull(mainActivity, "isThemeSetStart", new ActionCallback(1));
            }
        });
        progressBar.setProgressTintList(ColorStateList.valueOf(Color.BLUE));
        // The animator yields integers from 0 to the bar's max. With the default max of 100 over
        // 4000 ms, the bar gains about 25 per second.
        ValueAnimator animator = ValueAnimator.ofInt(0, progressBar.getMax());
        animator.setDuration(4000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The cast is to Integer because the animator was built with ofInt.
                progressBar.setProgress((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // All view swaps happen only at the end of the animation: the bar and loading
                // animation are hidden, the done animation is shown, both texts are replaced and
                // the close button appears.
                progressBar.setVisibility(View.GONE);
                loadingAnimation.setVisibility(View.GONE);
                doneAnimation.setVisibility(View.VISIBLE);
                titleText.setText(Html.fromHtml("<font color=#4faa1d>Activated</font> <font color=#FFFFFF>Successfully</font>"));
                messageText.setText(mainActivity.getText(R.string.app_name) + " is activated, enjoy now.");
                closeButton.setVisibility(View.VISIBLE);
             }
        });
        animator.start();
        // The skeleton covers the shimmer_content view and is passed to loadNativeNormal together
        // with the container for the ad tagged "isThemeSetStartNative".
        Skeleton skeleton = SkeletonLayoutUtils.createSkeleton(findViewById(R.id.shimmer_content));
        skeleton.showSkeleton();

        RelativeLayout nativeContainer = findViewById(R.id.native_container);
        helper.loadNativeNormal(mainActivity, nativeContainer, "isThemeSetStartNative",skeleton);
    }

    /**
     * The second argument is the theme resource passed straight to Dialog.
     */
    public ActivatingDialog(Context context, int i) {
        super(context, i);
    }
}
