/*
 * Shows a four-column grid of sparkle effects, loaded from one JSON list and revealed in pages of
 * ten. onCreateView builds the views and the adapter and starts fetchSparkles, whose Volley
 * response is parsed by SparkleLoadTask in the background into items. When parsing ends,
 * loadNextPage copies the next slice into pageItems, the list the adapter holds, and reports the
 * inserted range. A scroll listener repeats that step near the end of the grid, guarded by the
 * shared loading and allLoaded flags. Failures or an empty list show the empty layout instead, and
 * the retry view starts over.
 */
package app.diy.background;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;

import model.SoundItem;
import model.ThemeItem;
import network.JsonRequest;
import network.RequestQueueHolder;
import settings.ColorPrefs;
import prefs.PrefsHelper;
import app.util.MultiHandler;
import colorsettings.SparkleAdapter;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SparkleFragment extends Fragment {
    /**
     * Filled and used only by setMenuVisibility.
     */
    public ArrayList<ThemeItem> sparkles;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public View rootView;
    /**
     * Equals items.size() once parsing ends, counting the leading blank item; it is the upper
     * bound for paging.
     */
    public int totalCount = 0;
    /**
     * Start index in items of the next ten-item page; zeroed on view creation and retry.
     */
    public int loadedCount = 0;
    /**
     * Becomes true when the final page is copied or the request fails, which stops further paging
     * from scrolling.
     */
    public boolean allLoaded = false;
    /**
     * Held true while a request or its parsing is in flight; it blocks paging and a duplicate
     * initial fetch.
     */
    public boolean loading = false;
    /**
     * Requests the full-screen spinner in fetchSparkles; it is consumed there and set again by
     * retry.
     */
    public boolean firstLoad = true;
    public GridLayoutManager layoutManager;
    public SparkleAdapter adapter;
    /**
     * Complete parsed list, filled by the background task and indexed by loadNextPage.
     */
    public ArrayList<SoundItem> items = new ArrayList<>();
    /**
     * Portion of items already shown; the adapter holds this same object, and this class only
     * appends to it.
     */
    public ArrayList<SoundItem> pageItems = new ArrayList<>();
    public Activity activity;
    public RelativeLayout emptyLayout;
    public SharedPreferences prefs;
    public RelativeLayout loadingLayout;
    public ProgressBar moreProgressBar;
    public MaterialRippleLayout retryLayout;

    /**
     * Stores the caller's activity, which onCreateView uses for prefs, connectivity checks and the
     * adapter context.
     */
    @SuppressLint({"WrongConstant", "ValidFragment"})
    public SparkleFragment(Activity activity) {
        this.activity = activity;
    }

    /**
     * Leaves activity unset; onCreateView then takes it from the host activity when it is still
     * unassigned.
     */
    @SuppressLint({"WrongConstant", "ValidFragment"})
    public SparkleFragment() {
    }

    @SuppressLint({"WrongConstant"})
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_sparkle, container, false);
        // The no-argument constructor leaves activity null, so the host activity is used here.
        if (activity == null) {
            activity = getActivity();
        }
        prefs = PrefsHelper.getPrefs(activity);
        // Reset on each view creation so that the first fetch below is allowed.
        allLoaded = false;
        recyclerView = (RecyclerView) rootView.findViewById(2131428877);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_progress);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_EmptyLayout);
        retryLayout = (MaterialRippleLayout) rootView.findViewById(R.id.rl_RetryLayout);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.rl_LoadingLayout);
        moreProgressBar = (ProgressBar) rootView.findViewById(R.id.pb_moreProgress);
        this.loadedCount = 0;
        // Retry does nothing when offline. Otherwise it resets paging state and items, and it
        // fetches only if the full-screen spinner is not VISIBLE (constant 0), so a request is not
        // started while one appears to be running.
        this.retryLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            public void onClick(View view) {
                if (AppCommonMethods.isNetworkConnected(SparkleFragment.this.activity)) {
                    SparkleFragment.this.firstLoad = true;
                    SparkleFragment.this.loadedCount = 0;
                    SparkleFragment.this.items = new ArrayList();
                    if (SparkleFragment.this.progressBar.getVisibility() != 0) {
                        SparkleFragment.this.fetchSparkles();
                    }
                }
            }
        });
        // Created before the adapter is built, since the adapter keeps the pageItems reference
        // assigned below.
        this.items = new ArrayList();
        this.pageItems = new ArrayList();
        final Context context = this.activity;
        SparkleAdapter sparkleAdapter = new SparkleAdapter();
        sparkleAdapter.placeholderColors = new int[]{
                2131231083,
                2131231084,
                2131231085,
                2131231086,
                2131231087,
                2131231088
        };
        sparkleAdapter.context = context;
        // Shared reference: appends made by loadNextPage reach the adapter through this same list.
        sparkleAdapter.items = this.pageItems;
        sparkleAdapter.prefs = context.getSharedPreferences(PrefsHelper.getPrefsName(context), Context.MODE_PRIVATE);
        sparkleAdapter.editor = sparkleAdapter.prefs.edit();
        sparkleAdapter.downloadDir = new File(OnlineDataPaths.getSparkleFilePath() + "/");
        this.adapter = sparkleAdapter;
        this.recyclerView.setItemViewCacheSize(10);
        // A span count of four, with one span per item from SparkleSpanLookup, gives four cells
        // per row.
        this.layoutManager = new GridLayoutManager(activity, 4);
        this.layoutManager.setSpanSizeLookup(new SparkleSpanLookup());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        // Posted so the scroll waits until the RecyclerView has been laid out.
        this.recyclerView.post(() -> recyclerView.scrollToPosition(0));
        // allLoaded was cleared above, so only a running fetch prevents this one.
        if (!this.allLoaded && !this.loading) {
            if (AppCommonMethods.isNetworkConnected(context)) {
                fetchSparkles();
            } else {
                showEmpty();
            }
        }
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Deferred with post so that the positions are read after layout settles.
                recyclerView.post(new Runnable() {
                    public void run() {
                        // Example: 20 cells shown means itemCount 20, and once position 19 is
                        // visible, 19 <= 19 holds and another page loads; a first fully visible
                        // position of -1 (no item fully shown) prevents it.
                        int itemCount = layoutManager.getItemCount();
                        int lastPosition = layoutManager.findLastVisibleItemPosition();
                        int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                        // load the next page once the end of the list is reached
                        if (itemCount - 1 <= lastPosition && firstPosition >= 0 && !loading && !allLoaded) {
                            loadNextPage();
                        }
                    }
                });
            }
        });
        return rootView;
    }

    @SuppressLint({"WrongConstant"})
    public final String fetchSparkles() {
        this.recyclerView.setVisibility(View.VISIBLE);
        this.emptyLayout.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.VISIBLE);
        // emptyLayout has just been set to GONE, so only firstLoad can show the spinner here.
        if (this.firstLoad || this.emptyLayout.getVisibility() == 0) {
            this.progressBar.setVisibility(View.VISIBLE);
            this.firstLoad = false;
        }
        // Set before the request is queued so that other paths cannot start a load until a
        // callback clears it.
        this.loading = true;
        // Reused by the task as the prefix for each preview and file path.
        final String baseUrl = this.prefs.getString("BASE_URL", "");
        final String paramUrl = MultiHandler.concatPair(baseUrl, "json/Sparkles.json");
        JsonRequest request = new JsonRequest(
                paramUrl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Runs on the main thread under Volley's default delivery; the parsing is
                        // pushed to an AsyncTask.
                        SparkleLoadTask task = new SparkleLoadTask(response, baseUrl);
                        task.execute(new String[0]);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                        // A failed request ends paging and clears loading; the empty layout is
                        // shown only when items is empty, for example after a retry.
                        progressBar.setVisibility(View.GONE);
                        allLoaded = true;
                        loading = false;
                        if (items.size() <= 0) {
                            showEmpty();
                        }
                    }
                }
        );
        // Added to the shared queue holder obtained with the application context.
        RequestQueueHolder.getInstance(this.activity.getApplicationContext()).add(request);
        return "";
    }

    /**
     * Turns the response body into items on a background thread; on the main thread it then shows
     * the empty layout or the first page.
     */
    @SuppressLint({"WrongConstant", "StaticFieldLeak"})
    public final class SparkleLoadTask extends AsyncTask {

        public final String json;
        public final String baseUrl;
        // outer fragment, used by the UI runnables
        final SparkleFragment fragment = SparkleFragment.this;

        public SparkleLoadTask(String json, String baseUrl) {
            this.json = json;
            this.baseUrl = baseUrl;
        }

        @SuppressLint({"WrongConstant"})
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Object doInBackground(Object[] params) {
            // The blank item added first makes items one longer than the JSON list and fills the
            // first grid cell.
            SparkleFragment.this.items.add(new SoundItem("", "", ""));
            try {
                if (json != null) {
                    JSONArray jsonArray = new JSONObject(json).getJSONArray("sparkle_list");
                    // Temporary value; onPostExecute overwrites it with items.size().
                    SparkleFragment.this.totalCount = jsonArray.length();
                    if (jsonArray.length() >= 1) {
                        SparkleFragment.this.allLoaded = false;
                        int i = 0;
                        while (true) {
                            if (i >= jsonArray.length()) {
                                break;
                            }
                            // A missing key makes getString throw JSONException and stops the
                            // loop; items added before that remain.
                            JSONObject object = jsonArray.getJSONObject(i);
                            String name = object.getString("sparkle_name");
                            // baseUrl and the relative path are concatenated directly, with no
                            // separator inserted.
                            String previewUrl = baseUrl + object.getString("sparkle_preview");
                            String fileUrl = baseUrl + object.getString("sparkle_file");
                            SparkleFragment.this.items.add(new SoundItem(name, previewUrl, fileUrl));
                            i++;
                        }
                    } else {
                        SparkleFragment.this.allLoaded = true;
                    }
                } else {
                    // A null body is treated as having no more data.
                    SparkleFragment.this.allLoaded = true;
                    if (SparkleFragment.this.items.size() <= 0) {
                        try {
                            SparkleFragment.this.activity.runOnUiThread(new SparkleListEmptyHider(this));
                        } catch (Exception ignored) {
                        }
                    }
                }
            } catch (JSONException ignored) {
                // Parse failures clear loading here; the method then returns null, so
                // onPostExecute still runs.
                SparkleFragment.this.loading = false;
                if (SparkleFragment.this.items.size() <= 0) {
                    try {
                        SparkleFragment.this.activity.runOnUiThread(new SparkleListEmptyHiderAlt(this));
                    } catch (Exception ignoredUi) {
                    }
                }
            }
            return null;
        }

        @SuppressLint({"WrongConstant"})
        @Override
        public final void onPostExecute(Object obj) {
            // If only the blank item is present (size 1 or less), nothing was parsed and the empty
            // layout is shown.
            SparkleFragment.this.loading = false;
            SparkleFragment.this.progressBar.setVisibility(View.GONE);
            if (SparkleFragment.this.items.size() <= 1) {
                SparkleFragment.this.totalCount = 0;
                SparkleFragment.this.showEmpty();
                return;
            }
            // Example: 22 JSON entries make items.size() 23, so totalCount is 23.
            SparkleFragment.this.totalCount = SparkleFragment.this.items.size();
            SparkleFragment.this.loadNextPage();
        }
    }

    /**
     * Appends the next slice of items to pageItems and reports the inserted range immediately; a
     * second later it marks the last item changed and hides the paging spinner. Example with
     * totalCount 23: the first call adds 0-9 (insert at 0, count 10), the second adds 10-19 at 10,
     * and the third, since 20+10 exceeds 23, adds 20-22 at 20 with count 3 and sets allLoaded.
     */
    public final void loadNextPage() {
        try {
            this.loadingLayout.setVisibility(View.VISIBLE);
            this.moreProgressBar.setVisibility(View.VISIBLE);
            int total = this.totalCount;
            // The size before appending is the start position of the inserted range reported
            // below.
            int oldSize = this.pageItems.size();
            // Under ten items, the whole list is copied at once and paging ends.
            if (total < 10) {
                for (int index = 0; index < total; index++) {
                    this.pageItems.add(this.items.get(index));
                }
                this.allLoaded = true;
            } else {
                int start = this.loadedCount;
                if (start + 10 <= total) {
                    // loadedCount is read before the increment, so exactly ten indices are copied.
                    for (int index = start; index < this.loadedCount + 10; index++) {
                        this.pageItems.add(this.items.get(index));
                    }
                    this.loadedCount += 10;
                } else {
                    for (int index = start; index < this.totalCount; index++) {
                        this.pageItems.add(this.items.get(index));
                    }
                    this.loadedCount = this.totalCount;
                    this.allLoaded = true;
                }
            }
            // The count is how many items were just appended; it is zero when nothing was added.
            this.adapter.notifyItemRangeInserted(oldSize, this.pageItems.size() - oldSize);
            // After 1000 ms, the last position of pageItems is also marked changed, and the paging
            // spinner is hidden.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint({"WrongConstant"})
                public void run() {
                    // Targets the last cell (size minus one) and is skipped when pageItems is
                    // empty, so no position of -1 is passed. The Handler is bound to the caller's
                    // looper, which here is the main thread.
                    if (SparkleFragment.this.pageItems.size() != 0 && SparkleFragment.this.adapter != null) {
                        AppDiyActivity.instance.runOnUiThread(new Runnable() {
                            public void run() {
                                SparkleFragment.this.adapter.notifyItemChanged(SparkleFragment.this.pageItems.size() - 1);
                            }
                        });
                    }
                    SparkleFragment.this.loadingLayout.setVisibility(View.GONE);
                    SparkleFragment.this.moreProgressBar.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception ignored) {
        }
    }

    @SuppressLint({"WrongConstant"})
    public final void showEmpty() {
        this.emptyLayout.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.GONE);
    }

    /**
     * When visible is true, a new empty list is saved under the two keys and passed to
     * AppDiyActivity.setupPages, the loading panel is shown and OnlineDataPaths.migrated is set. A
     * false value only calls the superclass.
     */
    @SuppressLint({"WrongConstant"})
    @Override
    public final void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            sparkles = new ArrayList();
            ColorPrefs.saveList("TRANSPARANCY", "from_sparkle", sparkles);
            AppDiyActivity.setupPages(sparkles);
            AppDiyActivity.showLoadingPanel();
            OnlineDataPaths.migrated = true;
        }
    }
}
