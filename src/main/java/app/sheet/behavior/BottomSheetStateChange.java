/*
 * Pairs a bottom sheet behavior with an expanded flag; it holds both values and does nothing with
 * them.
 */
package app.sheet.behavior;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetStateChange {

    public final boolean expanded;

    public final BottomSheetBehavior behavior;

    public BottomSheetStateChange(BottomSheetBehavior behavior, boolean expanded) {
        this.behavior = behavior;
        this.expanded = expanded;
    }
}
