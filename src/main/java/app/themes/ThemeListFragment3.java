/*
 * Fetches a theme list by POST to GetData.php under the stored BASE_URL and parses it on an
 * AsyncTask into allThemes. It then pages the themes ten at a time into visibleThemes, the list
 * the grid adapter reads. Parsing drops themes whose package is installed or whose download folder
 * already exists. The loading and endReached flags, together with loadedCount and totalCount, let
 * the scroll listener add a page only when the end is visible and no fetch is running. Swipe
 * refresh and the retry button reset these counters and fetch again, while the screen switches
 * among list, empty and error states.
 */
package app.themes;

import android.annotation.SuppressLint;
import android.content.Context;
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

import androidx.fragment.app.Fragment;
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
import androidx.appcompat.app.AppCompatActivity;
import prefs.PrefsHelper;
import text.PathJoiner;
import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeListFragment3 extends Fragment {
    /**
     * Both lists are static, so they outlive the fragment and are shared across instances.
     * allThemes holds every kept theme; visibleThemes holds only the pages shown so far.
     */
    public static ArrayList<ThemeItem> allThemes = new ArrayList<>();
    public static ArrayList<ThemeItem> visibleThemes = new ArrayList<>();

    public RelativeLayout errorView;
    public LinearLayout emptyView;
    public PackageManager packageManager;
    public SharedPreferences prefsApp;
    public ProgressBar loadingProgress;
    /**
     * Index in allThemes of the next theme to page in.
     */
    public int loadedCount = 0;
    public RecyclerView recyclerView;
    public View rootView;
    public GridLayoutManager layoutManager;
    /**
     * Set when paging has shown the last theme, when the array is empty, or when the fetch fails.
     * While it is true, the scroll listener adds nothing.
     */
    public boolean endReached = false;
    public RelativeLayout footerLayout;
    /**
     * Set by loadThemes and cleared in onPostExecute. While true, it blocks the initial load in
     * onCreateView and scroll paging.
     */
    public boolean loading = false;
    public MaterialRippleLayout retryButton;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Number of themes available to page. During parsing it briefly holds the raw array length,
     * and onPostExecute then replaces it with the kept count.
     */
    public int totalCount = 0;
    public ProgressBar footerProgress;
    /**
     * Makes loadThemes show the full-screen progress bar. That call clears it, and refresh and
     * retry set it again.
     */
    public boolean isFirstLoad = true;
    public AppCompatActivity activity;

    /**
     * No host is attached while the constructor runs, so activity starts null and onCreateView
     * fills it in.
     */
    public ThemeListFragment3() {
        activity = (AppCompatActivity) getActivity();
    }

    public ThemeListFragment3(AppCompatActivity activity) {
        this.activity = activity;
    }

    @SuppressLint({"WrongConstant", "WrongConstant", "WrongConstant"})
    public final String loadThemes() {
        recyclerView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // Show the progress bar on the first load or while the error view is shown
        if (isFirstLoad || errorView.getVisibility() == View.VISIBLE) {
            loadingProgress.setVisibility(View.VISIBLE);
            isFirstLoad = false;
        }

        // Set before the request so that scroll events cannot add pages while the fetch runs.
        loading = true;
        final String baseUrl = prefsApp.getString("BASE_URL", "");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The request carries one parameter, fregment, with the value Trending.
        params.put("fregment", "Trending");

        client.post(PathJoiner.join(baseUrl, "GetData.php"), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                // Parsing runs on a background task. baseUrl is passed along so that relative
                // image and download paths can be prefixed with it.
                new LoadThemesTask(response, baseUrl).execute(new String[0]);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failure hides the spinner and sets endReached, so the scroll listener stops
                // paging.
                loadingProgress.setVisibility(View.GONE);
                endReached = true;
                if (allThemes.size() <= 0) { // Show error only if no themes are already loaded
                    showErrorView();
                }
            }
        });
        return "";
    }


    @SuppressLint("WrongConstant")
    public final void setupRecyclerView() {
        allThemes = new ArrayList<>();
        visibleThemes = new ArrayList<>();

        AppCompatActivity hostActivity = activity;
        ThemeGridAdapter gridAdapter = new ThemeGridAdapter();
        gridAdapter.lastClickTime = 0L;
        gridAdapter.colors = new int[]{2131231947, 2131231948, 2131231949, 2131231950};
        gridAdapter.context = hostActivity;
        // The adapter reads its data through this static field, so pages appear by adding to
        // visibleThemes and then notifying the adapter.
        ThemeGridAdapter.themes = visibleThemes;
        Context applicationContext = hostActivity.getApplicationContext();
        gridAdapter.premiumChecker = new CoinPrefs(applicationContext);
        hostActivity.getSharedPreferences(PrefsHelper.getPrefsName(hostActivity), Context.MODE_PRIVATE).edit();
        gridAdapter.adHelper = new AdManager(hostActivity);
        adapter = gridAdapter;
        recyclerView.setItemViewCacheSize(6);
        // Two columns; ThemeSpanSizeLookup decides how many spans each position takes.
        layoutManager = new GridLayoutManager(hostActivity, 2);
        layoutManager.setSpanSizeLookup(new ThemeSpanSizeLookup());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Posted so that the scroll to the top runs after the new adapter is attached.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    // Moves the next page of themes into the visible list
    @SuppressLint("WrongConstant")
    public final void loadMoreThemes() {
        try {
            footerLayout.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.VISIBLE);
            // startIndex marks where the new rows begin, for the insert notification.
            final int startIndex = visibleThemes.size();
            final int stepSize = 10;
            // Pages hold ten themes. With totalCount 25, successive calls add indices 0–9, then
            // 10–19, then 20–24 and set endReached. With totalCount 7, the outer else adds all
            // seven at once.
            if (totalCount >= stepSize) {
                // When the total is an exact multiple of ten, such as 20, the third call fails
                // this test, adds nothing and only then sets endReached.
                if (loadedCount + stepSize <= totalCount) {
                    int endAddIndex = loadedCount + stepSize;
                    for (int i = loadedCount; i < endAddIndex; i++) {
                        visibleThemes.add(allThemes.get(i));
                    }
                    loadedCount = endAddIndex;
                } else {
                    for (int i = loadedCount; i < totalCount; i++) {
                        visibleThemes.add(allThemes.get(i));
                    }
                    loadedCount = totalCount;
                    endReached = true;
                }
            } else {
                for (int i = 0; i < totalCount; i++) {
                    visibleThemes.add(allThemes.get(i));
                }
                endReached = true;
            }
            // The added positions are reported at once, with the list change. The footer spinner
            // stays up for one second, then the footer is hidden.
            if (visibleThemes.size() > startIndex) {
                adapter.notifyItemRangeInserted(startIndex, visibleThemes.size() - startIndex);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                @SuppressLint("WrongConstant")
                public void run() {
                    footerLayout.setVisibility(View.GONE);
                    footerProgress.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception ignored) {
        }
    }

    @SuppressLint("WrongConstant")
    public final void showErrorView() {
        // Hides the list and empty views. It is called on network failure, when the device is
        // offline at start, and from ShowErrorRunnable.
        errorView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    @SuppressLint("WrongConstant")
    public View onCreateView(LayoutInflater inflater, ViewGroup view_1, Bundle bundle) {
        // Every view is looked up before setupRecyclerView and loadThemes run, because both of
        // them use these views.
        rootView = inflater.inflate(R.layout.fragment_theme_list, view_1, false);
        // Covers the no-argument constructor, which cannot get a host activity.
        if (activity == null) {
            activity = (AppCompatActivity) getActivity();
        }
        prefsApp = PrefsHelper.getPrefs(activity);
        PrefsHelper.getPrefs(activity).edit();
        packageManager = activity.getPackageManager();
        recyclerView = rootView.findViewById(R.id.recyclerView);
        loadingProgress = rootView.findViewById(R.id.loadingProgress);
        errorView = rootView.findViewById(R.id.errorView);
        retryButton = rootView.findViewById(R.id.retryButton);
        footerProgress = rootView.findViewById(R.id.footerProgress);
        footerLayout = rootView.findViewById(R.id.footerLayout);
        swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        emptyView = rootView.findViewById(R.id.emptyView);
        emptyView.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets paging and rebuilds the adapter with empty lists. It fetches
                // again unless the progress bar shows that a load is already under way.
                totalCount = 0;
                loadedCount = 0;
                setupRecyclerView();
                isFirstLoad = true;
                allThemes = new ArrayList<>();
                loading = true;
                // The pull indicator is dismissed at once; the progress bar takes over because
                // isFirstLoad is set.
                swipeRefresh.setRefreshing(false);
                if (loadingProgress.getVisibility() != View.VISIBLE) {
                    loadThemes();
                }
            }
        });
        setupRecyclerView();
        // The initial fetch happens only when neither flag is set. When the device is offline, the
        // error view is shown instead.
        if (!endReached && !loading) {
            if (AppCommonMethods.isNetworkConnected(activity)) {
                loadThemes();
            } else {
                showErrorView();
            }
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(RecyclerView view_2, int i, int i2) {
                super.onScrolled(view_2, i, i2);
                // The check is posted so that it reads the layout after the scroll has been
                // applied.
                view_2.post(new Runnable() {
                    public void run() {
                        // firstVisible holds the last visible position and lastVisible the first
                        // completely visible one. A page is added when the last item is on screen
                        // and at least one item is fully shown; for example, 10 items give total
                        // 9, and a last visible position of 9 passes.
                        int total = layoutManager.getItemCount() - 1;
                        int firstVisible = layoutManager != null ? layoutManager.findLastVisibleItemPosition() : -1;
                        int lastVisible = layoutManager != null ? layoutManager.findFirstCompletelyVisibleItemPosition() : -1;
                        if (total <= firstVisible && lastVisible >= 0 && !loading && !endReached) {
                            loadMoreThemes();
                        }
                    }
                });
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View view_2) {
                // Taps while offline do nothing. Otherwise paging restarts from zero, and the
                // spinner appears because isFirstLoad is set.
                if (AppCommonMethods.isNetworkConnected(activity)) {
                    isFirstLoad = true;
                    loadedCount = 0;
                    allThemes = new ArrayList<>();
                    if (loadingProgress.getVisibility() != View.VISIBLE) {
                        loadThemes();
                    }
                }
            }
        });
        return rootView;
    }


    /**
     * Assigned by setupRecyclerView; loadMoreThemes notifies it of inserted rows.
     */
    public ThemeGridAdapter adapter;

    /**
     * Parses the response off the main thread into the list captured from allThemes at
     * construction. Back on the main thread, it installs that list and shows either the first page
     * or the empty view.
     */
    public final class LoadThemesTask extends AsyncTask {
        public final String jsonData;
        public final String baseUrl;
        /**
         * The link of the theme being parsed; "" for a theme whose is_available is not "true".
         */
        public String directDownloadLink = "";
        public final ThemeListFragment3 fragment = ThemeListFragment3.this;
        /**
         * Captured when the task is created. If allThemes is replaced in the meantime,
         * onPostExecute puts this list back.
         */
        private final ArrayList<ThemeItem> themes = allThemes;

        public LoadThemesTask(String jsonData, String baseUrl) {
            this.jsonData = jsonData;
            this.baseUrl = baseUrl;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(Object unused) {
            allThemes = themes;
            loadingProgress.setVisibility(View.GONE);
            loading = false;

            // When no themes were kept, the empty view is shown rather than the error view.
            if (allThemes.size() == 0) {
                totalCount = 0;
                errorView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                totalCount = allThemes.size();
                // totalCount now counts only the kept themes, and the first page of ten is shown.
                loadMoreThemes();
            }
        }

        @SuppressLint("WrongConstant")
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        @SuppressLint("WrongConstant")
        public Object doInBackground(Object[] objArr) {
            // Expects a JSON object whose theme_list array holds one object per theme, with string
            // fields.
            String finalUrl = baseUrl;
            try {
                JSONArray dataArray = new JSONObject(jsonData).getJSONArray("theme_list");
                int count = dataArray.length();
                // This is the raw length before filtering; onPostExecute overwrites it.
                totalCount = count;
                // An empty array sets endReached, so the scroll listener never adds a page.
                if (dataArray.length() >= 1) {
                    endReached = false;

                    for (int i = 0; i < count; i++) {
                        JSONObject obj = dataArray.getJSONObject(i);

                        // A missing key throws JSONException, which ends the loop; themes added
                        // before it are kept.
                        String id = obj.getString("id");
                        String name = obj.getString("name");
                        String folder_name = obj.getString("folder_name");
                        String pkg_name = obj.getString("pkg_name");

                        // Paths are appended to the base URL as they are, with no separator added.
                        String preview_img = finalUrl + obj.getString("preview_img");
                        String big_preview = finalUrl + obj.getString("big_preview");
                        obj.getString("mobile_preview");

                        String is_available = obj.getString("is_available");
                        directDownloadLink = "";
                        // Only the exact string true yields a link; any other value leaves it
                        // empty.
                        if (is_available.equals("true")) {
                            directDownloadLink = finalUrl + obj.getString("direct_download_link");
                        }
                        String is_download = obj.getString("is_download");
                        String total_count = obj.getString("total_count");
                        String is_show = obj.getString("is_show");

                        // Skips themes already installed as a package or already downloaded. For
                        // example, folder neon with id 12 is checked as the directory neon_12
                        // under the download path.
                        if (!AppCommonMethods.isPackageInstalled(packageManager, pkg_name)) {
                            File dir = new File(OnlineDataPaths.getThemeDownloadPath() + folder_name + "_" + id);
                            if (!dir.exists()) {
                                ThemeItem item = new ThemeItem(id, name, folder_name, pkg_name, preview_img, big_preview, is_available, directDownloadLink, is_download, total_count, is_show);
                                themes.add(item);
                            }
                        }
                    }
                } else {
                    endReached = true;
                }
            } catch (JSONException e) {
                // If nothing was parsed, the error view is shown; otherwise the list is shown.
                // onPostExecute still runs after this method returns.
                if (themes.size() == 0) {
                    try {
                        activity.runOnUiThread(new ShowErrorRunnable(this));
                    } catch (Exception ignored) {
                    }
                } else {

                    try {
                        activity.runOnUiThread(new ShowListRunnable2(this));
                    } catch (Exception ignored) {
                    }
                }
            }
            // The result is unused; onPostExecute reads the captured list instead.
            return null;
        }
    }
}
