package onboarding;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppMainActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appapi.AppCustomEditText;

/**
 * First-run "try the keyboard" card of the main screen: actionView opens the keyboard on editText;
 * the back key on editText closes it again. The main screen binds both views in onStart.
 */
public final class OnboardingHelper {
    public final AppMainActivity activity;
    public View actionView;
    public AppCustomEditText editText;

    public final Runnable backKeyListener = new Runnable() {
        @Override
        public void run() {
            OnboardingHelper.this.hideKeyboard();
        }
    };

    public OnboardingHelper(AppMainActivity activity) {
        this.activity = activity;
    }

    public final void showKeyboard() {
        this.editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this.editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
        this.editText.clearFocus();
    }
}
