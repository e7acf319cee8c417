package emojitag;

import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Emoji annotations of one language, in the spirit of the CLDR "ldml" annotations: each emoji
 * with the words it goes with. The file is wrapped in the root name "ldml":
 * {"ldml": {"annotations": [{"cp": "\uD83D\uDE00", "tags": ["grin", "happy"]}]}}.
 */
@JsonRootName("ldml")
public final class EmojiTagData {
    public List<Annotation> annotations = new ArrayList<>();

    /** The emoji tagged with word (any case), in file order, at most max of them. */
    public List<String> emojisFor(String word, int max) {
        List<String> found = new ArrayList<>();
        if (word == null || annotations == null) {
            return found;
        }
        String key = word.trim().toLowerCase(Locale.ROOT);
        if (key.isEmpty()) {
            return found;
        }
        for (Annotation annotation : annotations) {
            if (found.size() >= max) {
                break;
            }
            if (annotation.cp != null && annotation.tags != null && annotation.tags.contains(key) && !found.contains(annotation.cp)) {
                found.add(annotation.cp);
            }
        }
        return found;
    }

    /** One emoji and its tags (lower case). */
    public static final class Annotation {
        public String cp;
        public List<String> tags;
    }
}
