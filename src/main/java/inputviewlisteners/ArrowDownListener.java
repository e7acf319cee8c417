package inputviewlisteners;

import android.view.View;

import com.android.inputmethod.latin.p_2;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

/** The arrows row's down key: moves the cursor down (a DPAD down key press). */
public final class ArrowDownListener implements View.OnClickListener {
    public final MyAppInputView inputView;

    public ArrowDownListener(MyAppInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onClick(View view) {
        p_2.r.sendDownUpKeyEvents(20);
    }
}
