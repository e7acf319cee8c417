package suggestion;

import com.android.inputmethod.latin.w_2;
import com.android.inputmethod.latin.x_2;

/**
 * Passes received suggestions on to the controller.
 */
public final class CallbackForwarder implements w_2.a_2 {
    public final SuggestionController target;

    public CallbackForwarder(SuggestionController controller) {
        target = controller;
    }

    /**
     * Every result is forwarded without filtering, including empty ones.
     */
    @Override
    public void a(x_2 result) {
        target.onSuggestions(result);
    }
}
