/*
 * UI-thread Runnable that FontListTask posts when parsing throws with no fonts loaded, showing the
 * activity's empty screen.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.fontsapp;

public final class FontsEmptyStateRunnable implements Runnable {

    public final AppFontsActivity.FontListTask task;

    public FontsEmptyStateRunnable(AppFontsActivity.FontListTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.getActivity().showEmptyState();
    }
}
