package ui.gridpicker;

import app.keyboard.theme.SharedPrefs;

import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.settingsapp.AppSettingsActivity;

/**
 * Saves the clicked theme position and closes the picker dialog.
 */
public final class PositionClickListener implements View.OnClickListener {

    //region Fields
    public final GridAdapter adapter;
    public final int position;
    //endregion

    //region Constructors

    /**
     * Instantiates a new position click listener.
     *
     * @param adapter  the adapter
     * @param position the position
     */
    public PositionClickListener(GridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }//end constructor

    //endregion Constructors

    //region Methods

    @Override
    public final void onClick(View view){

        // The position is saved before the picker closes and the grid rebinds, so the rebind reads
        // the new selection.
        SharedPrefs.putInt(
                adapter.activity,
                position,
                adapter.activity.getResources().getString(R.string.selected_theme));

        AppSettingsActivity.instance.colorPickerDialog.dismiss();
        // Rebinds every item so the check mark moves to the position just saved.
        adapter.notifyDataSetChanged();

    }//end method

    //endregion Methods
}//end class
