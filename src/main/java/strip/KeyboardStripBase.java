package strip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.android.inputmethod.latin.KeyboardService;
import com.android.inputmethod.latin.SuggestedWords;

/**
 * Base of the suggestion strip: a RelativeLayout that knows the keyboard service it reports
 * picked suggestions to.
 */
public class KeyboardStripBase extends RelativeLayout {
    private KeyboardService listener;

    public KeyboardStripBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(KeyboardService listener) {
        this.listener = listener;
    }

    /** The service as the strip's listener: a picked suggestion goes to its pick handler. */
    public SuggestionListener getListener() {
        return new SuggestionListener(listener);
    }

    public static final class SuggestionListener {
        public final KeyboardService service;

        public SuggestionListener(KeyboardService service) {
            this.service = service;
        }

        public void onSuggestionPicked(SuggestedWords.SuggestedWordInfo info) {
            service.f(info);
        }
    }
}
