// Small replacement for ChipCloud's listener, written from the project's callers: told when a chip is selected or deselected.
package jack.martin.mykeyboard.myphotokeyboard.lib;

public interface ChipListener {
    void chipSelected(int index);

    void chipDeselected(int index);
}
