/*
 * Lists the languages a speech recognizer reports as supported and filters them as the user types.
 * onCreate wires up the views, then sends an ordered broadcast to one package asking for language
 * details. The result receiver fills languageNames, builds a Locale array at the same indexes and
 * installs the shared static LanguageAdapter, marking the tag saved under "lang_pos". Later, the
 * search field's text watcher swaps the adapter's items between the full list and the output of
 * filterLanguages. Filtering relies on languageNames and locales lining up index by index, which
 * holds only once the receiver has run.
 */
package jack.martin.mykeyboard.myphotokeyboard.voice;

import app.wallpaper.DeviceUtils;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.preference.PreferenceManager;

import language.LanguageAdapter;

import java.util.ArrayList;
import java.util.Locale;
import android.view.WindowManager;

public class VoiceTypingLListActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    /**
     * Static, so it is shared by every instance of this activity. It stays null until the
     * broadcast result arrives, which is why the text watcher checks it before use.
     */
    public static LanguageAdapter langAdapter = null;
    public Locale tempLocale;
    public ListView languageList;
    /**
     * locales[i] is parsed from languageNames.get(i) and stays null until the receiver runs. An
     * entry is also left null when its tag has four or more dash-separated parts.
     */
    public Locale[] locales;
    public SharedPreferences prefs;
    public String selectedLang;
    public ArrayList<String> languageNames = new ArrayList<>();
    public ArrayList<String> filteredNames = new ArrayList<>();
    public ImageView toggleButton, clearButton, backButton;
    public EditText searchField;
    public RelativeLayout panel;

    /**
     * A name is kept when the query is found, ignoring case, first in the language's name written
     * in that language, and otherwise in the full display name in the default locale. The else-if
     * means each name is added at most once. With an English default locale, "hin" does not match
     * "हिन्दी" but does match "Hindi (India)", so "hi-IN" is kept.
     */
    public final ArrayList<String> filterLanguages(String query) {
        ArrayList<String> matchingLanguages = new ArrayList<>();
        for (int i = 0; i < this.languageNames.size(); i++) {
            if (this.locales[i].getDisplayLanguage(this.locales[i]).toLowerCase().contains(query.toLowerCase())) {
                matchingLanguages.add(this.languageNames.get(i));
            } else if (this.locales[i].getDisplayName().toLowerCase().contains(query.toLowerCase())) {
                matchingLanguages.add(this.languageNames.get(i));
            }
        }
        return matchingLanguages;
    }

    @Override
    public final void onBackPressed() {
        getWindow().setSoftInputMode(5);
        // Finishes this activity together with every activity below it in the same task, then
        // toggles the soft keyboard through the input method service.
        finishAffinity();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(2, 0);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The orientation request is left unspecified (-1) only on API 26. On every other version
        // it is locked to portrait (1).
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(-1);
        } else {
            setRequestedOrientation(1);
        }
        DeviceUtils.applyFullScreen(this, getWindow());

        setContentView(2131624015);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The answer to this language-details request reaches the receiver passed to
        // sendOrderedBroadcast at the end of onCreate, not this line.
        Intent detailsIntent = new Intent("android.speech.action.GET_LANGUAGE_DETAILS");
        detailsIntent.setPackage("com.google.android.googlequicksearchbox");
        this.languageList = findViewById(2131428446);

        this.backButton = findViewById(2131427332);
        this.clearButton = findViewById(2131429309);
        this.toggleButton = findViewById(2131428254);
        this.panel = findViewById(2131428922);
        this.backButton.setOnClickListener(new BackClickListener());

        this.filteredNames = new ArrayList<>();
        this.searchField = findViewById(2131429313);
        this.searchField.setTypeface(Typeface.createFromAsset(getAssets(), "comic.ttf"));
        this.searchField.setTextSize(18.0f);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text restores the full list. So does a missing locales array, which keeps
                // filterLanguages from indexing locales before the receiver has built it.
                if (editable.length() <= 0 || editable.toString().matches("") || locales == null) {
                    filteredNames = languageNames;
                    if (langAdapter != null) {
                        // The adapter's item list is replaced outright, so it shows whichever list
                        // filteredNames now refers to.
                        langAdapter.items = filteredNames;
                        langAdapter.notifyDataSetChanged();
                        langAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                filteredNames = filterLanguages(editable.toString().toLowerCase());
                if (langAdapter != null) {
                    langAdapter.items = filteredNames;
                    langAdapter.notifyDataSetChanged();
                    langAdapter.notifyDataSetChanged();
                }
            }
        });
        this.toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                // A visible panel (0) is hidden using the hide animation. Any other state shows it
                // using the show animation.
                if (VoiceTypingLListActivity.this.panel.getVisibility() == 0) {
                    VoiceTypingLListActivity.this.panel.setAnimation(AnimationUtils.loadAnimation(VoiceTypingLListActivity.this.getApplicationContext(), jack.martin.mykeyboard.myphotokeyboard.R.anim.voice_panel_hide));
                    VoiceTypingLListActivity.this.panel.setVisibility(View.GONE);
                    return;
                }
                VoiceTypingLListActivity.this.panel.setAnimation(AnimationUtils.loadAnimation(VoiceTypingLListActivity.this.getApplicationContext(), jack.martin.mykeyboard.myphotokeyboard.R.anim.voice_panel_show));
                VoiceTypingLListActivity.this.panel.setVisibility(View.VISIBLE);
            }
        });

        clearButton.setOnClickListener(new ClearClickListener());


        // The saved language tag is passed to the adapter to mark the selected entry. "en-IN" is
        // used when nothing has been saved.
        selectedLang = this.prefs.getString("lang_pos", "en-IN");

        // Receives the speech recognizer's supported languages and fills the list with them.
        BroadcastReceiver languageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the supported-languages list from the responding receiver's result extras
                // is used. Other keys are ignored.
                Bundle results = getResultExtras(true);
                if (results == null) {
                    Log.w("TAG", "onReceive: Bundle null");
                } else if (results.containsKey("android.speech.extra.SUPPORTED_LANGUAGES")) {
                    Log.i("TAG", "onReceive: EXTRA_SUPPORTED_LANGUAGES present");
                    languageNames = results.getStringArrayList("android.speech.extra.SUPPORTED_LANGUAGES");
                    Log.i("TAG", "onReceive: EXTRA_SUPPORTED_LANGUAGES size:  " + filteredNames.size());
                    // filteredNames and languageNames now refer to the same list object, so the
                    // Locale array sized from one matches the other.
                    filteredNames = languageNames;
                    locales = new Locale[filteredNames.size()];
                    for (int i = 0; i < languageNames.size(); i++) {
                        // Tags are split on dashes: "en" gives Locale("en") and "en-IN" gives
                        // Locale("en", "IN"). A three-part tag keeps its first two parts as the
                        // language, so "a-b-C" gives Locale("a-b", "C").
                        String[] langCode = languageNames.get(i).split("-");
                        tempLocale = null;
                        if (langCode.length == 1) {
                            tempLocale = new Locale("" + langCode[0]);
                        } else if (langCode.length == 2) {
                            tempLocale = new Locale("" + langCode[0], "" + langCode[1]);
                        } else if (langCode.length == 3) {
                            tempLocale = new Locale("" + langCode[0] + "-" + langCode[1], "" + langCode[2]);
                        }
                        locales[i] = tempLocale;
                    }
                    int siu = 0;
                    String lang_name = "";
                    // siu ends as the index of the last "en-IN" entry, or 0 if there is none, and
                    // is passed to the adapter as its position. matches treats each list entry as
                    // a regex, which for plain letter-and-dash tags is a whole-string equality
                    // test.
                    for (int j = 0; j < filteredNames.size(); j++) {
                        if (filteredNames.get(j).matches("en-IN")) {
                            siu = j;
                        }
                        if (selectedLang.matches(filteredNames.get(j))) {

                            lang_name = locales[j].getDisplayName();
                        }
                        if (lang_name.equals("") || lang_name.equals(null)) {
                            lang_name = "en-IN";
                        }
                    }
                    final int pos = siu;
                    // The adapter gets the same list object as the fields, so later assignments to
                    // its items from the text watcher replace that list.
                    langAdapter = new LanguageAdapter(VoiceTypingLListActivity.this, filteredNames, pos,selectedLang);

                    languageList.setAdapter(langAdapter);



                } else {
                    Log.w("TAG", "onReceive: missing EXTRA_SUPPORTED_LANGUAGES");

                }
            }
        };
        // The receiver is the ordered broadcast's final result receiver, so it reads the result
        // extras after all matching receivers have run. The initial result code is 1234.
        sendOrderedBroadcast(detailsIntent, null, languageReceiver, null, 1234, null, null);
    }

    /**
     * No SearchView is given this listener; filtering runs from the search field's text watcher.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Clears focus so the search field is not focused when the screen comes back.
        this.searchField.clearFocus();
    }


    public final class BackClickListener implements View.OnClickListener {
        public BackClickListener() {
        }

        @Override
        public final void onClick(View view) {
            // Routes the back view to the same path as the system back key, which closes the whole
            // task.
            onBackPressed();
        }
    }


    public final class ClearClickListener implements View.OnClickListener {
        public ClearClickListener() {
        }

        @Override
        public final void onClick(View view) {
            // Clearing the text fires afterTextChanged with empty text, which puts the full
            // language list back in the adapter.
            searchField.getText().clear();
        }
    }

}
