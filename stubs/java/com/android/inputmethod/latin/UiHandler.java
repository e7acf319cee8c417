// A small replacement for the keyboard engine, written from the project's callers: brings suggestions to the main thread.
package com.android.inputmethod.latin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler of the service: {@link #d} shows a set of suggestions, and message 6
 * (obj: the final suggestions) ends a batch input by showing its suggestions.
 */
public class UiHandler extends Handler {
    public static final int MSG_SHOW_SUGGESTIONS = 1;
    public static final int MSG_END_BATCH_INPUT = 6;

    private final KeyboardService service;

    public UiHandler(KeyboardService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    /** Shows the suggestions on the main thread; the flag is part of the batch-input path and unused here. */
    public void d(SuggestedWords suggestions, boolean dismissGestureFloatingPreviewText) {
        obtainMessage(MSG_SHOW_SUGGESTIONS, suggestions).sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SHOW_SUGGESTIONS:
            case MSG_END_BATCH_INPUT:
                service.b((SuggestedWords) msg.obj);
                break;
            default:
                break;
        }
    }
}
