/*
 * Handles SpeechRecognizer callbacks for a listening session started by SpeechPermissionCallback.
 * onReadyForSpeech raises the listening overlay, starts the timer and sets the activity's
 * listening flag, and onRmsChanged also sets it. onResults takes the overlay down, clears the
 * flag, and then translates the single recognized text or shows a pick list. onError does the same
 * cleanup only while the flag is true and then shows a settings dialog or a message; otherwise it
 * just logs.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.translatorapp;

import app.translator.ui.DialogCancelListener;
import app.translator.ui.LanguageItemClickListener;

import callbacks.ActionCallback;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Chronometer;
import android.widget.ListView;
import android.widget.Toast;

import jack.martin.mykeyboard.myphotokeyboard.R;

import java.util.ArrayList;
import android.content.Context;

public final class SpeechResultListener implements RecognitionListener {
    public final  SpeechPermissionCallback callback;

    public SpeechResultListener(SpeechPermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBeginningOfSpeech() {
        Log.d("speechtotext", "onBeginningOfSpeech");
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        Log.d("speechtotext", "onBufferReceiverd");
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onError(int error) {


        // Called before the listening check, so maybeShowFull is reached on every error, including
        // errors while not listening.
        this.callback.micClick.activity.adManager.maybeShowFull(this.callback.micClick.activity, "TranlatorFull", new ActionCallback(13));


        // listening is false when neither onReadyForSpeech nor onRmsChanged has run yet, or after
        // results or a shown error cleared it; then only a log line is written.
        if (this.callback.micClick.activity.listening) {
            this.callback.micClick.activity.resetTimer();
            this.callback.micClick.activity.slideDown(this.callback.micClick.activity.listeningLayout);

            // An audio error opens the microphone-settings dialog instead of a toast.
            // createMicPermissionDialog returns null on failure, so the nested catch then shows a
            // toast, and a failure there is ignored.
            if (error == SpeechRecognizer.ERROR_AUDIO) {
                try {
                    AppTranslatorActivity.createMicPermissionDialog(this.callback.micClick.activity).show();
                } catch (Exception e) {
                    try {
                        Toast.makeText(this.callback.micClick.activity.getApplicationContext(), "Something Went to Wrong! Try Again!", Toast.LENGTH_SHORT).show();
                    } catch (Exception e2) {
                    }
                }


            } else {
                // Maps the error code to a message; unlisted codes get the default text and
                // ERROR_CLIENT keeps the initial text.
                String message = "I Can't Hear You, Please Try Again";
                switch (error) {

                    case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                        message = "Network timeout";
                        break;
                    case SpeechRecognizer.ERROR_NETWORK:
                        message = "Network Error, Please Check Your Internet";
                        break;
                    case SpeechRecognizer.ERROR_AUDIO:
                        message = "Audio Error, Please Try Again";
                        break;
                    case SpeechRecognizer.ERROR_SERVER:
                        message = "I Can not Connect To Server";
                        break;
                    case SpeechRecognizer.ERROR_CLIENT:

                        break;

                    case SpeechRecognizer.ERROR_NO_MATCH:

                        message = "I Don't Understand, Please Try Again";
                        break;
                    case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                        message = "Recognizer Busy, Please Try Later";
                        break;

                    case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                        message = "I Can't Hear You, Please Try Again";
                        break;
                    case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                        message = "ERROR_INSUFFICIENT_PERMISSIONS\n";
                        break;
                    default:
                        message = "Didn't understand, please try again.";

                }

                Log.d("speechtotext", "FAILED " + message);

                callback.micClick.activity.showToast(
                        Toast.LENGTH_LONG, message);
                // Cleared after the toast, so a later error for the same session only logs.
                callback.micClick.activity.listening = false;

            }
        } else {
            Log.d("speechtotext", "startListening Repeat");

        }
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        Log.d("speechtotext", "onReadyForSpeech");
        // Marks the session active so a later onError updates the screen.
        this.callback.micClick.activity.listening = true;
        this.callback.micClick.activity.resetTimer();
        ((Chronometer) this.callback.micClick.activity.findViewById(R.id.chronometer)).start();
        // hide the soft keyboard
        Activity activity = this.callback.micClick.activity;
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        // Uses the focused view's window token, or that of a new unattached View when nothing has
        // focus.
        inputMethodManager.hideSoftInputFromWindow((currentFocus == null ? new View(activity) : currentFocus).getWindowToken(), 0);
        this.callback.micClick.activity.slideUp(this.callback.micClick.activity.listeningLayout);
        this.callback.micClick.activity.showToast(Toast.LENGTH_LONG, "Let's Speak");
    }

    @Override
    public void onResults(Bundle results) {
        Log.d("speechtotext", "onResults");
        int resultsNumber = 0;
        this.callback.micClick.activity.resetTimer();
        this.callback.micClick.activity.slideDown(this.callback.micClick.activity.listeningLayout);
        this.callback.micClick.activity.listening = false;
        // results_recognition is the value of SpeechRecognizer.RESULTS_RECOGNITION; a missing list
        // is treated as empty.
        ArrayList<String> yourResult = results.getStringArrayList("results_recognition");
        if (yourResult != null) {
            resultsNumber = yourResult.size();
        } else {
            yourResult = new ArrayList<>();
        }
        // Exactly one hypothesis is translated at once. Zero or several open a dialog listing
        // them: three hypotheses give three rows and an empty list gives an empty dialog.
        // spokenText is cleared before that dialog shows.
        if (resultsNumber == 1) {
            this.callback.micClick.activity.spokenText = yourResult.get(0);



            this.callback.micClick.activity.translateIfNotBlank(this.callback.micClick.activity.spokenText);

            this.callback.micClick.activity.adManager.maybeShowFull(this.callback.micClick.activity, "TranlatorFull", new ActionCallback(13));
        } else {
            Activity localActivity = this.callback.micClick.activity;
            Dialog localDialog = new Dialog(localActivity);
            localDialog.setContentView(R.layout.lang_dialog);
            localDialog.setCancelable(true);
            Window wd = localDialog.getWindow();
            ColorDrawable zeroColor = new ColorDrawable(Color.TRANSPARENT);
            wd.setBackgroundDrawable(zeroColor);
            localDialog.setCanceledOnTouchOutside(true);
            ListView lv = (ListView) localDialog.findViewById(R.id.langList);
            this.callback.micClick.activity.spokenText = "";
            lv.setAdapter(new ArrayAdapter<>(localDialog.getContext(), R.layout.item_listview, R.id.item_id, yourResult));
            lv.setOnItemClickListener(new LanguageItemClickListener(this.callback.micClick.activity, lv, localDialog));
            localDialog.setOnCancelListener(new DialogCancelListener(this.callback.micClick.activity));
            localDialog.show();
        }
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        // Each sound-level update marks the session active, even if onReadyForSpeech has not run.
        this.callback.micClick.activity.listening = true;
        Log.i("speechtotext", "onRmsChanged: " + rmsdB);
    }
}
