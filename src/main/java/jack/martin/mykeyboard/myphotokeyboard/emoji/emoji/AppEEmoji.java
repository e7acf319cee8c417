package jack.martin.mykeyboard.myphotokeyboard.emoji.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** One emoji: the text it types. */
public class AppEEmoji {
    public final String unicode;

    public AppEEmoji(int codePoint) {
        this.unicode = new String(Character.toChars(codePoint));
    }

    public AppEEmoji(String unicode) {
        this.unicode = unicode;
    }

    /** The picture the panel draws for it; null draws its text. */
    public Drawable getDrawable(Context context) {
        return null;
    }
}
