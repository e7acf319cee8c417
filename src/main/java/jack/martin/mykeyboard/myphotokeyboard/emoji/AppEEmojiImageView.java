package jack.martin.mykeyboard.myphotokeyboard.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import jack.martin.mykeyboard.myphotokeyboard.emoji.emoji.AppEEmoji;

/** One cell of the emoji panel: shows its emoji's picture, or its text when it has none. */
public class AppEEmojiImageView extends AppCompatTextView {
    public AppEEmoji emoji;

    public AppEEmojiImageView(Context context) {
        this(context, null);
    }

    public AppEEmojiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextSize(26f);
    }

    public void setEmoji(AppEEmoji emoji) {
        this.emoji = emoji;
        Drawable drawable = emoji.getDrawable(getContext());
        if (drawable == null) {
            setText(emoji.unicode);
            return;
        }
        // The picture stands in for the emoji's text, at the text's size.
        drawable.setBounds(0, 0, (int) getTextSize(), (int) getTextSize());
        SpannableString text = new SpannableString(emoji.unicode);
        text.setSpan(new ImageSpan(drawable), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
    }
}
