// A small replacement for the keyboard engine, written from the project's callers: finds the key under a touch.
package com.android.inputmethod.keyboard;

import com.android.inputmethod.latin.Constants;

/**
 * Maps a view coordinate to a key: the offsets turn view coordinates into keyboard ones, then the
 * key whose hit box holds the point wins, else the nearest key within half a key height. Keys
 * without a code (spacers, dividers) take no touches. A finger already on a key keeps it until it
 * is farther than the hysteresis distance from its hit box.
 */
public class KeyDetector {
    public int xOffset;
    public int yOffset;
    public Keyboard keyboard;
    private final float hysteresisDistance;
    private final float slidingHysteresisDistance;

    public KeyDetector(float hysteresisDistance, float slidingHysteresisDistance) {
        this.hysteresisDistance = hysteresisDistance;
        this.slidingHysteresisDistance = slidingHysteresisDistance;
    }

    public void setKeyboard(Keyboard keyboard, float xOffset, float yOffset) {
        this.keyboard = keyboard;
        this.xOffset = (int) xOffset;
        this.yOffset = (int) yOffset;
    }

    public int getTouchX(int x) {
        return x + xOffset;
    }

    public int getTouchY(int y) {
        return y + yOffset;
    }

    /** The key at the view coordinate, or null. */
    public Key detectHitKey(int x, int y) {
        if (keyboard == null) {
            return null;
        }
        int touchX = getTouchX(x);
        int touchY = getTouchY(y);
        Key nearest = null;
        int nearestDistance = Integer.MAX_VALUE;
        for (Key key : keyboard.keys) {
            if (key.code == Constants.CODE_UNSPECIFIED) {
                continue;
            }
            int distance = key.squaredDistanceToEdge(touchX, touchY);
            if (distance == 0) {
                return key;
            }
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = key;
            }
        }
        int threshold = keyboard.mostCommonKeyHeight / 2;
        return nearestDistance <= threshold * threshold ? nearest : null;
    }

    /** Whether a finger on current at the view coordinate should stay on it. */
    public boolean isStillOnKey(Key current, int x, int y, boolean sliding) {
        float distance = sliding ? slidingHysteresisDistance : hysteresisDistance;
        return current != null && current.squaredDistanceToEdge(getTouchX(x), getTouchY(y)) <= distance * distance;
    }
}
