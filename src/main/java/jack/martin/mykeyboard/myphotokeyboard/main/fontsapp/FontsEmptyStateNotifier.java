/*
 * UI-thread Runnable that FontListTask posts when the response is null, showing the owning
 * activity's empty screen.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.fontsapp;

public final class FontsEmptyStateNotifier implements Runnable {

    public final AppFontsActivity.FontListTask task;

    public FontsEmptyStateNotifier(AppFontsActivity.FontListTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.getActivity().showEmptyState();
    }
}
