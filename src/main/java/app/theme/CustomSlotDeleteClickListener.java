/*
 * Handles a tap on a custom slot row. It first clears three external-resource flags in the
 * adapter's prefs, then acts on the slot at the stored position. A deleted slot goes to selectSlot
 * with a DeferredTask. A live slot that is not selected is loaded, and the visible theme lists are
 * refreshed. A slot that is already selected only shows a toast.
 */
package app.theme;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.keyboard.listeners.DeferredTask;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeEditor;

public final class CustomSlotDeleteClickListener implements View.OnClickListener {
    public final CustomSlotAdapter adapter;
    public final int position;

    public CustomSlotDeleteClickListener(CustomSlotAdapter customSlotAdapter, int i) {
        this.adapter = customSlotAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each flag is committed synchronously and on its own, before any branch, so all three are
        // false even when the tap ends in the toast.
        this.adapter.prefs.edit().putBoolean("isFontExternal", false).commit();
        this.adapter.prefs.edit().putBoolean("isSoundExternal", false).commit();
        this.adapter.prefs.edit().putBoolean("isSwipeColorExternal", false).commit();
        if (this.adapter.slots.get(this.position).isDeleted()) {
            CustomThemeEditor.getInstance().selectSlot(this.position, new DeferredTask(this.adapter, 5));
            return;
        }
        CustomThemeEditor.getInstance();
        if (!CustomThemeEditor.isCustomSlotSelected(this.position)) {
            CustomThemeEditor.getInstance().loadSlot(this.position);
            this.adapter.notifyDataSetChanged();
            // Exceptions while refreshing the other lists are swallowed; loadSlot and this
            // adapter's refresh have already run by then.
            try {
                if (ThemeGridAdapter.instance != null) {
                    ThemeGridAdapter.instance.notifyDataSetChanged();
                }
                if (InstalledThemeAdapter.instance != null) {
                    InstalledThemeAdapter.instance.notifyDataSetChanged();
                }
                return;
            } catch (Exception ignored) {
                return;
            }
        }
        Context context = this.adapter.context;
        Toast.makeText(context, context.getResources().getString(2131952135), Toast.LENGTH_SHORT).show();
    }
}
