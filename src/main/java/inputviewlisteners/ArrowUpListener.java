package inputviewlisteners;

import android.view.View;

import com.android.inputmethod.latin.p_2;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

/** The arrows row's up key: moves the cursor up (a DPAD up key press). */
public final class ArrowUpListener implements View.OnClickListener {
    public final MyAppInputView inputView;

    public ArrowUpListener(MyAppInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onClick(View view) {
        p_2.r.sendDownUpKeyEvents(19);
    }
}
