/*
 * Spawns falling snow flakes into a MySnowLayout. Each tick of this CountDownTimer, delayMs apart,
 * adds one flake view with a fall animation, plus a random rotation and a fade when the layout
 * enables them. All size, timing and image settings are read from the layout's fields at each
 * tick.
 */
package animation;

import android.os.CountDownTimer;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.allview.MySnowLayout;
import jack.martin.mykeyboard.myphotokeyboard.main.allview.RemoveViewListener;

public final class SnowTimer extends CountDownTimer {

    public final MySnowLayout layout;

    public SnowTimer(MySnowLayout layout, long delayMs) {
        super(Long.MAX_VALUE, delayMs);
        this.layout = layout;
    }

    @Override
    public void onFinish() {
        layout.clear();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        try {
            // 1. Create a new snow flake view
            final ImageView snowFlake = new ImageView(layout.context);
            snowFlake.setClickable(false);

            if (layout.bitmap != null) {
                snowFlake.setImageBitmap(layout.bitmap);
            } else {
                snowFlake.setImageResource(layout.resourceId);
            }

            // 2. Adjust size
            final ViewGroup.MarginLayoutParams lp = new RelativeLayout.LayoutParams(
                layout.flakeSize, layout.flakeSize
            );

            // 3. Adjust starting X position
            final int maxX = (int) layout.layoutWidth;
            // randX ranges from 1 to the width, so the left margin runs from width - size - 1 down
            // to -size; for a width of 1000 and a size of 50 that is 949 down to -50. A width of 0
            // makes nextInt throw, and that flake is skipped.
            final int randX = layout.random.nextInt(maxX) + 1;
            lp.setMargins((int) (layout.layoutWidth - layout.flakeSize - randX), 0, 0, 0);

            // 4. Add to layout
            layout.addView(snowFlake, lp);

            // 5. Add animation(s)
            final AnimationSet animationSet = new AnimationSet(false);

            // Equal X values keep the flake from drifting sideways, and it moves from 30 px above
            // its spot down to endY.
            final Animation fall = new TranslateAnimation(1.0f, 1.0f, -30.0f, layout.endY);
            fall.setDuration(layout.duration);
            animationSet.addAnimation(fall);

            // Rotate
            if (layout.rotate) {
                // nextInt(180) - 90 gives a final angle from -90 to 89 degrees.
                final int randRotate = layout.random.nextInt(180) - 90;
                final Animation rotate = new RotateAnimation(0f, randRotate);
                // The rotation starts a tenth of the duration late, for example 500 ms into a 5000
                // ms fall, so it ends after the fall does.
                rotate.setStartOffset(layout.duration / 10);
                rotate.setDuration(layout.duration);
                animationSet.addAnimation(rotate);
            }

            // Fade
            if (layout.fade) {
                final Animation fadeOut = new AlphaAnimation(1.0f, 0.3f);
                fadeOut.setDuration(layout.duration);
                animationSet.addAnimation(fadeOut);
            }

            // 6. Set up animation listener
            animationSet.setAnimationListener(new RemoveViewListener(layout, snowFlake));

            // 7. Kick it off
            snowFlake.setTag(R.id.snow_animation_set, animationSet);
            // Attaching the set and calling startNow begins it at once, and the same set is also
            // stored in the view's snow_animation_set tag.
            snowFlake.setAnimation(animationSet);
            animationSet.startNow();
        }
        catch (Exception e) {
            // a flake that fails to spawn is skipped
        }
    }

}
