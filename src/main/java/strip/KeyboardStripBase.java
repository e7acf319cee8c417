package strip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.android.inputmethod.latin.o_2;
import com.android.inputmethod.latin.x_2;

/**
 * Base of the suggestion strip: a RelativeLayout that knows the keyboard service it reports
 * picked suggestions to.
 */
public class KeyboardStripBase extends RelativeLayout {
    private o_2 listener;

    public KeyboardStripBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(o_2 listener) {
        this.listener = listener;
    }

    /** The service as the strip's listener: a picked suggestion goes to its pick handler. */
    public SuggestionListener getListener() {
        return new SuggestionListener(listener);
    }

    public static final class SuggestionListener {
        public final o_2 service;

        public SuggestionListener(o_2 service) {
            this.service = service;
        }

        public void onSuggestionPicked(x_2.a_2 info) {
            service.f(info);
        }
    }
}
