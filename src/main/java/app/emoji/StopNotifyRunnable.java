/*
 * Delivers an end of input on the UI thread for a StopTask, in the reverse order of start: strip
 * listeners get tryHandleBack first, then every component gets onFinishInputView with the task's
 * flag.
 */
package app.emoji;

import app.keyboard.ime.KeyboardEventBase;

public final class StopNotifyRunnable implements Runnable {
    public final EmojiKeyboardService.StopTask stopOwner;

    public StopNotifyRunnable(final EmojiKeyboardService.StopTask service) {
        this.stopOwner = service;
    }

    @Override
    public final void run() {
        for (final EmojiKeyboardService.StripListener listener : EmojiKeyboardService.listeners) {
            listener.tryHandleBack();
        }
        for (final KeyboardEventBase component : this.stopOwner.service.components) {
            component.onFinishInputView(this.stopOwner.restarting);
        }
    }
}
