/*
 * Shows a two-column grid of animated backgrounds fetched as a JSON list from the server, revealed
 * twenty at a time as the user scrolls. loadBackgrounds queues the request. AnimatedLoadTask
 * parses the response off the UI thread into allItems, and its onPostExecute calls loadNextPage,
 * which copies the next slice into pageItems, the list the adapter shows. The loading and
 * allLoaded flags are read by the scroll listener so page loads neither overlap nor run past the
 * end. When nothing can be shown, showEmpty swaps the grid for an empty view whose retry button
 * restarts the fetch.
 */
package app.diy.background;

import android.annotation.SuppressLint;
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
import com.bumptech.glide.Glide;

import app.themes.TaskRunnable;
import app.util.MultiHandler;
import app.keyboard.theme.SharedPrefs;
import ads.AdManager;
import colorsettings.GifAdapter;
import androidx.appcompat.app.AppCompatActivity;
import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity.DiyPage.DiyPageListener;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import model.AnimatedEntry;
import model.ThemeItem;
import network.JsonRequest;
import network.RequestQueueHolder;
import prefs.PrefsHelper;
import settings.ColorPrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.Context;

public class AnimatedPickerFragment extends Fragment {
    /**
     * Static, so it holds the adapter built by the most recent onCreateView. The delayed refresh
     * in loadNextPage reads it through the class.
     */
    public static GifAdapter adapter;
    public ArrayList<ThemeItem> items;
    public GridLayoutManager layoutManager;
    public AppCompatActivity hostActivity;
    public RecyclerView recyclerView;
    public View rootView;
    /**
     * Number of entries available for paging. onPostExecute sets it from the stored list size, and
     * loadNextPage uses it as the upper bound.
     */
    public int totalCount;
    /**
     * How many entries of allItems have been copied into pageItems in twenty-item steps. It is
     * reset to zero on each new view and on retry.
     */
    public int loadedCount;
    /**
     * Set once no pages remain: after an empty or failed fetch, or when loadNextPage reaches the
     * end. While true, scroll-triggered paging and a new fetch at view creation are blocked.
     */
    public boolean allLoaded;
    /**
     * True from queueing the request until parsing or the error handler finishes, so the scroll
     * listener and view creation don't start another load meanwhile.
     */
    public boolean loading;
    public boolean firstLoad;
    /**
     * Every parsed entry. The task only appends to it, so a new list is assigned before each fresh
     * fetch.
     */
    public ArrayList<AnimatedEntry> allItems;
    /**
     * The visible slice. It is the same list object handed to the adapter, so paging appends to
     * it, and replacing it would leave the adapter showing the old list.
     */
    public ArrayList<AnimatedEntry> pageItems;
    public RelativeLayout loadMoreLayout;
    public RelativeLayout emptyView;
    /**
     * Overwritten for each parsed entry, so after parsing they hold the last entry's URLs.
     */
    public String smallBgUrl, bigBgUrl;
    public MaterialRippleLayout rippleButton;
    public ProgressBar progressBar;
    public ProgressBar loadMoreProgress;
    public SharedPreferences prefs;
    public DiyPageListener listener;

    /**
     * firstLoad starts true so the first fetch shows the full-screen progress bar.
     */
    public AnimatedPickerFragment() {
        totalCount = 0;
        loadedCount = 0;
        allLoaded = false;
        loading = false;
        firstLoad = true;
        allItems = new ArrayList<>();
        pageItems = new ArrayList<>();
    }

    // Leaves all fields at their defaults.
    public AnimatedPickerFragment(int i) {
    }

    /**
     * Parses the fetched JSON on a background thread into allItems. Its onPostExecute then runs on
     * the UI thread and puts the first page onto the grid.
     */
    public final class AnimatedLoadTask extends AsyncTask {
        public final String json;
        // Lets the UI runnables reach the fragment.
        public final AnimatedPickerFragment outer = AnimatedPickerFragment.this;
        @Override
        @SuppressLint({"WrongConstant"})
        public final void onPreExecute() {
            super.onPreExecute();
        }
        public AnimatedLoadTask(String json) {
            this.json = json;
        }
        @Override
        @SuppressLint({"WrongConstant"})
        public final Object doInBackground(Object[] params) {
            String[] strArr = (String[]) params;
            // A null response skips parsing. allLoaded is set, and the empty view is requested
            // only if no entries were stored earlier.
            if (this.json != null) {
                try {
                    // Each element must carry live_preview, live_name, live_small_bg and
                    // live_big_bg. A missing key throws JSONException and stops parsing at that
                    // entry, keeping the ones before it.
                    JSONArray jsonarray = new JSONObject(this.json).getJSONArray("diyGIF_background_list");
                    AnimatedPickerFragment.this.totalCount = jsonarray.length();
                    // An empty array marks the list finished and returns at once. onPostExecute
                    // then finds no items and shows the empty view.
                    if (jsonarray.length() < 1) {
                        AnimatedPickerFragment.this.allLoaded = true;
                        return null;
                    }
                    AnimatedPickerFragment.this.allLoaded = false;
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject1 = jsonarray.getJSONObject(i);
                        String preview = jsonobject1.getString("live_preview");
                        AnimatedPickerFragment.this.smallBgUrl = jsonobject1.getString("live_small_bg");
                        AnimatedPickerFragment.this.bigBgUrl = jsonobject1.getString("live_big_bg");
                        // Entries are appended in array order, which is the order the grid shows
                        // them.
                        AnimatedPickerFragment.this.allItems.add(new AnimatedEntry(preview, jsonobject1.getString("live_name"), AnimatedPickerFragment.this.smallBgUrl, AnimatedPickerFragment.this.bigBgUrl, false));
                    }
                } catch (JSONException e) {
                    // On a parse error the entries read so far stay in allItems. The empty view is
                    // requested only when none were read.
                    AnimatedPickerFragment.this.loading = false;
                    if (AnimatedPickerFragment.this.allItems.size() == 0) {
                        try {
                            // View changes must happen on the UI thread, hence runOnUiThread from
                            // this background thread. Any exception from it is ignored.
                            AnimatedPickerFragment.this.hostActivity.runOnUiThread(new AnimatedLoadFailedRunnable(this));
                        } catch (Exception e2) {
                        }
                    }
                }
                return null;
            }
            AnimatedPickerFragment.this.allLoaded = true;
            if (AnimatedPickerFragment.this.allItems.size() <= 0) {
                try {
                    AnimatedPickerFragment.this.hostActivity.runOnUiThread(new AnimatedLoadDoneRunnable(this));
                } catch (Exception e2) {
                }
            }
            return null;
        }
        @Override
        @SuppressLint({"WrongConstant"})
        public final void onPostExecute(Object result) {
            String str = (String) result;
            // Runs on the UI thread after doInBackground. loading is cleared and the progress bar
            // hidden in every case.
            AnimatedPickerFragment.this.loading = false;
            AnimatedPickerFragment.this.progressBar.setVisibility(View.GONE);
            // With nothing stored, the count is zeroed and the empty view shown, even if
            // doInBackground already asked for it.
            if (AnimatedPickerFragment.this.allItems.size() == 0) {
                AnimatedPickerFragment.this.totalCount = 0;
                AnimatedPickerFragment.this.showEmpty();
                return;
            }
            // Uses the number of entries actually stored, which is below the array length if
            // parsing stopped early. For example, 30 array entries with a bad 26th leave 25.
            AnimatedPickerFragment.this.totalCount = AnimatedPickerFragment.this.allItems.size();
            // Shows the first page. Later pages come from the scroll listener.
            AnimatedPickerFragment.this.loadNextPage();
        }
    }
    /**
     * Builds the grid and its adapter, resets paging state, and starts the fetch if a network is
     * available. Each call replaces the lists and the static adapter.
     */
    @Override
    @SuppressLint({"WrongConstant"})
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_animated, container, false);
        // A host set before view creation is kept; otherwise the current activity is used.
        if (this.hostActivity == null) {
            this.hostActivity = (AppCompatActivity) getActivity();
        }
        AppCompatActivity activity = this.hostActivity;
        this.prefs = PrefsHelper.getPrefs(activity);
        // Paging state is reset on every view creation, so a recreated view fetches and pages from
        // scratch.
        this.allLoaded = false;
        this.recyclerView = (RecyclerView) this.rootView.findViewById(2131428026);
        this.emptyView = (RelativeLayout) this.rootView.findViewById(R.id.empty_view);
        this.rippleButton = (MaterialRippleLayout) this.rootView.findViewById(R.id.retryButton);
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.progress_bar);
        this.loadMoreLayout = (RelativeLayout) this.rootView.findViewById(R.id.loadmore_layout);
        this.loadMoreProgress = (ProgressBar) this.rootView.findViewById(R.id.loadmore_progressbar);
        this.loadedCount = 0;
        this.rippleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public final void onClick(View view) {
                // Retry acts only with a network connection. It resets to an empty allItems with
                // firstLoad set, and skips the fetch while the progress bar is VISIBLE (value 0),
                // that is, while a load is in flight.
                if (AppCommonMethods.isNetworkConnected(AnimatedPickerFragment.this.hostActivity)) {
                    AnimatedPickerFragment.this.firstLoad = true;
                    AnimatedPickerFragment.this.loadedCount = 0;
                    AnimatedPickerFragment.this.allItems = new ArrayList<>();
                    if (AnimatedPickerFragment.this.progressBar.getVisibility() != 0) {
                        AnimatedPickerFragment.this.loadBackgrounds();
                    }
                }
            }
        });
        // Fresh lists for this view. pageItems is given to the adapter below, so later appends
        // show up in the grid.
        this.allItems = new ArrayList<>();
        this.pageItems = new ArrayList<>();
        DiyPageListener listener = this.listener;
        GifAdapter gifAdapter = new GifAdapter();
        gifAdapter.currentItem = null;
        gifAdapter.placeholderIds = new int[]{2131231291, 2131231292, 2131231293, 2131231294};
        // Exceptions while filling the adapter fields are caught, so the grid is still set up with
        // whatever was assigned before the failure.
        try {
            gifAdapter.host = activity;
            gifAdapter.gifItems = this.pageItems;
            gifAdapter.editor = (gifAdapter.prefs = activity.getSharedPreferences(PrefsHelper.getPrefsName(activity), Context.MODE_PRIVATE)).edit();
            gifAdapter.bridge = listener;
            gifAdapter.navigator = new AdManager(activity);
            // Each cell is half the stored screen width wide and a quarter of it tall. A width of
            // 720 gives 360 by 180 pixels.
            int screenWidth = SharedPrefs.getInt(activity, 720, "screenWidth");
            int width = screenWidth / 2;
            int height = screenWidth / 4;
            gifAdapter.itemLayoutParams = new RelativeLayout.LayoutParams(width, height);
        } catch (Exception e) {
        }
        // Published to the static field before the grid uses it, so loadNextPage can notify it.
        adapter = gifAdapter;
        this.recyclerView.setItemViewCacheSize(20);
        // Two columns, and AnimatedSpanLookup gives every cell one span, so items fill rows in
        // pairs.
        this.layoutManager = new GridLayoutManager(activity, 2);
        this.layoutManager.setSpanSizeLookup(new AnimatedSpanLookup());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setAdapter(adapter);
        // View.post queues the runnable until the view is attached, then runs it on the UI thread.
        this.recyclerView.post(new TaskRunnable(this, 1));
        // A fetch starts only when the list is neither finished nor already loading. Without a
        // connection the empty view with its retry button is shown instead.
        if (!(this.allLoaded || this.loading)) {
            if (AppCommonMethods.isNetworkConnected(activity)) {
                loadBackgrounds();
            } else {
                showEmpty();
            }
        }
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Posted so the checks read the layout manager after the scroll has been laid out.
                recyclerView.post(new Runnable() {
                    @Override
                    public final void run() {
                        int itemCount = AnimatedPickerFragment.this.layoutManager.getItemCount();
                        int lastVisibleItem = AnimatedPickerFragment.this.layoutManager.findLastVisibleItemPosition();
                        int firstVisibleItem = AnimatedPickerFragment.this.layoutManager.findFirstCompletelyVisibleItemPosition();
                        // Pages when the last item is visible, some item is fully visible, and no
                        // load is running or finished. For example, with 20 items a last visible
                        // position of 19 triggers it.
                        if (itemCount - 1 <= lastVisibleItem && firstVisibleItem >= 0 && !AnimatedPickerFragment.this.loading && !AnimatedPickerFragment.this.allLoaded) {
                            AnimatedPickerFragment.this.loadNextPage();
                        }
                    }
                });
            }
        });
        return this.rootView;
    }
    /**
     * Queues the network fetch and returns at once, always with an empty string. The response goes
     * to AnimatedLoadTask and failures go to the error listener. Both callers guard it: view
     * creation checks allLoaded and loading, and retry checks the progress bar.
     */
    @SuppressLint({"WrongConstant"})
    public final String loadBackgrounds() {
        this.recyclerView.setVisibility(View.VISIBLE);
        this.emptyView.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.VISIBLE);
        // The full-screen progress bar appears when firstLoad is set, as on the first fetch and
        // after retry, and the flag is then cleared.
        if (this.firstLoad || this.emptyView.getVisibility() == 0) {
            this.progressBar.setVisibility(View.VISIBLE);
            this.firstLoad = false;
        }
        // Set before queueing so the scroll listener won't page while the request is out.
        this.loading = true;
        // The URL is built from the BASE_URL preference, which is empty if unset, and
        // json/Animated.json.
        JsonRequest request = new JsonRequest(MultiHandler.concatPair(this.prefs.getString("BASE_URL", ""), "json/Animated.json"), new com.android.volley.Response.Listener<String>() {
            @Override
            public final void onResponse(String response) {
                // Parsing is handed to an AsyncTask so the JSON work stays off the UI thread.
                new AnimatedLoadTask(response).execute(new String[0]);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public final void onErrorResponse(com.android.volley.VolleyError error) {
                // A network error schedules no retry. The list is marked finished so scrolling
                // won't page, and the empty view appears only if nothing was stored earlier.
                AnimatedPickerFragment.this.progressBar.setVisibility(View.GONE);
                AnimatedPickerFragment.this.allLoaded = true;
                AnimatedPickerFragment.this.loading = false;
                if (AnimatedPickerFragment.this.allItems.size() <= 0) {
                    AnimatedPickerFragment.this.showEmpty();
                }
            }
        });
        // The request goes through the shared queue obtained with the application context.
        RequestQueueHolder.getInstance(this.hostActivity.getApplicationContext()).add(request);
        return "";
    }
    /**
     * Copies the next slice of allItems into pageItems and announces the new range to the adapter.
     * With totalCount 45, successive calls add items 0–19, then 20–39, then 40–44 and set
     * allLoaded. With totalCount 7, one call adds all seven.
     */
    public final void loadNextPage() {
        try {
            this.loadMoreLayout.setVisibility(View.VISIBLE);
            this.loadMoreProgress.setVisibility(View.VISIBLE);
            int insertStart = this.pageItems.size();
            // The page size is twenty, or the whole count when fewer than twenty exist.
            int maxToLoad = this.totalCount < 20 ? this.totalCount : 20;
            // This branch handles a list shorter than twenty or a final partial page. A full page
            // of twenty takes the else branch.
            if (this.totalCount < 20 || this.loadedCount + maxToLoad > this.totalCount) {
                int i;
                if (this.totalCount >= 20) {
                    i = this.loadedCount;
                    while (i < this.totalCount) {
                        this.pageItems.add(this.allItems.get(i));
                        i++;
                    }
                    this.loadedCount = this.totalCount;
                    this.allLoaded = true;
                } else {
                    // A list shorter than twenty is copied whole from index zero in one call, and
                    // loadedCount is left unchanged.
                    for (i = 0; i < this.totalCount; i++) {
                        this.pageItems.add(this.allItems.get(i));
                    }
                    this.allLoaded = true;
                }
            } else {
                for (int i2 = this.loadedCount; i2 < this.loadedCount + 20; i2++) {
                    this.pageItems.add(this.allItems.get(i2));
                }
                this.loadedCount += 20;
            }
            // Only the appended range is announced. For example, growing from 20 to 40 items
            // notifies 20 insertions starting at position 20.
            if (adapter != null && this.pageItems.size() > insertStart) {
                adapter.notifyItemRangeInserted(insertStart, this.pageItems.size() - insertStart);
            }
            // The load-more row stays visible for one second. The last position is notified again,
            // on the activity's UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                @SuppressLint({"WrongConstant"})
                public final void run() {
                    // The Handler was created on the calling thread, which is the UI thread for
                    // both callers, so this runs there too. The refresh is skipped when there are
                    // no items or no adapter, and the load-more row is hidden either way.
                    if (AnimatedPickerFragment.this.pageItems.size() != 0 && AnimatedPickerFragment.adapter != null) {
                        AppDiyActivity.instance.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                AnimatedPickerFragment.adapter.notifyItemChanged(AnimatedPickerFragment.this.pageItems.size() - 1);
                            }
                        });
                    }
                    AnimatedPickerFragment.this.loadMoreLayout.setVisibility(View.GONE);
                    AnimatedPickerFragment.this.loadMoreProgress.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception e) {
        }
    }
    /**
     * Hides the grid and shows the empty view, which holds the retry button. loadBackgrounds
     * reverses this.
     */
    @SuppressLint({"WrongConstant"})
    public final void showEmpty() {
        this.emptyView.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.GONE);
    }
    @Override
    public final void onDestroy() {
        // Detaches the adapter from the grid before teardown. Any exception is ignored.
        try {
            this.recyclerView.setAdapter(null);
        } catch (Exception e) {
        }
        AppCompatActivity activity = this.hostActivity;
        // Glide's request manager for the activity is told to stop only when the activity itself
        // is finishing, not when just this fragment goes away.
        if (activity.isFinishing()) {
            try {
                Glide.with(activity).onDestroy();
            } catch (Exception e2) {
            }
        }
        super.onDestroy();
    }
    /**
     * Acts only when the page is shown. It builds five color options tagged from_bg and passes
     * them to the activity's page setup, then shows the menu and loading panel and sets
     * OnlineDataPaths.migrated.
     */
    @Override
    @SuppressLint({"WrongConstant"})
    public final void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            this.items = new ArrayList<>();
            ColorPrefs.addItem("TEXT COLOR", "from_bg", this.items);
            ColorPrefs.addItem("MENU COLOR", "from_bg", this.items);
            ColorPrefs.addItem("BG COLOR", "from_bg", this.items);
            ColorPrefs.addItem("HINT COLOR", "from_bg", this.items);
            ColorPrefs.addItem("POPUP COLOR", "from_bg", this.items);
            AppDiyActivity.setupPages(this.items);
            String str = OnlineDataPaths.stickersPath;
            AppDiyActivity.showMenuLayoutIfVisible();
            AppDiyActivity.showLoadingPanel();
            OnlineDataPaths.migrated = true;
        }
    }
}
