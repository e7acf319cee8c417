/*
 * Delivers a start of input on the UI thread for a StartTask: every component gets onStartInput
 * with the task's editor info and restart flag, then every strip listener gets onStripRefresh.
 */
package app.emoji;

import app.keyboard.ime.KeyboardEventBase;

public final class StartNotifyRunnable implements Runnable {
    public final EmojiKeyboardService.StartTask startOwner;

    public StartNotifyRunnable(final EmojiKeyboardService.StartTask service) {
        this.startOwner = service;
    }

    @Override
    public final void run() {
        for (final KeyboardEventBase component : this.startOwner.service.components) {
            component.onStartInput(this.startOwner.editorInfo, this.startOwner.restarting);
        }
        for (final EmojiKeyboardService.StripListener listener : EmojiKeyboardService.listeners) {
            listener.onStripRefresh();
        }
    }
}
