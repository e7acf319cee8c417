// The start command's host: runs the app under Robolectric as a phone would and records what it shows.
// Not a test (surefire skips it unless asked by name); README "Run" gives the commands.
package run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.inputmethod.latin.Constants;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ContentServer;

/**
 * NATIVE graphics mode makes view.draw produce real pixels. The qualifiers fix a 360 by 720 dp
 * screen, so every run renders at the same size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp", application = jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication.class)
public class AppRun {
    /** How many screens the launcher flow may pass through, and how long (app time) each may run. */
    private static final int MAX_SCREENS = 8;
    /**
     * 20 s in steps of 100 ms is up to 200 steps per screen; with 8 screens, a run is capped at
     * 160 s of app time.
     */
    private static final Duration SCREEN_TIME = Duration.ofSeconds(20);
    /**
     * The run.out system property overrides the default target/run folder.
     */
    private final File out = new File(System.getProperty("run.out", "target/run"));
    /**
     * Counts every shot in the run, so file names sort in capture order.
     */
    private int shots;

    @Test
    public void run() throws Exception {
        // out must end up a directory; if it does not, listFiles returns null and the loop throws.
        out.mkdirs();
        // Only the files directly inside out are removed, so earlier PNGs do not mix with this
        // run's output.
        for (File old : out.listFiles()) {
            old.delete();
        }
        // The package is signed, as on a phone.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).signatures =
                new Signature[] {new Signature("0a")};
        // The server is stopped in finally, so the port is freed even when a screen throws.
        HttpServer server = ContentServer.start(ContentServer.APP_PORT);
        try {
            String text = System.getProperty("run.keyboard");
            String activity = System.getProperty("run.activity");
            // run.keyboard takes precedence over run.activity; with neither set, the launcher
            // activity is followed.
            if (text != null) {
                type(text);
            } else if (activity != null) {
                Intent intent = new Intent().setClassName(app(), activity);
                // With run.extras unset, the spec is empty and the bundle gets no entries.
                intent.putExtras(extras(System.getProperty("run.extras", "")));
                follow(intent);
            } else {
                Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
                // Resolves the launcher activity declared in the manifest; setClassName then gives
                // the intent a component, which follow needs.
                ResolveInfo launcher = app().getPackageManager().resolveActivity(main, 0);
                follow(main.setClassName(app(), launcher.activityInfo.name));
            }
        } finally {
            server.stop(0);
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the activity, lets the app run its own flow, and follows each activity it starts. */
    private void follow(Intent intent) throws Exception {
        // Stops when a screen starts nothing or after MAX_SCREENS screens.
        for (int screen = 0; intent != null && screen < MAX_SCREENS; screen++) {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("== screen " + type.getName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            Intent next = null;
            boolean shown = false;
            // Each screen runs until 20 s of app time have passed, it starts another activity, or
            // it finishes.
            for (long t = 0; t < SCREEN_TIME.toMillis() && next == null && !activity.isFinishing(); t += 100) {
                advance(100);
                // t holds the time before the current step, so the shot is taken when t is 400,
                // after 500 ms of app time.
                if (!shown && t >= 400) {
                    record(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
                    shown = true;
                }
                next = shadowOf(activity).getNextStartedActivity();
                // An intent without a component, such as a system request, is not followed: its
                // action is printed, any pending permission request is answered and the wait goes
                // on.
                if (next != null && next.getComponent() == null) {
                    System.out.println("   (system: " + next.getAction() + ")");
                    answerPermissions(activity);
                    next = null;
                }
            }
            // Records a screen that moved on or finished within 400 ms, so every screen gets at
            // least one shot.
            if (!shown) {
                record(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
            }
            // getLatestDialog returns the most recent dialog of any screen, so only one that is
            // still showing is recorded.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                record(dialog.getWindow().getDecorView(), activity.getClass().getSimpleName() + "-dialog");
            }
            intent = next;
        }
    }

    /** The user allows what the app asks for in the system's permission dialog. */
    private static void answerPermissions(Activity activity) {
        // If no permission was requested, nothing is granted.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        // The grant is made on the application, so later permission checks pass too.
        shadowOf(app()).grantPermissions(request.requestedPermissions);
        // A new int array is filled with 0, which is PackageManager.PERMISSION_GRANTED, so every
        // requested permission reads as allowed.
        int[] granted = new int[request.requestedPermissions.length];
        System.out.println("   (allowed: " + String.join(", ", request.requestedPermissions) + ")");
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    /** Binds the input method to a text field, shows its input view, and presses the keys of the text. */
    private void type(String text) throws Exception {
        // ImeHost provides the input method, its input view and the text field it types into.
        ImeHost keyboard = new ImeHost();
        record(keyboard.input, "keyboard");
        for (char c : text.toCharArray()) {
            // An uppercase letter first presses shift, which applies to the next key.
            if (Character.isUpperCase(c)) {
                keyboard.press(Constants.CODE_SHIFT);
            }
            // A shifted keyboard labels its letters in capitals.
            keyboard.press(keyboard.letters().getKeyboard().findKey(c) != null ? c : Character.toLowerCase(c));
        }
        // Lets the last key's posted work run before the final shot.
        ImeHost.idle(500);
        record(keyboard.input, "keyboard-typed");
        System.out.println("field: " + keyboard.field.getText());
    }

    /**
     * A 10 ms real sleep lets background threads such as downloads progress. An interrupt is
     * restored on the thread instead of being thrown.
     */
    private static void advance(long millis) {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The width is exact and the height unspecified, so the view takes its natural height for that
     * width.
     */
    private static void layout(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /** Writes the view as a PNG and prints the texts it shows. */
    private void record(View view, String name) throws IOException {
        // A view that was never laid out, such as the keyboard's input view, has zero size; it is
        // laid out at the screen's pixel width.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            layout(view, app().getResources().getDisplayMetrics().widthPixels);
        }
        // The third shot of a screen named Home would be 03-Home.png; from the 100th shot the
        // number has three digits.
        File file = new File(out, String.format("%02d-%s.png", ++shots, name));
        // Math.max keeps both sizes at least 1, because createBitmap rejects a width or height of
        // 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("-- " + file);
        texts(view);
    }

    /**
     * Walks the view tree depth-first and prints every non-empty text. A view that is INVISIBLE or
     * GONE is skipped together with its children.
     */
    private static void texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   \"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** "key=value,key2=value2": true/false as booleans, whole numbers as ints, the rest as strings. */
    private static Bundle extras(String spec) {
        Bundle bundle = new Bundle();
        // An empty spec splits into a single empty string, which the check below skips.
        for (String pair : spec.split(",")) {
            int eq = pair.indexOf('=');
            // Skips a pair with no '=' or with an empty key.
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            // The match is case-sensitive, so "True" stays a string.
            if (value.equals("true") || value.equals("false")) {
                bundle.putBoolean(key, Boolean.parseBoolean(value));
            } else if (value.matches("-?\\d{1,9}")) {
                bundle.putInt(key, Integer.parseInt(value));
            } else {
                bundle.putString(key, value);
            }
        }
        return bundle;
    }
}
