/*
 * Receives PermissionHelper's results for the microphone request. onDialogResult only reports a
 * refusal, while onPermissionsDenied runs the pre-checks and starts the activity's
 * SpeechRecognizer. All screen state is reached through micClick.activity. A SpeechResultListener
 * holding this callback is installed on the recognizer, so each later stage gets back to the
 * activity through the same chain of references.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.translatorapp;

import android.content.Intent;
import android.widget.Toast;

import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper;

import java.util.Arrays;

public final class SpeechPermissionCallback implements PermissionHelper.PermissionResultListener {
    public final  MicClickListener micClick;

    @Override
    public void onDialogResult(boolean permissionsGranted) {
        // Only a refusal gives feedback; a grant does nothing in this method.
        if (!permissionsGranted) {
            Toast.makeText(this.micClick.activity.getApplicationContext(), "Sorry! Grant the permission!", Toast.LENGTH_SHORT).show();
        }
    }

    public SpeechPermissionCallback(MicClickListener micClick) {
        this.micClick = micClick;
    }

    /**
     * Starts listening after checks run in this order: unsupported input language, network,
     * recognizer availability. The first failing check shows its message and nothing more happens.
     */
    @Override
    public void onPermissionsDenied() {
        // Compares the display name at inputPosition in inputLanguages with the
        // unsupportedLanguages resource; inputPosition must be a valid index into inputLanguages.
        if (Arrays.asList(this.micClick.activity.unsupportedLanguages).contains(this.micClick.activity.inputLanguages[this.micClick.activity.inputPosition])) {
            Toast.makeText(this.micClick.activity.getApplicationContext(), "Sorry! This Language Not Supported!", Toast.LENGTH_SHORT).show();
        } else if (!this.micClick.activity.isNetworkAvailable()) {
            this.micClick.activity.showToast(Toast.LENGTH_SHORT, "Check Your Internet Connection!!");
        } else if (!this.micClick.activity.recognitionAvailable) {
            try {
                this.micClick.activity.createVoiceInstallDialog().show();
            } catch (Exception e) {
                Toast.makeText(this.micClick.activity.getApplicationContext(), "Something went to wrong! Try Again!", Toast.LENGTH_SHORT).show();

            }
        } else if (this.micClick.activity.isNetworkAvailable()) {
            // With auto-detect selected, the spinner is moved to lastValidInput. This line alone
            // does not change sourceLanguage or languageCode, which still come from the last
            // setInputLanguage call or spinner pick.
            if (this.micClick.activity.sourceLanguage.equals(AppLanguage.AUTO_DETECT)) {
                this.micClick.activity.inputSpinner.setSelectedIndex(this.micClick.activity.lastValidInput);
            }
            try {
                if (this.micClick.activity.vibrator.hasVibrator()) {
                    this.micClick.activity.vibrator.vibrate(40);
                }
                // Asks for up to 5 hypotheses in languageCode; SpeechResultListener.onResults
                // translates directly when exactly one comes back and otherwise offers a pick
                // list.
                Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "web_search");
                intent.putExtra("calling_package", this.micClick.activity.getPackageName());
                intent.putExtra("android.speech.extra.MAX_RESULTS", 5);
                intent.putExtra("android.speech.extra.LANGUAGE", this.micClick.activity.languageCode);
                this.micClick.activity.speechRecognizer.startListening(intent);
                this.micClick.activity.speechRecognizer.setRecognitionListener(new SpeechResultListener(this));
            } catch (Exception e2) {
                this.micClick.activity.showToast(Toast.LENGTH_LONG, "Something Went to Wrong!");
            }
        }
    }
}
