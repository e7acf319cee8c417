package jack.martin.mykeyboard.myphotokeyboard.text_sticker;

import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper;

/**
 * Every tap first requests storage write permission with request code 0. The selection toggle and
 * download logic run in the result listener's onPermissionsDenied callback.
 */
public final class FontDownloadClickListener implements View.OnClickListener {
    public final FontsAdapter.FontViewHolder holder;
    public final int position;
    public final FontsAdapter adapter;

    public FontDownloadClickListener(FontsAdapter fontsAdapter, int n, FontsAdapter.FontViewHolder viewHolder) {
        this.adapter = fontsAdapter;
        this.position = n;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        PermissionHelper.showPermissionDialog(0, this.adapter.activity,
                new FontDownloadClickListener$PermissionResultListener(FontDownloadClickListener.this),
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    }
}
