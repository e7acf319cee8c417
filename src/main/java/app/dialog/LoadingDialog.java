package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.airbnb.lottie.LottieAnimationView;

import jack.martin.mykeyboard.myphotokeyboard.R;

/**
 * Progress dialog over an activity. The window background is transparent, so only the
 * diy_load_dialog layout shows; prepare() starts its loader animation.
 */
public final class LoadingDialog {
    public final Dialog dialog;

    public LoadingDialog(Activity activity) {
        this.dialog = new Dialog(activity);
        this.dialog.setContentView(R.layout.diy_load_dialog);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public final void prepare() {
        LottieAnimationView lottie = this.dialog.findViewById(R.id.load_lottie_animation);
        lottie.setAnimation(R.raw.loader_anim);
        lottie.playAnimation();
    }

    public final void show() {
        this.dialog.show();
    }
}
