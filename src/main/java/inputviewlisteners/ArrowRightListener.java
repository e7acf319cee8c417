package inputviewlisteners;

import android.view.View;

import com.android.inputmethod.latin.KeyboardServiceBase;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import android.view.KeyEvent;

/** The arrows row's right key: moves the cursor right (a DPAD right key press). */
public final class ArrowRightListener implements View.OnClickListener {
    public final MyAppInputView inputView;

    public ArrowRightListener(MyAppInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onClick(View view) {
        KeyboardServiceBase.r.sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_RIGHT);
    }
}
