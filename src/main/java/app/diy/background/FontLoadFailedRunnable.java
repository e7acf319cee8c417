/*
 * Runs on the UI thread when font JSON parsing fails before any font is stored, showing the
 * fragment's empty view.
 */
package app.diy.background;

public final class FontLoadFailedRunnable implements Runnable {
    public final FontPickerFragment.FontLoadTask task;

    public FontLoadFailedRunnable(FontPickerFragment.FontLoadTask fontLoadTask) {
        task = fontLoadTask;
    }

    @Override
    public final void run() {
        task.outer.showEmpty();
    }
}
