/*
 * Hides an image view when its animation ends, then removes it from the MySnowLayout through a
 * runnable posted on that layout half a second later.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.allview;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

public final class RemoveViewListener implements Animation.AnimationListener {
    public final MySnowLayout snowLayout;
    public final ImageView imageView;

    public RemoveViewListener(MySnowLayout snowLayout, ImageView imageView) {
        this.snowLayout = snowLayout;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hiding first takes the image off screen at once, before the delayed removal runs.
        imageView.setVisibility(View.GONE);
        snowLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                snowLayout.removeView(imageView);
            }
        }, 500);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
