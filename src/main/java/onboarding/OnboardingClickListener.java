package onboarding;

import android.view.View;

/**
 * The onboarding card's action: opens the keyboard on the test field.
 */
public final class OnboardingClickListener implements View.OnClickListener {
    public final OnboardingHelper helper;

    public OnboardingClickListener(OnboardingHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(View view) {
        this.helper.showKeyboard();
    }
}
