// Small replacement for FlowingDrawer, written from the project's callers: a layout whose first child is the content and whose second child is a menu that slides in from the left and out again.
package com.mxn.soul.flowingdrawer_core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class FlowingDrawer extends FrameLayout {
    public static final int STATE_CLOSED = 0;
    public static final int STATE_CLOSING = 1;
    public static final int STATE_OPENING = 6;
    public static final int STATE_OPEN = 8;

    /** Touch mode 0: the menu opens and closes only through the calls below. */
    public static final int TOUCH_MODE_NONE = 0;
    /** Touch mode 1: a swipe from the left edge opens the menu, a swipe to the left closes it. */
    public static final int TOUCH_MODE_BEZEL = 1;

    private static final long DURATION = 250L;

    private int state = STATE_CLOSED;
    private int touchMode = TOUCH_MODE_BEZEL;
    private final int edgeSize;
    private final int touchSlop;
    private float downX;
    private boolean tracking;

    public FlowingDrawer(Context context) {
        this(context, null);
    }

    public FlowingDrawer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowingDrawer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        edgeSize = (int) (24 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View getMenuView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View menu = getMenuView();
        if (menu != null && state == STATE_CLOSED) {
            menu.setTranslationX(-menu.getWidth());
            menu.setVisibility(INVISIBLE);
        }
    }

    public void setTouchMode(int touchMode) {
        this.touchMode = touchMode;
    }

    public int getDrawerState() {
        return state;
    }

    public boolean isMenuVisible() {
        return state == STATE_OPEN || state == STATE_OPENING;
    }

    public void openMenu(boolean animate) {
        final View menu = getMenuView();
        if (menu == null) {
            return;
        }
        menu.setVisibility(VISIBLE);
        menu.animate().cancel();
        if (!animate) {
            menu.setTranslationX(0);
            state = STATE_OPEN;
            return;
        }
        state = STATE_OPENING;
        // A plain slide of the menu view, where the library's drawer draws a flowing, elastic menu
        // edge.
        menu.animate().translationX(0).setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (state == STATE_OPENING) {
                    state = STATE_OPEN;
                }
            }
        }).start();
    }

    public void closeMenu() {
        final View menu = getMenuView();
        if (menu == null) {
            return;
        }
        menu.animate().cancel();
        state = STATE_CLOSING;
        menu.animate().translationX(-menu.getWidth()).setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (state == STATE_CLOSING) {
                    state = STATE_CLOSED;
                    menu.setVisibility(INVISIBLE);
                }
            }
        }).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View menu = getMenuView();
        if (menu == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                // With the menu open, a touch beside it closes the menu; otherwise only the
                // left edge starts a swipe.
                if (isMenuVisible() && downX > menu.getWidth()) {
                    tracking = false;
                    return true;
                }
                // Any non-zero mode acts as bezel here, while the library's full-screen mode lets
                // a swipe start anywhere.
                tracking = touchMode != TOUCH_MODE_NONE && (isMenuVisible() || downX < edgeSize);
                return false;
            case MotionEvent.ACTION_MOVE:
                return tracking && Math.abs(ev.getX() - downX) > touchSlop;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            // The menu moves only after the finger lifts and the state never shows dragging; in
            // the library the menu follows the finger as it is dragged.
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                if (!tracking) {
                    if (isMenuVisible()) {
                        closeMenu();
                    }
                } else if (dx > touchSlop) {
                    openMenu(true);
                } else if (dx < -touchSlop) {
                    closeMenu();
                }
                tracking = false;
                return true;
            default:
                return true;
        }
    }
}
