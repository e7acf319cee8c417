/*
 * Moves a ThemeAdapter's selection to the clicked row, rebinds the old and new rows so their check
 * marks update, then informs the adapter's listener.
 */
package ui.keyboardsettings;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {

    public final ThemeAdapter adapter;
    public final ThemeViewHolder holder;

    public ItemClickListener(ThemeAdapter adapter, ThemeViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        int pos = holder.getAdapterPosition();
        // A negative position means the holder is not bound to a row, so the click is ignored.
        if (pos < 0) return;
        int previous = adapter.selectedPosition;
        adapter.selectedPosition = pos;

        adapter.notifyItemChanged(previous);
        adapter.notifyItemChanged(pos);

        ThemeAdapter.ItemSelectListener l = adapter.selectListener;
        if (l != null) l.onItemSelected(pos);
    }
}
