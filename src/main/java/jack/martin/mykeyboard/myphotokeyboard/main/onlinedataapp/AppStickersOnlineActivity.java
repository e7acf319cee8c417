/*
 * Shows a server-provided list of sticker packs and reveals them ten at a time as the user scrolls
 * to the end. loadStickers posts value=New_Stickers to the configured server. LoadStickersTask
 * turns the JSON reply into GifItem objects off the UI thread, and its onPostExecute appends them
 * to the static stickers list and calls loadNextPage, which copies the next slice into
 * shownStickers, the list the adapter shows. The flags loading, loadingFinished and firstLoad and
 * the counters totalCount and loadedCount are shared by the scroll listener, the refresh and retry
 * handlers and the task, and decide whether a fetch or a page may start. setupList has to run
 * before paging because it creates the adapter bound to shownStickers.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import app.emoji.download.StickerAdapter;
import app.sticker.GifItem;
import prefs.PrefsHelper;
import app.wallpaper.DeviceUtils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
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
import android.content.Context;

public class AppStickersOnlineActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Every pack parsed so far, in server order; being static it outlives a single activity
     * instance, and refresh, retry and setupList replace it with a new list rather than clearing
     * it.
     */
    public static ArrayList<GifItem> stickers = new ArrayList<>();
    /**
     * The slice of stickers handed to the adapter as its items; loadNextPage appends to it, and
     * only setupList replaces it, binding the new list to a new adapter at the same time.
     */
    public static ArrayList<GifItem> shownStickers = new ArrayList<>();
    public SwipeRefreshLayout swipeRefresh;
    public RelativeLayout errorLayout, footerLayout;
    public ProgressBar loadingProgress, footerProgress;
    public MaterialRippleLayout retryButton;
    public RecyclerView stickerList;
    public StaggeredGridLayoutManager layoutManager;
    public StickerAdapter adapter;
    public SharedPreferences preferences;
    public String from;
    /**
     * True from the start of a fetch until LoadStickersTask.onPostExecute; the scroll listener
     * will not request a page while it is set.
     */
    public boolean loading = false;

    /**
     * Swaps the list for the error layout; loadStickers reverses this at its start.
     */
    @SuppressLint("WrongConstant")
    public void showErrorView() {
        errorLayout.setVisibility(View.VISIBLE);
        stickerList.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Locks the screen to portrait; a failure here is ignored so creation continues.
        try {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {

        }
        DeviceUtils.applyFullScreen(this, getWindow());
        setContentView(R.layout.activity_new_stickers_online);

        PrefsHelper.getPrefs(getApplicationContext()).edit();
        preferences = getSharedPreferences(PrefsHelper.getPrefsName(this), Context.MODE_PRIVATE);

        ((ImageView) findViewById(R.id.backButton)).setOnClickListener(v -> onBackPressed());

        stickerList = findViewById(R.id.stickerList);
        loadingProgress = findViewById(R.id.loadingProgress);
        errorLayout = findViewById(R.id.errorLayout);
        retryButton = findViewById(R.id.retryButton);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        footerProgress = findViewById(R.id.pbLoading);
        footerLayout = findViewById(R.id.footerLayout);
        footerLayout.setVisibility(View.GONE);

        // Launch extra that onBackPressed reads later to choose where back leads.
        from = getIntent().getStringExtra("from");

        // Pull-to-refresh resets the counters and rebuilds the adapter with empty lists, then
        // fetches again, but only when the full-screen spinner is not already visible
        // (View.VISIBLE is 0); the refresh indicator is hidden at once because that spinner takes
        // its place.
        swipeRefresh.setOnRefreshListener(() -> {
            totalCount = 0;
            loadedCount = 0;

            setupList();
            firstLoad = true;
            stickers = new ArrayList<>();


            loading = true;
            swipeRefresh.setRefreshing(false);

            if (loadingProgress.getVisibility() != 0) {
                loadStickers();
            }
        });

        setupList();

        // On a fresh instance both flags are false, so the first fetch starts here, or the error
        // view appears when no network connection is reported.
        if (!loadingFinished && !loading) {
            if (AppCommonMethods.isNetworkConnected(this)) {
                loadStickers();
            } else showErrorView();
        }

        stickerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Posting defers the check until the current layout pass is done, so the positions
                // read match the scrolled state.
                recyclerView.post(() -> {
                    int totalItemCount = layoutManager.getItemCount();
                    int[] lastVisibleItemPositions = null, firstCompletelyVisibleItemPositions = null;
                    if (layoutManager != null) {
                        lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(null);
                    }
                    // Takes the largest last-visible position across spans; with the single span
                    // set in setupList the array has one entry, and the value stays -1 when
                    // nothing is reported.
                    int lastVisibleItemPosition = -1;
                    if (lastVisibleItemPositions != null && lastVisibleItemPositions.length > 0) {
                        lastVisibleItemPosition = lastVisibleItemPositions[0];
                        for (int i = 1; i < lastVisibleItemPositions.length; i++) {
                            if (lastVisibleItemPositions[i] > lastVisibleItemPosition) {
                                lastVisibleItemPosition = lastVisibleItemPositions[i];
                            }
                        }
                    }
                    if (layoutManager != null) {
                        firstCompletelyVisibleItemPositions = layoutManager.findFirstCompletelyVisibleItemPositions(null);
                    }
                    // Stays -1 when no item is completely visible, which blocks paging below.
                    int firstVisibleItem = -1;
                    if (firstCompletelyVisibleItemPositions != null && firstCompletelyVisibleItemPositions.length > 0) {
                        firstVisibleItem = firstCompletelyVisibleItemPositions[0];
                    }

                    // Load the next page once the last item is visible
                    if (totalItemCount - 1 <= lastVisibleItemPosition && firstVisibleItem >= 0 && !loading) {
                        // With 10 items shown and last visible position 9, 10 - 1 <= 9 holds and a
                        // page is requested; loadingFinished stops this once every fetched item is
                        // shown.
                        if (!loadingFinished) {
                            loadNextPage();
                        }
                    }
                });
            }
        });

        // Retry acts only when a connection is reported; it forces the full-screen spinner through
        // firstLoad and restarts paging from the first item.
        retryButton.setOnClickListener(v -> {
            if (AppCommonMethods.isNetworkConnected(this)) {
                firstLoad = true;
                loadedCount = 0;
                stickers = new ArrayList<>();
                if (loadingProgress.getVisibility() != 0) {
                    loadStickers();
                }
            }
        });
    }

    /**
     * Chooses the full-screen spinner for the first fetch and the footer spinner for later ones;
     * loadStickers clears it after using it.
     */
    public boolean firstLoad = true;

    /**
     * Starts one POST fetch of the whole sticker list; the reply is parsed by LoadStickersTask,
     * whose onPostExecute clears loading and shows the next page. The returned string is always
     * empty.
     */
    @SuppressLint("WrongConstant")
    public String loadStickers() {
        stickerList.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        stickerList.setVisibility(View.VISIBLE);
        if (firstLoad || errorLayout.getVisibility() == 0) {
            loadingProgress.setVisibility(View.VISIBLE);
            firstLoad = false;
        } else {
            if (!loading) {
                footerLayout.setVisibility(View.VISIBLE);
                footerProgress.setVisibility(View.VISIBLE);
            }
        }
        // Set before the request so the scroll listener does not start another page while this one
        // is pending.
        loading = true;
        // The server address is the BASE_URL preference joined with GetData.php by concatPair; the
        // same base also prefixes every file path in the reply.
        final String baseUrl = preferences.getString("BASE_URL", "");
        String url = app.util.MultiHandler.concatPair(baseUrl, "GetData.php");

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        params.put("value", "New_Stickers");
        client.post(url, params, new AsyncHttpResponseHandler() {
            // On failure, loadingFinished stops further paging, and the error view appears only
            // when no stickers are held yet, so a list already on screen stays visible.
            public void onFailure(int statusCode, Header[] headers, byte[] bArr, Throwable th) {
                loadingProgress.setVisibility(View.GONE);
                loadingFinished = true;
                if (stickers.size() <= 0)
                    showErrorView();
            }

            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                // The reply bytes are decoded with the platform default charset before parsing.
                String jsonInput = new String(result);
                new LoadStickersTask(jsonInput, baseUrl).execute(new String[0]);
            }
        });

        return ("");
    }

    /**
     * Parses the sticker_list JSON array into GifItem objects in doInBackground, collecting them
     * in parsed, then merges them into stickers in onPostExecute on the UI thread.
     */
    public final class LoadStickersTask extends AsyncTask {
        public final AppStickersOnlineActivity activity = AppStickersOnlineActivity.this;
        private final ArrayList<GifItem> parsed = new ArrayList<>();
        public final String json, baseUrl;

        public LoadStickersTask(String json, String baseUrl) {
            this.json = json;
            this.baseUrl = baseUrl;
        }

        @Override
        protected Object doInBackground(Object[] objArr) {
            String[] strArr = (String[]) objArr;
            String str = baseUrl;

            try {
                OnlineDataPaths.getStickerPath();

                // Expects an object whose sticker_list array holds entries with stk_name, four
                // file paths, total_stk and is_show, all read as strings; a missing key throws
                // JSONException.
                JSONArray jSONArray = new JSONObject(json).getJSONArray("sticker_list");
                int count = jSONArray.length();
                // An empty list is treated as finished, and nothing is added.
                if (count > 0) {
                    loadingFinished = false;
                    for (int i = 0; i < count; i++) {

                        JSONObject jsonObject = jSONArray.getJSONObject(i);
                        String stk_name = jsonObject.getString("stk_name");
                        // Each path becomes a full address by plain concatenation with baseUrl,
                        // with no separator added.
                        String small_preview = str + jsonObject.getString("stk_small_preview");
                        String stk_preview_image = str + jsonObject.getString("stk_preview_image");
                        String stk_big_preview = str + jsonObject.getString("stk_big_preview");
                        String stk_zip = str + jsonObject.getString("stk_zip");
                        String total_stk = jsonObject.getString("total_stk");
                        String is_show = jsonObject.getString("is_show");

                        GifItem packItem = new GifItem();
                        packItem.name = stk_name;
                        packItem.downloadUrl = stk_zip;
                        // thumbnailUrl and previewUrl both come from stk_preview_image; total and
                        // tier keep total_stk and is_show as raw strings.
                        packItem.thumbnailUrl = stk_preview_image;
                        packItem.previewUrl = stk_preview_image;
                        packItem.smallPreviewUrl = small_preview;
                        packItem.bigPreviewUrl = stk_big_preview;
                        packItem.total = total_stk;
                        packItem.tier = is_show;
                        parsed.add(packItem);
                    }

                } else
                    loadingFinished = true;
            } catch (JSONException e) {
                // Entries parsed before the bad one stay in parsed and are still merged in
                // onPostExecute; the runnable sent to the UI thread depends on whether any item
                // exists at all.
                int size = stickers.size() + parsed.size();
                try {
                    if (size == 0) {
                        runOnUiThread(new StickersRefreshRunnable(this));
                    } else {
                        runOnUiThread(new StickersVisibilityRunnable(this));
                    }
                } catch (Exception e2) {

                }
            }
            return (null);
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPreExecute() {
            super.onPreExecute();
            footerLayout.setVisibility(View.GONE);
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPostExecute(Object obj) {
            String str = (String) obj;
            // Runs on the UI thread: it clears loading, merges the parsed items, and either shows
            // the error view when the list is still empty or sets totalCount and shows the next
            // page.
            footerProgress.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.GONE);
            loading = false;
            stickers.addAll(parsed);
            if (stickers.size() == 0) {
                totalCount = 0;
                showErrorView();
            } else {
                totalCount = stickers.size();
                loadNextPage();
            }
        }
    }

    /**
     * totalCount is the size of stickers after the last merge, loadedCount counts items the paging
     * branches have copied into shownStickers, and loadingFinished is true once no further page
     * should be requested.
     */
    public int totalCount = 0;
    public int loadedCount = 0;
    public boolean loadingFinished = false;

    /**
     * Resets both static lists and builds a fresh StickerAdapter over shownStickers, so it must
     * run before any page is added; the layout manager has one span and vertical orientation (the
     * two 1 arguments), and the list scrolls back to the top after layout.
     */
    public void setupList() {
        AppStickersOnlineActivity.stickers = new ArrayList<>();
        shownStickers = new ArrayList<>();
        adapter = new StickerAdapter();
        adapter.clickTime = 0L;
        adapter.icons = new int[]{R.drawable.ic_download,
                R.drawable.ic_share,
                R.drawable.ic_add_keyboard,
                R.drawable.ic_warning};
        adapter.activity = this;
        adapter.items = shownStickers;
        adapter.coinPrefs = new app.prefs.CoinPrefs(this);
        this.getSharedPreferences(PrefsHelper.getPrefsName(this), Context.MODE_PRIVATE).edit();
        adapter.adManager = new ads.AdManager(this);
        stickerList.setItemViewCacheSize(10);
        layoutManager = new StaggeredGridLayoutManager(1, 1);
        stickerList.setLayoutManager(layoutManager);
        stickerList.setAdapter(adapter);
        stickerList.post(() -> stickerList.scrollToPosition(0));
    }

    // Moves the next page of up to 10 stickers into the shown list
    public void loadNextPage() {
        try {
            footerLayout.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.VISIBLE);
            int start = shownStickers.size();
            // Example with totalCount 25: successive calls copy indices 0-9, then 10-19, then the
            // remainder 20-24, leaving loadedCount at 25 and loadingFinished true. Below 10, every
            // item is copied from index 0 in one call and loadedCount does not move.
            if (totalCount < 10) {
                for (int i = 0; i < totalCount; i++) {
                    shownStickers.add(AppStickersOnlineActivity.stickers.get(i));
                }
                loadingFinished = true;
            } else if (loadedCount + 10 <= totalCount) {
                for (int i = loadedCount; i < loadedCount + 10; i++) {
                    shownStickers.add(AppStickersOnlineActivity.stickers.get(i));
                }
                loadedCount = loadedCount + 10;
            } else {
                for (int i = loadedCount; i < totalCount; i++) {
                    shownStickers.add(AppStickersOnlineActivity.stickers.get(i));
                }
                loadedCount = totalCount;
                loadingFinished = true;
            }
            // Only the newly appended range is announced to the adapter, starting at the old size.
            if (shownStickers.size() > start)
                adapter.notifyItemRangeInserted(start, shownStickers.size() - start);
            // One second later the last shown item is redrawn and the footer spinner hidden; the
            // Handler binds to the calling thread, which is the UI thread here.
            final Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                @SuppressLint("WrongConstant")
                public void run() {
                    if (AppStickersOnlineActivity.shownStickers.size() != 0) {
                        adapter.notifyItemChanged(AppStickersOnlineActivity.shownStickers.size() - 1);
                    }
                    footerLayout.setVisibility(View.GONE);
                    footerProgress.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only when the activity is really going away is Glide's request manager for it told to
        // stop; exceptions are ignored.
        if (isFinishing()) {
            try {
                com.bumptech.glide.Glide.with(this).onDestroy();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        // If opened with from equal to kb, back brings up AppMainActivity in a new task, clearing
        // activities above it, and then closes; otherwise it just closes.
        if (from.equals("kb")) {
            Intent intent = new Intent(this, AppMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else
            finish();

    }
}
