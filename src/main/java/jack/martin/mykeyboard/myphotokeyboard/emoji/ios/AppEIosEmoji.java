package jack.martin.mykeyboard.myphotokeyboard.emoji.ios;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

/**
 * Emoji drawn from the sheet images of the applied emoji pack (prefs "whichemoji" /
 * "whichTypeemojiPath"). The 56 sheet strips are cached here; applying another pack empties the
 * cache so the strips load again from the new pack.
 */
public final class AppEIosEmoji {
    public static final int STRIP_COUNT = 56;

    @SuppressWarnings("unchecked")
    public static final SoftReference<Bitmap>[] STRIP_REFS = new SoftReference[STRIP_COUNT];

    private AppEIosEmoji() {
    }
}
