/*
 * Hides the list's null entry while an undo snackbar is visible and puts it back when the
 * snackbar's action dismisses it. onShown records the entry's position in pendingIndex and
 * onDismissed reuses it, so onShown must come first. pendingIndex returns to -1 after every
 * dismissal.
 */
package app.banner;

import com.google.android.material.snackbar.Snackbar;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;

public final class UndoSnackbarCallback extends Snackbar.Callback {
    public final ThemeListAdapter adapter;
    public int pendingIndex;

    public UndoSnackbarCallback(ThemeListAdapter adapter) {
        this.adapter = adapter;
        pendingIndex = -1;
    }

    @Override
    public void onDismissed(Snackbar snackbar, int event) {
        // Event 1: dismissed through the snackbar action, so the removed item comes back
        if (event == 1) {
            this.adapter.items.add(this.pendingIndex, null);
            this.adapter.notifyItemInserted(this.pendingIndex);
        } else {
            ThemeManager.getInstance();
        }
        pendingIndex = -1;
    }

    @Override
    public void onShown(final Snackbar transientBottomBar) {
        c();
    }

    /**
     * For example, items [A, null, B] give pendingIndex 1 and leave [A, B], and an action
     * dismissal then restores [A, null, B]; only the first null is removed.
     */
    public void c() {
        pendingIndex = this.adapter.items.indexOf(null);
        this.adapter.items.remove(null);
        this.adapter.notifyItemRemoved(pendingIndex);
    }
}
