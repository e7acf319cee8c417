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
import androidx.appcompat.app.AppCompatActivity;
import app.prefs.CoinPrefs;
import prefs.PrefsHelper;
import app.util.MultiHandler;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two-column theme grid. It downloads the whole list once into allThemes, then copies it into
 * visibleThemes ten at a time as the user scrolls.
 */
public class ThemeListFragment2 extends Fragment {
    /**
     * themeCount is the number of entries in allThemes after a load. loadedCount is how many of
     * them have been copied to visibleThemes.
     */
    public int themeCount = 0;
    public int loadedCount = 0;
    public ProgressBar refreshProgress, loadMoreProgress;
    public AppCompatActivity activity;
    public RecyclerView recyclerView;

    public GridLayoutManager layoutManager;

    /**
     * These lists are static, so they outlive any one fragment instance. Setup, refresh and retry
     * replace them with new lists rather than clearing them.
     */
    public static ArrayList<ThemeItem> allThemes = new ArrayList<>();
    public static ArrayList<ThemeItem> visibleThemes = new ArrayList<>();
    public boolean allLoaded = false;
    public boolean loading = false;
    public boolean firstLoad;
    public ThemeAdapter2 adapter;
    public SharedPreferences prefs;
    public PackageManager packageManager;

    public RelativeLayout errorView, loadMoreContainer;
    public LinearLayout emptyView;
    public MaterialRippleLayout retryButton;

    public SwipeRefreshLayout swipeRefresh;
    public View rootView;

    /**
     * The fragment is not attached yet here. onCreateView assigns activity again whenever it is
     * still null.
     */
    public ThemeListFragment2() {
        this.firstLoad = true;
        this.activity = (AppCompatActivity) getActivity();
    }

    public ThemeListFragment2(int i) {
    }

    @Override
    @SuppressLint("WrongConstant")
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(2131624122, container, false);

        if (activity == null) {
            activity = (AppCompatActivity) getActivity();


        }
        this.prefs = PrefsHelper.getPrefs(activity);

        SharedPreferences.Editor editor = PrefsHelper.getPrefs(activity).edit();
        packageManager = activity.getPackageManager();
        recyclerView = rootView.findViewById(2131429196);
        refreshProgress = rootView.findViewById(2131427660);
        errorView = rootView.findViewById(2131427345);
        retryButton = rootView.findViewById(2131428745);
        loadMoreProgress = rootView.findViewById(2131428440);
        loadMoreContainer = rootView.findViewById(2131428439);
        swipeRefresh = rootView.findViewById(2131429068);
        emptyView = rootView.findViewById(2131428632);
        emptyView.setVisibility(View.GONE);
        loadMoreContainer.setVisibility(View.GONE);

        // Pull-to-refresh resets both counters, rebuilds the adapter and lists, and fetches again.
        // The swipe spinner is dismissed at once. No second request starts while refreshProgress
        // is visible.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                themeCount = 0;
                loadedCount = 0;
                setupRecyclerView();
                firstLoad = true;
                allThemes = new ArrayList<>();
                loading = true;
                swipeRefresh.setRefreshing(false);
                if (refreshProgress.getVisibility() != 0) {
                    fetchThemes();
                }

            }
        });
        setupRecyclerView();
        // No request is made while one is running or after everything is shown. With no network
        // the error view appears instead.
        if (!allLoaded && !loading) {
            if (AppCommonMethods.isNetworkConnected(activity)) {
                fetchThemes();
            } else {
                showErrorState();
            }
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerView.post(new Runnable() {
                    @Override
                    public final void run() {
                        // Load the next page once the end of the list has been scrolled into view
                        int totalItems = layoutManager.getItemCount();
                        int firstVisible = layoutManager != null ? layoutManager.findLastVisibleItemPosition() : -1;
                        int lastVisible = layoutManager != null ? layoutManager.findFirstCompletelyVisibleItemPosition() : -1;
                        // Loads more only when firstVisible has reached the last index and
                        // lastVisible is non-negative. With 20 items, firstVisible must be 19 or
                        // more.
                        boolean shouldLoadMore = (totalItems - 1) <= firstVisible && lastVisible >= 0;
                        if (shouldLoadMore && !loading && !allLoaded) {
                            loadMoreThemes();
                        }
                    }
                });
            }
        });

        // Retry does nothing without a network. Otherwise it resets paging and refetches, unless
        // the full-screen progress is already showing.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public final void onClick(View view) {
                if (AppCommonMethods.isNetworkConnected(activity)) {
                    firstLoad = true;
                    loadedCount = 0;
                    allThemes = new ArrayList<>();
                    if (refreshProgress.getVisibility() != 0) {
                        fetchThemes();
                    }
                }
            }
        });


        return this.rootView;
    }

    /**
     * Posts the "Special" request to BASE_URL plus GetData.php. Parsing happens afterwards in
     * LoadThemesTask. The return value is always "".
     */
    @SuppressLint("WrongConstant")
    public final String fetchThemes() {
        recyclerView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (firstLoad || errorView.getVisibility() == 0) {
            refreshProgress.setVisibility(View.VISIBLE);
            // Only the first fetch shows the full-screen progress. Clearing firstLoad keeps it
            // hidden on later calls.
            firstLoad = false;
        }

        loading = true;
        final String baseUrl = prefs.getString("BASE_URL", "");

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("fregment", "Special");

        client.post(MultiHandler.concatPair(baseUrl, "GetData.php"), params, new AsyncHttpResponseHandler() {
            @Override
            public final void onSuccess(int i, Header[] headerArr, byte[] responseBytes) {
                // new String(byte[]) uses the platform default charset, which is UTF-8 on Android.
                String response = new String(responseBytes);

                new LoadThemesTask(response, baseUrl).execute(new String[0]);
            }

            @Override
            public final void onFailure(int i, Header[] headerArr, byte[] bArr, Throwable th) {
                refreshProgress.setVisibility(View.GONE);
                // A failed request also stops scroll paging. The error view appears only if
                // nothing has been loaded.
                allLoaded = true;
                if (allThemes.size() <= 0) {
                    showErrorState();
                }

            }
        });

        return "";
    }

    /**
     * Replaces both lists and points ThemeAdapter2.themes at the new visibleThemes. It then
     * attaches a fresh adapter and two-column grid, so anything shown before is dropped.
     */
    @SuppressLint("WrongConstant")
    public final void setupRecyclerView() {
        allThemes = new ArrayList<>();
        visibleThemes = new ArrayList<>();
        AppCompatActivity activity = this.activity;
        ThemeAdapter2 adapter = new ThemeAdapter2();
        adapter.clickTime = 0;
        adapter.placeholders = new int[]{2131231947, 2131231948, 2131231949, 2131231950};
        adapter.activity = activity;
        ArrayList<ThemeItem> arrayList = visibleThemes;
        ThemeAdapter2.themes = arrayList;
        Context applicationContext = activity.getApplicationContext();
        adapter.purchaseHelper = new CoinPrefs(applicationContext);
        SharedPreferences sharedPref = activity.getSharedPreferences(
                PrefsHelper.getPrefsName(activity), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        adapter.adHelper = new AdManager(activity);
        this.adapter = adapter;
        recyclerView.setItemViewCacheSize(6);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);

        layoutManager = gridLayoutManager;
        gridLayoutManager.setSpanSizeLookup(new ThemeSpanSizeLookup());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.post(new Runnable() {
            @Override
            public final void run() {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    /**
     * Parses the response in the background into allThemes. onPostExecute then shows either the
     * empty view or the first page.
     */
    public final class LoadThemesTask extends AsyncTask<String, String, String> {
        private final ArrayList<ThemeItem> parsed = new ArrayList<>();
        public final ThemeListFragment2 fragment = ThemeListFragment2.this;
        public String directDownloadLink = "";
        public final String responseJson;
        public final String baseUrl;

        public LoadThemesTask(String responseJson, String baseUrl) {
            this.responseJson = responseJson;
            this.baseUrl = baseUrl;
        }

        @Override
        @SuppressLint("WrongConstant")
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                JSONArray themeArray = new JSONObject(responseJson).getJSONArray("theme_list");
                themeCount = themeArray.length();
                if (themeArray.length() < 1) {
                    // An empty theme_list marks everything as loaded and adds nothing.
                    allLoaded = true;
                } else {
                    allLoaded = false;
                    for (int i = 0; i < themeArray.length(); i++) {
                        JSONObject themeObject = themeArray.getJSONObject(i);
                        String id = themeObject.getString("id");
                        String name = themeObject.getString("name");
                        String folderName = themeObject.getString("folder_name");
                        String packageName = themeObject.getString("pkg_name");
                        String previewImage = baseUrl + themeObject.getString("preview_img");
                        String bigPreview = baseUrl + themeObject.getString("big_preview");
                        // getString throws on a missing key, so every entry needs each of these
                        // keys, mobile_preview included. A bad entry ends parsing but keeps the
                        // entries added before it.
                        themeObject.getString("mobile_preview");
                        String isAvailable = themeObject.getString("is_available");
                        this.directDownloadLink = "";
                        if (isAvailable.equals("true")) {
                            this.directDownloadLink = baseUrl + themeObject.getString("direct_download_link");
                        }
                        String isDownload = themeObject.getString("is_download");
                        String likes = themeObject.getString("total_count");
                        String isShow = themeObject.getString("is_show");

                        boolean isInstalled = AppCommonMethods.isPackageInstalled(packageManager, packageName);
                        // Skip themes that are installed or already downloaded
                        if (!isInstalled) {
                            // The folder name is folder_name, then "_", then id, appended to the
                            // download path. Folder "neon" with id "12" gives "neon_12".
                            String themeFolder = jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths.getThemeDownloadPath() + folderName + "_" + id;
                            File themeDirectory = new File(themeFolder);

                            if (!themeDirectory.exists()) {
                                ThemeItem curTheme = new ThemeItem(
                                        id, name, folderName, packageName,
                                        previewImage, bigPreview, isAvailable,
                                        directDownloadLink, isDownload, likes, isShow
                                );
                                parsed.add(curTheme);
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                // On a parse error: the error view if nothing was kept, otherwise the list.
                // onPostExecute still runs afterwards.
                if (allThemes.size() + parsed.size() == 0) {
                    try {
                        activity.runOnUiThread(new EmptyStateRunnable(this));
                    } catch (Exception e2) {
                    }
                } else {
                    try {
                        activity.runOnUiThread(new ShowListRunnable(this));
                    } catch (Exception e2) {
                    }
                }
            }
            return null;
        }

        @Override
        @SuppressLint("WrongConstant")
        protected void onPostExecute(String result) {
            refreshProgress.setVisibility(View.GONE);
            loading = false;
            allThemes.addAll(parsed);
            if (allThemes.size() == 0) {
                themeCount = 0;
                errorView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                // Reset to the kept count, which can be lower than the JSON array length once
                // installed or downloaded themes are skipped.
                themeCount = allThemes.size();
                loadMoreThemes();
            }
        }
    }

    @SuppressLint("WrongConstant")
    public final void loadMoreThemes() {
        try {
            loadMoreContainer.setVisibility(View.VISIBLE);
            loadMoreProgress.setVisibility(View.VISIBLE);
            final int startIndex = visibleThemes.size();

            // Move the next page of up to ten themes into the visible list
            if (themeCount < 10) {
                for (int i = 0; i < themeCount; i++) {
                    visibleThemes.add(allThemes.get(i));
                }
                allLoaded = true;
            } else if (10 + loadedCount <= themeCount) {
                for (int i = loadedCount; i < loadedCount + 10; i++) {
                    visibleThemes.add(allThemes.get(i));
                }
                loadedCount += 10;
            } else {
                // Final partial page: with 25 themes and loadedCount 20, indexes 20 to 24 are
                // copied and paging ends.
                for (int i = loadedCount; i < themeCount; i++) {
                    visibleThemes.add(allThemes.get(i));
                }
                loadedCount = themeCount;
                allLoaded = true;
            }

            // The added positions are reported at once, with the list change. One second later
            // the footer is hidden.
            if (visibleThemes.size() > startIndex) {
                adapter.notifyItemRangeInserted(startIndex, visibleThemes.size() - startIndex);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                @SuppressLint("WrongConstant")
                public final void run() {
                    loadMoreContainer.setVisibility(View.GONE);
                    loadMoreProgress.setVisibility(View.GONE);
                }
            }, 1000);

        } catch (Exception ex) {
        }
    }

    @SuppressLint("WrongConstant")
    public final void showErrorState() {
        errorView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }
}
