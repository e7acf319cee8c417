// A small replacement for the keyboard engine, written from the project's callers: the main keyboard view, with touch handling.
package com.android.inputmethod.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

/**
 * The main keyboard view: it follows every finger ({@link TouchPoint}), reports keys to its
 * {@link KeyboardActionListener} and opens more-keys panels on long press. Subclasses hook in
 * with {@link #m(Key)} (show a key preview), {@link #i(Key)} (hide it after the release
 * animation; {@link #o} message 6 hides it late), {@link #j(Key)} (hide it now),
 * {@link #b(Key, TouchPoint)} (open a panel), {@link #f()} (close the panel) and {@link #k()}
 * (is a panel showing).
 */
public class MainKeyboardView extends KeyboardView implements DrawingProxy {
    private static final float KEY_HYSTERESIS_DP = 6f;

    public final TimerHandler o;
    private final PointerTrackers trackers;
    private final KeyDetector keyDetector;
    private final GestureTrailsDrawingPreview gestureTrailsDrawingPreview = new GestureTrailsDrawingPreview();
    private KeyboardActionListener listener = KeyboardActionListener.EMPTY_LISTENER;
    private MoreKeysPanel moreKeysPanel;

    public MainKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float hysteresis = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, KEY_HYSTERESIS_DP, context.getResources().getDisplayMetrics());
        o = new TimerHandler(this, 0, 0);
        trackers = new PointerTrackers(o, this);
        keyDetector = new KeyDetector(hysteresis, hysteresis);
    }

    @Override
    public void setKeyboard(Keyboard keyboard) {
        super.setKeyboard(keyboard);
        closeMoreKeysPanel();
        updateKeyDetector();
    }

    public void setKeyboardActionListener(KeyboardActionListener listener) {
        this.listener = listener;
        trackers.actionListener = listener;
    }

    public KeyboardActionListener getKeyboardActionListener() {
        return listener;
    }

    public GestureTrailsDrawingPreview getGestureTrailsDrawingPreview() {
        return gestureTrailsDrawingPreview;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getKeyboard() == null) {
            return false;
        }
        updateKeyDetector();
        trackers.processMotionEvent(event, keyDetector);
        return true;
    }

    private void updateKeyDetector() {
        keyDetector.setKeyboard(getKeyboard(), -getPaddingLeft(), -getPaddingTop() + getVerticalCorrection());
        trackers.setKeyDetector(keyDetector);
    }

    /** Whether a finger is sliding from key to key. */
    public boolean isBusy() {
        return trackers.isAnyInDraggingFinger();
    }

    /** Letters and symbols of a text field can have the numbers row above them. */
    public boolean supportsNumbersRow() {
        Keyboard keyboard = getKeyboard();
        if (keyboard == null || !keyboard.params.isTextMode()) {
            return false;
        }
        int elementId = keyboard.params.elementId;
        return keyboard.params.isAlphabetKeyboard() || elementId == KeyboardId.ELEMENT_SYMBOLS || elementId == KeyboardId.ELEMENT_SYMBOLS_SHIFTED;
    }

    /** The language can be switched on the letters of a text field. */
    public boolean canSwitchLanguage() {
        Keyboard keyboard = getKeyboard();
        return keyboard != null && keyboard.params.isTextMode() && keyboard.params.isAlphabetKeyboard();
    }

    /** Drops any panel and any finger still down, as input finishes. */
    public void closing() {
        trackers.cancelAll();
        closeMoreKeysPanel();
        o.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        closing();
        super.onDetachedFromWindow();
    }

    @Override
    public void onKeyPressed(Key key, boolean withPreview) {
        key.pressed = true;
        invalidate();
        if (withPreview && !key.hasNoPreview()) {
            m(key);
        }
    }

    @Override
    public void onKeyReleased(Key key, boolean withAnimation) {
        key.pressed = false;
        invalidate();
        if (key.hasNoPreview()) {
            return;
        }
        if (withAnimation) {
            i(key);
        } else {
            j(key);
        }
    }

    @Override
    public MoreKeysPanel showMoreKeysPanel(Key key, TouchPoint tracker) {
        closeMoreKeysPanel();
        moreKeysPanel = b(key, tracker);
        return moreKeysPanel;
    }

    @Override
    public void showSlidingPreview(TouchPoint tracker) {
    }

    @Override
    public void dismissSlidingPreview() {
    }

    @Override
    public void onDismissMoreKeysPanel(MoreKeysPanel panel) {
        panel.i();
        if (panel == moreKeysPanel) {
            moreKeysPanel = null;
        }
        f();
    }

    /** Shows the key's preview; this view shows none. */
    public void m(Key key) {
    }

    /** Hides the key's preview after release. */
    public void i(Key key) {
    }

    /** Hides the key's preview at once. */
    public void j(Key key) {
    }

    /** Opens the key's more keys in a plain panel over the key; null without more keys. */
    public MoreKeysPanel b(Key key, TouchPoint tracker) {
        if (key.moreKeys == null) {
            return null;
        }
        BuiltKeyboard panelKeyboard = new BuiltKeyboard.KeyboardBuilder(getContext(), key, getKeyboard()).build();
        MoreKeysKeyboardView panel = new MoreKeysKeyboardView(getContext(), null);
        panel.setTypeface(getKeyDrawParams().typeface);
        panel.setKeyboard(panelKeyboard);
        panel.j(this, this, key.x + key.width / 2, key.y, listener);
        return panel;
    }

    /** Closes the open more-keys panel. */
    public void f() {
        closeMoreKeysPanel();
    }

    /** Whether a more-keys panel is showing. */
    public boolean k() {
        return moreKeysPanel != null && moreKeysPanel.g();
    }

    private void closeMoreKeysPanel() {
        MoreKeysPanel panel = moreKeysPanel;
        moreKeysPanel = null;
        if (panel != null) {
            panel.i();
        }
    }
}
