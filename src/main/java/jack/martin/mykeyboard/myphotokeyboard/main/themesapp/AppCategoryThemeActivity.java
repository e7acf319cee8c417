/*
 * Lists online themes for one category or colour. It posts the title to GetData.php, parses the
 * JSON reply off the main thread and drops themes already installed as apps or already downloaded
 * to disk. The rest appear in a two-column grid, added in pages of ten. The static themes list
 * holds every kept theme, and pagedThemes holds the ones shown; pagedThemes is also handed to
 * ThemeAdapter4's static themes field. totalCount and loadedCount track paging, while isLoading
 * and allLoaded gate scroll-triggered paging. setupRecyclerView must run before loadThemes. The
 * task's onPostExecute then shows the first page, and each scroll to the end adds the next.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.themesapp;

import app.themes.ThemeAdapter4;
import app.themes.ThemeItem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import ads.AdManager;
import androidx.appcompat.app.AppCompatActivity;
import app.prefs.CoinPrefs;
import prefs.PrefsHelper;
import text.PathJoiner;
import app.wallpaper.DeviceUtils;
import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.AppTextViewMainTitle;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppCategoryThemeActivity extends AppCompatActivity {
    /**
     * totalCount is how many themes are available to page through. loadedCount is how many the
     * full-page and last-page branches of loadNextPage have copied.
     */
    public int totalCount = 0, loadedCount = 0;

    /**
     * allLoaded stops scroll paging, initialLoad shows the centre spinner on the first request,
     * and isLoading stays true from the request until the task finishes.
     */
    public boolean allLoaded = false, initialLoad = true, isLoading = false;
    public String categoryTitle, fromType;
    public RecyclerView recyclerView;
    public ProgressBar progressBar, bottomProgressBar;
    public RelativeLayout emptyLayout, bottomLoadingLayout;
    public LinearLayout offlineLayout;
    public MaterialRippleLayout retryRipple, backRipple;
    public SwipeRefreshLayout refreshLayout;
    public PackageManager packageManager;
    public SharedPreferences prefs;

    /**
     * These lists are static, so they outlive an activity instance. setupRecyclerView replaces
     * both lists each time it runs.
     */
    public static ArrayList<ThemeItem> themes = new ArrayList<>(), pagedThemes = new ArrayList<>();
    public ThemeAdapter4 themeAdapter;
    public AppTextViewMainTitle titleView;
    public GridLayoutManager layoutManager;
    public AdManager bannerAds;

    /**
     * Parses the response text into its own parsed list on a background thread. Only
     * onPostExecute, on the main thread, merges it into themes.
     */
    public final class ThemeLoadTask extends AsyncTask<String, String, String> {
        private final ArrayList<ThemeItem> parsed = new ArrayList<>();
        /**
         * baseUrl receives the response body from onSuccess, not a URL. previewPrefix receives the
         * server base URL and is prepended to image and download paths.
         */
        public final String baseUrl, previewPrefix;
        public final AppCategoryThemeActivity activity = AppCategoryThemeActivity.this;
        public String downloadLink = "";

        public ThemeLoadTask(String url, String previewPref) {
            this.baseUrl = url;
            this.previewPrefix = previewPref;
        }

        @SuppressLint({"WrongConstant"})
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        public String doInBackground(String... urlArr) {
            String strPreview = this.previewPrefix;
            try {
                JSONArray categoryDataArray = new JSONObject(this.baseUrl).getJSONArray("theme_list");
                // Set here to the raw JSON count, then overwritten in onPostExecute with the count
                // of themes kept.
                totalCount = categoryDataArray.length();
                if (categoryDataArray.length() >= 1) {
                    allLoaded = false;
                    String strPkgName;
                    for (int i = 0; i < categoryDataArray.length(); i++) {
                        final JSONObject categoryObject = categoryDataArray.getJSONObject(i);
                        String strId = categoryObject.getString("id");
                        String strName = categoryObject.getString("name");
                        String strFolder = categoryObject.getString("folder_name");
                        strPkgName = categoryObject.getString("pkg_name");
                        // Preview and big-preview paths become full addresses by prefixing the
                        // server base URL.
                        String strPreview2 = strPreview + categoryObject.getString("preview_img");
                        String strBigPreview = strPreview + categoryObject.getString("big_preview");
                        String strMobilePreview = categoryObject.getString("mobile_preview");
                        String strIsAvailable = categoryObject.getString("is_available");
                        // Reset for every item, because the field is reused across the loop. It
                        // stays empty unless is_available is "true".
                        downloadLink = "";
                        if (strIsAvailable.equals("true")) {
                            downloadLink = strPreview + categoryObject.getString("direct_download_link");
                        }
                        String strIsDownload = categoryObject.getString("is_download");
                        String strTotalCount = categoryObject.getString("total_count");
                        String strIsShow = categoryObject.getString("is_show");
                        // skip themes that are installed as apps or already downloaded
                        if (!AppCommonMethods.isPackageInstalled(packageManager, strPkgName)) {
                            String strSavePath2 = OnlineDataPaths.getThemeDownloadPath();
                            // Checks the folder download path + folder + "_" + id. For example,
                            // folder "neon" with id "7" checks ".../neon_7".
                            if (!new File(strSavePath2 + strFolder + "_" + strId).exists()) {
                                parsed.add(new ThemeItem(strId, strName, strFolder, strPkgName, strPreview2, strBigPreview, strIsAvailable, downloadLink, strIsDownload, strTotalCount, strIsShow));
                            }
                        }
                    }
                } else {
                    allLoaded = true;
                }
            } catch (JSONException e) {
                // On malformed JSON, items parsed before the error stay in parsed. The runnable
                // chosen depends on whether anything was loaded or parsed so far.
                int size = themes.size() + parsed.size();
                try {
                    if (size == 0) {
                        runOnUiThread(new CategoryRefreshRunnable(this));
                    } else {
                        runOnUiThread(new CategoryVisibilityRunnable(this));
                    }
                } catch (Exception e2) {
                }
            }
            return null;
        }

        @SuppressLint({"WrongConstant"})
        @Override
        public void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            isLoading = false;
            // When nothing remains after filtering, the offline layout is shown rather than the
            // empty layout.
            themes.addAll(parsed);
            if (themes.size() == 0) {
                totalCount = 0;
                emptyLayout.setVisibility(View.GONE);
                offlineLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                return;
            }
            // totalCount becomes the merged size before the first page is added.
            totalCount = themes.size();
            loadNextPage();
        }
    }

    @SuppressLint({"WrongConstant"})
    public String loadThemes() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        offlineLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // initialLoad is cleared after the first request, so later requests don't show the centre
        // spinner.
        if (initialLoad || emptyLayout.getVisibility() == 0) {
            progressBar.setVisibility(View.VISIBLE);
            initialLoad = false;
        }
        isLoading = true;
        // BASE_URL is read from preferences and is empty if unset. It serves both as the request
        // host and as the prefix passed to the task.
        final String baseUrl = prefs.getString("BASE_URL", "");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // A fromType of "Color" sends the title as the color parameter; any other value sends it
        // as category.
        if (fromType.equals("Color")) {
            params.put("color", categoryTitle);
        } else {
            params.put("category", categoryTitle);
        }
        client.post(PathJoiner.join(baseUrl, "GetData.php"), params, new AsyncHttpResponseHandler() {
            // The body is decoded with the platform default charset and handed to a new task.
            public void onSuccess(int i, Header[] headerArr, byte[] bArr) {
                new ThemeLoadTask(new String(bArr), baseUrl).execute(new String[0]);
            }

            // On failure the spinner is hidden and allLoaded is set so scrolling won't page. The
            // empty layout is shown only when no themes are loaded yet.
            public void onFailure(int i, Header[] headerArr, byte[] bArr, Throwable th) {
                progressBar.setVisibility(View.GONE);
                allLoaded = true;
                if (themes.size() <= 0) {
                    showEmptyState();
                }
            }
        });
        return "";
    }

    @SuppressLint({"WrongConstant"})
    public void setupRecyclerView() {
        // Fresh lists are made on every call, and the adapter's static list is pointed at the new
        // pagedThemes so adapter and activity share one list.
        themes = new ArrayList<>();
        pagedThemes = new ArrayList<>();
        ThemeAdapter4 adapter = new ThemeAdapter4();
        adapter.lastClickTime = 0L;
        adapter.placeholderColors = new int[]{2131231947, 2131231948, 2131231949, 2131231950};
        adapter.activity = this;
        ThemeAdapter4.themes = pagedThemes;
        Context applicationContext = getApplicationContext();
        adapter.settings = new CoinPrefs(applicationContext);
        getSharedPreferences(PrefsHelper.getPrefsName(this), Context.MODE_PRIVATE).edit();
        adapter.adManager = new AdManager(this);
        themeAdapter = adapter;
        recyclerView.setItemViewCacheSize(10);
        getApplicationContext();
        // Two columns; CategorySpanSizeLookup gives each item one span, so each row holds two
        // items.
        this.layoutManager = new GridLayoutManager(this, 2);
        GridLayoutManager gridLayoutManager = this.layoutManager;
        gridLayoutManager.setSpanSizeLookup(new CategorySpanSizeLookup());
        recyclerView.setLayoutManager(this.layoutManager);
        recyclerView.setAdapter(themeAdapter);
        // Posting defers the scroll until after the layout pass.
        recyclerView.post(new Runnable() {
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    // Appends the next page of up to 10 loaded themes to the displayed list
    @SuppressLint({"WrongConstant"})
    public void loadNextPage() {
        try {
            bottomLoadingLayout.setVisibility(View.VISIBLE);
            bottomProgressBar.setVisibility(View.VISIBLE);
            // start is the shown size before this page, used below to notify only the appended
            // range.
            int start = pagedThemes.size();
            // With fewer than 10 themes, all of them are copied from index 0 at once and
            // loadedCount is left unchanged. For example, totalCount 7 adds 7 items and sets
            // allLoaded.
            if (totalCount < 10) {
                for (int i = 0; i < totalCount; i++) {
                    pagedThemes.add(themes.get(i));
                }
                allLoaded = true;
            } else if (loadedCount + 10 <= totalCount) {
                for (int i2 = loadedCount; i2 < loadedCount + 10; i2++) {
                    pagedThemes.add(themes.get(i2));
                }
                loadedCount += 10;
            } else {
                for (int i3 = loadedCount; i3 < totalCount; i3++) {
                    pagedThemes.add(themes.get(i3));
                }
                loadedCount = totalCount;
                allLoaded = true;
            }
            if (pagedThemes.size() > start)
                themeAdapter.notifyItemRangeInserted(start, pagedThemes.size() - start);
            // One second later it rebinds the last shown item and hides the bottom spinner.
            // Handler() binds to the calling thread's looper, which is the main thread here.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint({"WrongConstant"})
                public void run() {
                    if (pagedThemes.size() != 0) {
                        themeAdapter.notifyItemChanged(pagedThemes.size() - 1);
                    }
                    bottomLoadingLayout.setVisibility(View.GONE);
                    bottomProgressBar.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception e) {
        }
    }

    @SuppressLint({"WrongConstant"})
    public void showEmptyState() {
        emptyLayout.setVisibility(View.VISIBLE);
        offlineLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    public void onBackPressed() {
        finish();
    }

    @SuppressLint({"WrongConstant"})
    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        String title;
        // Orientation is unspecified on API 26 and portrait on every other level.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(-1);
        } else {
            setRequestedOrientation(1);
        }
        DeviceUtils.applyFullScreen(AppCategoryThemeActivity.this, getWindow());
        setContentView(R.layout.activity_category_theme);
        this.prefs = getSharedPreferences(PrefsHelper.getPrefsName(this), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = this.prefs.edit();
        this.bannerAds = new AdManager(getApplicationContext());
        // A skeleton placeholder is created over the ad area, shown, and handed to loadBanner.
        final com.faltenreich.skeletonlayout.Skeleton skeleton = com.faltenreich.skeletonlayout.SkeletonLayoutUtils.createSkeleton((RelativeLayout) findViewById(R.id.rl_ads_skeleton3));
        skeleton.showSkeleton();
        this.bannerAds.loadBanner(AppCategoryThemeActivity.this, (RelativeLayout) findViewById(R.id.banner_CategoryBanner), "CategoryBanner", skeleton);
        this.packageManager = getPackageManager();
        this.recyclerView = (RecyclerView) findViewById(R.id.theme_recyclerview);
        this.progressBar = (ProgressBar) findViewById(R.id.progressbar);
        this.emptyLayout = (RelativeLayout) findViewById(R.id.layout_text);
        this.retryRipple = (MaterialRippleLayout) findViewById(R.id.ripple_reload);
        this.bottomProgressBar = (ProgressBar) findViewById(R.id.progressbar_bottom);
        this.bottomLoadingLayout = (RelativeLayout) findViewById(R.id.bottom_loading_layout);
        this.refreshLayout = (SwipeRefreshLayout) findViewById(R.id.pullToRefresh);
        this.offlineLayout = (LinearLayout) findViewById(R.id.layout_offline);
        this.offlineLayout.setVisibility(View.GONE);
        this.bottomLoadingLayout.setVisibility(View.GONE);
        this.backRipple = (MaterialRippleLayout) findViewById(R.id.btn_back_main_category);
        this.titleView = (AppTextViewMainTitle) findViewById(R.id.tv_category_title_main_category);
        // getExtras must not be null here. title defaults to "Classic" and from defaults to
        // "Color".
        this.categoryTitle = getIntent().getExtras().getString("title", "Classic");
        this.fromType = getIntent().getExtras().getString("from", "Color");
        AppTextViewMainTitle titleTextView = this.titleView;
        StringBuilder sb = new StringBuilder();
        sb.append("");
        title = this.categoryTitle;
        // The title is shown in upper case.
        sb.append(title.toUpperCase());
        titleTextView.setText(sb.toString());
        // Pull-to-refresh resets the counters and lists and rebuilds the adapter, then reloads. It
        // skips the reload when the centre spinner is visible (0 is View.VISIBLE), because that
        // means a request is already running.
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                totalCount = 0;
                loadedCount = 0;
                setupRecyclerView();
                initialLoad = true;
                themes = new ArrayList<>();
                isLoading = true;
                refreshLayout.setRefreshing(false);
                if (progressBar.getVisibility() != 0) {
                    loadThemes();
                }
            }
        });
        setupRecyclerView();
        // The first load runs only when nothing is loaded or loading. When offline, the empty
        // layout is shown instead.
        if (!this.allLoaded && !this.isLoading) {
            if (AppCommonMethods.isNetworkConnected(getApplicationContext())) {
                loadThemes();
            } else {
                showEmptyState();
            }
        }
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @SuppressLint({"WrongConstant"})
            public void onScrolled(@NonNull final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Posting defers the check until the scroll's layout has settled.
                recyclerView.post(new Runnable() {
                    @SuppressLint({"WrongConstant"})
                    public void run() {
                        // firstVisibleItem actually holds the item count. A page loads when the
                        // last visible position reaches the final item and at least one item is
                        // fully visible. For example, a count of 10 with last visible 9 gives 9 <=
                        // 9.
                        int firstVisibleItem = layoutManager.getItemCount();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        int firstVisibleCompletely = layoutManager.findFirstCompletelyVisibleItemPosition();
                        if (firstVisibleItem - 1 <= lastVisibleItem && firstVisibleCompletely >= 0 && !isLoading && !allLoaded) {
                            loadNextPage();
                        }
                    }
                });
            }
        });
        // Retry acts only when the network is connected. It resets loadedCount and themes and
        // reloads unless the centre spinner is visible.
        this.retryRipple.setOnClickListener(new OnClickListener() {
            @SuppressLint({"WrongConstant"})
            public void onClick(View v) {
                if (AppCommonMethods.isNetworkConnected(getApplicationContext())) {
                    initialLoad = true;
                    loadedCount = 0;
                    themes = new ArrayList<>();
                    if (progressBar.getVisibility() != 0) {
                        loadThemes();
                    }
                }
            }
        });
        this.backRipple.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void onDestroy() {
        super.onDestroy();
        // Glide is released only when the activity is really finishing, not when it is destroyed
        // for a configuration change.
        if (isFinishing()) {
            try {
                Glide.with(this).onDestroy();
            } catch (Exception e) {
            }
        }
    }
}
