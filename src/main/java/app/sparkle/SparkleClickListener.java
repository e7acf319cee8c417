/*
 * Handles a tap on a sparkle row: row 0 clears the saved sparkle, and any other row asks for
 * storage write permission and hands the row to a SparkleDownloader.
 */
package app.sparkle;

import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils;
import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper;

public final class SparkleClickListener implements View.OnClickListener {
    public final SparkleAdapter adapter;
    public final int position;
    public final SparkleAdapter.ViewHolder holder;

    public SparkleClickListener(SparkleAdapter adapter, int position, SparkleAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // This global flag is set on every tap, including the clear on row 0.
        KeyboardBackgroundUtils.customBackgroundSet = true;
        SparkleAdapter adapter = this.adapter;
        if (position == 0) {
            try {
                // An empty path means no sparkle, and any failure in this block is ignored.
                adapter.editor.putString("sparkle_path", "");
                adapter.editor.commit();
                adapter.notifyDataSetChanged();
                MyAppInputView.reloadSparkle();
            } catch (Exception e) {
            }
        } else {
            // Reusing or downloading the file happens in the SparkleDownloader callback, not here.
            PermissionHelper.showPermissionDialog(0, adapter.activity, new SparkleDownloader(this), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        }
    }
}
