// A small replacement for the keyboard engine, written from the project's callers: follows one finger on a keyboard view.
package com.android.inputmethod.keyboard;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.android.inputmethod.latin.Constants;

/**
 * One pointer on a keyboard view. Down presses the key under it, moving slides to other keys,
 * up types the pressed key. A long press opens the key's more keys (then the finger picks one
 * and release types it), or sends the key's custom request, or locks shift; a repeatable key
 * types again while held. {@link #x} and {@link #y} are the last position in view coordinates.
 */
public class TouchPoint {
    public final int pointerId;
    public int x;
    public int y;

    private final PointerTrackers trackers;
    private KeyDetector keyDetector;
    private Key currentKey;
    private MoreKeysPanel moreKeysPanel;
    private boolean longPressed;
    private boolean inDraggingFinger;
    private int repeatCount;
    private boolean down;

    TouchPoint(int pointerId, PointerTrackers trackers) {
        this.pointerId = pointerId;
        this.trackers = trackers;
    }

    public void setKeyDetector(KeyDetector keyDetector) {
        this.keyDetector = keyDetector;
    }

    /** Handles the event's part for this pointer: its down, its moves, its up, or a cancel. */
    public void processMotionEvent(MotionEvent event, KeyDetector detector) {
        keyDetector = detector;
        int action = event.getActionMasked();
        int index = event.findPointerIndex(pointerId);
        if (action == MotionEvent.ACTION_CANCEL) {
            onCancel();
            return;
        }
        if (index < 0) {
            return;
        }
        int eventX = (int) event.getX(index);
        int eventY = (int) event.getY(index);
        boolean mine = event.getActionIndex() == index;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                if (mine) {
                    onDown(eventX, eventY);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                onMove(eventX, eventY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                if (mine) {
                    onUp(eventX, eventY);
                }
                break;
            default:
                break;
        }
    }

    public void onDown(int downX, int downY) {
        if (down) {
            onCancel();
        }
        trackers.releaseOthers(this);
        reset();
        down = true;
        x = downX;
        y = downY;
        Key key = keyDetector == null ? null : keyDetector.detectHitKey(downX, downY);
        if (key != null) {
            pressKey(key);
        }
    }

    public void onMove(int moveX, int moveY) {
        if (!down) {
            return;
        }
        x = moveX;
        y = moveY;
        if (moreKeysPanel != null) {
            moreKeysPanel.onMoveEvent(moreKeysPanel.translateX(moveX), moreKeysPanel.translateY(moveY));
            return;
        }
        if (longPressed || keyDetector == null || keyDetector.isStillOnKey(currentKey, moveX, moveY, inDraggingFinger)) {
            return;
        }
        Key key = keyDetector.detectHitKey(moveX, moveY);
        if (key == currentKey) {
            return;
        }
        if (currentKey != null) {
            releaseKey(currentKey, true);
            inDraggingFinger = true;
        }
        currentKey = null;
        if (key != null) {
            pressKey(key);
        }
    }

    public void onUp(int upX, int upY) {
        if (!down) {
            return;
        }
        x = upX;
        y = upY;
        trackers.timerHandler.cancelTimers(this);
        if (moreKeysPanel != null) {
            MoreKeysPanel panel = moreKeysPanel;
            moreKeysPanel = null;
            panel.onUpEvent(panel.translateX(upX), panel.translateY(upY));
            trackers.drawingProxy.onDismissMoreKeysPanel(panel);
        } else if (currentKey != null) {
            Key key = currentKey;
            if (!longPressed && repeatCount == 0) {
                sendKey(key, upX, upY);
            }
            releaseKey(key, false);
            if (inDraggingFinger) {
                trackers.actionListener.onFinish();
            }
        }
        reset();
    }

    public void onCancel() {
        trackers.timerHandler.cancelTimers(this);
        if (moreKeysPanel != null) {
            MoreKeysPanel panel = moreKeysPanel;
            moreKeysPanel = null;
            trackers.drawingProxy.onDismissMoreKeysPanel(panel);
        }
        if (currentKey != null) {
            trackers.drawingProxy.onKeyReleased(currentKey, false);
        }
        if (down) {
            trackers.actionListener.onReset();
        }
        reset();
    }

    /** Long-press timer: more keys, else the custom request, else shift lock. */
    public void onLongPressed() {
        Key key = currentKey;
        if (key == null || longPressed) {
            return;
        }
        if (key.moreKeys != null) {
            MoreKeysPanel panel = trackers.drawingProxy.showMoreKeysPanel(key, this);
            if (panel != null) {
                longPressed = true;
                trackers.drawingProxy.onKeyReleased(key, false);
                moreKeysPanel = panel;
                panel.onDownEvent(panel.translateX(x), panel.translateY(y));
                return;
            }
        }
        if (key.longPressRequest != 0) {
            if (trackers.actionListener.onKeyAction(key.longPressRequest)) {
                longPressed = true;
                trackers.drawingProxy.onKeyReleased(key, false);
            }
            return;
        }
        if (key.code == Constants.CODE_SHIFT) {
            longPressed = true;
            trackers.actionListener.onCodeInput(Constants.CODE_CAPSLOCK, x, y, false);
        }
    }

    /** Repeat timer: types the held key again; false stops the repeats. */
    public boolean onRepeatKey() {
        Key key = currentKey;
        if (key == null || !key.repeatable) {
            return false;
        }
        repeatCount++;
        trackers.actionListener.onCursorMoved(key.code, repeatCount, trackers.activeCount() == 1);
        sendCode(key.code, x, y, true);
        return true;
    }

    /** Whether the finger slid from its first key to another. */
    public boolean isInDraggingFinger() {
        return down && inDraggingFinger;
    }

    public boolean isDown() {
        return down;
    }

    /** Types the key the finger is on now, as another finger comes down. */
    void releaseForOtherPointer() {
        if (!down || moreKeysPanel != null) {
            return;
        }
        onUp(x, y);
    }

    private void pressKey(Key key) {
        currentKey = key;
        trackers.drawingProxy.onKeyPressed(key, true);
        trackers.actionListener.onCursorMoved(key.code, 0, trackers.activeCount() == 1);
        if (key.repeatable) {
            trackers.timerHandler.startKeyRepeatTimer(this);
        } else if (key.moreKeys != null || key.longPressRequest != 0 || key.code == Constants.CODE_SHIFT) {
            trackers.timerHandler.startLongPressTimer(this);
        }
    }

    private void releaseKey(Key key, boolean withSliding) {
        trackers.timerHandler.cancelTimers(this);
        trackers.drawingProxy.onKeyReleased(key, !withSliding);
        trackers.actionListener.onModeChanged(key.code, withSliding);
    }

    private void sendKey(Key key, int keyX, int keyY) {
        if (key.code == Constants.CODE_OUTPUT_TEXT && key.outputText != null) {
            trackers.actionListener.onTextChanged(key.outputText);
            trackers.onKeySent();
        } else if (key.code != Constants.CODE_UNSPECIFIED) {
            sendCode(key.code, keyX, keyY, false);
        }
    }

    private void sendCode(int code, int codeX, int codeY, boolean isKeyRepeat) {
        trackers.actionListener.onCodeInput(code, codeX, codeY, isKeyRepeat);
        trackers.onKeySent();
    }

    private void reset() {
        trackers.timerHandler.cancelTimers(this);
        currentKey = null;
        moreKeysPanel = null;
        longPressed = false;
        inDraggingFinger = false;
        repeatCount = 0;
        down = false;
    }

    static long now() {
        return SystemClock.uptimeMillis();
    }
}
