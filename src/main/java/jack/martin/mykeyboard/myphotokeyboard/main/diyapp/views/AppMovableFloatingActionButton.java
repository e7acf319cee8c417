/*
 * Makes the button draggable within its parent by handling its own touches. DOWN records the raw
 * touch point and the finger-to-corner offset. MOVE places the view at the finger plus that
 * offset, clamped inside the parent's margins. UP treats travel under 10 px on both axes as a
 * click.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A floating action button the user can drag anywhere inside its parent; a touch that barely
 * moves is a click.
 */
public class AppMovableFloatingActionButton extends FloatingActionButton implements View.OnTouchListener {

    /**
     * This tolerance is in raw pixels, not dp, and applies to each axis separately.
     */
    private static final float CLICK_DRAG_TOLERANCE = 10f;
    private float downRawX, downRawY, dX, dY;

    public AppMovableFloatingActionButton(Context context) {
        super(context);
        setOnTouchListener(this);
    }

    public AppMovableFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    public AppMovableFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // The offset is kept so the button moves with the finger instead of jumping its
                // corner under it.
                dX = view.getX() - downRawX;
                dY = view.getY() - downRawY;
                return true;
            case MotionEvent.ACTION_MOVE:
                View parent = (View) view.getParent();
                float newX = event.getRawX() + dX;
                float newY = event.getRawY() + dY;
                if (parent != null) {
                    // The cast requires the button's layout params to carry margins.
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    // Clamped so the whole button stays inside the parent, less its margins.
                    newX = Math.max(lp.leftMargin, Math.min(parent.getWidth() - view.getWidth() - lp.rightMargin, newX));
                    newY = Math.max(lp.topMargin, Math.min(parent.getHeight() - view.getHeight() - lp.bottomMargin, newY));
                }
                // A zero duration moves the view at once.
                view.animate().x(newX).y(newY).setDuration(0).start();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getRawX() - downRawX) < CLICK_DRAG_TOLERANCE
                        && Math.abs(event.getRawY() - downRawY) < CLICK_DRAG_TOLERANCE) {
                    // Small travel still fires the click listener, while a larger drag ends
                    // without a click.
                    return performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
