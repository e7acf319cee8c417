/*
 * Runs one translation request as an AsyncTask. onPreExecute shows a progress dialog on the
 * activity, doInBackground fetches the URL built by requestTranslation and returns the body, and
 * onPostExecute parses it, shows the text and renews text-to-speech. A network exception is
 * signalled by the sentinel body ["ERROR"], which onPostExecute checks before parsing. Results go
 * into the activity's public fields progressDialog, translatedText, outputView, tts,
 * soRequestCount and randomIndex.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.translatorapp;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import app.translator.ui.TtsInitListener;

import jack.martin.mykeyboard.myphotokeyboard.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;

public final class TranslateTask extends AsyncTask<String, Void, String> {
    public final  AppTranslatorActivity activity;

    public TranslateTask(AppTranslatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final String doInBackground(String[] url) {


        // Only the first URL passed to execute is used.
        String url2 = url[0];
        StringBuilder builder = new StringBuilder();
        HttpClient client = new DefaultHttpClient();
        try {
            HttpResponse response = client.execute(new HttpGet(url2));
            // A non-200 status returns an empty string, which fails JSON parsing in onPostExecute
            // and shows the translating-error toast rather than the connection error.
            if (response.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity = response.getEntity();
                InputStream content = entity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                // Lines are joined with their line breaks dropped; JSON parsing does not need
                // them.
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    builder.append(line);
                }
                content.close();
            } else {
                Log.d("JSON", "Failed to download file");
            }
        } catch (Exception e) {
            Log.d("readJSONFeed", String.valueOf(e.getLocalizedMessage()));
            // Appends the sentinel onPostExecute looks for. If the failure happens mid-read, the
            // partial body comes before it, the result no longer equals the sentinel, and it ends
            // as a parse error instead.
            builder.append("[\"ERROR\"]");
        } finally {
            // Releases the client's connections on every path, including after an exception.
            client.getConnectionManager().shutdown();
        }
        return builder.toString();
    }

    @Override
    public final void onPreExecute() {
        // Stored on the activity so onPostExecute and the key listener below can dismiss it.
        this.activity.progressDialog = ProgressDialog.show(this.activity, "", "Translating...");
        this.activity.progressDialog.setCancelable(true);
        this.activity.progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Back dismisses the dialog, and returning true consumes every key. Dismissing
                // does not stop the request, so onPostExecute still runs and updates the screen.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    TranslateTask.this.activity.progressDialog.dismiss();
                }
                return true;
            }
        });
    }

    @Override
    public final void onPostExecute(String result) {
        this.activity.progressDialog.dismiss();
        if (result.equals("[\"ERROR\"]")) {
            Toast.makeText(this.activity.getBaseContext(), this.activity.getResources().getString(R.string.error_connection), Toast.LENGTH_LONG).show();
        } else {
            try {
                // The body is a nested array whose element 0 lists segments; element 0 of each
                // segment is its translated text. Example: [[["Hola ","Hello
                // "],["mundo","world"]]] gives Hola mundo.
                JSONArray json = new JSONArray(result);
                String translation = "";
                for (int i = 0; i < json.getJSONArray(0).length(); i++) {
                    translation = translation + json.getJSONArray(0).getJSONArray(i).getString(0);
                }
                Log.d("speechtotext", "onTraslate with server " + this.activity.randomIndex);
                // Vibrates 100 ms as soon as parsing succeeds, and again when non-empty text is
                // shown.
                this.activity.vibrator.vibrate(100);
                this.activity.translatedText = translation;
                // An empty translation shows an error toast and draws a new randomIndex in 0..25;
                // outputView keeps its old text.
                if (translation.length() == 0 || this.activity.translatedText.isEmpty()) {
                    this.activity.showToast(Toast.LENGTH_LONG, "Error Translating, Please Try Again!");
                    this.activity.randomIndex = new Random().nextInt(26);
                } else {
                    this.activity.outputView.setText(translation);
                    this.activity.vibrator.vibrate(100);
                    this.activity.translatedText = translation;
                    // Shuts the old engine down before building a new one for each shown
                    // translation; TtsInitListener receives the new engine's init status.
                    if (this.activity.tts != null) {
                        this.activity.tts.shutdown();
                    }
                    this.activity.tts = new TextToSpeech(this.activity, new TtsInitListener(this.activity));

                    this.activity.soRequestCount++;
                }
                // Runs after either branch, so the TTS install dialog can follow any parsed
                // response when onResume found the engine package missing; a null builder throws
                // into the catch below.
                if (!this.activity.ttsInstalled) {
                    this.activity.createTtsInstallDialog().show();
                }
            } catch (Exception e) {
                // Any parse or UI failure lands here with the same error toast as an empty
                // translation.
                Log.d("JSONFeedTask", e.getLocalizedMessage());
                this.activity.showToast(Toast.LENGTH_LONG, "Error Translating, Please Try Again!");
            }
        }
    }

}
