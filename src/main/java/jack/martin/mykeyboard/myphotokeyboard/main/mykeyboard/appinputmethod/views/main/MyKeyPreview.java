/*
 * A key preview bubble: a FrameLayout whose label TextView shows a key's label, styled by theme,
 * text size and typeface. PreviewAnimator chains a show animator into a hide animator. The show
 * listener makes the preview visible and registers it in the host KeyPreviewManager's
 * activePreviews under its key. The hide listener removes it from there, hides it and puts it in
 * recycledPreviews for reuse. Both listeners act only after setAnimationListener has given the
 * preview a host.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.inputmethod.keyboard.Key;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.KeyboardThemeStyle;
import android.view.View;

public class MyKeyPreview extends FrameLayout {
    public static final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    /** A preview slows into view and speeds out of it. */
    public static final DecelerateInterpolator showInterpolator = decelerateInterpolator;
    public static final AccelerateInterpolator hideInterpolator = accelerateInterpolator;
    /**
     * One PreviewAnimator per preview. It owns both listeners and the two animators that are used
     * in turn.
     */
    public final PreviewAnimator animator = new PreviewAnimator();
    /**
     * Null until setAnimationListener runs. While it is null, the show and hide listeners do
     * nothing. Both listeners cast it to KeyPreviewManager, so it must be one.
     */
    public PreviewHost host;
    /** The host set by setAnimationListener: the manager whose pools the preview returns to. */
    public PreviewHost animationListener;
    public TextView labelView;
    public Key key;

    /**
     * On hide end, the order is remove from the active map, make invisible, add to the recycle
     * pool. A recycled preview is never left visible or still listed as active.
     */
    public final class HideAnimationListener extends AnimatorListenerAdapter {

        @Override
        public final void onAnimationEnd(Animator animator) {
            MyKeyPreview keyPreview = MyKeyPreview.this;
            if (keyPreview.host != null) {
                KeyPreviewManager manager = (KeyPreviewManager) keyPreview.host;
                manager.activePreviews.remove(keyPreview.getKey());
                keyPreview.setVisibility(View.INVISIBLE);
                manager.recycledPreviews.add(keyPreview);
            }
        }

        @Override
        public final void onAnimationStart(Animator animator) {
            MyKeyPreview keyPreview = MyKeyPreview.this;
            if (keyPreview.host != null) {
            }
        }
    }

    /**
     * Chains two animators, so that hideAnimator starts when showAnimator ends.
     */
    public final class PreviewAnimator extends AnimatorListenerAdapter {
        public Animator showAnimator;
        public final HideAnimationListener hideListener = new HideAnimationListener();
        public Animator hideAnimator;
        public final ShowAnimationListener showListener = new ShowAnimationListener();

        public final void cancelAnimations() {
            cancelAnimators();
        }

        /**
         * Listeners are removed before cancel() because cancel() fires onAnimationEnd. Without the
         * removal, canceling the show animator would start the hide chain, and canceling the hide
         * animator would recycle the preview. setTarget(null) releases the view held by each
         * animator.
         */
        public final void cancelAnimators() {
            Animator animator = this.showAnimator;
            if (animator != null) {
                animator.removeAllListeners();
                this.showAnimator.setTarget(null);
                this.showAnimator.cancel();
            }
            Animator animator2 = this.hideAnimator;
            if (animator2 != null) {
                animator2.removeAllListeners();
                this.hideAnimator.setTarget(null);
                this.hideAnimator.cancel();
            }
        }

        @Override
        public final void onAnimationEnd(Animator animator) {
            // Only showAnimator may end here, and hideAnimator must already be set.
            if (animator == this.showAnimator) {
                // hideAnimator must be non-null whenever the show animator can end, or this line
                // throws a NullPointerException.
                this.hideAnimator.start();
                return;
            }
            throw new IllegalStateException();
        }
    }

    public interface PreviewHost {
    }

    /**
     * On show start, the preview becomes visible and is stored in activePreviews under its current
     * key. Any earlier preview stored under the same key is replaced.
     */
    public final class ShowAnimationListener extends AnimatorListenerAdapter {

        @Override
        public final void onAnimationEnd(Animator animator) {
            MyKeyPreview keyPreview = MyKeyPreview.this;
            if (keyPreview.host != null) {
            }
        }

        @Override
        public final void onAnimationStart(Animator animator) {
            MyKeyPreview keyPreview = MyKeyPreview.this;
            if (keyPreview.host != null) {
                KeyPreviewManager manager = (KeyPreviewManager) keyPreview.host;
                keyPreview.setVisibility(View.VISIBLE);
                manager.activePreviews.put(keyPreview.getKey(), keyPreview);
            }
        }
    }

    public MyKeyPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Key getKey() {
        return this.key;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // The label TextView is looked up by id once, after inflation. Without it the preview
        // cannot be used, so inflation fails fast.
        TextView textView = (TextView) findViewById(2131428324);
        this.labelView = textView;
        if (textView == null) {
            throw new RuntimeException();
        }
    }

    /**
     * The same object is stored in both fields. The animation listeners read only host.
     */
    public void setAnimationListener(PreviewHost host) {
        this.host = host;
        this.animationListener = host;
    }

    public void setKey(Key key) {
        this.key = key;
        // Requires onFinishInflate to have run, since labelView is null before that. Changing the
        // key also changes which activePreviews entry the listeners add or remove.
        this.labelView.setText(key.label);
    }

    public void setKeyboardTheme(KeyboardThemeStyle theme) {
        Drawable drawable = theme.imageStyle.imageDrawable;
        if (drawable != null) {
            // newDrawable() gives this preview its own Drawable instance, so setting its bounds
            // does not move the theme's shared drawable. When the theme has no drawable, the
            // background and text color stay as they were.
            setBackground(drawable.getConstantState().newDrawable());
            this.labelView.setTextColor(theme.imageStyle.imageAlpha);
        }
        invalidate();
    }

    public void setLabelTextSize(float textSize) {
        // Unit 0 is pixels, so the size is applied without density scaling.
        this.labelView.setTextSize(0, textSize);
    }

    public void setTypeface(Typeface typeface) {
        this.labelView.setTypeface(typeface);
    }
}
