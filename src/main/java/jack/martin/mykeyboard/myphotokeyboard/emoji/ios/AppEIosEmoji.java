package jack.martin.mykeyboard.myphotokeyboard.emoji.ios;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.lang.ref.SoftReference;

import app.keyboard.theme.SharedPrefs;
import jack.martin.mykeyboard.myphotokeyboard.emoji.emoji.AppEEmoji;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

/**
 * An emoji drawn from the strip images of the applied emoji pack (prefs "whichemoji" /
 * "whichTypeemojiPath"): strip x is {@code <pack folder>/<whichemoji><x>.png}, a column of 66 px
 * cells, each a 64 px sprite inside a 1 px border, and the emoji is the cell in row y. The 56 strips
 * are cached here; applying another pack empties the cache so the strips load again from the new
 * pack. With no pack applied (no strip file) the emoji is drawn as the built-in set, its text.
 */
public class AppEIosEmoji extends AppEEmoji {
    public static final int STRIP_COUNT = 56;
    private static final int SPRITE_SIZE = 64;
    private static final int SPRITE_SIZE_INC_BORDER = 66;

    @SuppressWarnings("unchecked")
    public static final SoftReference<Bitmap>[] STRIP_REFS = new SoftReference[STRIP_COUNT];

    private final int x;
    private final int y;

    public AppEIosEmoji(int codePoint, int x, int y) {
        super(codePoint);
        this.x = x;
        this.y = y;
    }

    @Override
    public Drawable getDrawable(Context context) {
        Bitmap strip = STRIP_REFS[x] == null ? null : STRIP_REFS[x].get();
        if (strip == null) {
            OnlineDataPaths.initPrefs();
            File pack = new File(OnlineDataPaths.prefs.getString("Temoji_file_path", OnlineDataPaths.myEmojiPackPath),
                    SharedPrefs.getString2(context, "whichTypeemojiPath"));
            strip = BitmapFactory.decodeFile(new File(pack, SharedPrefs.getString2(context, "whichemoji") + x + ".png").getPath());
            STRIP_REFS[x] = new SoftReference<>(strip);
        }
        if (strip == null || strip.getHeight() < (y + 1) * SPRITE_SIZE_INC_BORDER) {
            return null;
        }
        return new BitmapDrawable(context.getResources(),
                Bitmap.createBitmap(strip, 1, y * SPRITE_SIZE_INC_BORDER + 1, SPRITE_SIZE, SPRITE_SIZE));
    }
}
