package jack.martin.mykeyboard.myphotokeyboard.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import jack.martin.mykeyboard.myphotokeyboard.emoji.emoji.AppEEmoji;

/** One cell of the emoji panel: shows its emoji. */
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
        setText(emoji.unicode);
    }
}
