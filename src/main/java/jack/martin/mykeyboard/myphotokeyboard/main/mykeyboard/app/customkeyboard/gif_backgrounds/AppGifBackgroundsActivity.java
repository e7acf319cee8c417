/*
 * Fetches a JSON list of animated backgrounds from the stored base URL with Volley and shows it in
 * a two-column grid. A DownloadGifsTask parses the response off the UI thread into allItems. It
 * flags each entry as downloaded when its file already exists under the main data path.
 * loadMoreItems then copies items into visibleItems, the same list the adapter displays, 15 at a
 * time as the user scrolls to the end. The isLoading and allLoaded flags gate further requests and
 * pages. The empty view appears when there is no network, the request fails, or nothing is parsed.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.gif_backgrounds;

import app.keyboard.theme.SharedPrefs;

import model.AnimatedEntry;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.keyboard.ime.DispatchRunnable;

import app.wallpaper.DeviceUtils;

import com.balysv.materialripple.MaterialRippleLayout;

import ads.AdManager;

import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

import java.io.File;
import java.util.ArrayList;

import adapter.GifAdapter;
import adapter.GifSpanSizeLookup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import network.JsonRequest;
import network.RequestQueueHolder;

import androidx.appcompat.app.AppCompatActivity;

import prefs.PrefsHelper;

import app.util.MultiHandler;
import android.content.Context;

public class AppGifBackgroundsActivity extends AppCompatActivity {
    public MaterialRippleLayout reloadButton;
    public ProgressBar loadingProgress;
    /**
     * allItems holds every parsed entry. visibleItems is the part shown so far, and the same list
     * object becomes the adapter's items, so appending to it and then notifying updates the grid.
     */
    public ArrayList<AnimatedEntry> allItems = new ArrayList<>();
    public ArrayList<AnimatedEntry> visibleItems = new ArrayList<>();
    public RelativeLayout emptyView;
    public RecyclerView gifList;
    public GridLayoutManager layoutManager;
    public SharedPreferences prefs;
    /**
     * isLoading is true while a fetch or parse is in progress. allLoaded becomes true once every
     * item has been paged in or a fetch failed, and it stops scroll-triggered paging.
     */
    public boolean isLoading = false;
    public boolean allLoaded = false;
    public RelativeLayout moreLoadingView;
    public ProgressBar pageProgress;
    /**
     * Static field; onDestroy clears it only while it is still this activity's list adapter.
     */
    public static GifAdapter gifAdapter;
    /**
     * totalCount is the number of entries available to page through. loadedCount is the index of
     * the next entry to copy from allItems.
     */
    public int totalCount = 0;
    public int loadedCount = 0;
    /**
     * Makes the full-screen progress bar appear on the first fetch and on each reload.
     */
    public boolean firstLoad = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setRequestedOrientation(1);
        } catch (Exception e) {
        }
        DeviceUtils.applyFullScreen(this, getWindow());
        setContentView(2131623986);
        prefs = getSharedPreferences(PrefsHelper.getPrefsName(this), Context.MODE_PRIVATE);

        AppCompatImageView backButton = findViewById(2131428212);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                finish();
            }
        });
        allLoaded = false;

        gifList = findViewById(2131428026);
        emptyView = findViewById(2131427344);
        reloadButton = findViewById(2131428746);
        loadingProgress = findViewById(2131427660);
        moreLoadingView = findViewById(2131428439);
        pageProgress = findViewById(2131428440);
        loadedCount = 0;
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                // Reload runs only when connected. It resets the paging state and empties the grid
                // before refetching. The fetch is skipped while the progress bar is VISIBLE (0),
                // meaning a load is already showing. allLoaded is not reset here: the parse sets
                // it back to false when entries arrive.
                if (AppCommonMethods.isNetworkConnected(AppGifBackgroundsActivity.this)) {
                    firstLoad = true;
                    loadedCount = 0;
                    allItems = new ArrayList<>();
                    visibleItems.clear();
                    gifAdapter.notifyDataSetChanged();
                    if (loadingProgress.getVisibility() != 0) {
                        loadGifsFromServer();
                    }
                }
            }
        });
        allItems = new ArrayList<>();
        visibleItems = new ArrayList<>();
        GifAdapter newGifAdapter = new GifAdapter();
        newGifAdapter.listener = null;
        newGifAdapter.placeholders = new int[]{2131231291, 2131231292, 2131231293, 2131231294};
        newGifAdapter.hasMore = false;
        // Any exception in this setup is swallowed, and the adapter is still installed with
        // whatever fields were assigned before the failure.
        try {
            newGifAdapter.activity = this;
            newGifAdapter.items = visibleItems;
            newGifAdapter.editor = (newGifAdapter.prefs = getSharedPreferences(PrefsHelper.getPrefsName(this), Context.MODE_PRIVATE)).edit();
            newGifAdapter.adManager = new AdManager(this);
            int screenWidth = SharedPrefs.getInt(this, 720, "screenWidth");
            // Grid cells are half the stored screen width wide and a third of it high. With the
            // default 720, that gives 360 by 240.
            newGifAdapter.layoutParams = new RelativeLayout.LayoutParams(screenWidth / 2, screenWidth / 3);
            // mkdir creates only the last directory of the path and does nothing if the directory
            // exists.
            if (!new File(OnlineDataPaths.getMainPath()).exists()) {
                new File(OnlineDataPaths.getMainPath()).mkdir();
            }
            newGifAdapter.hasMore = false;
        } catch (Exception e2) {
        }
        gifAdapter = newGifAdapter;
        gifList.setItemViewCacheSize(15);
        // Two columns; GifSpanSizeLookup decides how many columns each position spans.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        layoutManager = gridLayoutManager;
        gridLayoutManager.setSpanSizeLookup(new GifSpanSizeLookup());
        gifList.setLayoutManager(layoutManager);
        gifList.setAdapter(gifAdapter);
        gifList.post(new DispatchRunnable(this, 7));
        // Both flags are false at this point, so the first fetch happens whenever the device is
        // connected. Otherwise the empty view is shown.
        if (!allLoaded && !isLoading) {
            if (AppCommonMethods.isNetworkConnected(this)) {
                loadGifsFromServer();
            } else {
                showEmptyState();
            }
        }
        gifList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int i, int i2) {
                super.onScrolled(recyclerView, i, i2);
                // The check is posted so it runs after the scroll callback returns, against the
                // updated layout.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // A new page loads when the last visible position has reached the last
                        // item, at least one item is fully visible, nothing is loading and items
                        // remain. For example, with 15 items shown, last visible position 14 meets
                        // 15 - 1 <= 14.
                        if (layoutManager.getItemCount() - 1 <= layoutManager.findLastVisibleItemPosition() && layoutManager.findFirstCompletelyVisibleItemPosition() >= 0 && !isLoading && !allLoaded) {
                            loadMoreItems();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static adapter only when it is the one attached to this activity's list.
        if (gifList != null && gifAdapter == gifList.getAdapter()) {
            gifAdapter = null;
        }
    }

    @SuppressLint("WrongConstant")
    public final String loadGifsFromServer() {
        gifList.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        gifList.setVisibility(View.VISIBLE);
        // firstLoad is cleared after use and set again only by reload, so only the first fetch
        // shows the full-screen progress bar.
        if (firstLoad || emptyView.getVisibility() == 0) {
            loadingProgress.setVisibility(View.VISIBLE);
            firstLoad = false;
        }
        isLoading = true;
        String str = MultiHandler.concatPair(prefs.getString("BASE_URL", ""), "json/Animated.json");
        JsonRequest jsonRequest = new JsonRequest(str, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String str2) {
                new DownloadGifsTask(str2).execute(new String[0]);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                loadingProgress.setVisibility(View.GONE);
                allLoaded = true;
                isLoading = false;
                if (allItems.size() <= 0) {
                    showEmptyState();
                }
            }
        });
        RequestQueueHolder.getInstance(this).add(jsonRequest);
        return "";
    }

    public final class DownloadGifsTask extends AsyncTask<String, Void, String> {
        /**
         * Holds the response body text passed from the Volley listener, not a URL, and it is
         * parsed as a JSON object.
         */
        public final String url;
        // Outer activity, reached by the runnables posted to the UI thread.
        public final AppGifBackgroundsActivity activity = AppGifBackgroundsActivity.this;

        public DownloadGifsTask(String str) {
            url = str;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs off the UI thread. It sets totalCount to the array length and appends one
         * AnimatedEntry per element. The last flag is true when the file exists under the main
         * path, named "DIYGIFBackground" plus live_big_bg with every "Animated" removed. A missing
         * key throws JSONException. The catch then clears isLoading and posts the empty view only
         * if nothing was added. Entries added before the failure stay in allItems.
         */
        @Override 
        @SuppressLint("WrongConstant")
        public String doInBackground(String... strArr) {
            try {
                if (url != null) {
                    JSONArray jSONArray = new JSONObject(url).getJSONArray("diyGIF_background_list");
                    totalCount = jSONArray.length();
                    // Only non-empty arrays are read; otherwise nothing is added.
                    if (jSONArray.length() > 0) {
                        allLoaded = false;
                        for (int i = 0; i < jSONArray.length(); i++) {
                            JSONObject jSONObject = jSONArray.getJSONObject(i);
                            String string = jSONObject.getString("live_preview");
                            String string2 = jSONObject.getString("live_name");
                            String string3 = jSONObject.getString("live_small_bg");
                            String str = jSONObject.getString("live_big_bg");
                            boolean outline2 = new File(OnlineDataPaths.getMainPath() + "DIYGIFBackground" + str.replace("Animated", "")).exists();
                            allItems.add(new AnimatedEntry(string, string2, string3, str, outline2));
                        }
                    } else {
                        allLoaded = true;
                    }
                } else {
                    // A null body ends paging and posts the empty view when no items exist.
                    allLoaded = true;
                    if (allItems.size() <= 0) {
                        runOnUiThread(new EmptyGifListRunnable(this));
                    }
                }
            } catch (JSONException e) {
                isLoading = false;
                if (allItems.size() == 0) {
                    runOnUiThread(new EmptyGifListOnErrorRunnable(this));
                }
            }
            return null;
        }

        @Override
        @SuppressLint("WrongConstant") 
        public void onPostExecute(String str) {
            isLoading = false;
            loadingProgress.setVisibility(View.GONE);
            if (allItems.size() == 0) {
                totalCount = 0;
                showEmptyState();
            } else {
                totalCount = allItems.size();
                loadMoreItems();
            }
        }
    }

    @SuppressLint("WrongConstant")
    public final void loadMoreItems() {
        try {
            moreLoadingView.setVisibility(View.VISIBLE);
            pageProgress.setVisibility(View.VISIBLE);
            // Size before appending, used to notify only the newly inserted range.
            int start = visibleItems.size();
            int i = totalCount;
            if (i >= 15) {
                if (loadedCount + 15 <= i) {
                    int i3 = loadedCount + 15;
                    for (int i4 = loadedCount; i4 < i3; i4++) {
                        visibleItems.add(allItems.get(i4));
                    }
                    loadedCount = i3;
                } else {
                    for (int i2 = loadedCount; i2 < totalCount; i2++) {
                        visibleItems.add(allItems.get(i2));
                    }
                    loadedCount = totalCount;
                    allLoaded = true;
                }
            } else {
                for (int i2 = 0; i2 < totalCount; i2++) {
                    visibleItems.add(allItems.get(i2));
                }
                allLoaded = true;
            }
            if (visibleItems.size() > start) {
                gifAdapter.notifyItemRangeInserted(start, visibleItems.size() - start);
            }
            // After one second this refreshes the last visible item and hides the page footer. The
            // footer is hidden even when the list is empty.
            new Handler().postDelayed(new Runnable() {
                @Override
                @SuppressLint("WrongConstant")
                public void run() {
                    if (visibleItems.size() != 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (gifAdapter != null) {
                                    gifAdapter.notifyItemChanged(visibleItems.size() - 1);
                                }
                            }
                        });
                    }
                    moreLoadingView.setVisibility(View.GONE);
                    pageProgress.setVisibility(View.GONE);
                }
            }, 1000L);
        } catch (Exception e) {
        }
    }

    @SuppressLint("WrongConstant")
    public final void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        gifList.setVisibility(View.GONE);
    }
}
