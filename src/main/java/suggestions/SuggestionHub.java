package suggestions;

import com.android.inputmethod.latin.nextword.NextWordStore;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication;

/**
 * Entry to the keyboard's suggestion data. dictionary is the next-word store the keyboard reads.
 */
public final class SuggestionHub {
    public static final SuggestionHub instance = new SuggestionHub();
    public final NextWords dictionary = new NextWords();

    /** The next-word store of this process. */
    public static final class NextWords {
        /** Reads the stored next words into memory, if this process has not read them yet. */
        public final void reload() {
            new NextWordStore(MyKeyboardApplication.appContext).c();
        }
    }
}
