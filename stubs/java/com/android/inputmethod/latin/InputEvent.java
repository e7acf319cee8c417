// A small replacement for the keyboard engine, written from the project's callers: the pointer positions of a gesture.
package com.android.inputmethod.latin;

import java.util.Arrays;

/**
 * Positions and times of the pointers of one gesture, as the batch-input hooks pass them. The
 * keyboard views here type key by key and send no gestures, so only the hooks carry it.
 */
public class InputEvent {
    private int size;
    private int[] xs = new int[16];
    private int[] ys = new int[16];
    private int[] pointerIds = new int[16];
    private int[] times = new int[16];

    public void addPointer(int x, int y, int pointerId, int time) {
        if (size == xs.length) {
            int length = size * 2;
            xs = Arrays.copyOf(xs, length);
            ys = Arrays.copyOf(ys, length);
            pointerIds = Arrays.copyOf(pointerIds, length);
            times = Arrays.copyOf(times, length);
        }
        xs[size] = x;
        ys[size] = y;
        pointerIds[size] = pointerId;
        times[size] = time;
        size++;
    }

    public void set(InputEvent other) {
        size = other.size;
        xs = Arrays.copyOf(other.xs, other.xs.length);
        ys = Arrays.copyOf(other.ys, other.ys.length);
        pointerIds = Arrays.copyOf(other.pointerIds, other.pointerIds.length);
        times = Arrays.copyOf(other.times, other.times.length);
    }

    public void reset() {
        size = 0;
    }

    public int getPointerSize() {
        return size;
    }

    public int getX(int index) {
        return xs[index];
    }

    public int getY(int index) {
        return ys[index];
    }

    public int getPointerId(int index) {
        return pointerIds[index];
    }

    public int getTime(int index) {
        return times[index];
    }
}
