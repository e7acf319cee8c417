/*
 * A single test starts LatinIME against an EditText in a plain activity, then runs
 * AppCopyDataActivity so that it unpacks the bundled theme. It polls the ThemeManager's installed
 * list until a theme whose path ends in "mountain_1000" appears. Applying that theme must make it
 * the current theme of the keyboard view found in the input view, with key drawables loaded. The
 * local idle helper sleeps briefly in real time before advancing the main looper, so that work on
 * other threads can progress between looper steps.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import java.time.Duration;

import jack.martin.mykeyboard.myphotokeyboard.LatinIME;
import jack.martin.mykeyboard.myphotokeyboard.main.introapp.AppCopyDataActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.MyKeyboardView;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.AppInstalledThemeDescription;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The default theme that the data copy unpacks is listed, and applying it reaches the running keyboard's view. */
@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {
    @Test
    public void theCopiedDefaultThemeAppliesToTheKeyboardView() {
        // The EditText gives the IME an input connection, and the EditorInfo names the host's
        // package.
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

        // The copy screen unpacks the bundled theme and reloads the theme list.
        Robolectric.buildActivity(AppCopyDataActivity.class).setup();
        ThemeManager themes = ThemeManager.getInstance();
        AppInstalledThemeDescription copied = null;
        // The loop polls up to 100 times, each step advancing 100 ms of looper time, and stops as
        // soon as the copied theme is found.
        for (int i = 0; i < 100 && copied == null; i++) {
            idle(100);
            // The installed list is read while holding its own lock.
            synchronized (themes.installedThemes) {
                for (Object theme : themes.installedThemes) {
                    if (theme instanceof AppInstalledThemeDescription && ((AppInstalledThemeDescription) theme).path != null
                            && ((AppInstalledThemeDescription) theme).path.endsWith("mountain_1000")) {
                        copied = (AppInstalledThemeDescription) theme;
                    }
                }
            }
        }
        assertNotNull("the copied theme is listed", copied);

        assertTrue(themes.applyTheme(copied));
        idle(100);
        MyKeyboardView keys = find(input, MyKeyboardView.class);
        // The key view must hold the very theme object that the manager reports as current.
        assertSame(themes.getCurrentTheme(), keys.theme);
        assertNotNull("the theme draws the keys", keys.theme.keyDrawables.keyStateDrawable);
        assertEquals(copied, themes.getAppliedTheme2());
    }

    private static void idle(long millis) {
        try {
            // The real 20 ms sleep gives background threads time to run before the main looper is
            // advanced by the requested time.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Depth-first search that returns the first view of the given type, the root itself included,
     * or null if none matches.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
