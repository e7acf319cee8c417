package jack.martin.mykeyboard.myphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import android.widget.TextView;

import com.android.inputmethod.keyboard.Key;
import com.android.inputmethod.keyboard.KeyboardView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The input method bound to a text field: key touches become text in the field, and the strip suggests words. */
@RunWith(RobolectricTestRunner.class)
public class LatinIMETest {
    @Test
    public void keyTouchesTypeIntoTheFieldAndTheStripSuggestsWords() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(host);
        host.setContentView(field);
        EditorInfo info = new EditorInfo();
        info.packageName = host.getPackageName();
        LatinIME ime = Robolectric.buildService(LatinIME.class).create().get();
        ((InputMethod) ime.onCreateInputMethodInterface()).startInput(field.onCreateInputConnection(info), info);
        View input = ime.onCreateInputView();
        ime.setInputView(input);
        ime.onStartInputView(info, false);
        input.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        input.layout(0, 0, input.getMeasuredWidth(), input.getMeasuredHeight());
        idle(500);

        KeyboardView keys = null;
        for (KeyboardView view : find(input, KeyboardView.class)) {
            if (view.getKeyboard() != null && view.getKeyboard().findKey('h') != null) {
                keys = view;
            }
        }
        for (char c : "hel".toCharArray()) {
            Key key = keys.getKeyboard().findKey(c);
            long now = SystemClock.uptimeMillis();
            keys.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, key.x + key.width / 2f, key.y + key.height / 2f, 0));
            keys.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, key.x + key.width / 2f, key.y + key.height / 2f, 0));
            idle(100);
        }
        idle(500);

        assertEquals("hel", field.getText().toString());
        boolean suggested = false;
        for (TextView text : find(input, TextView.class)) {
            suggested |= text.getText().toString().startsWith("hel") && text.getText().length() > 3;
        }
        assertTrue("a word starting with \"hel\" is suggested", suggested);
    }

    private static void idle(long millis) {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static <T> List<T> find(View view, Class<T> type) {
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
