/*
 * Lists online emoji packs from a server and shows them ten at a time in a single-column list with
 * lazy paging. loadEmojis posts a request to a URL built from the stored BASE_URL preference and
 * hands the response body to LoadEmojiTask. That task parses the JSON off the UI thread into
 * allEmojis, then calls loadMore, which copies pages into visibleEmojis, the list the adapter
 * shows. Scrolling to the end, pull-to-refresh and the retry button start further loads. The flags
 * loading, parsing, noMoreData and firstLoad and the counters totalCount and loadedCount
 * coordinate these paths.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import ads.AdManager;
import androidx.appcompat.app.AppCompatActivity;
import app.emoji.download.EmojiPackAdapter;
import model.EmojiPackItem;
import app.keyboard.theme.DismissDialogListener;
import app.prefs.CoinPrefs;
import prefs.PrefsHelper;
import app.wallpaper.DeviceUtils;
import app.util.MultiHandler;
import jack.martin.mykeyboard.myphotokeyboard.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.balysv.materialripple.MaterialRippleLayout;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppEmojiOnlineActivity extends AppCompatActivity {
    /**
     * Every parsed pack, in server order. It is static, so it is shared by all instances of this
     * activity and outlives each of them; setupAdapter and the refresh and retry handlers replace
     * it rather than clear it.
     */
    public static ArrayList<EmojiPackItem> allEmojis = new ArrayList<>();
    public EmojiPackAdapter adapter;
    public ProgressBar loadingProgress, moreProgress;
    public RelativeLayout emptyLayout, moreLayout;
    public MaterialRippleLayout retryButton;
    public RecyclerView recyclerView;
    /**
     * totalCount is the number of packs available for paging and loadedCount is how many of them
     * loadMore has copied; loadMore relies on loadedCount never exceeding totalCount.
     */
    public int totalCount = 0, loadedCount = 0;
    /**
     * loading blocks scroll paging while a request is running, noMoreData stops paging once every
     * pack is shown or the request failed, and firstLoad picks the full-screen spinner over the
     * footer spinner.
     */
    public boolean noMoreData = false, loading = false, firstLoad = true;
    /**
     * True from LoadEmojiTask.onPreExecute until onPostExecute, so that a pull-to-refresh cannot
     * replace the lists while the task is still appending to them.
     */
    private boolean parsing = false;
    public SharedPreferences preferences;
    public SwipeRefreshLayout swipeRefreshLayout;
    public StaggeredGridLayoutManager layoutManager;

    /**
     * The page of packs shown so far. setupAdapter gives this same list object to adapter.packs,
     * so loadMore adds rows just by appending here; if it is reassigned anywhere else,
     * adapter.packs must be reassigned too.
     */
    public static ArrayList<EmojiPackItem> visibleEmojis = new ArrayList<>();

    /**
     * Starts one fetch of the whole pack list; results come back asynchronously through the
     * response handler, and the returned string is always empty.
     */
    public String loadEmojis() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // emptyLayout was hidden just above, so only firstLoad decides the branch: a later load
        // shows the footer spinner unless a load is already running, and the first load shows the
        // main spinner and clears firstLoad.
        if (!firstLoad && emptyLayout.getVisibility() != View.VISIBLE) {
            if (!loading) {
                moreLayout.setVisibility(View.VISIBLE);
                moreProgress.setVisibility(View.VISIBLE);
            }
        } else {
            loadingProgress.setVisibility(View.VISIBLE);
            firstLoad = false;
        }
        // Set before the request so the scroll listener will not call loadMore while it runs;
        // onPostExecute clears it.
        loading = true;
        // An empty string is used when no BASE_URL has been stored; the same base is later
        // prefixed to the preview and zip paths.
        final String baseUrl = preferences.getString("BASE_URL","");
        AsyncHttpClient perPageClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("value","Emoji");
        perPageClient.post(MultiHandler.concatPair(baseUrl,"GetData.php"),params,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String data = new String(responseBody);
                // Parsing happens in LoadEmojiTask rather than in this callback; new String uses
                // the platform default charset.
                new LoadEmojiTask(data ,baseUrl).execute();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                loadingProgress.setVisibility(View.GONE);
                // Setting noMoreData keeps the scroll listener from paging after a failed request.
                // The empty view appears only when nothing was loaded before.
                noMoreData = true;
                if (allEmojis.size() <= 0) {
                    showEmptyState();
                }
            }
        });
        return "";
    }

    /**
     * Builds a fresh adapter over new, empty lists and attaches it to recyclerView, so
     * recyclerView must already be found. It runs at start-up and on every pull-to-refresh.
     */
    public void setupAdapter() {
        allEmojis = new ArrayList<>();
        visibleEmojis = new ArrayList<>();
        EmojiPackAdapter adapter = new EmojiPackAdapter();
        adapter.clickTime = 0L;
        // Four page backgrounds handed to the adapter.
        adapter.colors = new int[]{R.drawable.bg_page_1,R.drawable.bg_page_2,R.drawable.bg_page_3,R.drawable.bg_page_4};
        adapter.selectedPack = "emoji_g_sheet_";
        adapter.downloadHandle = 0;
        adapter.downloading = false;
        adapter.activity = this;
        // The adapter keeps a reference to visibleEmojis rather than a copy, which is how
        // loadMore's appends reach the screen.
        adapter.packs = visibleEmojis;
        adapter.premiumManager = new CoinPrefs(this);
        final String urlHashKey = PrefsHelper.getPrefsName(this);
        // The adapter reads the same named preference file that onCreate opens for BASE_URL.
        adapter.prefs = getSharedPreferences(urlHashKey, Context.MODE_PRIVATE);
        adapter.prefs.edit();
        adapter.adManager = new AdManager(this);
        OnlineDataPaths.initPrefs();
        String storathuega = OnlineDataPaths.prefs.getString("Temoji_file_path",OnlineDataPaths.myEmojiPackPath);
        // The folder comes from the "Temoji_file_path" preference, falling back to
        // OnlineDataPaths.myEmojiPackPath. mkdir creates only the last directory, so its parent
        // must already exist.
        adapter.downloadDir = new File(storathuega + "/");
        if (!adapter.downloadDir.exists()) {
            adapter.downloadDir.mkdir();
        }
        this.adapter = adapter;
        // Keeps up to ten off-screen rows bound, which matches the page size used by loadMore.
        recyclerView.setItemViewCacheSize(10);
        // One span, so the staggered grid behaves as a vertical list; the scroll listener still
        // reads per-span positions from it.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(this.adapter);

        // Posted so the scroll to the top runs after the new adapter has been laid out.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    /**
     * Appends the next page of up to ten packs from allEmojis to visibleEmojis. Any exception is
     * ignored, which also skips the delayed step that hides the footer.
     */
    public void loadMore() {
        try {
            moreLayout.setVisibility(View.VISIBLE);
            moreProgress.setVisibility(View.VISIBLE);
            int start = visibleEmojis.size();

            // Example with totalCount 23: the first call adds indexes 0 to 9 and the second adds
            // 10 to 19. On the third call 20 + 10 exceeds 23, so it adds 20 to 22, sets
            // loadedCount to 23 and sets noMoreData.
            if (totalCount >= 10) {
                if (loadedCount + 10 <= totalCount) {
                    for (int i = loadedCount; i < loadedCount + 10; i++) {
                        visibleEmojis.add(allEmojis.get(i));
                    }
                    loadedCount += 10;
                } else {
                    for (int i = loadedCount; i < totalCount; i++) {
                        visibleEmojis.add(allEmojis.get(i));
                    }
                    loadedCount = totalCount;
                    noMoreData = true;
                }
            } else {
                // Fewer than one page: show everything from the start
                for (int i = 0; i < totalCount; i++) {
                    visibleEmojis.add(allEmojis.get(i));
                }
                // With fewer than ten packs loadedCount is left as it is, and noMoreData stops any
                // further call.
                noMoreData = true;
            }
            // Only the newly added range is announced, starting at the old size, so rows already
            // shown are not rebound.
            if (visibleEmojis.size() > start)
                adapter.notifyItemRangeInserted(start, visibleEmojis.size() - start);

            // After one second the last row is rebound and the footer is hidden.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    if (visibleEmojis.size() != 0)
                        adapter.notifyItemChanged(visibleEmojis.size() - 1);

                    moreLayout.setVisibility(View.GONE);
                    moreProgress.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception e) {
        }
    }

    @SuppressLint("WrongConstant")
    public void showEmptyState() {
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        try {
            // A nonzero downloadHandle is taken to mean the adapter started a download, so every
            // PRDownloader download is cancelled before leaving. Exceptions are ignored so that
            // leaving still happens.
            if (adapter.downloadHandle != 0) {
                com.downloader.PRDownloader.cancelAll();
            }
        } catch (Exception ex) {
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
        }

        DeviceUtils.applyFullScreen(this, getWindow());
        setContentView(R.layout.activity_downloadedemojiapp);

        // The editor returned here is not used.
        PrefsHelper.getPrefs(this.getApplicationContext()).edit();

        String urlHashKey = PrefsHelper.getPrefsName(this);
        // The preference file name comes from PrefsHelper.getPrefsName; loadEmojis reads BASE_URL
        // from it.
        preferences = getSharedPreferences(urlHashKey, Context.MODE_PRIVATE);

        ((ImageView) findViewById(R.id.BackbeforeLocation)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ((ImageView) findViewById(R.id.RefreshSticker)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    CFAlertDialog.Builder builder = new CFAlertDialog.Builder(AppEmojiOnlineActivity.this);
                    builder.setDialogStyle(CFAlertDialog.CFAlertStyle.BOTTOM_SHEET);
                    builder.setTitle("Quick Guide?");
                    builder.setMessage("If You Don't Show Emoji Pack on emoji keyboard then swipe left to right or right to left for emoji refresh and may be some emoji type is not supported to your device so it not show on keyboard.");
                    builder.addButton("Ok", -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DismissDialogListener(1));
                    builder.show();
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), "Something Went to Wrong! Try Again!",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The views must be bound before setupAdapter and loadEmojis run below, because both use
        // them.
        recyclerView = findViewById(R.id.dataloadingdirect);
        loadingProgress = findViewById(R.id.LoadStkLoading);
        emptyLayout = findViewById(R.id.empty_view);
        retryButton = findViewById(R.id.ReloadStk);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        moreProgress = findViewById(R.id.progressMore);
        moreLayout = findViewById(R.id.loadmore_layout);
        moreLayout.setVisibility(View.GONE);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onRefresh() {
                // While a response is being parsed the refresh only stops its own spinner.
                if (parsing) {
                    // A response is being parsed into the lists; it will show the packs.
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                // Resets paging and rebuilds the adapter over new lists. loading is set so that
                // scrolling cannot page during the fetch, and loadEmojis is skipped when the main
                // spinner shows that a load is already under way. noMoreData is not cleared here;
                // LoadEmojiTask clears it when the new list is not empty.
                totalCount = 0;
                loadedCount = 0;
                setupAdapter();
                firstLoad = true;
                allEmojis = new ArrayList<>();
                loading = true;
                swipeRefreshLayout.setRefreshing(false);
                if (loadingProgress.getVisibility() != View.VISIBLE) {
                    loadEmojis();
                }
            }
        });
        setupAdapter();

        // On a new instance both flags are false, so this fetches when
        // AppCommonMethods.isNetworkConnected reports a connection and otherwise shows the empty
        // view.
        if (!noMoreData && !loading) {
            if (AppCommonMethods.isNetworkConnected(this)) {
                loadEmojis();
            } else {
                showEmptyState();
            }
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Posted so the positions are read after the layout pass that follows the scroll.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Stagered used
                        int totalItemCount = layoutManager.getItemCount();
                        int lastVisibleItem = (layoutManager != null) ? getLastVisibleStaggeredItemPosition(layoutManager) : -1;
                        int firstVisibleItem = -1;
                        if (layoutManager != null) {
                            // findFirstCompletelyVisibleItemPositions returns one position per
                            // span; the first span's value stays -1 when no item is fully visible,
                            // and then paging is skipped.
                            int[] firstPositions = layoutManager.findFirstCompletelyVisibleItemPositions(null);
                            if (firstPositions.length > 0) {
                                firstVisibleItem = firstPositions[0];
                            }
                        }
                        // Pages when the last item is on screen. Example: with 10 items,
                        // totalItemCount - 1 is 9, so a last visible position of 9 triggers
                        // loadMore unless a load is running or no data is left.
                        if (totalItemCount - 1 <= lastVisibleItem && firstVisibleItem >= 0) {
                            if (!loading && !noMoreData) {
                                loadMore();
                            }
                        }
                    }
                });
            }
        });
        // Retry reloads only when a network connection is reported. It resets the first-load state
        // and the full list, and skips loadEmojis if the main spinner is already showing.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppCommonMethods.isNetworkConnected(AppEmojiOnlineActivity.this)) {
                    firstLoad = true;
                    loadedCount = 0;
                    allEmojis = new ArrayList<>();
                    if (loadingProgress.getVisibility() != View.VISIBLE) {
                        loadEmojis();
                    }
                }
            }
        });
    }

    /**
     * Returns the largest of the per-span last visible positions, or -1 when there are none; for
     * spans at 7 and 9 it returns 9.
     */
    private int getLastVisibleStaggeredItemPosition(StaggeredGridLayoutManager layoutManager) {
        int max = -1;
        int[] positions = null;
        if (layoutManager != null) {
            positions = layoutManager.findLastVisibleItemPositions(null);
        }
        if (positions != null && positions.length > 0) {
            max = positions[0];
            for (int i = 1; i < positions.length; i++) {
                int current = positions[i];
                if (current > max) {
                    max = current;
                }
            }
        }
        return max;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Glide's request manager for this activity is released only when the activity is
        // finishing, and any exception from it is ignored.
        if (this.isFinishing()) {
            try {
                com.bumptech.glide.Glide.with(this).onDestroy();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Parses one server response. onPreExecute and onPostExecute run on the UI thread and
     * doInBackground runs on a worker thread. The task reads and writes the activity's fields
     * directly.
     */
    public class LoadEmojiTask extends AsyncTask<String, Void, String> {
        public final AppEmojiOnlineActivity activity = AppEmojiOnlineActivity.this;
        public final String json;
        public final String baseUrl;

        public LoadEmojiTask(String json, String baseUrl) {
            this.json = json;
            this.baseUrl = baseUrl;
        }

        @Override
        public String doInBackground(String... params) {
            try {
                // Expects an object whose "emoji_list" array holds one object per pack; totalCount
                // first takes the array length.
                JSONArray categoryList = new JSONObject(json).getJSONArray("emoji_list");
                totalCount = categoryList.length();

                if (categoryList.length() < 1) {
                    noMoreData = true;
                } else {
                    noMoreData = false;
                    for (int i = 0; i < totalCount; i++) {
                        JSONObject categoryObject = categoryList.getJSONObject(i);
                        final String stk_name = categoryObject.getString("stk_name");
                        // The preview image and zip paths are relative and get the base URL
                        // prefixed, while the big preview is stored as sent.
                        final String stk_preview_image = baseUrl + categoryObject.getString("stk_preview_image");
                        final String stk_big_preview = categoryObject.getString("stk_big_preview");
                        final String stk_zip = baseUrl + categoryObject.getString("stk_zip");
                        // The value is discarded, but getString throws when a key is missing, so a
                        // pack without total_stk ends the loop like any other missing field.
                        categoryObject.getString("total_stk");
                        String is_show = categoryObject.getString("is_show");
                        String NameStartWith = categoryObject.getString("NameStartWith");
                        EmojiPackItem item = new EmojiPackItem();
                        item.packId = stk_name;
                        item.previewUrl = stk_preview_image;
                        item.bigPreviewUrl = stk_big_preview;
                        item.downloadUrl = stk_zip;
                        item.tier = is_show;
                        item.packKey = NameStartWith;
                        allEmojis.add(item);
                    }
                }
            } catch (JSONException e) {
                // A parse error keeps the packs added before it. The error runnable is posted only
                // when nothing was parsed; otherwise the content runnable is posted.
                if (allEmojis.size() == 0)
                    try {
                        runOnUiThread(new EmojiErrorRunnable(this));
                    } catch (Exception e2) {
                    }
                else {
                    try {
                        runOnUiThread(new EmojiContentRunnable(this));
                    } catch (Exception e2) {
                    }
                }
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String results) {
            // Runs after parsing, whether it succeeded or not, and clears both loading and parsing
            // so that scrolling and refresh work again.
            moreProgress.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.GONE);
            loading = false;
            parsing = false;
            if (allEmojis.size() == 0) {
                totalCount = 0;
                showEmptyState();
            } else {
                // The count comes from what was actually parsed rather than the array length. If
                // 12 entries failed at index 5, paging uses 5.
                totalCount = allEmojis.size();
                loadMore();
            }
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Marks parsing as in progress before doInBackground starts appending to allEmojis.
            parsing = true;
            moreLayout.setVisibility(View.GONE);
        }
    }
}
