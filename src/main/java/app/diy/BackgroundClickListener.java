/*
 * Handles a tap on one background thumbnail. It looks up the item by its stored position. When the
 * network is connected, it asks for the storage-write permission and passes a PermissionCallback
 * that performs the selection. Otherwise it only shows a short network error toast.
 */
package app.diy;

import android.Manifest;
import android.view.View;
import android.widget.Toast;

import app.model.BackgroundItem;
import androidx.appcompat.app.AppCompatActivity;

import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper;

public final class BackgroundClickListener implements View.OnClickListener {

    public final DiyBackgroundAdapter adapter;
    /**
     * The position is captured at bind time, and the item is read from the adapter's list only
     * when the tap happens.
     */
    public final int position;

    public BackgroundClickListener(DiyBackgroundAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DiyBackgroundAdapter adapter = this.adapter;
        BackgroundItem bgItem = (BackgroundItem) adapter.items.get((position));
        AppCompatActivity context = adapter.context;

        if (AppCommonMethods.isNetworkConnected(context)) {

            PermissionHelper.showPermissionDialog(0, context, new PermissionCallback(adapter, bgItem),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
            );
        } else {

            Toast.makeText(context, "Network Error...!", Toast.LENGTH_SHORT).show();
        }
    }
}
