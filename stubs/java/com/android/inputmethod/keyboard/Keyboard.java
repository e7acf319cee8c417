// A small replacement for the keyboard engine, written from the project's callers: a built keyboard (its keys and size).
package com.android.inputmethod.keyboard;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** The keys of one keyboard, row by row from the top left, and the space they take. */
public class Keyboard {
    public final KeyboardId params;
    /** The same id; kept under the name the views read. */
    public final KeyboardId id;
    /** Keys by code, filled as views look them up. */
    public final SparseArray<Key> keyCache = new SparseArray<>();
    public final IconSet iconSet = new IconSet();
    /** The keyboard's own text style; null, as the engine's plain layouts set none. */
    public KeyTextStyle keyTextStyle;
    public final List<Key> keys;
    /** The same keys; kept under the second name the views read. */
    public final List<Key> sortedKeys;
    public final int occupiedWidth;
    public final int occupiedHeight;
    public final int mostCommonKeyWidth;
    public final int mostCommonKeyHeight;
    public final int horizontalGap;
    public final int verticalGap;

    public Keyboard(KeyboardId params, List<Key> keys, int occupiedWidth, int occupiedHeight, int horizontalGap, int verticalGap) {
        this.params = params;
        this.id = params;
        this.keys = Collections.unmodifiableList(new ArrayList<>(keys));
        this.sortedKeys = this.keys;
        this.occupiedWidth = occupiedWidth;
        this.occupiedHeight = occupiedHeight;
        this.horizontalGap = horizontalGap;
        this.verticalGap = verticalGap;
        HashMap<Integer, Integer> widths = new HashMap<>();
        HashMap<Integer, Integer> heights = new HashMap<>();
        int commonWidth = 0;
        int commonHeight = 0;
        int widthVotes = 0;
        int heightVotes = 0;
        for (Key key : this.keys) {
            if (key instanceof Key.Spacer) {
                continue;
            }
            int cellWidth = key.hitBox.width();
            int cellHeight = key.hitBox.height();
            Integer w = widths.get(cellWidth);
            widths.put(cellWidth, w = (w == null ? 1 : w + 1));
            if (w > widthVotes) {
                widthVotes = w;
                commonWidth = cellWidth;
            }
            Integer h = heights.get(cellHeight);
            heights.put(cellHeight, h = (h == null ? 1 : h + 1));
            if (h > heightVotes) {
                heightVotes = h;
                commonHeight = cellHeight;
            }
        }
        this.mostCommonKeyWidth = commonWidth;
        this.mostCommonKeyHeight = commonHeight;
    }

    /** The first key with the code, or null. */
    public Key findKey(int code) {
        for (Key key : keys) {
            if (key.code == code) {
                return key;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return params + " " + keys.size() + " keys";
    }
}
