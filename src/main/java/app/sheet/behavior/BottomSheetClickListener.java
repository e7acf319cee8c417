package app.sheet.behavior;

import accessibility.ViewCommand;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Accessibility command that passes targetState to the behavior. It always reports the action as
 * handled by returning true.
 */
public final class BottomSheetClickListener implements ViewCommand {

    public final BottomSheetBehavior behavior;

    public final int targetState;

    public BottomSheetClickListener(BottomSheetBehavior behavior, int targetState) {
        this.behavior = behavior;
        this.targetState = targetState;
    }

    @Override
    public final boolean perform(View view) {
        behavior.B(targetState);
        return true;
    }
}
