/*
 * Pairs a PickerViewState with the picker activity's PickerListener so they travel together as one
 * object.
 */
package app.callbacks;

import jack.martin.mykeyboard.myphotokeyboard.imagepicker.ui.imagepicker.IPImagePickerActivity;

public final class PickerBinding {
    public final PickerViewState owner;
    public final IPImagePickerActivity.PickerListener listener;

    public PickerBinding(PickerViewState owner, IPImagePickerActivity.PickerListener listener) {
        this.owner = owner;
        this.listener = listener;
    }
}
