/*
 * Shows a searchable, sorted list of languages in a RecyclerView, with a banner ad above it.
 * onCreate starts LanguageLoadTask, which shows a blocking progress dialog, loads languages on a
 * worker thread and then starts LanguageAdapterTask. That second task resolves the list from
 * LanguageManager, falling back to MyAppPreferences and then to an empty list, and on the UI
 * thread sorts it, builds the adapter and dismisses the dialog. The search field swaps the
 * adapter's items for a filtered copy or back to the full list, and fromKeyboard decides where
 * Back leads.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.languageapp;

import app.wallpaper.DeviceUtils;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;

import app.language.LanguageManager;
import app.languagelist.LanguageAdapter;

import com.faltenreich.skeletonlayout.Skeleton;
import com.faltenreich.skeletonlayout.SkeletonLayoutUtils;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyAppPreferences;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppMainActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.applanguages.MyAppLanguage;

import java.util.ArrayList;
import java.util.Collections;

public class AppLanguageActivity extends AppCompatActivity {
    /**
     * Read from the "ifFromKbd" extra in onCreate; when true, Back reopens AppMainActivity instead
     * of just closing this screen.
     */
    public boolean fromKeyboard;
    /**
     * Created in LanguageLoadTask.onPreExecute and dismissed in LanguageAdapterTask.onPostExecute;
     * it stays null until the first task starts.
     */
    public ProgressDialog progressDialog;
    public RecyclerView languageList;
    /**
     * Full language list, assigned by LanguageAdapterTask and again by the search watcher before
     * each edit; the adapter task sorts this same list object in place.
     */
    public ArrayList<MyAppLanguage> languages;
    public EditText searchEdit;
    public RelativeLayout searchLayout;
    public ImageView searchIcon;
    public ImageView clearSearchIcon;
    /**
     * Null until LanguageAdapterTask.onPostExecute has run, so searching before loading finishes
     * has no adapter to update.
     */
    public LanguageAdapter adapter;
    public AdManager bannerHelper;


    @Override
    public final void onBackPressed() {
        // Opened from the keyboard: CLEAR_TOP removes any activities above an existing
        // AppMainActivity in its task before this screen finishes.
        if (fromKeyboard) {
            Intent intent2 = new Intent(this, AppMainActivity.class);
            intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent2);
            finish();
            return;
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            // 1 is the portrait orientation constant; a failure to lock orientation is ignored so
            // the screen still opens.
            setRequestedOrientation(1);
        } catch (Exception e) {
        }
        DeviceUtils.applyFullScreen(this, getWindow());
        setContentView(R.layout.keyboardsettings_lang_list);
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();

        bannerHelper = new AdManager(AppLanguageActivity.this.getApplicationContext());
        // The skeleton placeholder is shown over the loading area and handed to loadBanner
        // together with the "LangBanner" placement key.
        Skeleton wShimmer = SkeletonLayoutUtils.createSkeleton((RelativeLayout) findViewById(R.id.loadingBanners));
        wShimmer.showSkeleton();

        bannerHelper.loadBanner(this, (RelativeLayout) findViewById(R.id.nativeBanner), "LangBanner", wShimmer);

        fromKeyboard = getIntent().getBooleanExtra("ifFromKbd", false);

        languageList = (RecyclerView) findViewById(R.id.language_list);
        languageList.setHasFixedSize(true);
        // A grid with a span count of 1 lays the languages out as a single column.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        languageList.setLayoutManager(mLayoutManager);
        ((ImageView) findViewById(R.id.back_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppLanguageActivity.this.onBackPressed();
            }
        });
        try {
            // Starts the two-stage load chain; if starting throws, any dialog already showing is
            // dismissed so the screen is not left blocked.
            new LanguageLoadTask().execute(new String[0]);
        } catch (Exception e3) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        searchIcon = (ImageView) findViewById(R.id.action_search);
        searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
        searchEdit = (EditText) findViewById(R.id.edit_text);
        clearSearchIcon = (ImageView) findViewById(R.id.clear_search);
        // createFromAsset needs "comic.ttf" in the app assets.
        searchEdit.setTypeface(Typeface.createFromAsset(getAssets(), "comic.ttf"));
        searchIcon.setVisibility(View.VISIBLE);
        // Reveals the search bar with a fade-in and hides the search icon until the bar is closed.
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_fade_in));
                searchLayout.setVisibility(View.VISIBLE);
                searchIcon.setVisibility(View.GONE);
            }
        });
        clearSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with empty input, which restores the
                // full list before the bar is hidden.
                searchEdit.getText().clear();
                searchLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_fade_out));
                searchLayout.setVisibility(View.GONE);
                searchIcon.setVisibility(View.VISIBLE);
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before every edit: reloads languages on the UI thread, then resolves the
                // list with the same fallback chain as LanguageAdapterTask, so the filter below
                // reads current data.
                LanguageManager.getInstance().loadLanguages();

                LanguageManager languageManager = LanguageManager.getInstance();
                if (languageManager.languages == null) {
                    languageManager.languages = MyAppPreferences.getInstance().getListOfLanguages();
                }
                if (languageManager.languages == null) {
                    languageManager.languages = new ArrayList<MyAppLanguage>();
                }
                ArrayList<MyAppLanguage> languages = languageManager.languages;
                AppLanguageActivity.this.languages = languages;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text filters by case-insensitive substring: typing "EN" becomes "en"
                // and matches a name such as "French".
                if (s.length() > 0 && !s.toString().matches("") && languages != null) {
                    String searchTerm = s.toString().toLowerCase();
                    ArrayList<MyAppLanguage> searchArray = new ArrayList<MyAppLanguage>();
                    for (int count = 0; count < languages.size(); count++) {
                        if (languages.get(count).getName().toLowerCase().contains(searchTerm)) {
                            searchArray.add(languages.get(count));
                        }
                    }

                    // The adapter gets a new filtered list; the full list stays in languages for
                    // the next search.
                    if (languageList != null) {
                        adapter.items = searchArray;
                        adapter.notifyDataSetChanged();

                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Empty text, or no list yet, puts the full list back into the adapter.
                    ArrayList languages2 = languages;
                    if (adapter != null) {
                        adapter.items = (ArrayList<MyAppLanguage>) languages2;
                        adapter.notifyDataSetChanged();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * First stage: onPreExecute runs on the UI thread and shows a non-cancelable dialog,
     * doInBackground loads languages off the main thread, and onPostExecute starts the second
     * stage, so adapter setup always follows the load.
     */
    public final class LanguageLoadTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AppLanguageActivity.this, R.style.AppTheme_Widget_ProgressDialogTheme);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... url) {
            LanguageManager.getInstance().loadLanguages();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            new LanguageAdapterTask().execute(new String[0]);
        }

    }

    /**
     * Second stage: picks up the loaded list in the background, then builds the adapter and
     * dismisses the dialog on the UI thread.
     */
    public final class LanguageAdapterTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... url) {

            LanguageManager languageManager = LanguageManager.getInstance();
            // Fallback chain: the manager's list, else the list saved in preferences, else an
            // empty list, so languages is never null after this step.
            if (languageManager.languages == null) {
                languageManager.languages = MyAppPreferences.getInstance().getListOfLanguages();
            }
            if (languageManager.languages == null) {
                languageManager.languages = new ArrayList<MyAppLanguage>();
            }
            ArrayList<MyAppLanguage> languages = languageManager.languages;
            AppLanguageActivity.this.languages = languages;
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // The adapter shares the list object with this activity, so sorting it here orders
                // both the displayed items and the source the search filters.
                ArrayList languages = AppLanguageActivity.this.languages;
                LanguageAdapter adapter = new LanguageAdapter();
                adapter.host = AppLanguageActivity.this;
                adapter.items = languages;
                Collections.sort(languages);
                AppLanguageActivity.this.adapter = adapter;
                languageList.setAdapter(adapter);
                progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }
}
