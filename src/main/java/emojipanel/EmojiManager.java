package emojipanel;

import java.util.ArrayList;

import jack.martin.mykeyboard.myphotokeyboard.emoji.emoji.AppEEmoji;
import jack.martin.mykeyboard.myphotokeyboard.emoji.ios.AppEIosEmoji;

/**
 * The emojis the panel offers, by category: the Unicode blocks of faces, people, nature, food,
 * travel, activities, objects and symbols.
 */
public final class EmojiManager {
    private static final int[][] RANGES = {
            {0x1F600, 0x1F64F}, {0x1F90C, 0x1F92F}, {0x1F466, 0x1F487}, {0x1F400, 0x1F43F},
            {0x1F32D, 0x1F37F}, {0x1F680, 0x1F6C5}, {0x1F380, 0x1F3CA}, {0x1F4A1, 0x1F4FF},
            {0x1F493, 0x1F49F}
    };

    public static final EmojiManager instance = new EmojiManager();

    public final ArrayList<AppEEmoji> emojis = new ArrayList<>();

    private EmojiManager() {
        for (int[] range : RANGES) {
            for (int codePoint = range[0]; codePoint <= range[1]; codePoint++) {
                // Ten to a strip: emoji i is row i % 10 of strip i / 10 of an emoji pack.
                emojis.add(new AppEIosEmoji(codePoint, emojis.size() / 10, emojis.size() % 10));
            }
        }
    }

    /** The emoji set is built in, so it is always installed. */
    public void verifyInstalled() {
    }
}
