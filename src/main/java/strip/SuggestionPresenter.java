package strip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.android.inputmethod.latin.SuggestedWords;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.KeyboardThemeStyle;

import java.util.ArrayList;

/**
 * Lays the words of the shared suggestion list ({@link SuggestedWords#h}) into the strip's row: word slot i
 * shows word i and carries i as its tag (the strip's click handler reads it), followed by its
 * paired "more" view as a separator. Words are drawn in the theme's key text colour when set.
 */
public final class SuggestionPresenter {
    public final Context context;
    public final ArrayList<TextView> suggestionViews;
    public final ArrayList<View> moreViews;
    public KeyboardThemeStyle keyboardTheme;

    public SuggestionPresenter(Context context, AttributeSet attrs, ArrayList<TextView> suggestionViews, ArrayList<View> moreViews) {
        this.context = context;
        this.suggestionViews = suggestionViews;
        this.moreViews = moreViews;
    }

    public void loadSuggestions(String input, ViewGroup row) {
        int count = Math.min(SuggestedWords.h.size(), suggestionViews.size());
        for (int i = 0; i < count; i++) {
            TextView wordView = suggestionViews.get(i);
            detach(wordView);
            wordView.setText(SuggestedWords.h.get(i).a);
            wordView.setTag(i);
            if (keyboardTheme != null) {
                wordView.setTextColor(keyboardTheme.keyTextColor);
            }
            row.addView(wordView);
            if (i < count - 1) {
                View more = moreViews.get(i);
                detach(more);
                row.addView(more);
            }
        }
    }

    private static void detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
