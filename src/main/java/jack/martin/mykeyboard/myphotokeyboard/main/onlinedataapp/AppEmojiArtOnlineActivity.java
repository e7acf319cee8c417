/*
 * Shows a two-column grid of emoji-art items fetched from a server, and adds them to the grid ten
 * at a time as the user scrolls. loadData posts value=Emoji_Art to GetData.php under the stored
 * base URL. On success, EmojiArtLoadTask parses the JSON off the UI thread, and onPostExecute
 * stores the items in allItems and calls loadNextPage. loadNextPage copies the next slice of
 * allItems into visibleItems, the list the adapter displays, and tracks its place with
 * loadedCount, totalCount and endReached. The loading and endReached flags stop the scroll
 * listener from adding a page while a request is in flight or after the last item; swipe-refresh
 * and the retry button reset state and fetch again.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import jack.martin.mykeyboard.myphotokeyboard.R;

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

import adapter.EmojiArtAdapter;

import app.prefs.CoinPrefs;

import com.balysv.materialripple.MaterialRippleLayout;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppMainActivity;

import java.util.ArrayList;

import ads.AdManager;

import model.EmojiArtItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.MultiHandler;

import app.wallpaper.DeviceUtils;

public class AppEmojiArtOnlineActivity extends AppCompatActivity {
    /**
     * allItems holds every parsed item; visibleItems is the same list object the adapter reads, so
     * adding to it changes what the grid shows.
     */
    public static ArrayList<EmojiArtItem> allItems = new ArrayList();
    public static ArrayList<EmojiArtItem> visibleItems = new ArrayList();
    public RecyclerView recyclerView;
    public ProgressBar loadingProgress;
    public ProgressBar pageProgress;
    public RelativeLayout emptyLayout;
    public RelativeLayout loadMoreLayout;
    public EmojiArtAdapter adapter;
    public GridLayoutManager layoutManager;
    /**
     * totalCount is the size of allItems after a fetch; loadedCount is how many of those have been
     * copied into visibleItems.
     */
    public int totalCount = 0;
    public int loadedCount = 0;
    public boolean endReached = false;
    /**
     * loading is true from the start of a request until onPostExecute, and blocks scroll-triggered
     * paging meanwhile.
     */
    public boolean loading = false;
    public MaterialRippleLayout retryLayout;
    public SharedPreferences prefs;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Taken from the "from" extra; the value "kb" changes what the back button does.
     */
    public String source;
    /**
     * firstPage picks the full-screen spinner rather than the footer spinner for the next loadData
     * call.
     */
    public boolean firstPage = true;

    @Override
    public final void onBackPressed() {
        // When opened with from="kb", back starts AppMainActivity with CLEAR_TOP instead of only
        // finishing.
        if (this.source.equals("kb")) {
            Intent intent = new Intent(this, AppMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ImageView backButton;

        super.onCreate(savedInstanceState);
        try {
            // 1 is portrait orientation; any failure to set it is ignored.
            setRequestedOrientation(1);
        } catch (Exception ignored) {
        }
        DeviceUtils.applyFullScreen(this, getWindow());
        setContentView(R.layout.app_main_list_file_layout);
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        loadingProgress = findViewById(R.id.loading);
        emptyLayout = findViewById(R.id.emptyLayout);
        retryLayout = findViewById(R.id.retryLayout);
        swipeRefresh = findViewById(R.id.swipe_layout);
        pageProgress = findViewById(R.id.loadmore_progress);
        loadMoreLayout = findViewById(R.id.loadmore);
        loadMoreLayout.setVisibility(View.GONE);
        this.source = getIntent().getStringExtra("from");
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onRefresh() {
                // Refresh rebuilds the adapter and lists, and sets loading so scrolling cannot
                // page while the new fetch runs.
                totalCount = 0;
                loadedCount = 0;
                setupRecycler();
                firstPage = true;
                allItems = new ArrayList();
                loading = true;
                swipeRefresh.setRefreshing(false);
                // 0 is View.VISIBLE, so no second request starts while the first-page spinner is
                // showing.
                if (loadingProgress.getVisibility() != 0) {
                    loadData();
                }
            }
        });
        setupRecycler();
        // Without a network connection the empty layout with its retry button is shown instead of
        // fetching.
        if (!endReached && !loading) {
            if (AppCommonMethods.isNetworkConnected(this)) {
                loadData();
            } else {
                showEmptyState();
            }
        }
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Posting defers the check until the layout pass, so the positions reflect the
                // rows just laid out.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int totalItemCount = layoutManager.getItemCount();
                        int lastVisible = layoutManager != null ? layoutManager.findLastVisibleItemPosition() : -1;
                        int visibleItemCount = layoutManager != null ? layoutManager.findFirstCompletelyVisibleItemPosition() : -1;
                        // A page is added only when the last adapter item is visible: with 10
                        // items, lastVisible 9 gives 9 > 9 false, so loadNextPage runs if not
                        // loading and not at the end.
                        if (totalItemCount - 1 > lastVisible || visibleItemCount < 0 || loading || endReached) {
                            return;
                        }
                        loadNextPage();
                    }
                });
            }
        });
        this.retryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                // Retry does nothing while offline.
                if (AppCommonMethods.isNetworkConnected(AppEmojiArtOnlineActivity.this)) {
                    firstPage = true;
                    loadedCount = 0;
                    allItems = new ArrayList<EmojiArtItem>();
                    if (loadingProgress.getVisibility() != 0) {
                        loadData();
                    }
                }
            }
        });
    }

    /**
     * Replaces both lists and the adapter; the adapter is bound to the new visibleItems by
     * reference, and the grid is scrolled back to the top after layout.
     */
    public final void setupRecycler() {
    allItems = new ArrayList();
    visibleItems = new ArrayList();
    EmojiArtAdapter emojiArtAdapter = new EmojiArtAdapter();
    emojiArtAdapter.lastClickTime = 0L;
    emojiArtAdapter.placeholderImages = new int[]{R.drawable.f,R.drawable.ma,R.drawable.md,R.drawable.m};
    emojiArtAdapter.context = this;
    emojiArtAdapter.items = visibleItems;
    emojiArtAdapter.coinPrefs = new CoinPrefs(this);
    PreferenceManager.getDefaultSharedPreferences(this).edit();
    emojiArtAdapter.adManager = new AdManager(this);
    adapter = emojiArtAdapter;
    recyclerView.setItemViewCacheSize(6);
    // Two spans; GridSpanSizeLookup decides how many each position takes.
    layoutManager = new GridLayoutManager(this, 2);
    layoutManager.setSpanSizeLookup(new GridSpanSizeLookup());
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        });
}

    /**
     * Always returns an empty string; the result arrives asynchronously through the response
     * handler.
     */
    @SuppressLint("WrongConstant")
    public final String loadData() {
        this.recyclerView.setVisibility(View.VISIBLE);
        this.emptyLayout.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.VISIBLE);
        // The center spinner is used for the first page or when recovering from the empty state;
        // otherwise the footer spinner is shown.
        if (firstPage || emptyLayout.getVisibility() == View.VISIBLE) {
            loadingProgress.setVisibility(View.VISIBLE);
            firstPage = false;

        } else if (!loading) {
            loadMoreLayout.setVisibility(View.VISIBLE);
            pageProgress.setVisibility(View.VISIBLE);
        }
        loading = true;
        // The same base URL, defaulting to empty, is also prefixed to every image and zip path in
        // the response.
        final String baseUrl = this.prefs.getString("BASE_URL", "");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("value", "Emoji_Art");
        client.post(MultiHandler.concatPair(baseUrl, "GetData.php"), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headerArr, byte[] bArr) {
                // The body is decoded with the platform default charset and parsed in a background
                // task.
                new EmojiArtLoadTask(new String(bArr), baseUrl).execute(new String[0]);
            }

            @Override
            public void onFailure(int i, Header[] headerArr, byte[] bArr, Throwable th) {
                // A failed request sets endReached so scrolling stops paging, and shows the empty
                // state only if nothing was loaded before.
                loadingProgress.setVisibility(View.GONE);
                AppEmojiArtOnlineActivity.this.endReached = true;
                if (allItems.size() <= 0) {
                    showEmptyState();
                }
            }
        });
        return "";
    }

    /**
     * Copies up to ten more items from allItems into visibleItems. Example: totalCount 25,
     * loadedCount 20, so 30 > 25 and items 20 to 24 are copied, loadedCount becomes 25 and
     * endReached is set. With totalCount under 10, every item is copied starting at index 0 and
     * endReached is set.
     */
    public final void loadNextPage() {
        try {
            loadMoreLayout.setVisibility(View.VISIBLE);
            pageProgress.setVisibility(View.VISIBLE);
            int start = visibleItems.size();
            int i = this.totalCount;
            if (i >= 10) {
                int i2 = this.loadedCount;
                if (i2 + 10 <= i) {
                    int end = i2 + 10;
                    while (i2 < end) {
                        visibleItems.add(allItems.get(i2));
                        i2++;
                    }
                    this.loadedCount = end;
                } else {
                    while (i2 < i) {
                        visibleItems.add(allItems.get(i2));
                        i2++;
                    }
                    this.loadedCount = i;
                    this.endReached = true;
                }
            } else {
                for (int i3 = 0; i3 < this.totalCount; i3++) {
                    visibleItems.add(allItems.get(i3));
                }
                this.endReached = true;
            }
            // Notifies only the newly appended range, from the old size to the new size.
            adapter.notifyItemRangeInserted(start, visibleItems.size() - start);
            // After one second, rebinds the last item and hides both footer views.
            new Handler().postDelayed(new Runnable() {
                @Override
                @SuppressLint("WrongConstant")
                public void run() {
                    if (AppEmojiArtOnlineActivity.visibleItems.size() != 0) {
                        adapter.notifyItemChanged(AppEmojiArtOnlineActivity.visibleItems.size() - 1);
                    }
                    loadMoreLayout.setVisibility(View.GONE);
                    pageProgress.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception ignored) {
        }
    }

    @SuppressLint("WrongConstant")
    public final void showEmptyState() {
        this.emptyLayout.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.GONE);
    }

  /**
   * Parses the server JSON in the background and hands the items to the activity on the UI thread.
   */
  public final class EmojiArtLoadTask extends AsyncTask {
        public final AppEmojiArtOnlineActivity activity = AppEmojiArtOnlineActivity.this;

        public final String json;

        public final String baseUrl;

        public EmojiArtLoadTask(final String json, final String baseUrl) {
            this.json = json;
            this.baseUrl = baseUrl;
        }

        @Override
        public final Object doInBackground(final Object[] arr) {
            String base = baseUrl;
            final ArrayList<EmojiArtItem> parsed = new ArrayList<EmojiArtItem>();
            try {
                // Each entry must have emojiart_name, emojiart_preview_image,
                // emojiart_big_preview, emojiart_zip and is_show; a missing key raises
                // JSONException. Image and zip paths are prefixed with the base URL, and is_show
                // is stored as the item type.
                JSONArray emojiArtArray = new JSONObject(json).getJSONArray("emojiart_list");
                // Provisional value; onPostExecute replaces it with allItems.size().
                totalCount = emojiArtArray.length();
                if (emojiArtArray.length() >= 1) {
                    endReached = false;
                    int i = 0;
                    while (i < emojiArtArray.length()) {
                        JSONObject item = emojiArtArray.getJSONObject(i);
                        String name = item.getString("emojiart_name");
                        String preview = base + item.getString("emojiart_preview_image");
                        String bigPreview = base + item.getString("emojiart_big_preview");
                        String zip = base + item.getString("emojiart_zip");
                        String isShow = item.getString("is_show");
                        EmojiArtItem emojiArtItem = new EmojiArtItem();
                        emojiArtItem.name = name;
                        emojiArtItem.thumbnailUrl = preview;
                        emojiArtItem.bigPreviewUrl = bigPreview;
                        emojiArtItem.downloadUrl = zip;
                        emojiArtItem.type = isShow;
                        parsed.add(emojiArtItem);
                        i++;
                    }
                    return parsed;
                }
                // An empty list returns null, so onPostExecute adds nothing and shows the empty
                // state if allItems is still empty.
                endReached = true;
                return null;
            } catch (JSONException e) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            allItems.addAll(parsed);
                        }
                    });
                    if (parsed.size() == 0) {
                      runOnUiThread(new EmojiArtErrorRunnable(this));
                        } else {
                      runOnUiThread(new EmojiArtContentRunnable(this));
                        }
                    } catch (Exception ignored) {
                    }
                }
            return null;
            }

        @SuppressLint("WrongConstant")
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Hides the footer before parsing starts.
            loadMoreLayout.setVisibility(View.GONE);
            }

        @SuppressLint("WrongConstant")
        @Override
        public final void onPostExecute(final Object o) {
            // The result is null after an empty list or a parse error.
            if (o != null) {
                allItems.addAll((ArrayList<EmojiArtItem>) o);
            }
            pageProgress.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.GONE);
            loading = false;
            // An empty result resets totalCount and shows the empty state; otherwise totalCount
            // takes the full list size and the first ten-item page is shown.
            if (allItems.size() == 0) {
                totalCount = 0;
                showEmptyState();
                } else {
                totalCount = allItems.size();
                loadNextPage();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Only when the activity is really finishing are its Glide requests torn down; errors are
        // ignored.
        if (isFinishing()) {
            try {
                com.bumptech.glide.Glide.with(this).onDestroy();
            } catch (Exception ignored) {
            }
        }
    }

}
