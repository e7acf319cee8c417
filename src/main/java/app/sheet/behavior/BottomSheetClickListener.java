/*
 * Accessibility action that moves a bottom sheet to the fixed state chosen at construction.
 */
package app.sheet.behavior;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetClickListener implements AccessibilityViewCommand {

    public final BottomSheetBehavior behavior;

    public final int targetState;

    public BottomSheetClickListener(BottomSheetBehavior behavior, int targetState) {
        this.behavior = behavior;
        this.targetState = targetState;
    }

    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        behavior.setState(targetState);
        // True reports the action as handled, whatever state setState actually reaches.
        return true;
    }
}
