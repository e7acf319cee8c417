/*
 * Handles a tap on a font row, storing the choice under "font_path_tmp" and applying it through
 * AppDiyActivity.applyFont. Position 0 picks the default font at once; other positions open
 * PermissionHelper's dialog with a FontPermissionCallback, which finds or downloads the font file.
 */
package colorsettings;

import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils;
import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper;

public final class FontClickListener implements View.OnClickListener {
    public final FontAdapter adapter;
    public final int position;
    public final boolean useDefault;
    public final FontAdapter.FontViewHolder holder;
    public final AppDiyActivity activity;
    public FontClickListener(FontAdapter  adapter, int position, boolean useDefault, FontAdapter.FontViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.useDefault = useDefault;
        this.holder = holder;
        // The cast runs at construction, so the adapter's context must be an AppDiyActivity or
        // building the listener throws.
        activity = (AppDiyActivity) adapter.context;
    }

    public final void onClick(View v) {
        KeyboardBackgroundUtils.customBackgroundSet = true;
        if (this.position == 0) {


            // With useDefault, an empty fontName stores and applies "Default", "asset" stores
            // "Default" but applies "asset", and any other name is stored and applied as is.
            // Without useDefault the row always means "Default".
            if (this.useDefault) {
                if (this.adapter.fontName.equals("")) {
                    this.adapter.editor.putString("font_path_tmp", "Default");
                    this.adapter.editor.commit();
                    this.activity.applyFont("Default");
                } else if (this.adapter.fontName.equals("asset")) {
                    this.adapter.editor.putString("font_path_tmp", "Default");
                    this.adapter.editor.commit();
                    this.activity.applyFont("asset");
                } else {
                    this.adapter.editor.putString("font_path_tmp", this.adapter.fontName);
                    this.adapter.editor.commit();
                    this.activity.applyFont(this.adapter.fontName);
                }
            } else {
                this.adapter.editor.putString("font_path_tmp", "Default");
                this.adapter.editor.commit();
                this.activity.applyFont("Default");
            }
            // The rebind comes after the commit so the font rows redraw from the new value.
            this.adapter.notifyDataSetChanged();
            return;
        }

        PermissionHelper.showPermissionDialog( 0,this.adapter.context, new FontPermissionCallback(this), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    }


}
