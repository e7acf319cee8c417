package jack.martin.mykeyboard.myphotokeyboard.emoji.emoji;

/** One emoji: the text it types. */
public class AppEEmoji {
    public final String unicode;

    public AppEEmoji(int codePoint) {
        this.unicode = new String(Character.toChars(codePoint));
    }

    public AppEEmoji(String unicode) {
        this.unicode = unicode;
    }
}
