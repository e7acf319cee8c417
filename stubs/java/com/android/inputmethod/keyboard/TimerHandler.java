// A small replacement for the keyboard engine, written from the project's callers: the timers of touch handling.
package com.android.inputmethod.keyboard;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread timers: message 1 repeats a held key, 2 is a long press, 6 dismisses a key preview
 * (obj is the key). The two times are the long-press timeout and the repeat interval in ms;
 * 0 takes the defaults (400 ms, 50 ms).
 */
public class TimerHandler extends Handler {
    public static final int MSG_REPEAT_KEY = 1;
    public static final int MSG_LONGPRESS_KEY = 2;
    public static final int MSG_DISMISS_KEY_PREVIEW = 6;
    public static final int DEFAULT_LONGPRESS_TIMEOUT = 400;
    public static final int DEFAULT_REPEAT_INTERVAL = 50;

    private final DrawingProxy owner;
    public final int longPressTimeout;
    public final int repeatInterval;

    public TimerHandler(DrawingProxy owner, int longPressTimeout, int repeatInterval) {
        super(Looper.getMainLooper());
        this.owner = owner;
        this.longPressTimeout = longPressTimeout > 0 ? longPressTimeout : DEFAULT_LONGPRESS_TIMEOUT;
        this.repeatInterval = repeatInterval > 0 ? repeatInterval : DEFAULT_REPEAT_INTERVAL;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REPEAT_KEY:
                TouchPoint repeating = (TouchPoint) msg.obj;
                if (repeating.onRepeatKey()) {
                    sendMessageDelayed(obtainMessage(MSG_REPEAT_KEY, repeating), repeatInterval);
                }
                break;
            case MSG_LONGPRESS_KEY:
                ((TouchPoint) msg.obj).onLongPressed();
                break;
            case MSG_DISMISS_KEY_PREVIEW:
                owner.onKeyReleased((Key) msg.obj, false);
                break;
            default:
                break;
        }
    }

    /** The first repeat comes after the long-press timeout, then every repeat interval. */
    public void startKeyRepeatTimer(TouchPoint tracker) {
        sendMessageDelayed(obtainMessage(MSG_REPEAT_KEY, tracker), longPressTimeout);
    }

    public void startLongPressTimer(TouchPoint tracker) {
        sendMessageDelayed(obtainMessage(MSG_LONGPRESS_KEY, tracker), longPressTimeout);
    }

    public void cancelTimers(TouchPoint tracker) {
        removeMessages(MSG_REPEAT_KEY, tracker);
        removeMessages(MSG_LONGPRESS_KEY, tracker);
    }
}
