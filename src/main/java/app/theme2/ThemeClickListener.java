/*
 * Handles a tap on a theme row: it moves the adapter's selection, refreshes the old and new rows,
 * and when an owner is set, records the choice in the keyboard theme state and reports it.
 */
package app.theme2;

import android.view.View;

import java.util.ArrayList;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeEditor;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.ThemeLoader;

import ui.keyboardsettings.KeyboardThemeFragment;

public final class ThemeClickListener implements View.OnClickListener {
    public final ThemeAdapter adapter;
    public final ThemeViewHolder holder;

    public ThemeClickListener(ThemeAdapter adapter, ThemeViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // -1 means the holder no longer has an adapter position, for example when it is being
        // removed, so the tap is ignored.
        int newposition = this.holder.getAdapterPosition();
        if (newposition == -1) {
            return;
        }
        ThemeAdapter adapter = this.adapter;
        int oldpos = adapter.selectedPosition;
        adapter.selectedPosition = newposition;
        // Both rows are rebound so the old checkmark hides and the new one shows; if the same row
        // is tapped again, it is simply refreshed twice.
        adapter.notifyItemChanged(oldpos);
        adapter.notifyItemChanged(newposition);
        PatternSelectionListener owner = adapter.owner;
        // Without an owner, the tap only changes the visible selection.
        if (owner != null) {
            KeyboardThemeFragment.previewColor = newposition;
            CustomThemeEditor editor = CustomThemeEditor.getInstance();
            // The index into the createKeyModes() list matches the adapter position, so it must be
            // in range for that list too. A copy is stored, so the editor's working state does not
            // share the list element.
            ThemeItem newshape = (ThemeItem) ((ArrayList) ThemeLoader.createKeyModes()).get(newposition);
            editor.keyShapeIndex = newposition;
            editor.workingState.shadowSettings = new ThemeItem(newshape);
            owner.onPatternSelect(newposition);
        }
    }
}
