/*
 * Handles a tap on a falling-effect row. Position 0 clears "falling_path_tmp", rebinds and calls
 * setSnowEffect with an empty path; other positions open PermissionHelper's dialog with a
 * FallingPermissionCallback, which finds or downloads the file.
 */
package colorsettings;

import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils;
import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper;

public final class FallingClickListener implements View.OnClickListener {


    public final FallingAdapter adapter;
    public final int position;
    public final FallingAdapter.FallingHolder holder;



    public FallingClickListener(FallingAdapter adapter, int position, FallingAdapter.FallingHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    public void onClick(View v) {
        KeyboardBackgroundUtils.customBackgroundSet = true;
        // adapter.context must be an AppDiyActivity for the setSnowEffect cast below.
        if (this.position == 0) {
            this.adapter.editor.putString("falling_path_tmp", "");
            this.adapter.editor.commit();
            this.adapter.notifyDataSetChanged();
            ((AppDiyActivity) this.adapter.context).setSnowEffect("");
            return;
        }

        // Passing this lets the callback chain reach the adapter, position and holder through
        // outer.
        PermissionHelper.showPermissionDialog(0,this.adapter.context, new FallingPermissionCallback(this), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    }



}
