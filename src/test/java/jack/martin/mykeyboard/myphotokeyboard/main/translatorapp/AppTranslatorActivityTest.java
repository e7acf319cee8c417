/*
 * Checks the translator screen: a typed text is sent to the content server's translate endpoint
 * and the reply is shown in the result field. A second case stores a language pair in preferences
 * and checks that both spinners reopen on it. Setup starts the server and registers a speech
 * recognition service, which the screen needs before its button works.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.translatorapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.speech.RecognitionService;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import jack.martin.mykeyboard.myphotokeyboard.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import prefs.PrefsHelper;
import run.ImeHost;
import stubserver.ContentServer;

/** The translator screen: typed text goes to the translate endpoint (the stand-in hands it back) and is shown as the result. */
@RunWith(RobolectricTestRunner.class)
public class AppTranslatorActivityTest {
    /**
     * A new server is started for each case and stopped after it.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start(ContentServer.APP_PORT);
        // The screen's translate button works only where a speech recogniser is installed, as on most phones.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // A service component is registered to answer the RecognitionService interface, so a
        // package query for recognition services finds one.
        ComponentName recogniser = new ComponentName("com.google.android.googlequicksearchbox", "com.google.android.voicesearch.serviceapi.GoogleRecognitionService");
        shadowOf(pm).addServiceIfNotPresent(recogniser);
        // The intent filter is what makes the service show up when queried by that action.
        shadowOf(pm).addIntentFilterForService(recogniser, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
    }

    @After
    public void tearDown() {
        // Stopping with delay 0 frees the port at once.
        server.stop(0);
    }

    @Test
    public void typedTextIsTranslatedAndShown() throws Exception {
        AppTranslatorActivity activity = Robolectric.buildActivity(AppTranslatorActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.outputView)).setText("good morning");
        // The text goes in outputView and the result is read from inputView, as the layout ids
        // stand.
        activity.findViewById(R.id.butt).performClick();
        TextView result = activity.findViewById(R.id.inputView);
        // Polls until the result field is non-empty, at most 30 rounds. Each round has a real 100
        // ms sleep for the HTTP thread, then ImeHost.idle(100).
        for (int i = 0; i < 30 && result.getText().length() == 0; i++) {
            Thread.sleep(100);
            ImeHost.idle(100);
        }
        // The endpoint returns the text unchanged, so the result equals the input.
        assertEquals("good morning", result.getText().toString());
    }

    @Test
    public void theLanguagePairChosenLastTimeIsShownAgain() {
        // As the screen stored them when it was last left: Hindi (20) to Danish (7).
        android.app.Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the values are stored before the screen reads them in
        // onCreate.
        app.getSharedPreferences(PrefsHelper.getPrefsName(app), 0).edit().putInt("LanguageIn", 20).putInt("LanguageOut", 7).commit();
        AppTranslatorActivity activity = Robolectric.buildActivity(AppTranslatorActivity.class).setup().get();
        // The stored ints are list positions: 20 must come back as the selected index, not as an
        // id.
        assertEquals(20, activity.inputSpinner.getSelectedIndex());
        assertEquals(7, activity.outputSpinner.getSelectedIndex());
    }
}
