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
import prefs.PrefsHelper;
import app.prefs.CoinPrefs;
import app.util.MultiHandler;
import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.Context;

/**
 * Lists online themes in a two-column grid, fetching the whole list in one request and revealing
 * it ten items at a time as the user scrolls.
 */
public class ThemeListFragment extends Fragment {
    public boolean firstLoad;
    public boolean loading = false;
    public AppCompatActivity activity;
    public SharedPreferences prefs;
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public RelativeLayout loadMoreLayout;
    public RelativeLayout emptyView;
    public MaterialRippleLayout retryLayout;
    public ProgressBar loadingBar;
    public ProgressBar loadMoreProgress;
    public ThemeListAdapter adapter;
    /**
     * Static, so the full filtered list and the shown slice are shared by every instance;
     * setupRecyclerView replaces both.
     */
    public static ArrayList<ThemeItem> themes = new ArrayList<>();
    public static ArrayList<ThemeItem> displayedThemes = new ArrayList<>();
    public int totalCount = 0, loadedCount = 0;
    public boolean allLoaded = false;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout errorView;
    public View rootView;
    public PackageManager packageManager;

    public ThemeListFragment() {
        firstLoad = true;
        activity = (AppCompatActivity) getActivity();
    }

    public ThemeListFragment(int i) {}

    @Override
    @SuppressLint("WrongConstant")
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_themes, container, false);
        prefs = PrefsHelper.getPrefs(activity);
        activity.getSharedPreferences(PrefsHelper.getPrefsName(activity), Context.MODE_PRIVATE).edit();
        packageManager = activity.getPackageManager();
        recyclerView = rootView.findViewById(R.id.cat_recycler_view);
        loadingBar = rootView.findViewById(R.id.progressLoading);
        emptyView = rootView.findViewById(R.id.empty_view);
        retryLayout = rootView.findViewById(R.id.retryLayout);
        loadMoreProgress = rootView.findViewById(R.id.loadMoreProgress);
        loadMoreLayout = rootView.findViewById(R.id.loadMoreLayout);
        swipeRefresh = rootView.findViewById(R.id.swiperefresh);
        errorView = rootView.findViewById(R.id.error_view);
        errorView.setVisibility(View.GONE);
        loadMoreLayout.setVisibility(View.GONE);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Order matters: setupRecyclerView below replaces both lists and the adapter, so
                // counters must be reset first to keep paging from indexing past the new empty
                // list.
                totalCount = 0;
                loadedCount = 0;
                setupRecyclerView();
                firstLoad = true;
                // clear ArrayList
                themes = new ArrayList<>();
                // Marking loading here stops the scroll listener from paging while the refresh
                // fetch is pending.
                loading = true;
                swipeRefresh.setRefreshing(false);

                // A visible spinner means a first-page fetch is already running, so a second
                // request is not started.
                if (loadingBar.getVisibility() != View.VISIBLE) {
                    loadThemes();
                }
            }
        });

        setupRecyclerView();

        // Fetch only when nothing is loading and the list isn't complete yet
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
                // Posting defers the check until the current layout pass has settled.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int totalCount1 = layoutManager.getItemCount();
                        int firstVisibleItem, lastVisibleItem;
                        firstVisibleItem = ((layoutManager != null) ? layoutManager.findLastVisibleItemPosition() : -1);
                        lastVisibleItem = ((layoutManager != null) ? layoutManager.findFirstCompletelyVisibleItemPosition() : -1);
                        // The -1 fallbacks make lastVisibleItem >= 0 fail, so nothing loads
                        // without a layout manager.
                        if (totalCount1 - 1 <= firstVisibleItem && lastVisibleItem >= 0 && !loading) {
                            if (!allLoaded) {
                                loadMoreThemes();
                            }
                        }
                    }
                });
            }
        });

        retryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                // Retry is ignored while offline; the empty state stays until connectivity
                // returns.
                if (AppCommonMethods.isNetworkConnected(activity)) {
                    firstLoad = true;
                    loadedCount = 0;
                    themes = new ArrayList<>();
                    if (loadingBar.getVisibility() != View.VISIBLE) {
                        loadThemes();
                    }
                }
            }
        });

        return rootView;
    }

    /**
     * Requests the full theme list with one POST; parsing and filtering happen in ThemeFetchTask
     * and paging in loadMoreThemes.
     */
    @SuppressLint("WrongConstant")
    public final String loadThemes() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // The full-screen spinner appears only on a first load, never on later page loads.
        if (firstLoad || emptyView.getVisibility() == View.VISIBLE) {
            loadingBar.setVisibility(View.VISIBLE);
            firstLoad = false;
        }
        loading = true;
        final String baseUrl = prefs.getString("BASE_URL", "");

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("fregment", "New");
        client.post(MultiHandler.concatPair(baseUrl, "GetData.php"), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // Parsing runs in the background task so a large JSON body does not block the UI
                // thread.
                new ThemeFetchTask(new String(response), baseUrl).execute();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                loadingBar.setVisibility(View.GONE);
                // After a failure, allLoaded stops the scroll listener from paging; only refresh
                // or retry fetches again.
                allLoaded = true;
                // Themes already on screen stay visible; the empty state appears only when nothing
                // was loaded.
                if (themes.size() <= 0) {
                    showEmptyState();
                }
            }
        });
        // Always returns an empty string; results arrive through the callbacks.
        return "";
    }

    /**
     * Parses the theme_list array into themes, dropping installed or already downloaded themes,
     * then shows the first page.
     */
    public final class ThemeFetchTask extends AsyncTask<String, Integer, String> {
        private final ArrayList<ThemeItem> parsed = new ArrayList<>();
        public final ThemeListFragment fragment = ThemeListFragment.this;
        // the link of the theme being parsed; "" for one that has none
        public String directDownloadLink = "";
        public final String responseBody, baseUrl;

        public ThemeFetchTask(String response, String BASE_URL) {
            this.responseBody = response;
            this.baseUrl = BASE_URL;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                JSONArray jsonArray = new JSONObject(responseBody).getJSONArray("theme_list");
                // This is the raw array length; onPostExecute replaces it with the filtered count
                // that paging relies on.
                totalCount = jsonArray.length();

                if (jsonArray.length() >= 1) {
                    allLoaded = false;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // Every key is read with getString, so a missing key throws and ends the
                        // loop; items added before it are kept.
                        String id = obj.getString("id");
                        String name = obj.getString("name");
                        String folder_name = obj.getString("folder_name");
                        String pkg_name = obj.getString("pkg_name");
                        String preview = baseUrl + obj.getString("preview_img");
                        String big_preview = baseUrl + obj.getString("big_preview");
                        obj.getString("mobile_preview");
                        String is_available = obj.getString("is_available");

                        // A theme not marked "true" gets no link.
                        directDownloadLink = "";
                        if (is_available.equals("true")) {
                            directDownloadLink = baseUrl + obj.getString("direct_download_link");
                        }
                        String is_download = obj.getString("is_download");
                        String total_count = obj.getString("total_count");
                        String is_show = obj.getString("is_show");

                        // Themes whose package is installed or whose folder_name_id directory
                        // exists are left out.
                        if (!AppCommonMethods.isPackageInstalled(packageManager, pkg_name)) {
                            final String targetPath = OnlineDataPaths.getThemeDownloadPath() + folder_name + "_" + id;
                            if (!new File(targetPath).exists()) {
                                ThemeItem theme = new ThemeItem(id, name, folder_name, pkg_name,
                                        preview, big_preview, is_available, directDownloadLink,
                                        is_download, total_count, is_show);
                                parsed.add(theme);
                            }
                        }
                    }
                } else {
                    allLoaded = true;
                }

            } catch (JSONException ignored) {
                // On a parse error the UI falls back to the empty state if nothing was collected,
                // or else shows the partial list.
                if (themes.size() + parsed.size() == 0) {
                    try {
                        activity.runOnUiThread(new ShowEmptyStateRunnable(this));
                    } catch (Exception e1) {

                    }
                } else {
                    try {
                        activity.runOnUiThread(new ShowThemeListRunnable(this));
                    } catch (Exception ignored1) {

                    }
                }
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String result) {
            loadingBar.setVisibility(View.GONE);
            loading = false;
            themes.addAll(parsed);
            // An empty result shows the error view rather than the empty view.
            if (themes.size() == 0) {
                totalCount = 0;
                emptyView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                // Paging must use the filtered size, since loadMoreThemes indexes themes up to
                // totalCount.
                totalCount = themes.size();
                loadMoreThemes();
            }
        }
    }

    @SuppressLint("WrongConstant")
    public final void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Replaces both lists and the adapter; the adapter's static themeItems points to
     * displayedThemes, so later additions to displayedThemes reach the adapter.
     */
    @SuppressLint("WrongConstant")
    public final void setupRecyclerView() {
        themes = new ArrayList<>();
        displayedThemes = new ArrayList<>();
        adapter = new ThemeListAdapter();
        adapter.lastClickTime = 0L;
        adapter.placeholderIds = new int[]{2131231947, 2131231948, 2131231949, 2131231950};
        adapter.context = activity;
        ThemeListAdapter.themes = displayedThemes;
        adapter.purchaseHelper = new CoinPrefs(activity.getApplicationContext());
        activity.getSharedPreferences(PrefsHelper.getPrefsName(activity), Context.MODE_PRIVATE).edit();
        adapter.adHelper = new AdManager(activity);
        recyclerView.setItemViewCacheSize(6);
        layoutManager = new GridLayoutManager(activity, 2);
        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Scrolling is posted so it runs after the new adapter has been laid out.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    /**
     * Position 0 spans both columns; every other item takes one.
     */
    public static final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        @Override
        public int getSpanSize(int position) {
            return position == 0 ? 2 : 1;
        }
    }

    /**
     * Copies the next ten themes into displayedThemes. With totalCount 25, calls add 0–9, 10–19,
     * then 20–24 and set allLoaded. Under ten, everything is added from index 0 at once.
     */
    @SuppressLint("WrongConstant")
    public final void loadMoreThemes() {
        try {
            loadMoreLayout.setVisibility(View.VISIBLE);
            loadMoreProgress.setVisibility(View.VISIBLE);
            final int startIndex = displayedThemes.size();

            if (totalCount >= 10) {
                if (loadedCount + 10 <= totalCount) {
                    for (int i = loadedCount; i < (loadedCount + 10); i++) {
                        displayedThemes.add(themes.get(i));
                    }
                    loadedCount = loadedCount + 10;
                } else {
                    for (int j = loadedCount; j < totalCount; j++) {
                        displayedThemes.add(themes.get(j));
                    }
                    loadedCount = totalCount;
                    allLoaded = true;
                }
            } else {
                for (int k = 0; k < totalCount; k++) {
                    displayedThemes.add(themes.get(k));
                }
                allLoaded = true;
            }

            // The added positions are reported at once, with the list change. The footer spinner
            // stays up for one second, then the footer is hidden.
            if (displayedThemes.size() > startIndex) {
                adapter.notifyItemRangeInserted(startIndex, displayedThemes.size() - startIndex);
            }
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    loadMoreLayout.setVisibility(View.GONE);
                    loadMoreProgress.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception ignored) {

        }
    }


}
