package emoticons;

import java.util.ArrayList;
import java.util.Arrays;

import jack.martin.mykeyboard.myphotokeyboard.R;

/**
 * The emoticon pages of the keyboard: page 0 holds the user's own emoticons, page 1 the recent
 * ones (both filled from the preferences when the page opens), then the built-in groups. tabIcons
 * gives each page its tab icon.
 */
public final class EmoticonData {
    private EmoticonData() {
    }

    public static final Integer[] tabIcons = {
            R.drawable.kb_emoticon_tab_0, R.drawable.kb_emoticon_tab_1,
            R.drawable.kb_emoticon_tab_2, R.drawable.kb_emoticon_tab_3
    };

    public static final ArrayList<ArrayList<String>> categories = new ArrayList<>(Arrays.asList(
            new ArrayList<String>(),
            new ArrayList<String>(),
            new ArrayList<>(Arrays.asList(":)", ":(", ";)", ":D", ":P", ":O", "XD", "<3", ":*", "B)", ":/", ":'(")),
            new ArrayList<>(Arrays.asList("(^_^)", "(>_<)", "(T_T)", "(o_O)", "(*_*)", "(^o^)", "(-_-)", "(=^.^=)",
                    "\\(^o^)/", "(>.<)", "(^_-)", "(;_;)"))
    ));
}
