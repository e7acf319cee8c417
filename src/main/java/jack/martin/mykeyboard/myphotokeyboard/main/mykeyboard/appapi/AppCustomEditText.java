/*
 * An EditText that lets its owner take the Back key before the input method sees it. When a
 * listener is set, Back runs that listener and the event is consumed; otherwise the default
 * handling applies.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appapi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class AppCustomEditText extends EditText {
    public Runnable backKeyListener;

    public AppCustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK && backKeyListener != null){
            backKeyListener.run();
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * Passing null restores the default Back behaviour.
     */
    public void setBackKeyListener(Runnable backKeyListener){
        this.backKeyListener =backKeyListener;
    }
}
