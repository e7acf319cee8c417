/*
 * Runs on the UI thread when the font load task gets a null response with no fonts, showing the
 * empty view.
 */
package app.diy.background;

public final class FontLoadDoneRunnable implements Runnable {
    public final FontPickerFragment.FontLoadTask task;

    public FontLoadDoneRunnable(FontPickerFragment.FontLoadTask fontLoadTask) {
        task = fontLoadTask;
    }

    @Override
    public final void run() {
        task.outer.showEmpty();
    }
}
