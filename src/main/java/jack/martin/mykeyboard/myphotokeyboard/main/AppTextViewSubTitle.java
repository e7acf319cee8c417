/*
 * A TextView inflated from XML whose setType step does nothing, so the text keeps the typeface
 * given by the layout attributes or the theme.
 */
package jack.martin.mykeyboard.myphotokeyboard.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class AppTextViewSubTitle extends TextView {

    public AppTextViewSubTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(context);
    }

    private void setType(Context context) {
    }
}
