// A small replacement for the keyboard engine, written from the project's callers: the more-keys panel view.
package com.android.inputmethod.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.PopupWindow;

import com.android.inputmethod.latin.Constants;

/**
 * Shows a more-keys keyboard in a popup window above its parent key. The popup takes no touches:
 * the finger that opened it stays on the parent view, which passes its moves and release on, and
 * the release types the key under the finger. When the view sits inside an inflated layout, the
 * whole layout is shown.
 */
public class MoreKeysKeyboardView extends KeyboardView implements MoreKeysPanel {
    private final KeyDetector keyDetector = new KeyDetector(0f, 0f);
    private KeyboardActionListener listener = KeyboardActionListener.EMPTY_LISTENER;
    private PopupWindow window;
    private Key currentKey;
    /** Where this panel's keyboard origin is, in the parent view's coordinates. */
    private int originX;
    private int originY;

    public MoreKeysKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            useDefaultBackground();
        }
    }

    @Override
    public void setKeyboard(Keyboard keyboard) {
        super.setKeyboard(keyboard);
        keyDetector.setKeyboard(keyboard, 0, 0);
    }

    @Override
    public void j(View parentView, MainKeyboardView controller, int pointX, int pointY, KeyboardActionListener listener) {
        Keyboard keyboard = getKeyboard();
        if (keyboard == null) {
            return;
        }
        i();
        this.listener = listener;
        View content = this;
        int offsetX = 0;
        int offsetY = 0;
        for (ViewParent parent = getParent(); parent instanceof View; parent = parent.getParent()) {
            content = (View) parent;
            offsetX += content.getPaddingLeft();
            offsetY += content.getPaddingTop();
        }
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        content.measure(unspecified, unspecified);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int centerX = keyboard instanceof BuiltKeyboard ? ((BuiltKeyboard) keyboard).parentKeyCenterX : keyboard.occupiedWidth / 2;
        int left = parentView.getPaddingLeft() + pointX - (offsetX + getPaddingLeft() + centerX);
        left = Math.max(0, Math.min(left, parentView.getWidth() - width));
        int top = parentView.getPaddingTop() + pointY - height;
        originX = left + offsetX + getPaddingLeft();
        originY = top + offsetY + getPaddingTop();
        window = new PopupWindow(content, width, height);
        window.setTouchable(false);
        window.setClippingEnabled(false);
        window.setAnimationStyle(0);
        int[] location = new int[2];
        parentView.getLocationInWindow(location);
        window.showAtLocation(parentView, Gravity.NO_GRAVITY, location[0] + left, location[1] + top);
    }

    @Override
    public void i() {
        setCurrentKey(null);
        if (window != null) {
            window.dismiss();
            window = null;
        }
    }

    @Override
    public boolean g() {
        return window != null && window.isShowing();
    }

    @Override
    public void onDownEvent(int x, int y) {
        setCurrentKey(keyDetector.detectHitKey(x, y));
    }

    @Override
    public void onMoveEvent(int x, int y) {
        setCurrentKey(keyDetector.detectHitKey(x, y));
    }

    @Override
    public void onUpEvent(int x, int y) {
        if (!g()) {
            return;
        }
        Key key = keyDetector.detectHitKey(x, y);
        setCurrentKey(null);
        if (key == null) {
            return;
        }
        if (key.code == Constants.CODE_OUTPUT_TEXT && key.outputText != null) {
            listener.onTextChanged(key.outputText);
        } else {
            // Unlike the engine's own more-keys view, which types nothing for a key whose code is
            // CODE_UNSPECIFIED, this stub passes every code that is not output text on to the
            // listener, an unspecified one included.
            listener.onCodeInput(key.code, -1, -1, false);
        }
    }

    @Override
    public int translateX(int parentX) {
        return parentX - originX;
    }

    @Override
    public int translateY(int parentY) {
        return parentY - originY;
    }

    private void setCurrentKey(Key key) {
        if (key == currentKey) {
            return;
        }
        if (currentKey != null) {
            currentKey.pressed = false;
        }
        currentKey = key;
        if (key != null) {
            key.pressed = true;
        }
        invalidate();
    }
}
