/*
 * Fetches the live theme list from the server, keeps the themes that are neither installed as
 * packages nor already downloaded, and shows them ten at a time in a two-column grid. loadThemes
 * posts the request, and on success ThemeLoadTask parses the JSON off the UI thread. Its
 * onPostExecute appends the result to the static allThemes and calls loadMore, which copies the
 * next page into visibleThemes, the list the adapter displays. The loading, allLoaded and
 * firstLoad flags, with totalCount and loadedCount, are shared by the callbacks, the scroll
 * listener, refresh and retry.
 */
package app.themes;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.balysv.materialripple.MaterialRippleLayout;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import ads.AdManager;
import app.prefs.CoinPrefs;
import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeListFragment4 extends Fragment
{

    View rootView;
    RecyclerView recyclerView;
    ThemeAdapter3 adapter;
    GridLayoutManager layoutManager;

    /**
     * totalCount is how many themes are available to page through; loadedCount is how many of them
     * are already in visibleThemes.
     */
    int totalCount = 0, loadedCount = 0;

    AppCompatActivity activity = (AppCompatActivity) getActivity();
    public static ArrayList<ThemeItem> allThemes = new ArrayList<>();
    public static ArrayList<ThemeItem> visibleThemes = new ArrayList<>();
    private SwipeRefreshLayout swipeRefresh;

    RelativeLayout emptyView, loadMoreLayout;
    MaterialRippleLayout retryButton;
    LinearLayout errorLayout;
    ProgressBar progressBar, bottomProgress;
    SharedPreferences prefs;
    PackageManager packageManager;
    /**
     * loading blocks paging while a request is in flight, allLoaded stops paging once every theme
     * is shown, and firstLoad decides whether loadThemes shows the centre progress bar.
     */
    boolean allLoaded = false, firstLoad = true, loading = false;

    @SuppressLint("WrongConstant")
    String loadThemes(){
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // firstLoad is cleared here, so the centre spinner shows once per refresh or retry, each
        // of which sets it again.
        if (firstLoad || emptyView.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
            firstLoad = false;
        }
        loading = true;

        final String baseUrl = prefs.getString("BASE_URL", "");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        params.put("fregment", "Live");

        client.post(baseUrl + "GetData.php", params, new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The body is decoded with the platform's default charset and parsed off the UI
                // thread.
                ThemeLoadTask task = new ThemeLoadTask(new String(bytes), baseUrl);
                task.execute(new String[0]);

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failure marks everything loaded so the scroll listener stops paging, and shows
                // the empty state only when no themes are held from earlier.
                progressBar.setVisibility(View.GONE);
                allLoaded = true;
                if(allThemes.size() <= 0)
                    showEmptyState();
            }
        });
        return "";
    }

    @SuppressLint("WrongConstant")
    void setupRecyclerView() {
        // Both static lists are replaced, and ThemeAdapter3.themes is pointed at the new
        // visibleThemes, so pages that loadMore appends reach the grid through
        // notifyItemRangeInserted alone.
        allThemes = new ArrayList<>();
        visibleThemes = new ArrayList<>();

        adapter = new ThemeAdapter3();
        adapter.lastClickTime = 0L;
        adapter.placeholderIcons = new int[]{2131231947, 2131231948, 2131231949, 2131231950};
        adapter.activity = activity;
        ThemeAdapter3.themes = visibleThemes;
        adapter.premiumChecker = new CoinPrefs(activity.getApplicationContext());
        PreferenceManager.getDefaultSharedPreferences(activity).edit();
        adapter.adManager = new AdManager(activity);

        recyclerView.setItemViewCacheSize(6);

        layoutManager = new GridLayoutManager(activity, 2);

        layoutManager.setSpanSizeLookup(new ThemeSpanSizeLookup());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Always show from top
        recyclerView.post(() -> recyclerView.scrollToPosition(0));
    }

    @SuppressLint("WrongConstant")
    private void loadMore() {
        // Any exception, such as an index past the end of allThemes, is swallowed and leaves the
        // footer as it was.
        try {
            // Pages ten themes per call. With 25 themes the calls add indexes 0–9, then 10–19,
            // then 20–24, and the third sets allLoaded; with fewer than ten, one call adds them
            // all from index 0.
            int start = visibleThemes.size();
            loadMoreLayout.setVisibility(View.VISIBLE);
            bottomProgress.setVisibility(View.VISIBLE);

            if (totalCount >= 10) {
                if (loadedCount + 10 <= totalCount) {
                    for (int i = loadedCount; i < loadedCount + 10; i++) {
                        visibleThemes.add(allThemes.get(i));
                    }
                    loadedCount += 10;
                } else {
                    for (int i = loadedCount; i < totalCount; i++) {
                        visibleThemes.add(allThemes.get(i));
                    }
                    loadedCount = totalCount;
                    allLoaded = true;
                }
            } else {
                for (int i = 0; i < totalCount; i++) {
                    visibleThemes.add(allThemes.get(i));
                }
                allLoaded = true;
            }

            if (visibleThemes.size() > start)
                adapter.notifyItemRangeInserted(start, visibleThemes.size() - start);

            // One second later the last row is rebound and the footer spinner is hidden, whether
            // or not anything was added.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                public void run() {
                    if (visibleThemes.size() != 0)
                        adapter.notifyItemChanged(visibleThemes.size() - 1);
                    loadMoreLayout.setVisibility(View.GONE);
                    bottomProgress.setVisibility(View.GONE);
                }
            }, 1000L);
        }catch (Exception ignored){
        }
    }

    /**
     * Called when there is no network at start, when the request fails with nothing held, and from
     * EmptyStateRunnable2 after a parse error.
     */
    @SuppressLint("WrongConstant")
    public void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Android recreates fragments through the public no-argument constructor, so it must stay.
     */
    @SuppressLint({"WrongConstant", "ValidFragment"})
    public ThemeListFragment4() {
    }
    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.app_theme_list_fragment, container, false);

        // Reassigned here because the field initializer runs at construction, before attachment,
        // when getActivity() returns null.
        activity = (AppCompatActivity) getActivity();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        PreferenceManager.getDefaultSharedPreferences(activity).edit();
        packageManager = activity.getPackageManager();

        recyclerView = rootView.findViewById(R.id.gridView);
        progressBar = rootView.findViewById(R.id.progressBar);
        emptyView = rootView.findViewById(R.id.emptyView);
        retryButton = rootView.findViewById(R.id.m_retry_btninternet);
        bottomProgress = rootView.findViewById(R.id.progressBarEnd);
        loadMoreLayout = rootView.findViewById(R.id.layoutEndProgress);
        swipeRefresh = rootView.findViewById(R.id.theme_layout);
        errorLayout = rootView.findViewById(R.id.errorLayout);

        errorLayout.setVisibility(View.GONE);
        loadMoreLayout.setVisibility(View.GONE);

        // Refresh resets paging and rebuilds the adapter over fresh lists. It hides the swipe
        // indicator at once, leaving the centre progress bar to show progress, and skips the
        // request while that bar is visible.
        swipeRefresh.setOnRefreshListener(() -> {
            totalCount = 0;
            loadedCount = 0;
            setupRecyclerView();
            firstLoad = true;
            allThemes = new ArrayList<>();
            loading = true;
            swipeRefresh.setRefreshing(false);
            if (progressBar.getVisibility() != View.VISIBLE) {
                loadThemes();
            }
        });

        totalCount = 0;
        loadedCount = 0;
        allLoaded = false;
        setupRecyclerView();

        // On a fresh fragment both flags are false here, so this starts the first load when the
        // network is up and otherwise shows the empty state.
        if (!allLoaded && !loading) {

            if (AppCommonMethods.isNetworkConnected(activity)) {
                loadThemes();
            } else {
                showEmptyState();
            }
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
                // Posted so the check runs after the scroll has been laid out. A page loads when
                // findLastVisibleItemPosition reaches itemCount - 1, some item is completely
                // visible, and neither loading nor allLoaded blocks it; with 10 rows, a last
                // visible position of 9 triggers loadMore.
                recyclerView.post(() -> {
                    int itemCount = layoutManager.getItemCount();
                    int firstVisibleItemPosition = layoutManager != null ? layoutManager.findLastVisibleItemPosition() : -1;
                    int lastVisibleItemPosition = layoutManager != null ? layoutManager.findFirstCompletelyVisibleItemPosition() : -1;
                    if ((--itemCount) <= firstVisibleItemPosition && lastVisibleItemPosition >= 0 && !loading && !allLoaded) {
                        loadMore();
                    }
                });
            }
        });

        // Retry does nothing without a network. Otherwise it resets firstLoad, loadedCount and
        // allThemes and requests again, unless the progress bar shows a load already running.
        retryButton.setOnClickListener(v -> {
            if (AppCommonMethods.isNetworkConnected(activity)) {
                firstLoad = true;
                loadedCount = 0;
                allThemes = new ArrayList<>();
                if (progressBar.getVisibility() != View.VISIBLE) {
                    loadThemes();
                }
            }
        });

        return rootView;
    }

    /**
     * With firstLoad false, the first loadThemes call skips the centre progress bar.
     */
    public ThemeListFragment4(int i) {
        // this constructor leaves the first-load flag unset
        firstLoad = false;
    }

    /**
     * Parses the server JSON into parsed on a background thread, then merges it into allThemes on
     * the UI thread. fragment lets the runnables it posts reach the enclosing fragment.
     */
    public final class ThemeLoadTask extends AsyncTask {
        private final ArrayList<ThemeItem> parsed = new ArrayList<>();

        private final String jsonData, baseUrl;
        String directLink = "";
        ThemeListFragment4 fragment = ThemeListFragment4.this;

        public ThemeLoadTask(String json, String baseUrl) {
            this.jsonData = json;
            this.baseUrl = baseUrl;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Object doInBackground(Object[] params) {
            try {
                JSONObject json = new JSONObject(jsonData);
                JSONArray arr = json.getJSONArray("theme_list");
                // Holds the raw array length only until onPostExecute replaces it with the size of
                // allThemes after filtering.
                fragment.totalCount = arr.length();

                if (arr.length() >= 1) {
                    fragment. allLoaded = false;

                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject theme = arr.getJSONObject(i);

                        String themeId = theme.getString("id");
                        String name = theme.getString("name");
                        String folderName = theme.getString("folder_name");
                        String pkgName = theme.getString("pkg_name");
                        String previewUrl = baseUrl + theme.getString("preview_img");
                        String cardPreviewUrl = baseUrl + theme.getString("big_preview");
                        // The value is discarded, but getString throws JSONException when the key
                        // is missing, so the key must still be present.
                        theme.getString("mobile_preview");
                        String showDirectLink = theme.getString("is_available");
                        // directLink is a field reset for each theme, so a theme whose
                        // is_available is not "true" never inherits the previous theme's link.
                        directLink = "";
                        if (showDirectLink.equals("true")) {
                            directLink = baseUrl + theme.getString("direct_download_link");
                        }


                        String isDownload = theme.getString("is_download");
                        String totalCount = theme.getString("total_count");
                        String isShow = theme.getString("is_show");

                        // Themes whose package is installed are left out, as are those whose file
                        // named folderName_id (for example neon_12) exists under the download
                        // path.
                        if (!AppCommonMethods.isPackageInstalled(packageManager, pkgName)) {
                            String liveThemesPath = OnlineDataPaths.getThemeDownloadPath();
                            String themeFileName = folderName + "_" + themeId;
                            File themeFile = new File(liveThemesPath + themeFileName);
                            if (!themeFile.exists()) {
                                ThemeItem item = new ThemeItem(
                                        themeId, name, folderName, pkgName,
                                        previewUrl, cardPreviewUrl, showDirectLink,
                                        directLink, isDownload, totalCount, isShow
                                );
                                parsed.add(item);
                            }
                        }
                    }
                } else {
                    fragment.allLoaded = true;
                }
            } catch (JSONException e) {
                // A missing key or bad value stops the loop but keeps the themes parsed before it.
                // With nothing held or parsed the fragment shows the empty state, otherwise the
                // list; the task still returns normally, so onPostExecute runs afterwards.
                if (allThemes.size() + parsed.size() == 0) {
                    try {
                        activity.runOnUiThread(new EmptyStateRunnable2(this));
                    } catch (Exception ignored) {
                    }
                } else {
                    try {
                        activity.runOnUiThread(new ShowListRunnable3(this));
                    } catch (Exception ignored) {
                    }
                }
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(Object result) {
            // Runs on the UI thread. It clears loading so scrolling can page again; with no themes
            // at all it shows the error layout instead of the list.
            progressBar.setVisibility(View.GONE);
            fragment.loading = false;
            allThemes.addAll(parsed);
            if (allThemes.size() == 0) {
                fragment.totalCount = 0;

                emptyView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                fragment.totalCount = allThemes.size();
                loadMore();
            }
        }
    }
}
