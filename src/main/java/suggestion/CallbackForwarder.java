/*
 * Adapts the suggestion engine's callback interface to the controller by handing each delivered
 * result, unchanged, to onSuggestions on the target.
 */
package suggestion;

import com.android.inputmethod.latin.Suggest;
import com.android.inputmethod.latin.SuggestedWords;

/**
 * Passes received suggestions on to the controller.
 */
public final class CallbackForwarder implements Suggest.OnGetSuggestedWordsCallback {
    public final SuggestionController target;

    public CallbackForwarder(SuggestionController controller) {
        target = controller;
    }

    @Override
    public void a(SuggestedWords result) {
        target.onSuggestions(result);
    }
}
