/*
 * A title TextView built from XML that swaps in a typeface loaded from an asset font file during
 * construction, overriding any font set by layout attributes.
 */
package jack.martin.mykeyboard.myphotokeyboard.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class AppTextViewMainTitle extends TextView {

    public AppTextViewMainTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(context);
    }

    /**
     * A new Typeface is created from the asset for each view instance that is constructed.
     */
    private void setType(Context context) {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "comic.ttf");
        setTypeface(typeface);
    }
}
