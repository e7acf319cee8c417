package run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import com.android.inputmethod.keyboard.Key;
import com.android.inputmethod.keyboard.KeyboardView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jack.martin.mykeyboard.myphotokeyboard.LatinIME;
import org.robolectric.Robolectric;

/** For tests: the manifest's input method bound to a text field of a plain activity, its input view shown and laid out. */
public final class ImeHost {
    public final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    public final EditText field = new EditText(host);
    public final LatinIME ime = Robolectric.buildService(LatinIME.class).create().get();
    public final View input;

    public ImeHost() {
        this(0);
    }

    /** Bound to a field of this input type (0: the plain EditText's own). */
    public ImeHost(int inputType) {
        if (inputType != 0) {
            field.setInputType(inputType);
        }
        host.setContentView(field);
        EditorInfo info = new EditorInfo();
        info.packageName = host.getPackageName();
        ((InputMethod) ime.onCreateInputMethodInterface()).startInput(field.onCreateInputConnection(info), info);
        input = ime.onCreateInputView();
        ime.setInputView(input);
        ime.onStartInputView(info, false);
        layout();
        idle(500);
    }

    /** The input view shown again for the field, as when the keyboard comes up once more. */
    public void reopen() {
        ime.onStartInputView(ime.getCurrentInputEditorInfo(), true);
        layout();
        idle(500);
    }

    /** Measures and lays out the input view again, as its window would after a panel changed. */
    public void layout() {
        input.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        input.layout(0, 0, input.getMeasuredWidth(), input.getMeasuredHeight());
    }

    /** The keyboard view that shows the letters (the input view also holds a numbers row). */
    public KeyboardView letters() {
        for (KeyboardView view : find(input, KeyboardView.class)) {
            if (view.getKeyboard() != null && (view.getKeyboard().findKey('a') != null || view.getKeyboard().findKey('A') != null)) {
                return view;
            }
        }
        return null;
    }

    /** A finger down and up at the centre of the key with this code, through the view's own touch handling. */
    public void press(int code) {
        press(letters(), code);
    }

    /** Presses the keys of the text, one after another. */
    public void type(String text) {
        for (char c : text.toCharArray()) {
            press(c);
        }
    }

    /** The same on another key view of the input view (the numbers row). */
    public void press(KeyboardView view, int code) {
        Key key = view.getKeyboard().findKey(code);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, key.x + key.width / 2f, key.y + key.height / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, key.x + key.width / 2f, key.y + key.height / 2f, 0));
        idle(100);
    }

    public static void idle(long millis) {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static <T> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
