/*
 * Shows a grid of downloadable fonts fetched from the BASE_URL preference, revealing them ten at a
 * time as the user scrolls. fetchFonts queues a Volley request; FontListTask parses the whole
 * font_list into allFonts in the background, then on the UI thread sets totalCount and calls
 * loadNextPage. loadNextPage copies the next slice into visibleFonts, the list the FontAdapter
 * reads. A scroll listener asks for further pages when the last item shows, guarded by the loading
 * and allLoaded flags; a failed or empty response shows the offline screen, and retry resets the
 * lists and refetches.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.fontsapp;

import app.themes.TaskRunnable;

import app.wallpaper.DeviceUtils;

import app.fonts.FontAdapter;
import app.fonts.GridSpanLookup;

import ads.AdManager;

import model.FontItem;

import androidx.appcompat.app.AppCompatActivity;

import prefs.PrefsHelper;

import app.util.MultiHandler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.AppTextViewMainTitle;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppMainActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import network.JsonRequest;
import network.RequestQueueHolder;

public class AppFontsActivity extends AppCompatActivity {

    public SharedPreferences preferences;

    /**
     * totalCount is first written with the raw server count off the UI thread, then overwritten in
     * onPostExecute with allFonts.size(), which includes the added "Default" entry. nextIndex is
     * where the next slice of allFonts starts.
     */
    public int totalCount = 0;
    public int nextIndex = 0;
    /**
     * loading is set in fetchFonts and cleared in FontListTask.onPostExecute; allLoaded stops
     * paging once the last slice is copied or the request fails; firstLoad decides whether
     * fetchFonts shows the central progress bar.
     */
    public boolean allLoaded = false, loading = false, firstLoad = true;

    public GridLayoutManager layoutManager;
    public FontAdapter adapter;

    /**
     * visibleFonts is the very list handed to the adapter in onCreate, so it must be changed in
     * place (add, clear) and never reassigned after that.
     */
    public ArrayList<FontItem> allFonts = new ArrayList<>(), visibleFonts = new ArrayList<>();

    public RelativeLayout emptyLayout, loadMoreLayout;
    public RecyclerView recyclerView;
    public ProgressBar progressBar, loadMoreProgress;
    public AppTextViewMainTitle titleView;
    public MaterialRippleLayout retryRipple;

    /**
     * Read from the "ifFromKbd" extra; onBackPressed uses it to choose between returning to
     * AppMainActivity and simply finishing.
     */
    public boolean fromKeyboard;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 26 gets -1 (unspecified); every other level is locked to portrait (1).
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(-1);
        } else {
            setRequestedOrientation(1);
        }
        DeviceUtils.applyFullScreen(this, getWindow());
        fromKeyboard = getIntent().getBooleanExtra("ifFromKbd", false);
        setContentView(R.layout.activity_fonts);
        // The font service starts with the keyboard; opened before the keyboard ever ran, the screen starts it as the keyboard does.
        if (!jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyAppPreferences.getInstance().getDataLibsInit()) ((jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication) getApplication()).initThemeLibraries();
        preferences = PrefsHelper.getPrefs(getApplicationContext());
        allLoaded = false;

        titleView = findViewById(R.id.title_txt);
        recyclerView = findViewById(R.id.attractiveLay);
        progressBar = findViewById(R.id.progress_bar);
        emptyLayout = findViewById(R.id.offline_screen);
        retryRipple = findViewById(R.id.ripple_retry);
        loadMoreLayout = findViewById(R.id.ll_btn_progress);
        loadMoreProgress = findViewById(R.id.btn_load_more_progress);

        retryRipple.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            @Override
            public void onClick(View v) {
                // allFonts gets a fresh list because FontListTask appends to whatever the field
                // holds when it runs. The progress-bar check skips a new request while the
                // first-load spinner is still showing.
                if (AppCommonMethods.isNetworkConnected(getApplicationContext())) {
                    firstLoad = true;
                    nextIndex = 0;
                    allFonts = new ArrayList<FontItem>();
                    visibleFonts.clear();
                    adapter.notifyDataSetChanged();
                    if (progressBar.getVisibility() != View.VISIBLE) {
                        fetchFonts();
                    }
                }
            }
        });

        allFonts = new ArrayList<>();
        visibleFonts = new ArrayList<>();
        // The adapter reads visibleFonts through its fonts field and gets this activity and an
        // AdManager.
        FontAdapter fontAdapter = new FontAdapter();
        fontAdapter.activity = this;
        fontAdapter.fonts = visibleFonts;
        getSharedPreferences(PrefsHelper.getPrefsName(this), Context.MODE_PRIVATE).edit();
        fontAdapter.ads = new AdManager(this);
        adapter = fontAdapter;

        recyclerView.setItemViewCacheSize(10);
        getApplicationContext();
        // Span count 3, with GridSpanLookup deciding how many spans each item takes.
        layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridSpanLookup());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.post(new TaskRunnable(this, 3));

        // Both flags are false at this point in onCreate, so the first fetch or the offline screen
        // always follows here.
        if (!allLoaded && !loading) {
            if (AppCommonMethods.isNetworkConnected(getApplicationContext())) {
                fetchFonts();
            } else {
                showEmptyState();
            }
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // Posted so the position queries run after the pending layout pass and see current
                // positions.
                rv.post(new Runnable() {
                    @Override
                    public void run() {
                        int visibleChildCount = layoutManager.getItemCount();
                        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                        int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();

                        // Loads when the last visible position reaches itemCount-1 and some item
                        // is fully visible: with 10 items and position 9 visible, 9 <= 9 triggers.
                        // An empty grid gives -1 for the first completely visible position, so it
                        // never pages.
                        if ((visibleChildCount - 1) <= lastVisiblePosition && firstVisibleItemPosition >= 0) {
                            if (!loading && !allLoaded) {
                                loadNextPage();
                            }
                        }
                    }
                });
            }
        });

        ImageView backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @SuppressLint("WrongConstant")
    public final String fetchFonts() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // The central spinner appears only on the first load or after a retry; later pages use the
        // load-more indicator instead.
        if (firstLoad || emptyLayout.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
            firstLoad = false;
        }

        loading = true;
        String baseUrl = preferences.getString("BASE_URL", "");
        String fontsUrl = MultiHandler.concatPair(baseUrl, "json/Fonts.json");
        JsonRequest storeJsonRequest = new JsonRequest(fontsUrl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                new FontListTask(response, baseUrl).execute();
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                // A failed request hides the spinner and sets allLoaded so scrolling stops asking;
                // the offline screen appears only if nothing was loaded before.
                progressBar.setVisibility(View.GONE);
                allLoaded = true;
                if (allFonts.size() <= 0) {
                    showEmptyState();
                }
            }
        });


        RequestQueueHolder.get(getApplicationContext()).add(storeJsonRequest);
        return "";
    }

    @SuppressLint("WrongConstant")
    public final void showEmptyState() {
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    // Moves the next page of up to 10 fonts into the visible list.
    public final void loadNextPage() {
        try {
            loadMoreLayout.setVisibility(View.VISIBLE);
            loadMoreProgress.setVisibility(View.VISIBLE);

            // With totalCount 25: index 0 copies 0–9 and sets nextIndex to 10, then 10–19, then
            // 20+10 > 25 copies 20–24 and sets allLoaded. When the total is an exact multiple,
            // e.g. 20, the call at index 20 copies nothing and only then sets allLoaded. Under 10,
            // every font is copied from 0 in one call.
            int index = nextIndex;
            int start = visibleFonts.size();
            if (totalCount < 10) {
                int i = 0;
                while (true) {
                    if (i >= totalCount) {
                        break;
                    }

                    visibleFonts.add(allFonts.get(i));
                    i++;
                }
                allLoaded = true;
            } else {
                if (index + 10 > totalCount) {
                    int i = index;
                    while (i < totalCount) {
                        visibleFonts.add(allFonts.get(i));
                        i++;
                    }
                    nextIndex = totalCount;
                    allLoaded = true;
                } else {
                    for (int i = index; i < index + 10; i++) {
                        visibleFonts.add(allFonts.get(i));
                    }
                    nextIndex = index + 10;
                }
            }
            // Only the newly appended range is announced, so existing cells are not rebound.
            if (visibleFonts.size() > start)
                adapter.notifyItemRangeInserted(start, visibleFonts.size() - start);
            // The load-more indicator hides after a fixed 1000 ms, and the last visible item
            // is refreshed again.
            new Handler().postDelayed(new Runnable() {
                @Override
                @SuppressLint("WrongConstant")
                public void run() {
                    if (visibleFonts.size() != 0)
                        adapter.notifyItemChanged(visibleFonts.size() - 1);
                    loadMoreLayout.setVisibility(View.GONE);
                    loadMoreProgress.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception e) {
        }
    }

    public final class FontListTask extends AsyncTask<String, Void, String> {
        public final String baseUrl;
        public final String json;

        public FontListTask(String json, String baseUrl) {
            this.json = json;
            this.baseUrl = baseUrl;
        }

        /**
         * Gives FontsEmptyStateNotifier and FontsEmptyStateRunnable the outer activity so they can
         * call showEmptyState.
         */
        AppFontsActivity getActivity() {
            return AppFontsActivity.this;
        }

        @SuppressLint({"WrongConstant"})
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @SuppressLint({"WrongConstant"})
        @Override
        public final String doInBackground(String... strings) {
            String baseUrl = this.baseUrl;
            String json = this.json;
            try {
                // A null response skips parsing, sets allLoaded and, with nothing loaded, posts
                // the empty state; onPostExecute shows it again when allFonts is empty.
                if (json != null) {
                    JSONArray fonts = new JSONObject(json).getJSONArray("font_list");
                    totalCount = fonts.length();
                    if (fonts.length() >= 1) {
                        allLoaded = false;
                        // A "Default" entry with empty URLs is placed before the server fonts, so
                        // N server fonts give N+1 entries.
                        allFonts.add(new FontItem("Default", "", ""));
                        for (int i = 0; i < fonts.length(); i++) {
                            JSONObject font = fonts.getJSONObject(i);
                            String name = font.getString("font_name");
                            // Preview and file paths are appended to the base URL with no
                            // separator added.
                            String bigPreview = baseUrl + font.getString("font_big_preview");
                            String fontUrl = baseUrl + font.getString("font_file");
                            allFonts.add(new FontItem(name, bigPreview, fontUrl));
                        }
                    } else {
                        allLoaded = true;
                    }
                    return null;
                }
                allLoaded = true;
                if (allFonts.size() <= 0) {
                    try {
                        AppFontsActivity.this.runOnUiThread(new FontsEmptyStateNotifier(this));
                    } catch (Exception e) {
                    }
                }
            } catch (JSONException e2) {
                // A parse failure keeps any fonts already appended; the empty state is posted only
                // when none were.
                if (allFonts.size() <= 0) {
                    try {
                        AppFontsActivity.this.runOnUiThread(new FontsEmptyStateRunnable(this));
                    } catch (Exception e) {
                    }
                }
            }
            return null;
        }

        @SuppressLint({"WrongConstant"})
        @Override
        public final void onPostExecute(String result) {
            // The title shows the count with "Default" included: 12 server fonts display "(13)",
            // and the first page of 10 is then copied in.
            loading = false;
            progressBar.setVisibility(View.GONE);
            if (allFonts.size() == 0) {
                totalCount = 0;
                showEmptyState();
            } else {
                titleView.setText("(" + allFonts.size() + ")");
                totalCount = allFonts.size();
                loadNextPage();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        if (fromKeyboard) {
            Intent intent = new Intent(this, AppMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }
        finish();
    }

    @Override
    public final void onDestroy() {
        // Glide is released only when the activity is really finishing, not on a configuration
        // change.
        if (isFinishing()) {
            try {
                com.bumptech.glide.Glide.with(this).onDestroy();
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }
}
