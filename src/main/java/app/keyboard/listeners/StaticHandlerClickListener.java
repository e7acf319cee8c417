/*
 * Calls the keyboard input view's static resetState on every click, so no view instance is needed.
 */
package app.keyboard.listeners;

import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

public final class StaticHandlerClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        MyAppInputView.resetState();
    }
}
