package inputviewlisteners;

import android.view.View;

import com.android.inputmethod.latin.KeyboardServiceBase;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import android.view.KeyEvent;

/** The arrows row's up key: moves the cursor up (a DPAD up key press). */
public final class ArrowUpListener implements View.OnClickListener {
    public final MyAppInputView inputView;

    public ArrowUpListener(MyAppInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onClick(View view) {
        KeyboardServiceBase.r.sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_UP);
    }
}
