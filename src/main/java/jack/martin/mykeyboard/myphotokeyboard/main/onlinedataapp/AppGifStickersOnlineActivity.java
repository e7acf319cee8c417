/*
 * Fetches a list of GIF sticker packs by posting value=New_Gifs to GetData.php under the BASE_URL
 * preference, parses the JSON on a background task, and shows the items in a two-column grid, ten
 * at a time. fetchGifs starts the request. On success GifListLoader parses into its own list, and
 * its onPostExecute appends that list to gifList, sets totalCount and calls loadNextPage, which
 * copies the next slice into visibleGifs, the list handed to the adapter. Scrolling to the end
 * asks for further slices, while swipe-refresh and the retry button reset the counters and lists
 * and fetch again. The shared flags loading, noMoreData and firstLoad decide when a fetch or a
 * page load may start.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import app.emoji.download.GifStickerAdapter;
import app.sticker.GifItem;
import app.prefs.CoinPrefs;
import app.util.MultiHandler;
import app.wallpaper.DeviceUtils;
import ads.AdManager;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.balysv.materialripple.MaterialRippleLayout;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppMainActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppGifStickersOnlineActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public GifStickerAdapter adapter;
    /**
     * Static, so every instance of this activity shares one list; it holds every parsed item, and
     * setupRecycler, refresh and retry replace it with a new empty list.
     */
    public static ArrayList<GifItem> gifList = new ArrayList<>();
    public static ArrayList<GifItem> visibleGifs = new ArrayList<>();
    public ProgressBar loadingProgress, pageProgress;
    public RelativeLayout emptyLayout, overlayLayout;
    public MaterialRippleLayout retryLayout;
    public SwipeRefreshLayout swipeRefresh;
    public String source;
    /**
     * totalCount is gifList's size after the last parse; loadedCount is how many of those items
     * the paged branch of loadNextPage has already copied into visibleGifs.
     */
    public int totalCount = 0, loadedCount = 0;
    public boolean noMoreData = false, loading = false, firstLoad = true;
    public GridLayoutManager gridLayoutManager;
    public SharedPreferences preferences;

    /**
     * Every position takes one of the grid's two spans, so each item fills exactly one cell.
     */
    public static final class GifSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }
    }

    /**
     * When the launching intent's "from" extra is "kb", back starts AppMainActivity with NEW_TASK
     * and CLEAR_TOP before finishing; any other source just finishes.
     */
    public final void onBackPressed() {
        if (source.equals("kb")) {
            Intent mainIntent = new Intent(this, AppMainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent);
            finish();
            return;
        }
        finish();
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // 1 is the platform's portrait orientation constant; a failure here is ignored so
            // setup continues.
            setRequestedOrientation(1);
        } catch (Exception ignored) {}
        DeviceUtils.applyFullScreen(this, getWindow());
        setContentView(R.layout.onlinedata_app_activity_emoji_giphy_online);
        PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).edit();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        ((ImageView) findViewById(R.id.image_back)).setOnClickListener(view -> onBackPressed());
        recyclerView = findViewById(R.id.recyclerView);
        loadingProgress = findViewById(R.id.progress);
        emptyLayout = findViewById(R.id.emptyLayout);
        retryLayout = findViewById(R.id.retry);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        pageProgress = findViewById(R.id.page_progress);
        overlayLayout = findViewById(R.id.overlayLayout);
        overlayLayout.setVisibility(View.GONE);
        source = getIntent().getStringExtra("from");
        // Refresh rebuilds the adapter, which also empties both lists, and marks this as a first
        // load so fetchGifs shows the full-screen progress.
        swipeRefresh.setOnRefreshListener(() -> {
            totalCount = 0;
            loadedCount = 0;
            setupRecycler();
            firstLoad = true;
            gifList = new ArrayList<>();
            loading = true;
            swipeRefresh.setRefreshing(false);
            // Skips the fetch while the full-screen progress is showing, which means an earlier
            // first-load request is still pending.
            if (loadingProgress.getVisibility() != View.VISIBLE) fetchGifs();
        });
        setupRecycler();
        // With no network the first load goes straight to the empty layout instead of fetching.
        if (!noMoreData && !loading) {
            if (AppCommonMethods.isNetworkConnected(this)) fetchGifs();
            else showEmptyState();
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // Posted so positions are read after the pending layout pass. A page loads once
                // the last adapter index is at or below findLastVisibleItemPosition, some item is
                // fully visible, and no fetch is running and data remains; for example, with 20
                // items and position 19 on screen, 19 <= 19 triggers it.
                rv.post(() -> {
                    int total = gridLayoutManager.getItemCount();
                    int first = (gridLayoutManager != null) ? gridLayoutManager.findLastVisibleItemPosition() : -1;
                    int last = (gridLayoutManager != null) ? gridLayoutManager.findFirstCompletelyVisibleItemPosition() : -1;
                    if (--total <= first && last >= 0 && !loading && !noMoreData) {
                        loadNextPage();
                    }
                });
            }
        });
        // Retry does nothing without a network connection; otherwise it restarts as a first load
        // from an empty gifList.
        retryLayout.setOnClickListener(view -> {
            if (AppCommonMethods.isNetworkConnected(this)) {
                firstLoad = true;
                loadedCount = 0;
                gifList = new ArrayList<>();
                if (loadingProgress.getVisibility() != View.VISIBLE) fetchGifs();
            }
        });
    }

    public final void onDestroy() {
        super.onDestroy();
        // Glide's request handling for this activity is shut down only when the activity is really
        // finishing.
        if (isFinishing()) {
            try {
                com.bumptech.glide.Glide.with(this).onDestroy();
            } catch (Exception ignored) {}
        }
    }

    @SuppressLint("WrongConstant")
    public final String fetchGifs() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // First loads, and loads from the empty state, show the central progress bar; later
        // fetches with none pending show the overlay and page progress instead.
        if (firstLoad || emptyLayout.getVisibility() == View.VISIBLE) {
            loadingProgress.setVisibility(View.VISIBLE);
            firstLoad = false;
        } else if (!loading) {
            overlayLayout.setVisibility(View.VISIBLE);
            pageProgress.setVisibility(View.VISIBLE);
        }
        loading = true;
        // The base URL defaults to empty and is also prefixed to every asset path parsed from the
        // response.
        String baseUrl = preferences.getString("BASE_URL", "");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("value", "New_Gifs");
        client.post(MultiHandler.concatPair(baseUrl, "GetData.php"), params, new AsyncHttpResponseHandler() {
            public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Parsing runs on the AsyncTask's background thread, with the response bytes
                // decoded using the platform default charset.
                new GifListLoader(new String(responseBody), baseUrl).execute(new String[0]);
            }

            // On failure noMoreData stops the scroll listener from requesting pages, and the empty
            // layout appears only if nothing was loaded before.
            public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                loadingProgress.setVisibility(View.GONE);
                noMoreData = true;
                if (gifList.size() <= 0) showEmptyState();
            }
        });
        // Always returns an empty string.
        return "";
    }

    @SuppressLint("WrongConstant")
    public final void showEmptyState() {
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Installs a fresh adapter on new empty lists, so everything shown before is dropped; the
     * scroll to the top is posted to run after the adapter swap is laid out.
     */
    public final void setupRecycler() {
        gifList = new ArrayList<>();
        visibleGifs = new ArrayList<>();
        GifStickerAdapter adapter = new GifStickerAdapter();
        adapter.lastClickTime = 0L;
        adapter.colors = new int[]{R.drawable.gif_sticker_color1, R.drawable.gif_sticker_color2, R.drawable.gif_sticker_color3, R.drawable.gif_sticker_color4};
        adapter.activity = this;
        adapter.packs = visibleGifs;
        adapter.premiumManager = new CoinPrefs(this);
        PreferenceManager.getDefaultSharedPreferences(AppGifStickersOnlineActivity.this).edit();
        adapter.adManager = new AdManager(AppGifStickersOnlineActivity.this);
        this.adapter = adapter;
        // Keeps up to six off-screen item views ready for reuse.
        recyclerView.setItemViewCacheSize(6);
        gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new AppGifStickersOnlineActivity.GifSpanSizeLookup());
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.post(() -> recyclerView.scrollToPosition(0));
    }

    // Appends the next page of up to ten items from gifList to visibleGifs.
    public final void loadNextPage() {
        try {
            overlayLayout.setVisibility(View.VISIBLE);
            pageProgress.setVisibility(View.VISIBLE);
            // The size before appending marks where the new range starts, so only the inserted
            // items are notified.
            int start = visibleGifs.size();
            // With totalCount 25, calls copy items 0-9, then 10-19; on the third, 20 + 10 > 25, so
            // items 20-24 are copied, loadedCount becomes 25 and noMoreData is set. With fewer
            // than ten items everything is copied from index 0 in one call.
            if (totalCount >= 10) {
                int i = loadedCount;
                if (i + 10 <= totalCount) {
                    for (; i < loadedCount + 10; ++i) visibleGifs.add(gifList.get(i));
                    loadedCount = loadedCount + 10;
                } else {
                    for (; i < totalCount; ++i) visibleGifs.add(gifList.get(i));
                    loadedCount = totalCount;
                    noMoreData = true;
                }
            } else {
                for (int i = 0; i < totalCount; ++i) visibleGifs.add(gifList.get(i));
                noMoreData = true;
            }
            if (visibleGifs.size() > start) adapter.notifyItemRangeInserted(start, visibleGifs.size() - start);
            (new Handler()).postDelayed(() -> {
                if (visibleGifs.size() != 0) adapter.notifyItemChanged(visibleGifs.size() - 1);
                overlayLayout.setVisibility(View.GONE);
                pageProgress.setVisibility(View.GONE);
            }, 1000);
        } catch (Exception ignored) {}
    }

    /**
     * Being an inner class, the loader reads and writes the activity's fields directly; it
     * receives the raw response body and the base URL to prefix asset paths with.
     */
    public final class GifListLoader extends AsyncTask<String, String, String> {
        public final AppGifStickersOnlineActivity activity = AppGifStickersOnlineActivity.this;
        private final ArrayList<GifItem> parsed = new ArrayList<>();
        public GifListLoader(String response, String url) {
            json = response;
            baseUrl = url;
        }

        public final void onPreExecute() {
            super.onPreExecute();
            overlayLayout.setVisibility(View.GONE);
        }

        @SuppressLint("WrongConstant")
        public final void onPostExecute(String result) {
            pageProgress.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.GONE);
            loading = false;
            gifList.addAll(parsed);
            if (gifList.size() == 0) {
                totalCount = 0;
                showEmptyState();
            } else {
                totalCount = gifList.size();
                loadNextPage();
            }
        }

        public final String doInBackground(String... params) {
            try {
                OnlineDataPaths.getGifStickerPath();
                JSONObject root = new JSONObject(json);
                JSONArray gifArray = root.getJSONArray("gif_list");
                // Parsed into this task's own list; onPostExecute adds it to gifList and sets
                // totalCount from gifList.size().
                int count = gifArray.length();
                // An empty response adds nothing and sets noMoreData.
                if (count > 0) {
                    noMoreData = false;
                    for (int i = 0; i < count; ++i) {
                        JSONObject arr = gifArray.getJSONObject(i);
                        String name = arr.getString("gif_name");
                        // Asset paths in the response are relative, so each is joined to baseUrl;
                        // thumbnailUrl and previewUrl both come from gif_preview_image.
                        String small = baseUrl + arr.getString("gif_small_preview");
                        String preview = baseUrl + arr.getString("gif_preview_image");
                        String big = baseUrl + arr.getString("gif_big_preview");
                        String zip = baseUrl + arr.getString("gif_zip");
                        String total = arr.getString("total_gif");
                        String isShow = arr.getString("is_show");
                        GifItem gif = new GifItem();
                        gif.name = name;
                        gif.downloadUrl = zip;
                        gif.thumbnailUrl = preview;
                        gif.previewUrl = preview;
                        gif.smallPreviewUrl = small;
                        gif.bigPreviewUrl = big;
                        gif.total = total;
                        gif.tier = isShow;
                        parsed.add(gif);
                    }
                } else noMoreData = true;
            } catch (JSONException e) {
                // On malformed JSON, any items parsed before the error are still kept; the error
                // runnable is chosen only when neither gifList nor this task has any item.
                try {
                    if (gifList.size() + parsed.size() == 0) runOnUiThread(new GifStickerErrorRunnable(this));
                    else runOnUiThread(new GifStickerContentRunnable(this));
                } catch (Exception ignored) {}
            }
            // The result is always null and onPostExecute does not read it.
            return null;
        }

        public final String json;
        public final String baseUrl;
    }
}
