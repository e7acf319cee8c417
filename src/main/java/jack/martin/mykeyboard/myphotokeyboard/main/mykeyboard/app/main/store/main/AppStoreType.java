/*
 * Names three store categories, each carrying a fixed integer code from 0 to 2 that getValue
 * returns.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.store.main;

public enum AppStoreType {
    THEME(0),
    STICKER(1),
    PERSONALIZE(2);

    private int value;
    AppStoreType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
