// A small replacement for the keyboard engine, written from the project's callers: the keyboard of a more-keys panel.
package com.android.inputmethod.keyboard;

import android.content.Context;

import com.android.inputmethod.keyboard.internal.MoreKeySpec;
import com.android.inputmethod.latin.Constants;

import java.util.ArrayList;

/**
 * The keys of a more-keys panel, laid out in rows from the bottom, the first more key over the
 * parent key and the others alternately right and left of it as the keyboard's edges allow.
 * {@link KeyboardBuilder} works out the grid ({@link KeysParams}); the keys are then placed with
 * {@link KeysParams#getColumnPos(int)}, either by the caller or by {@link KeyboardBuilder#build()}.
 */
public class BuiltKeyboard extends Keyboard {
    /** At most this many more keys share a row. */
    public static final int MAX_COLUMNS = 5;

    /** X of the parent key's column centre inside this keyboard. */
    public final int parentKeyCenterX;

    public BuiltKeyboard(KeysParams params) {
        super(params.id, params.keys, params.occupiedWidth, params.occupiedHeight, params.horizontalGap, params.verticalGap);
        parentKeyCenterX = params.leftPadding + params.leftKeys * params.columnWidth + params.columnWidth / 2;
    }

    /** The grid of a panel. Column positions are relative to the parent key's column. */
    public static class KeysParams {
        public KeyboardId id;
        public final ArrayList<Key> keys = new ArrayList<>();
        public int numColumns;
        public int numRows;
        /** Columns left and right of the parent key's column. */
        public int leftKeys;
        public int rightKeys;
        public int columnWidth;
        public int defaultKeyWidth;
        public int defaultRowHeight;
        public int horizontalGap;
        public int verticalGap;
        public int topPadding;
        public int bottomPadding;
        public int leftPadding;
        public int occupiedWidth;
        public int occupiedHeight;
        public int dividerWidth;
        /** Shift of a short top row, in half columns: -1 moves it left, 1 right. */
        public int topRowAdjustment;
        private int[] columnPositions = new int[0];

        /** Column of the n-th more key in its row: 0, 1, -1, 2, -2 ... within leftKeys and rightKeys. */
        public int getColumnPos(int index) {
            return columnPositions[index % numColumns];
        }

        public boolean isTopRow(int row) {
            return row == numRows - 1;
        }

        public void onAddKey(Key key) {
            keys.add(key);
        }

        void setUp(int count, int keyWidth, int rowHeight, int parentCenterX, int keyboardWidth) {
            int maxColumns = Math.max(1, Math.min(MAX_COLUMNS, keyboardWidth / Math.max(1, keyWidth)));
            numRows = (count + maxColumns - 1) / maxColumns;
            numColumns = (count + numRows - 1) / numRows;
            int maxLeft = Math.max(0, (int) ((parentCenterX - keyWidth / 2f) / keyWidth));
            int maxRight = Math.max(0, (int) ((keyboardWidth - parentCenterX - keyWidth / 2f) / keyWidth));
            leftKeys = Math.min((numColumns - 1) / 2, maxLeft);
            rightKeys = numColumns - 1 - leftKeys;
            if (rightKeys > maxRight) {
                rightKeys = maxRight;
                leftKeys = Math.min(numColumns - 1 - rightKeys, maxLeft);
                rightKeys = numColumns - 1 - leftKeys;
            }
            columnPositions = new int[numColumns];
            int filled = 1;
            for (int step = 1; filled < numColumns; step++) {
                if (step <= rightKeys && filled < numColumns) {
                    columnPositions[filled++] = step;
                }
                if (step <= leftKeys && filled < numColumns) {
                    columnPositions[filled++] = -step;
                }
            }
            int topRowKeys = count - (numRows - 1) * numColumns;
            topRowAdjustment = 0;
            if (numRows > 1 && topRowKeys < numColumns) {
                int sum = 0;
                for (int i = 0; i < topRowKeys; i++) {
                    sum += columnPositions[i];
                }
                topRowAdjustment = Math.max(-1, Math.min(1, Math.round(-2f * sum / topRowKeys)));
            }
            columnWidth = keyWidth;
            defaultKeyWidth = keyWidth;
            defaultRowHeight = rowHeight;
            occupiedWidth = numColumns * keyWidth;
            occupiedHeight = numRows * rowHeight;
        }
    }

    /** Works out the panel grid for a key of a keyboard. */
    public static class KeyboardBuilder {
        public final KeysParams params = new KeysParams();
        public final Key parentKey;
        /** Width of the lines between more keys; this engine draws none. */
        public float dividerWidth;

        public KeyboardBuilder(Context context, Key parentKey, Keyboard parentKeyboard) {
            this.parentKey = parentKey;
            int keyWidth = parentKey.width + parentKey.horizontalGap;
            int rowHeight = parentKey.height + parentKey.verticalGap;
            int count = parentKey.moreKeys == null ? 0 : parentKey.moreKeys.length;
            params.id = parentKeyboard != null ? parentKeyboard.params : null;
            params.horizontalGap = parentKey.horizontalGap;
            params.verticalGap = parentKey.verticalGap;
            int keyboardWidth = parentKeyboard != null ? parentKeyboard.occupiedWidth : keyWidth * MAX_COLUMNS;
            params.setUp(Math.max(1, count), keyWidth, rowHeight, parentKey.x + parentKey.width / 2, keyboardWidth);
        }

        /** Places every more key and returns the panel's keyboard. */
        public BuiltKeyboard build() {
            KeysParams p = params;
            MoreKeySpec[] moreKeys = parentKey.moreKeys;
            for (int index = 0; index < moreKeys.length; index++) {
                MoreKeySpec spec = moreKeys[index];
                int row = index / p.numColumns;
                int x = p.leftPadding + (p.leftKeys + p.getColumnPos(index)) * p.columnWidth;
                if (p.isTopRow(row)) {
                    x += p.columnWidth / 2 * p.topRowAdjustment;
                }
                int y = p.topPadding + (p.numRows - 1 - row) * p.defaultRowHeight;
                Key key = new Key(spec.c, spec.b, spec.a, spec.d, Key.LABEL_FLAGS_AUTO_X_SCALE, Key.BACKGROUND_NORMAL,
                        x, y, p.defaultKeyWidth, p.defaultRowHeight, p.horizontalGap, p.verticalGap);
                p.onAddKey(key);
            }
            return new BuiltKeyboard(p);
        }
    }

    /** A line between more keys; it has no code and takes no touches. */
    public static class DividerKey extends Key {
        public DividerKey(String label, int iconId, int code, String outputText, int labelFlags, int backgroundType,
                          int x, int y, int width, int height, int horizontalGap, int verticalGap) {
            super(label, outputText, Constants.CODE_UNSPECIFIED, iconId, labelFlags, backgroundType, x, y, width, height, 0, 0);
        }
    }
}
