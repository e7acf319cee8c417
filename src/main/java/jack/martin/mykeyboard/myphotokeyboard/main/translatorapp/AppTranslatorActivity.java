/*
 * Runs a translator screen where two spinners pick a source and a target language, typed or spoken
 * text is sent to a web translation endpoint, and the result is shown, copied, shared or spoken.
 * Spinner indexes are turned into AppLanguage values by parallel switch tables. The chosen indexes
 * are saved to SharedPreferences in onPause and reapplied in onCreate and onResume. Speech input
 * runs MicClickListener, then SpeechPermissionCallback, then SpeechResultListener; typed input
 * runs translateIfNotBlank, then requestTranslation, then TranslateTask. Those helper classes read
 * and write this activity's public fields and call its methods directly, so every field here is
 * state shared with them.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.translatorapp;

import app.emoji.download.DialogActionClickListener;
import app.emoji.download.SimpleDismissListener;

import app.themes.DialogClickListener;

import app.wallpaper.DeviceUtils;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.jaredrummler.materialspinner.MaterialSpinner;

import ads.AdManager;

import androidx.appcompat.app.AppCompatActivity;
import app.keyboard.listeners.DialogDismissClickListener;
import app.keyboard.theme.DialogCloseListener;
import app.log.LogHelper;
import prefs.PrefsHelper;
import app.translator.ui.TtsInitErrorToastListener;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppMainActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import android.content.Context;

/**
 * Fields are public because MicClickListener, SpeechPermissionCallback, SpeechResultListener and
 * TranslateTask read and assign them through their activity reference, so renaming or retyping one
 * means changing those classes too.
 */
public class AppTranslatorActivity extends AppCompatActivity {

    /**
     * The current translation pair. requestTranslation concatenates both into the request URL
     * through their toString(), so each must be set by setInputLanguage/setOutputLanguage or a
     * spinner pick before a translation is sent; a null value would put the text null into the
     * URL.
     */
    public AppLanguage sourceLanguage, targetLanguage;
    /**
     * translatedText is the last text parsed by TranslateTask and is what the share and WhatsApp
     * buttons send; spokenText is the last text handed to translateIfNotBlank by the speak button
     * or a single speech result, and onResults clears it before showing the pick list.
     */
    public String translatedText, spokenText;
    /**
     * Bound crosswise in onCreate: this field holds the layout view whose id is inputView, and
     * TranslateTask writes each non-empty translation into it.
     */
    public TextView outputView;
    /**
     * Bound crosswise in onCreate to the layout view whose id is outputView; requestTranslation
     * writes the source text here and the speak button reads it back.
     */
    public TextView inputView;

    /**
     * Spinner indexes of the current pair, saved under LanguageIn and LanguageOut. inputPosition
     * counts in the input list, where 0 is auto-detect, and outputPosition in the output list,
     * which has no auto-detect entry, so the same language sits one index lower in the output
     * list.
     */
    public int inputPosition, outputPosition;
    /**
     * Display names from string-array resources, loaded in the same order as the spinner items.
     * unsupportedLanguages is checked against inputLanguages[inputPosition] before speech input
     * starts.
     */
    public String[] inputLanguages, outputLanguages, unsupportedLanguages;
    public MaterialSpinner inputSpinner, outputSpinner;

    /**
     * Locale tag passed to the recognizer as its language. It is normally
     * sourceLanguage.toString(), but the Simplified Chinese, Filipino and Traditional Chinese
     * positions set explicit tags instead.
     */
    public String languageCode;
    public ImageButton speakButton, swapButton;
    public ImageButton micButton;
    /**
     * hasRated and soRequestCount are loaded in onCreate and saved in onPause under rated and
     * sorequest; soRequestCount grows by one for every non-empty translation TranslateTask shows.
     */
    public boolean hasRated;
    public int soRequestCount;
    /**
     * Overlay shown while the recognizer listens. Its visibility decides what onBackPressed does,
     * and SpeechResultListener slides it in and out.
     */
    public FrameLayout listeningLayout;
    public Vibrator vibrator;
    /**
     * Random value in 0..25 drawn in onCreate and again after an empty translation; TranslateTask
     * only writes it to the log.
     */
    public int randomIndex;
    /**
     * Replaced after every shown translation and on each speaker-button click, shutting the
     * previous instance down first; onDestroy stops and shuts down the one left.
     */
    public TextToSpeech tts;
    /**
     * Starts true in onCreate and is recomputed in every onResume by looking up the TTS engine
     * package; TranslateTask shows the install dialog when it is false.
     */
    public boolean ttsInstalled;
    /**
     * Created and shown by TranslateTask.onPreExecute; dismissed in onPostExecute or by the back
     * key while it is up.
     */
    public ProgressDialog progressDialog;
    /**
     * Last toast created by showToast, kept so the next showToast call and onPause can cancel it.
     */
    public Toast toast;
    public SharedPreferences prefs;
    /**
     * Single editor taken in onCreate; onPause writes the four saved values through it and commits
     * them.
     */
    public SharedPreferences.Editor prefsEditor;
    /**
     * fromKeyboard comes from the ifFromKbd intent extra; recognitionAvailable is decided once in
     * onCreate; listening is set true by SpeechResultListener when the recognizer is ready or
     * reports a sound level, and false on results or on a shown error.
     */
    public boolean fromKeyboard = false, recognitionAvailable, listening;
    public SpeechRecognizer speechRecognizer;

    /**
     * Input index to fall back to when auto-detect is selected at mic time. Every input change
     * stores the previous inputPosition here, or 4 if that was 0, so it never holds auto-detect.
     */
    public int lastValidInput;

    public static final int INITIAL_INDEX = 0;
    /**
     * Passed to maybeShowFull by SpeechResultListener after speech results and errors.
     */
    public AdManager adManager;
    // The input list starts with auto-detect, so its indexes are one ahead of the output list
    public final View.OnClickListener swapClickListener = new View.OnClickListener() {
        // Swaps the pair by converting between the two index spaces. Example: input 10 (ENGLISH)
        // with output 5 (CHINESE_SIMPLIFIED) gives li = 6, which is CHINESE_SIMPLIFIED in the
        // input table, and outIndex = 9, which is ENGLISH in the output table.
        @Override
        public final void onClick(View view) {


            int k = inputSpinner.getSelectedIndex();
            // Adding 1 turns an output index into the input index of the same language.
            int li = outputSpinner.getSelectedIndex()+1;
            int outIndex;


            // Auto-detect (input 0) has no output entry, so output index 3 is used instead, which
            // setOutputLanguage maps to BURMESE; any other input index k becomes output k - 1.
            if(k>0){
                outIndex = k-1;
            }else {
                outIndex = 3;
            }


            // The spinners are moved for display, and the two setter calls then update
            // sourceLanguage, targetLanguage, languageCode and both stored positions.
            // setInputLanguage records the old inputPosition into lastValidInput before replacing
            // it.
            inputSpinner.setSelectedIndex(li);
            outputSpinner.setSelectedIndex(outIndex);




            setInputLanguage(li);
            setOutputLanguage(outIndex);





        }
    };

    /**
     * Makes the view visible and then slides it from one view height below into place over 500 ms;
     * fillAfter keeps it at the end position. A view that has never been laid out has height 0 and
     * appears with no movement.
     */
    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(0,0,view.getHeight(),0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * Hides the view with GONE at once and then runs the slide-out; its listener is
     * EmptyAnimationListener, so nothing runs when the animation ends.
     */
    public void slideDown(View view) {
        view.setVisibility(View.GONE);
        TranslateAnimation animate = new TranslateAnimation(0,0,0,view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);
        animate.setAnimationListener(new EmptyAnimationListener());
        view.startAnimation(animate);
    }

    /**
     * Builds a GET URL from the translate_url string resource plus client, sl, tl, dt and UTF-8
     * encoding parameters, with the text URL-encoded; for example the text hello world is sent as
     * q=hello+world.
     */
    public void requestTranslation(String text) throws UnsupportedEncodingException {
        String requestURL = getString(R.string.translate_url) +
                "client=gtx&" +
                "sl=" + sourceLanguage +
                "&tl=" + targetLanguage +
                "&dt=t&ie=UTF-8&oe=UTF-8&q="
                + URLEncoder.encode(text, "UTF-8");
        // TranslateTask runs the request off the main thread, so inputView is written before the
        // translation arrives and the method returns right away.
        new TranslateTask(this).execute(requestURL);
        inputView.setText(text);
    }

    /**
     * Maps an input-spinner index to sourceLanguage and languageCode. Indexes outside 0..52 leave
     * both unchanged but still update inputPosition and lastValidInput. The input spinner's
     * listener in onCreate repeats this table, so a new language goes into both at the same index
     * and into setOutputLanguage and its listener one index lower.
     */
    public void setInputLanguage(int position) {


        switch (position) {
            // Index 0 is auto-detect; its languageCode is the enum's string form like most other
            // cases.
            case 0:
                sourceLanguage = AppLanguage.AUTO_DETECT;
                languageCode = sourceLanguage.toString();
                break;
            case 1:
                sourceLanguage = AppLanguage.ARABIC;
                languageCode = sourceLanguage.toString();
                break;
            case 2:
                sourceLanguage = AppLanguage.BENGALI;
                languageCode = sourceLanguage.toString();
                break;
            case 3:
                sourceLanguage = AppLanguage.BULGARIAN;
                languageCode = sourceLanguage.toString();
                break;
            case 4:
                sourceLanguage = AppLanguage.BURMESE;
                languageCode = sourceLanguage.toString();
                break;
            case 5:
                sourceLanguage = AppLanguage.CATALAN;
                languageCode = sourceLanguage.toString();
                break;
            case 6:
                sourceLanguage = AppLanguage.CHINESE_SIMPLIFIED;
                // Uses an explicit tag for languageCode instead of the enum's string; FILIPINO
                // (fil-PH) and CHINESE_TRADITIONAL (cmn-Hant-TW) are the other two cases that do
                // this.
                languageCode = "cmn-Hans-CN";
                break;
            case 7:
                sourceLanguage = AppLanguage.CZECH;
                languageCode = sourceLanguage.toString();
                break;
            case 8:
                sourceLanguage = AppLanguage.DANISH;
                languageCode = sourceLanguage.toString();
                break;
            case 9:
                sourceLanguage = AppLanguage.DUTCH;
                languageCode = sourceLanguage.toString();
                break;
            case 10:
                sourceLanguage = AppLanguage.ENGLISH;
                languageCode = sourceLanguage.toString();
                break;
            case 11:
                sourceLanguage = AppLanguage.ESTONIAN;
                languageCode = sourceLanguage.toString();
                break;
            case 12:
                sourceLanguage = AppLanguage.FRENCH;
                languageCode = sourceLanguage.toString();
                break;
            case 13:
                sourceLanguage = AppLanguage.FILIPINO;
                languageCode = "fil-PH";
                break;
            case 14:
                sourceLanguage = AppLanguage.FINNISH;
                languageCode = sourceLanguage.toString();
                break;
            case 15:
                sourceLanguage = AppLanguage.GERMAN;
                languageCode = sourceLanguage.toString();
                break;
            case 16:
                sourceLanguage = AppLanguage.GREEK;
                languageCode = sourceLanguage.toString();
                break;
            case 17:
                sourceLanguage = AppLanguage.GUJARATI;
                languageCode = sourceLanguage.toString();
                break;
            case 18:
                sourceLanguage = AppLanguage.HAITIAN_CREOLE;
                languageCode = sourceLanguage.toString();
                break;
            case 19:
                sourceLanguage = AppLanguage.HEBREW;
                languageCode = sourceLanguage.toString();
                break;
            case 20:
                sourceLanguage = AppLanguage.HINDI;
                languageCode = sourceLanguage.toString();
                break;
            case 21:
                sourceLanguage = AppLanguage.HUNGARIAN;
                languageCode = sourceLanguage.toString();
                break;
            case 22:
                sourceLanguage = AppLanguage.INDONESIAN;
                languageCode = sourceLanguage.toString();
                break;
            case 23:
                sourceLanguage = AppLanguage.ITALIAN;
                languageCode = sourceLanguage.toString();
                break;
            case 24:
                sourceLanguage = AppLanguage.JAPANESE;
                languageCode = sourceLanguage.toString();
                break;
            case 25:
                sourceLanguage = AppLanguage.KANNADA;
                languageCode = sourceLanguage.toString();
                break;
            case 26:
                sourceLanguage = AppLanguage.KHMER;
                languageCode = sourceLanguage.toString();
                break;
            case 27:
                sourceLanguage = AppLanguage.KOREAN;
                languageCode = sourceLanguage.toString();
                break;
            case 28:
                sourceLanguage = AppLanguage.LATVIAN;
                languageCode = sourceLanguage.toString();
                break;
            case 29:
                sourceLanguage = AppLanguage.LITHUANIAN;
                languageCode = sourceLanguage.toString();
                break;
            case 30:
                sourceLanguage = AppLanguage.MALAY;
                languageCode = sourceLanguage.toString();
                break;
            case 31:
                sourceLanguage = AppLanguage.MALAYALAM;
                languageCode = sourceLanguage.toString();
                break;
            case 32:
                sourceLanguage = AppLanguage.MARATHI;
                languageCode = sourceLanguage.toString();
                break;
            case 33:
                sourceLanguage = AppLanguage.NEPALI;
                languageCode = sourceLanguage.toString();
                break;
            case 34:
                sourceLanguage = AppLanguage.NORWEGIAN;
                languageCode = sourceLanguage.toString();
                break;
            case 35:
                sourceLanguage = AppLanguage.PERSIAN;
                languageCode = sourceLanguage.toString();
                break;
            case 36:
                sourceLanguage = AppLanguage.POLISH;
                languageCode = sourceLanguage.toString();
                break;
            case 37:
                sourceLanguage = AppLanguage.PORTUGUESE;
                languageCode = sourceLanguage.toString();
                break;
            case 38:
                sourceLanguage = AppLanguage.PUNJABI;
                languageCode = sourceLanguage.toString();
                break;
            case 39:
                sourceLanguage = AppLanguage.ROMANIAN;
                languageCode = sourceLanguage.toString();
                break;
            case 40:
                sourceLanguage = AppLanguage.RUSSIAN;
                languageCode = sourceLanguage.toString();
                break;
            case 41:
                sourceLanguage = AppLanguage.SLOVAK;
                languageCode = sourceLanguage.toString();
                break;
            case 42:
                sourceLanguage = AppLanguage.SLOVENIAN;
                languageCode = sourceLanguage.toString();
                break;
            case 43:
                sourceLanguage = AppLanguage.SPANISH;
                languageCode = sourceLanguage.toString();
                break;
            case 44:
                sourceLanguage = AppLanguage.SWEDISH;
                languageCode = sourceLanguage.toString();
                break;
            case 45:
                sourceLanguage = AppLanguage.CHINESE_TRADITIONAL;
                languageCode = "cmn-Hant-TW";
                break;
            case 46:
                sourceLanguage = AppLanguage.TAMIL;
                languageCode = sourceLanguage.toString();
                break;
            case 47:
                sourceLanguage = AppLanguage.TELUGU;
                languageCode = sourceLanguage.toString();
                break;
            case 48:
                sourceLanguage = AppLanguage.TURKISH;
                languageCode = sourceLanguage.toString();
                break;
            case 49:
                sourceLanguage = AppLanguage.THAI;
                languageCode = sourceLanguage.toString();
                break;
            case 50:
                sourceLanguage = AppLanguage.UKRAINIAN;
                languageCode = sourceLanguage.toString();
                break;
            case 51:
                sourceLanguage = AppLanguage.URDU;
                languageCode = sourceLanguage.toString();
                break;
            case 52:
                sourceLanguage = AppLanguage.VIETNAMESE;
                languageCode = sourceLanguage.toString();
                break;

        }



        // Reads inputPosition before the assignment below replaces it, so lastValidInput remembers
        // the previous choice. Example: inputPosition 10 then setInputLanguage(0) leaves
        // lastValidInput 10 and inputPosition 0; when the previous position was 0 it falls back to
        // 4, which is BURMESE in the input table.
        if (inputPosition > 0) {
            lastValidInput = inputPosition;
        } else {
            lastValidInput = 4;
        }


        this.inputPosition = position;
    }

    /**
     * Maps an output-spinner index (0..51, no auto-detect) to targetLanguage; other indexes leave
     * it unchanged but still log and store outputPosition. Output index n names the same language
     * as input index n + 1, which the swap logic depends on, and the output spinner's listener
     * repeats this table.
     */
    public void setOutputLanguage(int position) {
        switch (position) {
            case 0:
                targetLanguage = AppLanguage.ARABIC;
                break;
            case 1:
                targetLanguage = AppLanguage.BENGALI;
                break;
            case 2:
                targetLanguage = AppLanguage.BULGARIAN;
                break;
            case 3:
                targetLanguage = AppLanguage.BURMESE;
                break;
            case 4:
                targetLanguage = AppLanguage.CATALAN;
                break;
            case 5:
                targetLanguage = AppLanguage.CHINESE_SIMPLIFIED;
                break;
            case 6:
                targetLanguage = AppLanguage.CZECH;
                break;
            case 7:
                targetLanguage = AppLanguage.DANISH;
                break;
            case 8:
                targetLanguage = AppLanguage.DUTCH;
                break;
            case 9:
                targetLanguage = AppLanguage.ENGLISH;
                break;
            case 10:
                targetLanguage = AppLanguage.ESTONIAN;
                break;
            case 11:
                targetLanguage = AppLanguage.FRENCH;
                break;
            case 12:
                targetLanguage = AppLanguage.FILIPINO;
                break;
            case 13:
                targetLanguage = AppLanguage.FINNISH;
                break;
            case 14:
                targetLanguage = AppLanguage.GERMAN;
                break;
            case 15:
                targetLanguage = AppLanguage.GREEK;
                break;
            case 16:
                targetLanguage = AppLanguage.GUJARATI;
                break;
            case 17:
                targetLanguage = AppLanguage.HAITIAN_CREOLE;
                break;
            case 18:
                targetLanguage = AppLanguage.HEBREW;
                break;
            case 19:
                targetLanguage = AppLanguage.HINDI;
                break;
            case 20:
                targetLanguage = AppLanguage.HUNGARIAN;
                break;
            case 21:
                targetLanguage = AppLanguage.INDONESIAN;
                break;
            case 22:
                targetLanguage = AppLanguage.ITALIAN;
                break;
            case 23:
                targetLanguage = AppLanguage.JAPANESE;
                break;
            case 24:
                targetLanguage = AppLanguage.KANNADA;
                break;
            case 25:
                targetLanguage = AppLanguage.KHMER;
                break;
            case 26:
                targetLanguage = AppLanguage.KOREAN;
                break;
            case 27:
                targetLanguage = AppLanguage.LATVIAN;
                break;
            case 28:
                targetLanguage = AppLanguage.LITHUANIAN;
                break;
            case 29:
                targetLanguage = AppLanguage.MALAY;
                break;
            case 30:
                targetLanguage = AppLanguage.MALAYALAM;
                break;
            case 31:
                targetLanguage = AppLanguage.MARATHI;
                break;
            case 32:
                targetLanguage = AppLanguage.NEPALI;
                break;
            case 33:
                targetLanguage = AppLanguage.NORWEGIAN;
                break;
            case 34:
                targetLanguage = AppLanguage.PERSIAN;
                break;
            case 35:
                targetLanguage = AppLanguage.POLISH;
                break;
            case 36:
                targetLanguage = AppLanguage.PORTUGUESE;
                break;
            case 37:
                targetLanguage = AppLanguage.PUNJABI;
                break;
            case 38:
                targetLanguage = AppLanguage.ROMANIAN;
                break;
            case 39:
                targetLanguage = AppLanguage.RUSSIAN;
                break;
            case 40:
                targetLanguage = AppLanguage.SLOVAK;
                break;
            case 41:
                targetLanguage = AppLanguage.SLOVENIAN;
                break;
            case 42:
                targetLanguage = AppLanguage.SPANISH;
                break;
            case 43:
                targetLanguage = AppLanguage.SWEDISH;
                break;
            case 44:
                targetLanguage = AppLanguage.CHINESE_TRADITIONAL;
                break;
            case 45:
                targetLanguage = AppLanguage.TAMIL;
                break;
            case 46:
                targetLanguage = AppLanguage.TELUGU;
                break;
            case 47:
                targetLanguage = AppLanguage.TURKISH;
                break;
            case 48:
                targetLanguage = AppLanguage.THAI;
                break;
            case 49:
                targetLanguage = AppLanguage.UKRAINIAN;
                break;
            case 50:
                targetLanguage = AppLanguage.URDU;
                break;
            case 51:
                targetLanguage = AppLanguage.VIETNAMESE;
                break;




        }
        // Logs with the same labels as the output spinner listener, so programmatic and user
        // selections log alike.
        LogHelper.logSelection(position, "Position ", "Language Out ");
        this.outputPosition = position;
    }

    /**
     * Sets the chronometer base to now and stops it, so its display starts from zero again;
     * onReadyForSpeech calls start() right after this, and speech results and errors call it to
     * stop the timer.
     */
    public void resetTimer() {
        Chronometer chronometer = (Chronometer) findViewById(R.id.chronometer);
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.stop();
    }



    /**
     * Cancels any toast still showing so messages replace each other instead of queuing. An empty
     * string only cancels and shows nothing. text must be non-null, since equalsIgnoreCase is
     * called on it.
     */
    public void showToast(int duration, String text) {
        Toast toast = this.toast;
        if (toast != null) {
            toast.cancel();
        }
        if (text.equalsIgnoreCase("")) {
            Toast toast2 = this.toast;
            if (toast2 != null) {
                toast2.cancel();
            }
            return;
        }
        this.toast = Toast.makeText(this, text, duration);
        // 17 is Gravity.CENTER, so the toast appears centred with no offset.
        this.toast.setGravity(17, 0, 0);
        this.toast.show();
    }

    /**
     * True only when an active network exists and reports connected; no active network gives
     * false.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Returns the configured builder, or null if anything throws. Callers invoke show() on it inside
     * a try, so a null ends in their catch and its toast.
     */
    public static CFAlertDialog.Builder createMicPermissionDialog(final AppTranslatorActivity mainActivity) {
        try {
            CFAlertDialog.Builder builder = new CFAlertDialog.Builder(mainActivity);
            // dialog style, title and message
            builder.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT);
            builder.setTitle("Setting Permissions");
            builder.setMessage("Please Enable Micro Permission");
            builder.addButton("Go To Setting", -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogActionClickListener(mainActivity, 3));
            builder.addButton("Cancel", -1, -1, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new SimpleDismissListener(1));
            return builder;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the configured builder, or null if anything throws. Callers in onResume and
     * TranslateTask call show() inside a try, so a null ends in their catch and its toast or log.
     */
    public CFAlertDialog.Builder createTtsInstallDialog() {
        try {
            CFAlertDialog.Builder builder = new CFAlertDialog.Builder(this);
            // dialog style, title and message
            builder.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT);
            builder.setTitle("Install");
            builder.setMessage("Install Google TTS For Best voice Speaker");
            builder.addButton("Install Now!", -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new app.keyboard.listeners.DialogActionClickListener(this, 2));
            builder.addButton("Cancel", -1, -1, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogDismissClickListener(2));
            return builder;
        } catch (Exception e) {
            return null;
        }
    }


    @Override
    public void onBackPressed() {
        // 0 is View.VISIBLE: while the listening overlay is up, back cancels recognition and hides
        // the overlay instead of leaving the screen.
        if (this.listeningLayout.getVisibility() == 0) {
            this.speechRecognizer.cancel();
            slideDown(this.listeningLayout);
        } else if (this.fromKeyboard) {
            Intent intent = new android.content.Intent(this, AppMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Only on API 26 is the orientation left unspecified (-1); every other level locks
        // portrait (1).
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(-1);
        } else {
            setRequestedOrientation(1);
        }
        DeviceUtils.applyFullScreen(this, getWindow());
        setContentView(R.layout.activity_main);

        /*
         *
         * SHARED PREFERENCES
         *
         * */
        this.prefs = getSharedPreferences(PrefsHelper.getPrefsName(this), Context.MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();
        adManager = new AdManager(getApplicationContext());


        // The on-screen back control goes through onBackPressed, so it gets the same overlay and
        // keyboard-origin handling.
        findViewById(R.id.back).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        onBackPressed();

                    }
                }
        );



        // False when the intent carries no ifFromKbd extra.
        fromKeyboard = getIntent().getBooleanExtra("ifFromKbd", false);


        inputSpinner = (MaterialSpinner) findViewById(R.id.InpLang);
        outputSpinner = (MaterialSpinner) findViewById(R.id.OutLang);
        swapButton = (ImageButton) findViewById(R.id.swap_button);

        inputLanguages = getResources().getStringArray(R.array.input_languages);
        outputLanguages = getResources().getStringArray(R.array.output_languages);
        // The two fields are bound crosswise to the layout ids: inputView gets R.id.outputView and
        // outputView gets R.id.inputView. Code in this package goes by the field names, so a
        // layout change has to keep this pairing.
        inputView = (TextView) findViewById(R.id.outputView);
        outputView = (TextView) findViewById(R.id.inputView);

        ImageButton clearButton = (ImageButton) findViewById(R.id.buttonClear);
        ImageButton copyButton = (ImageButton) findViewById(R.id.buttonCopy);
        ImageButton whatsappButton = (ImageButton) findViewById(R.id.buttonWhatsapp);
        ImageButton shareButton = (ImageButton) findViewById(R.id.buttonShare);
        listeningLayout = (FrameLayout) findViewById(R.id.listeningLayout);
        this.micButton = (ImageButton) findViewById(R.id.button2);
        this.speakButton = (ImageButton) findViewById(R.id.butt);
        this.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // nextInt(26) gives a value from 0 to 25.
        this.randomIndex = new Random().nextInt(26);

        this.unsupportedLanguages = getResources().getStringArray(R.array.unsupported_languages);
        // The defaults 10 and 5 select ENGLISH as source and CHINESE_SIMPLIFIED as target in the
        // two switch tables.
        this.inputPosition = this.prefs.getInt("LanguageIn", 10);
        this.outputPosition = this.prefs.getInt("LanguageOut", 5);
        this.hasRated = this.prefs.getBoolean("rated", false);
        this.soRequestCount = this.prefs.getInt("sorequest", 0);



        // Same rule setInputLanguage keeps: the saved input, or 4 when the saved input is
        // auto-detect.
        lastValidInput = this.inputPosition > 0 ? this.inputPosition : 4;

        this.recognitionAvailable = false;
        this.listening = false;
        // Assumed installed until onResume checks the engine package.
        this.ttsInstalled = true;



        // Binds the recognizer to an explicit service component. When no recognition service is
        // available, speechRecognizer stays null and recognitionAvailable false, and
        // SpeechPermissionCallback and the speak button check that flag before going further.
        if (SpeechRecognizer.isRecognitionAvailable(getBaseContext())) {
            this.speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this, ComponentName.unflattenFromString("com.google.android.googlequicksearchbox/com.google.android.voicesearch.serviceapi.GoogleRecognitionService"));
            this.recognitionAvailable = true;
        } else {
            try {
                // createVoiceInstallDialog returns null on failure, so show() then throws and the
                // catch shows a generic toast.
                createVoiceInstallDialog().show();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Something went to wrong! Try Again!", Toast.LENGTH_SHORT).show();

            }
        }



        // The spinners get copies of the resource arrays in the same order, so spinner index i
        // names inputLanguages[i] or outputLanguages[i].
        ArrayList items = new ArrayList<>(Arrays.asList(this.inputLanguages));
        ArrayList itemsO = new ArrayList<>(Arrays.asList(this.outputLanguages));
        // Loads comic.ttf from assets; createFromAsset throws if that file is missing, which would
        // stop onCreate here.
        Typeface tf = Typeface.createFromAsset(getAssets(), "comic.ttf");
        this.inputSpinner.setItems(items);
        inputSpinner.setTypeface(tf);
        this.outputSpinner.setItems(itemsO);
        outputSpinner.setTypeface(tf);
        this.swapButton.setOnClickListener(this.swapClickListener);
        // Checks run in order: network, then recognizer availability, then a 40 ms vibration and
        // translation of inputView's text. Any exception in the last step shows a generic long
        // toast.
        this.speakButton.setOnClickListener(

                new View.OnClickListener() {
                    public void onClick(View view) {
                        if (!AppTranslatorActivity.this.isNetworkAvailable()) {
                            AppTranslatorActivity.this.showToast(Toast.LENGTH_SHORT, "Check Your Internet Connection!!");
                        } else if (!AppTranslatorActivity.this.recognitionAvailable) {
                            try {
                                AppTranslatorActivity.this.createVoiceInstallDialog().show();
                            } catch (Exception e) {
                                Toast.makeText(AppTranslatorActivity.this.getApplicationContext(), "Something went to wrong! Try Again!", Toast.LENGTH_SHORT).show();

                            }
                        } else if (AppTranslatorActivity.this.isNetworkAvailable()) {
                            AppTranslatorActivity.this.sourceLanguage.equals(AppLanguage.AUTO_DETECT);
                            try {
                                if (AppTranslatorActivity.this.vibrator.hasVibrator()) {
                                    AppTranslatorActivity.this.vibrator.vibrate(40);
                                }
                                AppTranslatorActivity mainActivity = AppTranslatorActivity.this;
                                // Typed text is stored as spokenText, so that field always holds
                                // the last text sent from either input path.
                                mainActivity.spokenText = mainActivity.inputView.getText().toString();
                                AppTranslatorActivity.this.translateIfNotBlank(AppTranslatorActivity.this.spokenText);

                            } catch (Exception e) {
                                AppTranslatorActivity.this.showToast(Toast.LENGTH_LONG, "Something Went to Wrong!");
                            }
                        }
                    }
                }
        );
        // The mic button starts the permission-then-listen chain in MicClickListener.
        this.micButton.setOnClickListener(new MicClickListener(this));
        // Stop control on the listening overlay: cancels recognition and hides the overlay, the
        // same as back while listening.
        findViewById(R.id.button).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        speechRecognizer.cancel();
                        AppTranslatorActivity.this.slideDown(listeningLayout);
                    }
                }
        );


        // Handles user picks with the same table as setInputLanguage and also logs the choice; the
        // two tables must stay identical. As in setInputLanguage, lastValidInput is taken from
        // inputPosition before inputPosition is replaced.
        this.inputSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<Object>() {
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                switch (position) {
                    case 0:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.AUTO_DETECT;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 1:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.ARABIC;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 2:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.BENGALI;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 3:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.BULGARIAN;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 4:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.BURMESE;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 5:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.CATALAN;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 6:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.CHINESE_SIMPLIFIED;
                        AppTranslatorActivity.this.languageCode = "cmn-Hans-CN";
                        break;
                    case 7:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.CZECH;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 8:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.DANISH;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 9:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.DUTCH;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 10:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.ENGLISH;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 11:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.ESTONIAN;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 12:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.FRENCH;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 13:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.FILIPINO;
                        AppTranslatorActivity.this.languageCode = "fil-PH";
                        break;
                    case 14:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.FINNISH;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 15:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.GERMAN;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 16:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.GREEK;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 17:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.GUJARATI;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 18:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.HAITIAN_CREOLE;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 19:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.HEBREW;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 20:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.HINDI;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 21:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.HUNGARIAN;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 22:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.INDONESIAN;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 23:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.ITALIAN;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 24:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.JAPANESE;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 25:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.KANNADA;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 26:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.KHMER;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 27:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.KOREAN;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 28:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.LATVIAN;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 29:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.LITHUANIAN;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 30:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.MALAY;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 31:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.MALAYALAM;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 32:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.MARATHI;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 33:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.NEPALI;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 34:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.NORWEGIAN;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 35:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.PERSIAN;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 36:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.POLISH;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 37:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.PORTUGUESE;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 38:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.PUNJABI;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 39:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.ROMANIAN;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 40:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.RUSSIAN;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 41:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.SLOVAK;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 42:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.SLOVENIAN;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 43:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.SPANISH;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 44:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.SWEDISH;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 45:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.CHINESE_TRADITIONAL;
                        AppTranslatorActivity.this.languageCode = "cmn-Hant-TW";
                        break;
                    case 46:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.TAMIL;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 47:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.TELUGU;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 48:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.TURKISH;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 49:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.THAI;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 50:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.UKRAINIAN;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 51:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.URDU;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;
                    case 52:
                        AppTranslatorActivity.this.sourceLanguage = AppLanguage.VIETNAMESE;
                        AppTranslatorActivity.this.languageCode = AppTranslatorActivity.this.sourceLanguage.toString();
                        break;





                }
                LogHelper.logSelection(position, "Position ", "Language in ");


                if (AppTranslatorActivity.this.inputPosition > 0) {
                    AppTranslatorActivity.this.lastValidInput = AppTranslatorActivity.this.inputPosition;
                } else {
                    AppTranslatorActivity.this.lastValidInput = 4;
                }

                AppTranslatorActivity.this.inputPosition = position;

            }
        });


        // Handles user picks with the same table as setOutputLanguage, adding the same log call;
        // keep the two tables identical.
        this.outputSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<Object>() {
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                switch (position) {
                    case 0:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.ARABIC;
                        break;
                    case 1:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.BENGALI;
                        break;
                    case 2:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.BULGARIAN;
                        break;
                    case 3:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.BURMESE;
                        break;
                    case 4:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.CATALAN;
                        break;
                    case 5:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.CHINESE_SIMPLIFIED;
                        break;
                    case 6:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.CZECH;
                        break;
                    case 7:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.DANISH;
                        break;
                    case 8:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.DUTCH;
                        break;
                    case 9:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.ENGLISH;
                        break;
                    case 10:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.ESTONIAN;
                        break;
                    case 11:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.FRENCH;
                        break;
                    case 12:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.FILIPINO;
                        break;
                    case 13:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.FINNISH;
                        break;
                    case 14:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.GERMAN;
                        break;
                    case 15:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.GREEK;
                        break;
                    case 16:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.GUJARATI;
                        break;
                    case 17:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.HAITIAN_CREOLE;
                        break;
                    case 18:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.HEBREW;
                        break;
                    case 19:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.HINDI;
                        break;
                    case 20:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.HUNGARIAN;
                        break;
                    case 21:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.INDONESIAN;
                        break;
                    case 22:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.ITALIAN;
                        break;
                    case 23:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.JAPANESE;
                        break;
                    case 24:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.KANNADA;
                        break;
                    case 25:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.KHMER;
                        break;
                    case 26:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.KOREAN;
                        break;
                    case 27:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.LATVIAN;
                        break;
                    case 28:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.LITHUANIAN;
                        break;
                    case 29:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.MALAY;
                        break;
                    case 30:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.MALAYALAM;
                        break;
                    case 31:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.MARATHI;
                        break;
                    case 32:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.NEPALI;
                        break;
                    case 33:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.NORWEGIAN;
                        break;
                    case 34:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.PERSIAN;
                        break;
                    case 35:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.POLISH;
                        break;
                    case 36:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.PORTUGUESE;
                        break;
                    case 37:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.PUNJABI;
                        break;
                    case 38:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.ROMANIAN;
                        break;
                    case 39:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.RUSSIAN;
                        break;
                    case 40:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.SLOVAK;
                        break;
                    case 41:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.SLOVENIAN;
                        break;
                    case 42:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.SPANISH;
                        break;
                    case 43:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.SWEDISH;
                        break;
                    case 44:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.CHINESE_TRADITIONAL;
                        break;
                    case 45:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.TAMIL;
                        break;
                    case 46:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.TELUGU;
                        break;
                    case 47:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.TURKISH;
                        break;
                    case 48:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.THAI;
                        break;
                    case 49:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.UKRAINIAN;
                        break;
                    case 50:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.URDU;
                        break;
                    case 51:
                        AppTranslatorActivity.this.targetLanguage = AppLanguage.VIETNAMESE;
                        break;


                }
                LogHelper.logSelection(position, "Position ", "Language Out ");
                AppTranslatorActivity.this.outputPosition = position;

            }
        });


        // Empties both views but leaves translatedText and spokenText as they were.
        clearButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        inputView.setText("");
                        outputView.setText("");
                    }
                }
        );
        // Copies outputView's current text to the clipboard, using the success message as the clip
        // label; an empty view only shows No Text!!.
        copyButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        String copyText = outputView.getText().toString();
                        if (!copyText.equals("")) {
                            ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Copy text successfully!", copyText));
                            Toast.makeText(getApplicationContext(), "Copy text successfully!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "No Text!!", Toast.LENGTH_SHORT).show();


                        }
                    }
                }
        );
        // Detects WhatsApp by looking up its package; NameNotFoundException means it is not
        // installed and only a toast is shown.
        whatsappButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {


                        boolean installed;


                        try {
                            getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                            installed = true;
                        } catch (PackageManager.NameNotFoundException e) {
                            installed = false;
                        }
                        if (installed) {
                            // The emptiness check reads outputView while the text sent is the
                            // translatedText field set by TranslateTask; setPackage limits the
                            // SEND intent to WhatsApp.
                            if (!outputView.getText().toString().equals("")) {
                                Intent sendIntent = new android.content.Intent();
                                sendIntent.setAction("android.intent.action.SEND");
                                sendIntent.setType("text/plain");

                                sendIntent.setPackage("com.whatsapp");


                                sendIntent.putExtra("android.intent.extra.TEXT", translatedText);
                                startActivity(sendIntent);
                            } else {
                                Toast.makeText(getApplicationContext(), "No Text!!", Toast.LENGTH_SHORT).show();


                            }


                        } else {
                            Toast.makeText(getApplicationContext(), "app not found", Toast.LENGTH_SHORT).show();

                        }


                    }
                }
        );
        // Same as the WhatsApp button without a target package, so any app that handles a
        // plain-text SEND intent can receive translatedText.
        shareButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        if (!outputView.getText().toString().equals("")) {
                            Intent sendIntent = new android.content.Intent();
                            sendIntent.setAction("android.intent.action.SEND");
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra("android.intent.extra.TEXT", translatedText);
                            startActivity(sendIntent);
                        } else {
                            Toast.makeText(getApplicationContext(), "No Text!!", Toast.LENGTH_SHORT).show();


                        }
                    }
                }
        );
        // Speaker control: shuts down the current TextToSpeech instance before creating a new one,
        // so only one engine connection is held; TtsInitErrorToastListener receives the new
        // engine's init status.
        findViewById(2131429010).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        if (tts != null) {
                            tts.shutdown();
                        }
                        tts = new TextToSpeech(AppTranslatorActivity.this, new TtsInitErrorToastListener(AppTranslatorActivity.this));

                    }
                }
        );


        // Runs the swap computation once and then restores the saved positions. The net effect is
        // that both spinners and all language fields end on savedInput and savedOutput, and
        // lastValidInput ends as savedInput, or 4 when that is 0, because the final
        // setInputLanguage call sees inputPosition already restored.
        int savedInput = this.inputPosition, savedOutput = this.outputPosition;
        int k = inputSpinner.getSelectedIndex();
        int li = outputSpinner.getSelectedIndex()+1;
        int outIndex;


        if(k>0){
            outIndex = k-1;
        }else {
            outIndex = 3;
        }


        inputSpinner.setSelectedIndex(li);
        outputSpinner.setSelectedIndex(outIndex);




        setInputLanguage(li);
        setOutputLanguage(outIndex);

        // Restoring here undoes the positions written by the swap calls above; without it the
        // screen would open with the saved pair reversed.
        this.inputPosition = savedInput;
        this.outputPosition = savedOutput;
        this.outputSpinner.setSelectedIndex(this.outputPosition);
        this.inputSpinner.setSelectedIndex(this.inputPosition);
        setInputLanguage(this.inputPosition);
        setOutputLanguage(this.outputPosition);

    }

    /**
     * Stops and releases text-to-speech and destroys the recognizer before super.onDestroy, so
     * neither service connection outlives the activity.
     */
    @Override
    public void onDestroy() {
        TextToSpeech textToSpeech = this.tts;
        if (textToSpeech != null) {
            textToSpeech.stop();
            this.tts.shutdown();
        }
        SpeechRecognizer speechRecognizer = this.speechRecognizer;
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        Log.d("MainActivity", "onDestroy");
        super.onDestroy();
    }


    /**
     * Saves the four values onCreate reads back; commit() writes synchronously, so they are on
     * disk before onPause returns. Any toast is cancelled so it does not show over the next
     * screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.prefsEditor.putInt("LanguageIn", this.inputPosition);
        this.prefsEditor.putInt("LanguageOut", this.outputPosition);
        this.prefsEditor.putBoolean("rated", this.hasRated);
        this.prefsEditor.putInt("sorequest", this.soRequestCount);
        this.prefsEditor.commit();
        Log.d("MainActivity", "onPause");
        Toast toast = this.toast;
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * Rechecks the TTS engine package on every resume, so the install dialog appears again each
     * time the user returns without it. The saved positions are then reapplied to the spinners and
     * language fields before super.onResume.
     */
    @Override
    public void onResume() {
        boolean ttsInstalled;
        try {
            getPackageManager().getPackageInfo("com.google.android.tts", PackageManager.GET_ACTIVITIES);
            ttsInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            ttsInstalled = false;
        }
        this.ttsInstalled = ttsInstalled;
        if (!this.ttsInstalled) {
            try {
                createTtsInstallDialog().show();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Something went to wrong! Try Again!", Toast.LENGTH_SHORT).show();

            }
        }
        this.outputSpinner.setSelectedIndex(this.outputPosition);
        this.inputSpinner.setSelectedIndex(this.inputPosition);
        setInputLanguage(this.inputPosition);
        setOutputLanguage(this.outputPosition);
        Log.d("MainActivity", "onResume");


        super.onResume();

    }

    /**
     * Same null-on-failure builder as the other dialogs; shown from onCreate, the speak button and
     * SpeechPermissionCallback when no recognition service exists, each inside a try.
     */
    public CFAlertDialog.Builder createVoiceInstallDialog() {
        try {
            CFAlertDialog.Builder builder = new CFAlertDialog.Builder(this);
            // dialog style, title and message
            builder.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT);
            builder.setTitle("Install");
            builder.setMessage("Install Google voice For voice Translate");
            builder.addButton("Install Now!", -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogClickListener(this, 1));
            builder.addButton("Cancel", -1, -1, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogCloseListener(1));
            return builder;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Skips empty and whitespace-only text, so no request, progress dialog or view update happens
     * for it; toTranslate must be non-null. UTF-8 is a charset every Java platform must support,
     * so the catch is only reached in theory and just prints the trace.
     */
    public void translateIfNotBlank(String toTranslate) {
        if (!toTranslate.trim().equals("")) {
            try {
                requestTranslation(toTranslate);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
