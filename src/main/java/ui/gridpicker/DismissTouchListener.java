package ui.gridpicker;

import android.view.MotionEvent;
import android.view.View;

/**
 * Any touch on the dialog's root view closes the picker.
 */
public final class DismissTouchListener implements View.OnTouchListener {

    //region Fields
    public final GridPickerDialog dialog;
    //endregion

    //region Constructors

    /**
     * Instantiates a new dismiss touch listener.
     *
     * @param dialog the dialog
     */
    public DismissTouchListener(GridPickerDialog dialog) {
        this.dialog = dialog;
    }

    //endregion Constructors

    //region Methods

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        dialog.dismiss();
        // Returning false leaves the touch unconsumed, so other handlers still receive it.
        return false;
    }//end method

    //endregion Methods
}//end class
