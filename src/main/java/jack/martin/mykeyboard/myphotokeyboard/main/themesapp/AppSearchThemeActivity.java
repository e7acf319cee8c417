/*
 * Drives a theme search screen. When the network is up, it posts a request to the base URL stored
 * in shared preferences and parses the reply on a background task into allThemes and
 * categoryItems. The shuffled category names are shown as chips on the home scroll view. Typing
 * offers deduplicated labels from categoryItems, and choosing one or pressing the editor action
 * runs SearchTask, which matches the query exactly and fills a two-column grid. The home scroll,
 * result grid and error layout are switched between by showHome, showError and the handlers, with
 * loadingLayout shown over them while work runs.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.themesapp;

import app.themes.ThemeAdapter;
import app.themes.ThemeItem;
import app.themes.LabelHolder;
import app.wallpaper.DeviceUtils;
import app.grid.GridSpacingItemDecoration;
import app.prefs.CoinPrefs;
import text.PathJoiner;
import ads.AdManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.lib.ChipCloud;
import jack.martin.mykeyboard.myphotokeyboard.lib.FlowLayout;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppSearchThemeActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    public RelativeLayout loadingLayout;
    public RecyclerView themeList;

    public RelativeLayout errorLayout;
    public SharedPreferences prefs;
    public PackageManager packageManager;
    /**
     * Replaced with a new list in SearchTask.onPreExecute, filled on the background thread, then
     * replaced again by the folder-deduplicated list before it is handed to the adapter.
     */
    public ArrayList<ThemeItem> searchResults = new ArrayList<>();
    public MaterialRippleLayout resetRipple;
    public MaterialRippleLayout clearRipple;
    public ImageView clearButton;
    public ChipCloud chipCloud;
    public AutoCompleteTextView searchInput;
    public AdManager adManager;
    /**
     * Starts true; when false, the next text change installs an empty suggestion adapter and sets
     * it back to true, so it suppresses suggestions for exactly one change.
     */
    public boolean showSuggestions = true;

    /**
     * Distinct, non-empty category names from the last parse, shuffled; LoadThemesTask rebuilds it
     * and its onPostExecute turns it into chips.
     */
    public ArrayList<String> categories;

    public ScrollView homeScroll;

    /**
     * Themes from the server whose package is not installed and whose extracted folder is not on
     * disk; SearchTask filters this list. It is only appended to in the shown code, so a reset
     * fetch adds entries again, and SearchTask's folder deduplication keeps results unique.
     */
    public final ArrayList<ThemeItem> allThemes = new ArrayList<>();
    /**
     * Autocomplete labels written on the background thread and read on the UI thread, hence the
     * synchronized blocks on this list in both places; it holds category names and theme names.
     */
    public final ArrayList<LabelHolder> categoryItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is left unspecified on API 26 and locked to portrait on every other version.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        DeviceUtils.applyFullScreen(this, getWindow());
        setContentView(R.layout.themes_activity_searchlayout);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.edit();
        this.adManager = new AdManager(getApplicationContext());
        // The skeleton placeholder is shown over the native ad container and passed to
        // loadNativeInverse together with the ad slot name.
        com.faltenreich.skeletonlayout.Skeleton skeleton = com.faltenreich.skeletonlayout.SkeletonLayoutUtils.createSkeleton((RelativeLayout) findViewById(R.id.nativeLayoutContainer));
        skeleton.showSkeleton();
        adManager.loadNativeInverse(this, (RelativeLayout) findViewById(R.id.nativeLayout), "SearchNativeBanner", skeleton);
        searchInput = findViewById(R.id.autoComplete);
        themeList = findViewById(R.id.recyclerView);
        loadingLayout = findViewById(R.id.loadingLayout);
        homeScroll = findViewById(R.id.homeScroll);
        clearButton = findViewById(R.id.clearButton);
        chipCloud = findViewById(R.id.chipCloud);
        errorLayout = findViewById(R.id.errorLayout);
        resetRipple = findViewById(R.id.restRipple);
        clearRipple = findViewById(R.id.clearRipple);
        // The span count of 2 must match the span count given to GridSpacingItemDecoration below,
        // or the spacing is computed for the wrong column count.
        themeList.setLayoutManager(new GridLayoutManager(this, 2));
        packageManager = getPackageManager();
        themeList.addItemDecoration(new GridSpacingItemDecoration(2, 0));
        searchInput.setOnItemClickListener(this);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @SuppressLint("WrongConstant")
            public boolean onEditorAction(TextView v, int n, KeyEvent k) {
                // A non-empty query switches to the results grid and searches with the raw text;
                // an empty one only shows a toast. Returning false leaves the action unconsumed,
                // so the editor's default handling still runs.
                if (searchInput.getText().length() > 0) {
                    homeScroll.setVisibility(View.GONE);
                    themeList.setVisibility(View.VISIBLE);
                    clearButton.setVisibility(View.VISIBLE);
                    searchInput.dismissDropDown();
                    new SearchTask().execute(searchInput.getText() + "");
                } else {
                    Toast.makeText(getApplicationContext(), "Enter Something...!", Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });

        if (AppCommonMethods.isNetworkConnected(getApplicationContext())) {
            showHome();
            loadingLayout.setVisibility(View.VISIBLE);
            fetchThemes();
        } else {
            showError();
        }
        resetRipple.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                // Clearing the text fires onTextChanged, which rebuilds the suggestion adapter
                // before the home view and categories are reloaded.
                searchInput.setText("");
                if (AppCommonMethods.isNetworkConnected(getApplicationContext())) {
                    showHome();
                    loadingLayout.setVisibility(View.VISIBLE);
                    fetchThemes();
                } else {
                    loadingLayout.setVisibility(View.GONE);
                    showError();
                }
            }
        });
        clearButton.setOnClickListener(new ClearSearchClickListener());
        clearRipple.setOnClickListener(new ClearSearchClickListener());
        searchInput.addTextChangedListener(new TextWatcher() {
            @SuppressLint("WrongConstant")
            public void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
            }

            @SuppressLint("WrongConstant")
            public void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
                // Any failure while opening the dropdown is swallowed so typing never throws.
                if (charSequence.length() > 0) {
                    try {
                        searchInput.showDropDown();
                    } catch (Exception ignored) {
                    }
                }
                if (showSuggestions) {
                    // Suggestions without duplicate labels
                    ArrayList<String> labels = new ArrayList<>();
                    // Duplicate labels are removed in first-seen order; for example, Love, Rose,
                    // Love, Heart becomes Love, Rose, Heart. The contains check makes this
                    // quadratic in the label count.
                    ArrayList<String> seenLabels = new ArrayList<>();
                    synchronized (categoryItems) {
                        for (int i = 0; i < categoryItems.size(); i++) {
                            if (!seenLabels.contains(categoryItems.get(i).label)) {
                                seenLabels.add("" + categoryItems.get(i).label);
                                labels.add(categoryItems.get(i).label);
                            }
                        }
                    }
                    searchInput.setAdapter(new ArrayAdapter<String>(getApplicationContext(), R.layout.themes_dialog_autotext_list_line, labels));
                } else {
                    showSuggestions = true;
                    searchInput.setAdapter(new ArrayAdapter<String>(getApplicationContext(), R.layout.themes_dialog_autotext_list_line, new ArrayList<String>()));
                }
            }

            @SuppressLint("WrongConstant")
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @SuppressLint("WrongConstant")
    public final String fetchThemes() {
        // The base URL defaults to an empty string and is also the prefix for image and download
        // paths built in LoadThemesTask.
        String url = prefs.getString("BASE_URL", "");
        RequestParams params = new RequestParams();
        params.put("value", "search_theme");
        AsyncHttpClient client = new AsyncHttpClient();
        // Posts value=search_theme to GetData.php under the base URL; success hands the body to
        // LoadThemesTask, failure hides the loader and shows the error layout.
        client.post(PathJoiner.join(url, "GetData.php"), params, new AsyncHttpResponseHandler() {
            @SuppressLint("WrongConstant")
            public void onSuccess(int n, Header[] headerArray, byte[] byArray) {
                // The body is decoded with the platform default charset.
                String string = new String(byArray);
                new LoadThemesTask(string, url).execute(new String[0]);
            }

            @SuppressLint("WrongConstant")
            public void onFailure(int n, Header[] headerArray, byte[] byArray, Throwable throwable) {
                loadingLayout.setVisibility(View.GONE);
                showError();
            }
        });
        // The returned value is always the empty string; the shown callers ignore it.
        return "";
    }

    @SuppressLint("WrongConstant")
    public final void showHome() {
        // Exactly one of the three content areas is made visible; showError below does the same
        // for the error layout.
        errorLayout.setVisibility(View.GONE);
        homeScroll.setVisibility(View.VISIBLE);
        themeList.setVisibility(View.GONE);
    }

    @SuppressLint("WrongConstant")
    public final void showError() {
        errorLayout.setVisibility(View.VISIBLE);
        homeScroll.setVisibility(View.GONE);
        themeList.setVisibility(View.GONE);
    }

    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        // Checks run in order: finish when home is visible, then hide a visible loading overlay,
        // then go from results back to home while clearing the query, and otherwise finish.
        if (homeScroll.getVisibility() == View.VISIBLE) {
            finish();
        }
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            loadingLayout.setVisibility(View.GONE);
            return;
        }
        if (themeList.getVisibility() == View.VISIBLE) {
            themeList.setVisibility(View.GONE);
            homeScroll.setVisibility(View.VISIBLE);
            searchInput.getText().clear();
            return;
        }
        finish();
    }

    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Hides the soft keyboard when the user leaves for another app; a missing window or focus
        // is tolerated through the null check and the swallowed NullPointerException.
        if (!isFinishing()) {
            try {
                View view = getWindow().getCurrentFocus();
                if (view != null && view.getWindowToken() != null) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            } catch (NullPointerException nullPointerException) {
            }
        }
    }

    @SuppressLint("WrongConstant")
    public void onItemClick(AdapterView<?> adapterView, View view, int n, long l) {
        // Runs after a suggestion is picked; the field already holds the chosen label, so the
        // search uses it.
        homeScroll.setVisibility(View.GONE);
        themeList.setVisibility(View.VISIBLE);
        clearButton.setVisibility(View.VISIBLE);
        View view2 = getCurrentFocus();
        if (view2 != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
            inputMethodManager.hideSoftInputFromWindow(view2.getWindowToken(), 2);
        }
        new SearchTask().execute(searchInput.getText() + "");
    }

    public void onDestroy() {
        super.onDestroy();
        // Glide requests are torn down only when the activity is really finishing, not on a
        // configuration change.
        if (isFinishing()) {
            try {
                Glide.with(this).onDestroy();
            } catch (Exception ignored) {
            }
        }
    }

    public final class LoadThemesTask extends AsyncTask<String, String, String> {
        public final AppSearchThemeActivity activity = AppSearchThemeActivity.this;
        /**
         * Reset for each item so a theme that is not available gets an empty link instead of the
         * previous item's link.
         */
        public String directDownloadLink = "";
        public final String json;
        public final String baseUrl;

        public LoadThemesTask(String str, String str2) {
            json = str;
            baseUrl = str2;
        }

        @SuppressLint("WrongConstant")
        protected void onPreExecute() {
            super.onPreExecute();
            // Recreated on the UI thread so the field is never null when onPostExecute reads it,
            // even if the body is null.
            categories = new ArrayList<>();
            loadingLayout.setVisibility(View.VISIBLE);
            homeScroll.setVisibility(View.VISIBLE);
        }

        protected String doInBackground(String... arguments) {
            // Any exception in parsing ends the loop early and is only logged; themes and labels
            // added before it are kept.
            try {
                categories = new ArrayList<>();
                if (json == null) {
                    return null;
                }
                JSONArray jSONArray;
                try {
                    JSONObject jSONObject = new JSONObject(json);
                    jSONArray = jSONObject.getJSONArray("theme_list");
                } catch (JSONException e) {
                    e.printStackTrace();
                    jSONArray = null;
                }
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                    String id = jSONObject2.getString("id");
                    String name = jSONObject2.getString("name");
                    String folderName = jSONObject2.getString("folder_name");
                    String packageName = jSONObject2.getString("pkg_name");
                    // The base URL and relative path are joined without a separator; for example,
                    // base "B/" and "img/a.png" give "B/img/a.png".
                    String preview = baseUrl + jSONObject2.getString("preview_img");
                    String bigPreview = baseUrl + jSONObject2.getString("big_preview");
                    jSONObject2.getString("mobile_preview");
                    String isAvailable = jSONObject2.getString("is_available");
                    directDownloadLink = "";
                    // A download link is built only when is_available is exactly the string
                    // "true".
                    if (isAvailable.equals("true")) {
                        directDownloadLink = baseUrl + jSONObject2.getString("direct_download_link");
                    }
                    String isDownload = jSONObject2.getString("is_download");
                    String totalCount = jSONObject2.getString("total_count");
                    String categoryName = jSONObject2.getString("category_name");
                    String isShow = jSONObject2.getString("is_show");

                    // Themes whose package is already installed are skipped for allThemes but
                    // still contribute labels and categories below.
                    boolean isAppInstalled = AppCommonMethods.isPackageInstalled(packageManager, packageName);

                    if (!isAppInstalled) {
                        String zipDir = OnlineDataPaths.getThemeDownloadPath();
                        // The extracted folder is named folder_id, for example "neon" and "12"
                        // give "neon_12", appended directly to the download path.
                        String extractedFolderName = folderName + "_" + id;

                        // Only themes that are not extracted yet
                        File checkFile = new File(zipDir + extractedFolderName);
                        if (!checkFile.exists()) {
                            ThemeItem themeCard = new ThemeItem();
                            themeCard.id = id;
                            themeCard.displayName = name;
                            themeCard.folderName = folderName;
                            themeCard.packageName = packageName;
                            themeCard.preview = preview;
                            themeCard.imgPreview = bigPreview;
                            themeCard.isAvailable = isAvailable;
                            themeCard.directDownloadLink = directDownloadLink;
                            themeCard.isDownload = isDownload;
                            themeCard.likes = totalCount;
                            themeCard.categoryName = categoryName;
                            themeCard.isShow = isShow;
                            allThemes.add(themeCard);
                        }
                    }
                    String categoryName2 = null;
                    try {
                        categoryName2 = jSONObject2.getString("category_name");
                        try {
                            synchronized (categoryItems) {
                                // Category labels are added only if not already present by
                                // LabelHolder equality, while a theme name label is appended for
                                // every item, including skipped themes; suggestion building
                                // removes the repeats.
                                if (!categoryItems.contains(new LabelHolder(jSONObject2.getString("category_name")))) {
                                    categoryItems.add(new LabelHolder(jSONObject2.getString("category_name")));
                                }
                                categoryItems.add(new LabelHolder(jSONObject2.getString("name")));
                            }
                        } catch (JSONException e2) {
                        }
                    } catch (JSONException e) {
                    }
                    // Non-empty category names are added once each; for example, Love, Rose, Love
                    // yields Love, Rose before shuffling.
                    if (!categoryName2.isEmpty() || !categoryName2.isEmpty()) {
                        if (!categories.contains(categoryName2)) {
                            categories.add(categoryName2);
                        }
                    }
                    // Shuffling happens after every item, so only the final order matters, and it
                    // is random for each load.
                    Collections.shuffle(categories);
                }
            } catch (Exception e) {
                Log.v("Exception :", e.getMessage());
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        protected void onPostExecute(String string) {
            // Chips are built only when at least one category was parsed; otherwise only the
            // loader is hidden.
            if (categories.size() > 0) {
                showHome();
                String arr1[] = new String[categories.size()];
                arr1 = categories.toArray(arr1);
                ChipCloud.Mode mode = ChipCloud.Mode.SINGLE;
                FlowLayout.Gravity gravity = FlowLayout.Gravity.CENTER;
                int textSize = getResources().getDimensionPixelSize(R.dimen.chips_textsize);
                int verticalSpacing = getResources().getDimensionPixelSize(R.dimen.chip_vertical_space);
                int horizontalSpacing = getResources().getDimensionPixelSize(R.dimen.chip_horizontal_space);
                Typeface typeface = Typeface.DEFAULT;
                SearchSuggestionListener listener = new SearchSuggestionListener(this);
                // Old chips are removed first so a reset reload does not append a second set.
                chipCloud.removeAllViews();
                if (mode != null) {
                    chipCloud.setMode(mode);
                }
                if (gravity != null) {
                    chipCloud.setGravity(gravity);
                }
                if (typeface != null) {
                    chipCloud.setTypeface(typeface);
                }
                if (textSize != -1) {
                    chipCloud.setTextSize(textSize);
                }
                chipCloud.setAllCaps(false);
                if (horizontalSpacing != -1) {
                    chipCloud.setMinimumHorizontalSpacing(horizontalSpacing);
                }
                if (verticalSpacing != -1) {
                    chipCloud.setVerticalSpacing(verticalSpacing);
                }
                chipCloud.setChipListener(listener);
                chipCloud.addChips(arr1);
            }
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @SuppressLint("WrongConstant")
    public final class SearchTask extends AsyncTask<String, String, String> {
        public final AppSearchThemeActivity activity = AppSearchThemeActivity.this;
        SearchTask() {
        }

        @SuppressLint("WrongConstant")
        protected void onPreExecute() {
            // Each search starts from a fresh list so results from an earlier query never carry
            // over.
            searchResults = new ArrayList<>();
            super.onPreExecute();
            loadingLayout.setVisibility(View.VISIBLE);
        }

        protected String doInBackground(final String... arrstring) {
            try {
                // With no themes loaded, SearchRefreshRunnable is posted to the UI thread and the
                // search ends; onPostExecute then sees no results and shows the error layout.
                if (allThemes.size() <= 0) {
                    try {
                        runOnUiThread(new SearchRefreshRunnable(this));
                    } catch (Exception exception) {
                    }
                    return null;
                }
                int i = 0;
                while (i < allThemes.size()) {
                    // Matching is exact and case-sensitive against category or display name;
                    // "Love" matches category "Love" but not "love" or "Lovely".
                    if (allThemes.get(i).categoryName.equals(arrstring[0]) || allThemes.get(i).displayName.equals(arrstring[0])) {
                        searchResults.add(allThemes.get(i));
                    }
                    ++i;
                }
            } catch (Exception exception) {
                // On any exception during matching, SearchRetryRunnable is posted to the UI
                // thread; onPostExecute still runs with whatever was collected.
                try {
                    runOnUiThread(new SearchRetryRunnable(this));
                } catch (Exception exception2) {
                }
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        protected void onPostExecute(String string) {
            super.onPostExecute(string);
            // Keeps the first theme for each folder name and drops themes whose folder_id
            // directory now exists; two results with folder "neon" keep only the first.
            if (searchResults.size() > 0) {
                // Drop duplicate folders and folders already present on disk
                ArrayList<ThemeItem> uniqueResults = new ArrayList<>();
                ArrayList<String> seenFolders = new ArrayList<>();
                for (int i = 0; i < searchResults.size(); i++) {
                    if (!seenFolders.contains(searchResults.get(i).folderName)) {
                        String folderName = searchResults.get(i).folderName;
                        // Disk is checked again because a theme may have been extracted after the
                        // list was loaded.
                        if (!new File(OnlineDataPaths.getThemeDownloadPath() + folderName + "_" + searchResults.get(i).id).exists()) {
                            // A folder is marked as seen only when its theme is kept, so a later
                            // duplicate can still be taken if the first one's folder is already
                            // extracted.
                            seenFolders.add("" + searchResults.get(i).folderName);
                            uniqueResults.add(searchResults.get(i));
                        }
                    }
                }
                searchResults = uniqueResults;
                Context context = getApplicationContext();
                ThemeAdapter themeAdapter = new ThemeAdapter();
                // The adapter is configured by direct field assignment; the placeholder icon
                // resource ids are passed through as given.
                themeAdapter.lastClickTime = 0L;
                themeAdapter.placeholderIcons = new int[]{2131231947, 2131231948, 2131231949, 2131231950};
                themeAdapter.context = context;
                themeAdapter.themeItems = searchResults;
                themeAdapter.activity = AppSearchThemeActivity.this;
                themeAdapter.premiumManager = new CoinPrefs(context);
                PreferenceManager.getDefaultSharedPreferences(AppSearchThemeActivity.this).edit();
                themeAdapter.adManager = new AdManager(AppSearchThemeActivity.this);
                themeList.setAdapter(themeAdapter);
                loadingLayout.setVisibility(View.GONE);
            } else {
                // No match, or no loaded themes, ends on the error layout.
                loadingLayout.setVisibility(View.GONE);
                showError();
            }
        }
    }

    public final class ClearSearchClickListener implements View.OnClickListener {
        ClearSearchClickListener() {
        }

        @SuppressLint("WrongConstant")
        public void onClick(View view) {
            // Clearing also fires onTextChanged, refreshing suggestions, and the view returns to
            // the home chips; the clear button stays visible.
            searchInput.getText().clear();
            themeList.setVisibility(View.GONE);
            homeScroll.setVisibility(View.VISIBLE);
        }
    }
}
