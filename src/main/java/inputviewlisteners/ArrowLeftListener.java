package inputviewlisteners;

import android.view.View;

import com.android.inputmethod.latin.KeyboardServiceBase;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import android.view.KeyEvent;

/** The arrows row's left key: moves the cursor left (a DPAD left key press). */
public final class ArrowLeftListener implements View.OnClickListener {
    public final MyAppInputView inputView;

    public ArrowLeftListener(MyAppInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onClick(View view) {
        KeyboardServiceBase.r.sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_LEFT);
    }
}
