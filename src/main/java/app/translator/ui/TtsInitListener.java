package app.translator.ui;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import jack.martin.mykeyboard.myphotokeyboard.main.translatorapp.AppTranslatorActivity;

import java.util.Locale;

/**
 * TextToSpeech.OnInitListener for AppTranslatorActivity.
 *
 * <p>Behavior:
 * <ul>
 *   <li>If TTS init OK: set language from the target language</li>
 *   <li>If language missing or not supported: log error</li>
 *   <li>If output not empty: speak translatedText</li>
 *   <li>Else: show "No text for speak!!"</li>
 * </ul>
 */
public final class TtsInitListener implements TextToSpeech.OnInitListener {

    public final AppTranslatorActivity activity;

    public TtsInitListener(AppTranslatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int status) {
        try {
            // onInit is called once per TextToSpeech instance. On failure nothing is spoken and
            // the user sees no message.
            if (status != TextToSpeech.SUCCESS) {
                Log.e("TTS","Initilization Failed!");
                return;
            }

            // The language object's toString() becomes the locale language; for example, "fr"
            // gives Locale("fr"). It must yield a language code for setLanguage to match.
            int result = activity.tts.setLanguage(new Locale(activity.targetLanguage.toString()));

            // Any other result, such as LANG_AVAILABLE or LANG_COUNTRY_AVAILABLE, counts as
            // usable.
            if (result == TextToSpeech.LANG_MISSING_DATA ||
                    result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS","This Language is not supported");
                return;
            }

            // The check reads the visible output view but speaks translatedText, so the two must
            // hold the same text.
            if (!activity.outputView.getText().toString().equals("")) {
                // QUEUE_FLUSH drops anything still being spoken.
                activity.tts.speak(activity.translatedText, TextToSpeech.QUEUE_FLUSH, null);
            } else {
                activity.showToast(0, "No text for speak!!");
            }

        } catch (Exception e) {
            // Any exception, for example a null tts or targetLanguage, is only logged, and nothing
            // is spoken.
            e.printStackTrace();
        }
    }
}
