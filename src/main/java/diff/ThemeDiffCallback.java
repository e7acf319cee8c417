/*
 * DiffUtil first asks the two sizes and then compares pairs by position. Both the identity check
 * and the content check rely on the descriptions' equals.
 */
package diff;

import androidx.recyclerview.widget.DiffUtil;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppInstalledThemeDescription;

import java.util.List;

/**
 * Compares two theme lists by the descriptions' equals (id, loader, thumbnail and name).
 */
public final class ThemeDiffCallback extends DiffUtil.Callback {
    public final List<MyAppInstalledThemeDescription> oldList;
    public final List<MyAppInstalledThemeDescription> newList;

    public ThemeDiffCallback(List<MyAppInstalledThemeDescription> oldList, List<MyAppInstalledThemeDescription> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity uses full equality, so a theme whose name or thumbnail changes is reported as
        // removed plus inserted, not as changed.
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil calls this only for pairs the check above found equal, so here it returns true.
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }
}
