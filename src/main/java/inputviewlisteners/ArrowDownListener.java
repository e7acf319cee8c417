package inputviewlisteners;

import android.view.View;

import com.android.inputmethod.latin.KeyboardServiceBase;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import android.view.KeyEvent;

/** The arrows row's down key: moves the cursor down (a DPAD down key press). */
public final class ArrowDownListener implements View.OnClickListener {
    public final MyAppInputView inputView;

    public ArrowDownListener(MyAppInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onClick(View view) {
        KeyboardServiceBase.r.sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_DOWN);
    }
}
