/*
 * Detects the soft keyboard opening or closing from global layout passes and acts on the activity
 * held by its listener. Opening shows the top layout and hides the bottom one, and closing
 * finishes the activity.
 */
package app.keyboard;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import jack.martin.mykeyboard.myphotokeyboard.main.themesapp.AppKeyboardOpenTestActivity;

public final class KeyboardLayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    
    public final AppKeyboardOpenTestActivity.KeyboardStateListener activityWrapper;
    
    public final Rect visibleFrame;
    public boolean keyboardVisible;

    public KeyboardLayoutWatcher(View view, AppKeyboardOpenTestActivity.KeyboardStateListener callback) {
        this.view = view;
        this.activityWrapper = callback;
        this.visibleFrame = new Rect();
        keyboardVisible = false;
    }
    
    @Override
    public final void onGlobalLayout() {
        view.getWindowVisibleDisplayFrame(visibleFrame);
        // The part of the root view outside the visible window frame is taken as the keyboard
        // height: a 2000 px root with a 1200 px visible frame gives 800 px, which is above the 300
        // px threshold.
        int keypadHeightVisible = view.getRootView().getHeight() - visibleFrame.height();
        int keypadHeightTotal = view.getRootView().getHeight();
        
        // the keyboard counts as shown when it covers more than 15% of the root view
        boolean changed = keypadHeightVisible > keypadHeightTotal * .15 != keyboardVisible;
        // Only a change of state acts, so repeated layout passes with the same state do nothing.
        if (!changed) {
            return;
        }
        keyboardVisible = keypadHeightVisible > keypadHeightTotal * .15;

        AppKeyboardOpenTestActivity kh = this.activityWrapper.activity;
        boolean kv = this.keyboardVisible;
        if (!kv) {
            try {
                kh.finish();
            } catch (Exception ignored) {
            }
        } else {
            kh.topLayout.setVisibility(View.VISIBLE);
            kh.bottomLayout.setVisibility(View.GONE);
        }
    }
}
