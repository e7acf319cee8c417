/*
 * A TextView inflated from XML that replaces its typeface with a font loaded from the app's assets
 * during construction, after the layout attributes have been applied.
 */
package jack.martin.mykeyboard.myphotokeyboard.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AppFontTextView extends AppCompatTextView {

    public AppFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(context);
    }

    private void setType(Context context) {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "comic.ttf");
        setTypeface(typeface);
    }

    /**
     * Marked final so subclasses cannot change drawing, and it only delegates to the default
     * rendering.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
