/*
 * Base activity for a keyboard demo: a toggle button opens or closes the soft keyboard on a
 * sliding input field, and a panel with the toggle slides up when a strip refresh arrives. onStart
 * looks up the toggle, input field and panel by id and wires the listeners, and the other methods
 * depend on it having run. State is shared with EmojiKeyboardService through its static
 * inputStarted flag, listeners list and activeMode. showKeyboard registers this activity in that
 * list; onStripRefresh and tryHandleBack are its StripListener callbacks. Pausing or losing window
 * focus hides the keyboard.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appapi.components;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import app.emoji.EmojiKeyboardService;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyAppPreferences;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appapi.AppCustomEditText;

import androidx.appcompat.app.AppCompatActivity;

public abstract class AppKeyboardToggleActivity extends AppCompatActivity implements EmojiKeyboardService.StripListener {
    public ImageView toggleButton;
    public AppCustomEditText inputField;
    public View panel;
    /**
     * Timings in milliseconds shared by every slide. hideInputField waits their sum, 500 ms,
     * before marking the field GONE.
     */
    public final int animDuration = 450;
    public final int animDelay = 50;


    /**
     * Translation distance for the input field, recomputed from the field height each time it is
     * shown or hidden.
     */
    public float slideDistance;
    /**
     * True while the panel is open. onStripRefresh sets it and tryHandleBack clears it, so each
     * acts only on a real change of state.
     */
    public boolean panelShown;
    /**
     * Set by the long-click listener and cleared by the touch listener on release.
     */
    public boolean longPressed = false;

    /**
     * Resting Y of the slid view, captured on the first show; NaN means it has not been recorded
     * yet.
     */
    public float panelY = Float.NaN;

    /**
     * When showing, moves the view up by the keyboard height plus a toolbar height; when hiding,
     * moves it back to the recorded resting Y. A view that is not VISIBLE is left alone.
     */
    public final void slideView(View view, boolean toShow) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Records the resting position only before the first show, or when the recorded value is
        // below 1 px, so repeated shows do not stack their offsets.
        if (toShow && (Float.isNaN(panelY) || panelY < 1f)) {
            panelY = view.getY();
        }

        float mKeyboardHeightPx = MyAppPreferences.getInstance().getKeyboardContainerHeight();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        float screenDensity = metrics.density;
        // Smallest screen side in dp. For example, 720x1280 px at density 2 gives min(360, 640) =
        // 360, so the full view height is added; at 320 dp or less only half of it is added.
        float smallestWidth = Math.min(screenWidth / screenDensity, screenHeight / screenDensity);
        float toolbarHeight =  (smallestWidth <= 320 ? view.getHeight() / 2 : view.getHeight());


        // This local shadows the field of the same name, which this method leaves unchanged.
        // Example: a 600 px keyboard and a 96 px toggle on a 360 dp screen give 696, so the view
        // moves to panelY - 696.
        float slideDistance = mKeyboardHeightPx + toolbarHeight;
        if (toShow) {
            // Overshoot tension 1.2 makes the slide pass its target slightly and then settle back.
            view.animate()
                    .setStartDelay(animDelay)
                    .setDuration(animDuration)
                    .setInterpolator(new OvershootInterpolator(1.2f))
                    .y(panelY - slideDistance);
        } else {
            view.animate()
                    .setStartDelay(animDelay)
                    .setDuration(animDuration)
                    .setInterpolator(new OvershootInterpolator(1.2f))
                    .y(panelY);
        }
    }

    /**
     * Hides the keyboard. When the first-downloaded-theme flag is set, it also clears that flag
     * 450 ms later through ThemeResetRunnable.
     */
    public final View.OnClickListener toggleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            hideKeyboard();
            if (MyAppPreferences.getInstance().isFirstDownloadedTheme()) {
                try {
                    // new Handler() binds to the calling thread's looper; click callbacks arrive
                    // on the main thread.
                    final Handler handler = new Handler();
                    handler.postDelayed(new ThemeResetRunnable(), 450);
                } catch (Exception ignored) {
                }
            }
        }
    };


    /**
     * Attached to the toggle in onStart. It flips the keyboard according to the service's
     * inputStarted flag and does nothing while the button is GONE.
     */
    public final View.OnClickListener inputClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (toggleButton.getVisibility() != View.GONE) {
                if (EmojiKeyboardService.inputStarted) {
                    hideKeyboard();
                } else {
                    showKeyboard();
                }
            }
        }
    };

    /**
     * Only records the long press. Returning true consumes it, so no click follows on release.
     */
    public final View.OnLongClickListener toggleLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            longPressed = true;
            return true;
        }
    };

    public final View.OnTouchListener toggleTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.onTouchEvent(event);
            // Action 1 is ACTION_UP. After a long press, the button is un-pressed on release and
            // the flag is reset. The call above handles clicks and long clicks, so returning true
            // keeps the view from handling the same event twice.
            if (event.getAction() == 1 && longPressed) {
                if (event.getAction() == 1) {
                    toggleButton.setPressed(false);
                }
                longPressed = false;
            }
            return true;
        }
    };

    /**
     * Slides the input field up by its height plus slideDistance, then marks it GONE after the
     * animation's delay and duration. Example: a 100 px field gives slideDistance 120 and a
     * relative move of -220 px.
     */
    public final void hideInputField() {
        slideDistance = inputField.getHeight() + inputField.getHeight() / 5;
        inputField.animate()
                .setStartDelay(animDelay)
                .setDuration(animDuration)
                .setInterpolator(new OvershootInterpolator(1.2f))
                .translationYBy(-(slideDistance + inputField.getHeight()));
        try {
            // GONE is set only after the 500 ms slide ends; setting it earlier would cut the
            // animation off.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        inputField.setVisibility(View.GONE);
                    } catch (Exception ignored) {
                    }
                }
            }, animDuration + animDelay);

        } catch (Exception ignored) {
        }
    }

    /**
     * Acts only while the service reports input started and the field exists. It slides the field
     * away, drops focus and asks the input method manager to hide the soft input. Any exception is
     * swallowed.
     */
    public final void hideKeyboard() {
        try {
            if (EmojiKeyboardService.inputStarted  ) {
                final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputField != null) {
                    hideInputField();
                    inputField.clearFocus();
                    // Uses the root view's window token, so the request covers the whole window
                    // rather than one view.
                    inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView()
                            .getRootView().getWindowToken(), 0);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs only when no input has started. It sizes the slide, registers this activity with the
     * service in "Activity" mode, then resets the field above its place, clears it, focuses it,
     * slides it down and requests the soft input.
     */
    public final void showKeyboard() {
        try {

            if (!EmojiKeyboardService.inputStarted) {
                // Tablets slide twice the field height. Phones slide 1.2 times it in integer
                // pixels, so a 100 px field gives 120 px.
                if (getResources().getBoolean(R.bool.isTablet)) {
                    slideDistance = inputField.getHeight() * 2;
                }else{
                    slideDistance = inputField.getHeight() + inputField.getHeight() / 5;
                }
                EmojiKeyboardService.listeners.add(this);
                EmojiKeyboardService.activeMode = "Activity";
                final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputField != null) {
                    // Starting one field height above the layout position and then moving down by
                    // slideDistance makes the field slide into view. On a phone with a 100 px
                    // field it ends at translation +20.
                    inputField.setTranslationY(-inputField.getHeight());
                    inputField.setVisibility(View.VISIBLE);
                    inputField.getText().clear();
                    // The field must be focusable and focused before showSoftInput, because the
                    // input method attaches to the focused view.
                    inputField.setFocusable(true);
                    inputField.setFocusableInTouchMode(true);
                    inputField.requestFocus();
                    inputField.animate()
                            .setStartDelay(animDelay)
                            .setDuration(animDuration)
                            .setInterpolator(new OvershootInterpolator(1.2f))
                            .translationYBy(slideDistance);
                    // SHOW_IMPLICIT marks the request as not explicitly started by the user, so
                    // the system may decline it.
                    inputMethodManager.showSoftInput(inputField, InputMethodManager.SHOW_IMPLICIT);
                }

            }
        } catch (Exception ignored) {
        }
    }

    /**
     * If the panel is open, slides the toggle back to its resting Y, restores the unselected icon,
     * hides the panel and slides the input field away. Returns true in every case, so Back counts
     * as handled even when nothing was open.
     */
    @Override
    public boolean tryHandleBack() {
        if (panel != null && panelShown) {
            panelShown = false;
            if (toggleButton != null) {
                slideView(toggleButton, false);
                toggleButton.setImageResource(R.drawable.ic_app_keyboard_layos_toggle);
            }
            panel.setVisibility(View.GONE);
            hideInputField();
        }
        return true;
    }

    /**
     * Opens the panel only if it is closed: slides the toggle up above the keyboard, shows the
     * selected icon and makes the panel visible. Refreshes while it is already open do nothing.
     */
    @Override
    public void onStripRefresh() {
        if (panel != null && !panelShown) {
            panelShown = true;
            if (toggleButton != null) {
                slideView(toggleButton, true);
                toggleButton.setImageResource(R.drawable.ic_app_keyboard_layos_toggle_selected);
            }
            panel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            toggleButton = findViewById(R.id.toggle_keyboard);
            if (toggleButton != null) {
                toggleButton.setOnClickListener(inputClickListener);
                toggleButton.setOnTouchListener(toggleTouchListener);
                toggleButton.setOnLongClickListener(toggleLongClickListener);
            } else {
                Log.d("TAG", "toggle is null");
            }
            inputField = findViewById(R.id.inputField);
            if (inputField != null) {
                // Draws the field above its siblings, so the sliding field is not hidden behind
                // other views.
                inputField.bringToFront();
                // getInputExtras(true) creates the bundle if needed. The keyboard receives this
                // flag in EditorInfo.extras when it connects to the field.
                inputField.getInputExtras(true).putBoolean("com.mykeyboard.DEMO_MODE", true);
            }
            panel = findViewById(R.id.content2);
        } catch (Exception ignored) {
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            hideKeyboard();
        }
    }

    /**
     * CoordinatorLayout behaviour for a floating action button: vertical nested scrolls hide it
     * when content scrolls forward and show it when content scrolls back.
     */
    public static class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {
        /**
         * This (Context, AttributeSet) signature lets CoordinatorLayout create the behaviour from
         * a layout attribute; the arguments are not used.
         */
        public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
        }

        @Override
        public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int axes, int type) {
            // Accepting only vertical scrolls is what makes onNestedScroll fire for them.
            return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
        }

        @Override
        public final void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
            FloatingActionButton fab = child;
            // A positive dyConsumed means the content moved toward its end. The hide callback sets
            // INVISIBLE rather than GONE because CoordinatorLayout skips GONE children when
            // dispatching nested scrolls, so the button could never be shown again.
            if (dyConsumed > 0 && fab.getVisibility() == View.VISIBLE) {
                fab.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                    @Override
                    public void onHidden(FloatingActionButton button) {
                        button.setVisibility(View.INVISIBLE);
                    }
                });
            } else if (dyConsumed < 0 && fab.getVisibility() != View.VISIBLE) {
                fab.show();
            }
        }
    }
}
