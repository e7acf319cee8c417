/*
 * Root layout of the keyboard that paints the theme's background drawable behind its children,
 * stretched to the full view size. When the background is a GIF, or a MyAppThemeBackgroundDrawable
 * wrapping one, every draw requests another. setKeyboardTheme swaps the theme and triggers a
 * redraw.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.KeyboardThemeStyle;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppThemeBackgroundDrawable;

import pl.droidsonroids.gif.GifDrawable;

public class MyKeyboardContainer extends RelativeLayout {

    public KeyboardThemeStyle theme;

    public MyKeyboardContainer(Context context, AttributeSet attrs) {
        // The third argument is a fixed default style applied when the layout XML gives none.
        super(context, attrs, 2132017512);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        if (isInEditMode()) {
            // In the layout editor no theme exists, so a solid color fills the view and the
            // children are not drawn.
            canvas.drawColor(-1747675);
            return;
        }
        try {
            // A null hintDrawable, or a failure while drawing it, falls into the catch and fills
            // the view with a fixed color instead.
            this.theme.hintDrawable.setBounds(0, 0, getWidth(), getHeight());
            this.theme.hintDrawable.draw(canvas);
        } catch (Exception e) {
            canvas.drawColor(getResources().getColor(2131099802));
        }
        Drawable drawable = this.theme.hintDrawable;
        // Animated backgrounds need continuous redraws
        if ((drawable instanceof MyAppThemeBackgroundDrawable) && (((MyAppThemeBackgroundDrawable) drawable).primaryDrawable instanceof GifDrawable) || (drawable instanceof GifDrawable)) {
            invalidate();
        }
        // The children are drawn after the background so they appear on top of it.
        super.dispatchDraw(canvas);
    }

    public void setKeyboardTheme(KeyboardThemeStyle theme) {
        this.theme = theme;
        invalidate();
    }
}
