// A small replacement for the keyboard engine, written from the project's callers: the fingers on one keyboard view.
package com.android.inputmethod.keyboard;

import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * One {@link TouchPoint} per pointer id, sharing the view's timers, drawing proxy, key detector
 * and {@link #actionListener}.
 */
public class PointerTrackers {
    public KeyboardActionListener actionListener = KeyboardActionListener.EMPTY_LISTENER;
    public final TimerHandler timerHandler;
    public final DrawingProxy drawingProxy;
    public final ArrayList<TouchPoint> items = new ArrayList<>();
    private KeyDetector keyDetector;

    public PointerTrackers(TimerHandler timerHandler, DrawingProxy drawingProxy) {
        this.timerHandler = timerHandler;
        this.drawingProxy = drawingProxy;
    }

    public TouchPoint getTracker(int pointerId) {
        for (TouchPoint tracker : items) {
            if (tracker.pointerId == pointerId) {
                return tracker;
            }
        }
        TouchPoint tracker = new TouchPoint(pointerId, this);
        tracker.setKeyDetector(keyDetector);
        items.add(tracker);
        return tracker;
    }

    public void setKeyDetector(KeyDetector keyDetector) {
        this.keyDetector = keyDetector;
        for (TouchPoint tracker : items) {
            tracker.setKeyDetector(keyDetector);
        }
    }

    /** Gives every pointer of the event its part: the acting pointer its down or up, all their moves. */
    public void processMotionEvent(MotionEvent event, KeyDetector detector) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            for (int i = 0; i < event.getPointerCount(); i++) {
                getTracker(event.getPointerId(i)).processMotionEvent(event, detector);
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            cancelAll();
        } else {
            getTracker(event.getPointerId(event.getActionIndex())).processMotionEvent(event, detector);
        }
    }

    public boolean isAnyInDraggingFinger() {
        for (TouchPoint tracker : items) {
            if (tracker.isInDraggingFinger()) {
                return true;
            }
        }
        return false;
    }

    public void cancelAll() {
        for (TouchPoint tracker : items) {
            tracker.onCancel();
        }
    }

    int activeCount() {
        int count = 0;
        for (TouchPoint tracker : items) {
            if (tracker.isDown()) {
                count++;
            }
        }
        return count;
    }

    /** A new finger types what the others are on, so fast two-thumb typing keeps its order. */
    void releaseOthers(TouchPoint newTracker) {
        for (TouchPoint tracker : new ArrayList<>(items)) {
            if (tracker != newTracker) {
                tracker.releaseForOtherPointer();
            }
        }
    }

    void onKeySent() {
        if (drawingProxy instanceof KeyboardView) {
            ((KeyboardView) drawingProxy).mLastKeyTime = TouchPoint.now();
        }
    }
}
