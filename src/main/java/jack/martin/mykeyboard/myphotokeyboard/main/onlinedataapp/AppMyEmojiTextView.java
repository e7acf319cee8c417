/*
 * A text view that stores every text it is given as a SpannableStringBuilder, turning null into an
 * empty string. The constructor and both emoji-size setters pass the current text back through
 * setText so it is wrapped again.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import jack.martin.mykeyboard.myphotokeyboard.R;

import androidx.appcompat.widget.AppCompatTextView;

public class AppMyEmojiTextView extends AppCompatTextView {
    public final void setEmojiSizeRes(int res) {
        Resources resources = getResources();
        int sz = resources.getDimensionPixelSize(res);
        setText(getText());
    }

    public final void setEmojiSize(int pixels) {
        setText(getText());
    }

    @Override
    public final void setText(CharSequence text, TextView.BufferType type) {
        // Turning null into an empty string means the builder always gets a value and getText
        // never returns null.
        if (text == null) text = "";
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        super.setText(builder, type);
    }

    public AppMyEmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextPaint paint = getPaint();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The default size is the font's full height; for example, ascent -12 and descent 4 give
        // 16 px. A dimension at styleable index 0 replaces it.
        float defaultEmojiSize = (metrics.descent - metrics.ascent);
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.AppMyEmojiTextView);
            try {
                defaultEmojiSize = array.getDimension(0, defaultEmojiSize);
            } finally {
                // Recycled in finally so the typed array is released even if reading the dimension
                // throws.
                array.recycle();
            }
        }
        setText(getText());
    }
}
