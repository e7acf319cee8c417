package app.keyboard.ime;

/**
 * Starts the picker's emoji tag load (DispatchRunnable kind 0) on its own thread, since the load
 * waits for its answer.
 */
public final class SuggestionPickerRunnable implements Runnable {
    public final SuggestionPicker picker;
    public final int kind;

    public SuggestionPickerRunnable(SuggestionPicker picker, int kind) {
        this.picker = picker;
        this.kind = kind;
    }

    @Override
    public void run() {
        new Thread(new DispatchRunnable(picker, kind), "EmojiTagLoader").start();
    }
}
