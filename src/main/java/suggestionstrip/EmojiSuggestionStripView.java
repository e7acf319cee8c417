/*
 * A LinearLayout built from XML through the two-argument constructor; it adds no behaviour.
 */
package suggestionstrip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The strip row of suggested emojis. */
public class EmojiSuggestionStripView extends LinearLayout {
    public EmojiSuggestionStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
