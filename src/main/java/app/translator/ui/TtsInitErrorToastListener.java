/*
 * Runs when the activity's TextToSpeech engine finishes starting. On success it sets the language
 * from the activity's target language, then speaks translatedText or shows a toast. A missing or
 * unsupported language also gets a toast. Exceptions in these steps are printed, not thrown.
 */
package app.translator.ui;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import jack.martin.mykeyboard.myphotokeyboard.main.translatorapp.AppTranslatorActivity;

import java.util.Locale;

/**
 * Same speak flow, but:
 * - if language missing or not supported -> shows a message with resource string (2131951868).
 */
public final class TtsInitErrorToastListener implements TextToSpeech.OnInitListener {

    public final AppTranslatorActivity activity;

    public TtsInitErrorToastListener(AppTranslatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int status) {
        try {
            // A failed start is only logged; the user sees no toast.
            if (status != TextToSpeech.SUCCESS) {
                Log.e("TTS","Initilization Failed!");
                return;
            }

            // The locale comes from targetLanguage.toString(), so a value of "fr" selects French.
            int result = activity.tts.setLanguage(new Locale(activity.targetLanguage.toString()));

            if (result == TextToSpeech.LANG_MISSING_DATA ||
                    result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS","This Language is not supported");
                activity.showToast(0, activity.getResources().getString(2131951868));
                return;
            }

            // The empty check reads the output view, but translatedText is what gets spoken, so
            // the two must be kept in step.
            if (!activity.outputView.getText().toString().equals("")) {
                // QUEUE_FLUSH drops any speech already queued or playing.
                activity.tts.speak(activity.translatedText, TextToSpeech.QUEUE_FLUSH, null);
            } else {
                activity.showToast(0, "No text for speak!!");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
