/*
 * Shows a four-column grid of effects fetched as a JSON list from the base URL saved in
 * preferences, and reveals them in pages of ten as the user scrolls. onCreateView inflates the
 * views, binds an EffectAdapter to visibleEffects and, when a network is present, calls
 * loadEffects. The Volley response is handed to EffectsLoadTask, which parses entries into
 * allEffects off the UI thread and then calls loadMore for the first page. Each later page is
 * loaded by loadMore when the user scrolls to the last item, until loadFinished is set. The flags
 * loading and loadFinished, together with offset and totalCount, are shared by all these paths and
 * keep loads from overlapping.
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

import app.util.MultiHandler;
import colorsettings.EffectAdapter;
import diymodel.EffectItem;
import model.ThemeItem;
import settings.ColorPrefs;
import prefs.PrefsHelper;
import network.JsonRequest;
import network.RequestQueueHolder;
import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class EffectsFragment extends Fragment {


    public RecyclerView recyclerView;
    public Activity activity;
    public View rootView;

    public RelativeLayout emptyView;
    public GridLayoutManager layoutManager;
    public EffectAdapter adapter;
    public ProgressBar progressBar;
    public SharedPreferences prefs;
    public MaterialRippleLayout rippleLayout;
    /**
     * totalCount is the number of entries available for paging, which is the size of allEffects
     * once parsing ends, placeholder included. offset is the index in allEffects where the next
     * page starts.
     */
    public int totalCount = 0, offset = 0;
    public ArrayList<ThemeItem> menuItems;
    /**
     * loading is true while a fetch or parse is in flight. loadFinished stops further paging once
     * every entry is shown or the fetch failed. firstLoad decides whether the main spinner
     * appears.
     */
    public boolean loadFinished = false, loading = false, firstLoad = true;
    /**
     * Handed to the adapter as its selection callback; it is null when the no-argument constructor
     * was used.
     */
    public AppDiyActivity.OnActionCallback callback;

    /**
     * Every parsed entry, filled by EffectsLoadTask from its background thread.
     */
    public ArrayList<EffectItem> allEffects = new ArrayList<EffectItem>();
    /**
     * The slice shown so far. This same list instance is the adapter's items, so appending here
     * and then notifying the adapter is how rows appear. It must not be replaced after
     * onCreateView wires the adapter.
     */
    public ArrayList<EffectItem> visibleEffects = new ArrayList<EffectItem>();

    public RelativeLayout loadingLayout;
    public ProgressBar moreProgressBar;

    /**
     * Used when the system recreates the fragment; activity is then taken from getActivity in
     * onCreateView.
     */
    public EffectsFragment() {
    }

    @SuppressLint("ValidFragment")
    public EffectsFragment(Activity activity, AppDiyActivity.OnActionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Starts the network fetch of the effect list and returns before any entry exists, since the
     * result arrives asynchronously. It needs onCreateView to have run first, so that the views
     * and prefs are set.
     */
    @SuppressLint({"WrongConstant", "ResourceType"})
    public String loadEffects() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // emptyView was hidden just above, so the spinner shows only when firstLoad is set: on the
        // first load, or after the refresh button sets it again.
        if (firstLoad || emptyView.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
            firstLoad = false;
        }

        // Set before the request goes out, so the scroll listener and onCreateView do not start a
        // second load. It is cleared by the error listener or by the load task.
        loading = true;

        // The same base URL is given to the task, which uses it to prefix each entry's relative
        // paths.
        String BASEURL = prefs.getString("BASE_URL", "");
        String URLEFFECTS = MultiHandler.concatPair(BASEURL,"json/Effects.json");
        // Request a string response from the provided URL.
        JsonRequest stringRequest = new JsonRequest(URLEFFECTS, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Parsing runs in an AsyncTask so the JSON work stays off the UI thread.
                new EffectsLoadTask(response, BASEURL).execute();
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                // On a network error paging stops. The empty view appears only if no entries were
                // collected earlier, so an existing list stays on screen.
                progressBar.setVisibility(View.GONE);
                loadFinished = true;
                loading = false;
                if(allEffects.size() <= 0){
                    showEmptyState();
                }
            }
        });
        // Add the request to the RequestQueue.
        RequestQueueHolder.getInstance(activity.getApplicationContext()).add(stringRequest);

        return "";
    }

    /**
     * Copies the next page of up to ten entries from allEffects into visibleEffects, starting at
     * offset, then notifies the adapter of the inserted range. Example with totalCount 25: three
     * calls add indices 0-9, then 10-19, then 20-24, leaving offset at 25 and loadFinished true.
     * With totalCount 7, all seven are added in one call.
     */
    public void loadMore() {
        // Any exception here is swallowed, leaving offset and visibleEffects as far as the copy
        // got.
        try {
            // Position of the first new row, used for the range notification below.
            final int start = visibleEffects.size();
            loadingLayout.setVisibility(View.VISIBLE);
            moreProgressBar.setVisibility(View.VISIBLE);
            // With fewer than ten entries, everything is copied from index 0 in one pass and
            // paging ends.
            if (totalCount >= 10) {
                if (offset + 10 <= totalCount) {
                    for (int i = offset; i < (offset + 10); i++) {
                        visibleEffects.add(allEffects.get(i));
                    }
                    offset = offset + 10;
                } else {
                    for (int i = offset; i < totalCount; i++) {
                        visibleEffects.add(allEffects.get(i));
                    }
                    offset = totalCount;
                    loadFinished = true;
                }
            } else {
                for (int i = 0; i < totalCount; i++) {
                    visibleEffects.add(allEffects.get(i));
                }
                loadFinished = true;
            }

            // The whole range just added is notified with the list change.
            if (adapter != null && visibleEffects.size() > start) {
                adapter.notifyItemRangeInserted(start, visibleEffects.size() - start);
            }
            // After one second the last row is refreshed and the footer spinner hidden. The
            // Handler binds to the calling thread's looper, which is the UI thread for both
            // callers: onPostExecute and the posted scroll check.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint({"WrongConstant", "ResourceType"})
                @Override
                public void run() {
                    if (visibleEffects.size() != 0 && adapter != null) {
                        AppDiyActivity.instance.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyItemChanged(visibleEffects.size() - 1);
                            }
                        });
                    }
                    loadingLayout.setVisibility(View.GONE);
                    moreProgressBar.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Replaces the grid with the empty view that holds the refresh button. It must run on the UI
     * thread, which is why the load task posts it through the runnables.
     */
    @SuppressLint({"WrongConstant", "ResourceType"})
    public void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Builds the view and its adapter, attaches the grid and starts the first fetch when online.
     * It also installs the refresh click handler and the scroll listener that pages further.
     */
    @SuppressLint({"WrongConstant", "ResourceType"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_top_rated_shikho, container, false);
        // Covers the no-argument constructor, where activity was never set.
        if (activity == null) activity = getActivity();
        prefs = PrefsHelper.getPrefs(activity);
        // Reset so that a newly created view is allowed to load again.
        loadFinished = false;
        recyclerView = (RecyclerView) rootView.findViewById(R.id.lv_imagelist);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        emptyView = (RelativeLayout) rootView.findViewById(R.id.layoutemptyview);
        rippleLayout = (MaterialRippleLayout) rootView.findViewById(R.id.btnrefresh);

        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loadingLayout);
        moreProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        offset = 0;
        // Refresh restarts from the first entry only when a network is present. A visible progress
        // bar means a fetch is already running, so in that case no second request is made.
        rippleLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant", "ResourceType"})
            @Override
            public void onClick(View view) {
                if (AppCommonMethods.isNetworkConnected(activity)) {
                    firstLoad = true;
                    offset = 0;
                    allEffects = new ArrayList<EffectItem>();
                    if (progressBar.getVisibility() != View.VISIBLE) {
                        loadEffects();
                    }
                }
            }
        });
        // Fresh lists are made each time the view is created; the adapter below is bound to this
        // visibleEffects instance.
        allEffects = new ArrayList<EffectItem>();
        visibleEffects = new ArrayList<EffectItem>();
        // Drawable ids handed to the adapter as its colors array.
        int[] rand = new int[]{
                R.drawable.ic_loop,
                R.drawable.ic_loop2,
                R.drawable.ic_loop3,
                R.drawable.ic_loop4,
                R.drawable.ic_loop5,
                R.drawable.ic_loop6,
        };
        EffectAdapter effectAdapter = new EffectAdapter();
        effectAdapter.colors = rand;
        effectAdapter.context = activity;
        effectAdapter.items = visibleEffects;
        // The adapter gets its own preferences handle and editor on the app's named preferences
        // file.
        effectAdapter.prefs = activity.getSharedPreferences(PrefsHelper.getPrefsName(activity), Context.MODE_PRIVATE);
        effectAdapter.editor = effectAdapter.prefs.edit();
        // Cache directory matching the folder that EffectsLoadTask creates in onPreExecute.
        effectAdapter.cacheDir = new File(OnlineDataPaths.getEffectFilePath()+"/");
        effectAdapter.selectionCallback = callback;
        adapter = effectAdapter;

        recyclerView.setItemViewCacheSize(10);
        // Four columns; EffectSpanSizeLookup gives each item a single span.
        layoutManager = new GridLayoutManager(activity, 4);
        layoutManager.setSpanSizeLookup(new EffectSpanSizeLookup());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Posted so that the scroll happens after the first layout pass.
        recyclerView.post(() -> recyclerView.scrollToPosition(0));


        // Skips the fetch when one is already running or paging has ended. When offline, the empty
        // view is shown at once.
        if (!loadFinished && !loading) {
            if (!AppCommonMethods.isNetworkConnected(activity)) {
                showEmptyState();
            } else {
                loadEffects();
            }
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Deferred with post so that paging, and the adapter notifications it makes, run
                // outside the scroll callback.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // firstVisibleItem holds the item count and visibleView the last visible
                        // position. A page loads when the last item is on screen and at least one
                        // item is fully visible. For example, with 20 items a page loads once
                        // position 19 is visible.
                        int firstVisibleItem = layoutManager.getItemCount();
                        int visibleView = layoutManager.findLastVisibleItemPosition();
                        int firstComView = layoutManager.findFirstCompletelyVisibleItemPosition();
                        if (firstVisibleItem -1 <= visibleView && firstComView>=0) {
                            if (!loading && !loadFinished){
                                loadMore();
                            }
                        }
                    }
                });
            }
        });


        return rootView;
    }

    /**
     * Called by the framework, for example by a pager, when this fragment's menu visibility
     * changes. On becoming visible it logs an event with a new empty menu list, passes that list
     * to AppDiyActivity.setupPages and shows the loading panel. OnlineDataPaths.migrated is
     * cleared on every call, visible or not.
     */
    @Override
    public void setMenuVisibility(boolean menuVisibile) {
        super.setMenuVisibility(menuVisibile);
        if (menuVisibile) {
            menuItems = new ArrayList<ThemeItem>();
            ColorPrefs.logEvent("KEY PRESS POPUP", "from_effect", menuItems);
            AppDiyActivity.setupPages(menuItems);
            AppDiyActivity.showLoadingPanel();
        }
        OnlineDataPaths.migrated = false;
    }

    /**
     * Parses the fetched JSON into allEffects on a background thread, then on the UI thread sets
     * totalCount and shows the first page. As an inner class it reads and writes the fragment's
     * fields directly.
     */
    public final class EffectsLoadTask extends AsyncTask<String, String, String> {
        public final String json, BASEURL;
        public EffectsLoadTask(String json, String BASEURL) {
            this.json = json;
            this.BASEURL = BASEURL;
        }

        /**
         * Lets the empty and failure runnables reach the fragment.
         */
        public EffectsFragment getFragment() {
            return EffectsFragment.this;
        }

        @Override
        @SuppressLint({"WrongConstant","ResourceType"})
        public void onPreExecute() {
            super.onPreExecute();
            // Creates the effect folder before parsing. mkdir makes only the last path element, so
            // its parent must already exist.
            File folder = new File(OnlineDataPaths.getEffectFilePath());
            if (!folder.exists()) {
                folder.mkdir();
            }
        }

        @Override
        public String doInBackground(String... params) {
            try {

                // Placeholder entry at the top of the list
                allEffects.add(new EffectItem("","",""));

                // Because of the placeholder, JSON entry i lands at index i + 1, and allEffects
                // holds one more item than the array.
                if (json != null) {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray effectarray = jsonObject.getJSONArray("effect_list");
                    // Provisional value; onPostExecute replaces it with the list size, placeholder
                    // included, so 12 entries give 13.
                    totalCount = effectarray.length();
                    if (effectarray.length() >= 1) {
                        loadFinished = false;
                        for (int i = 0; i < effectarray.length(); i++) {
                            JSONObject jObj = effectarray.getJSONObject(i);
                            // getString throws JSONException on a missing key, which ends the
                            // loop; the entries added so far are kept.
                            String eff_id = jObj.getString("eff_id");
                            String eff_name = jObj.getString("eff_name");
                            String eff_preview = jObj.getString("eff_preview");
                            String eff_zippath = jObj.getString("eff_zippath");

                            // Relative paths become absolute by plain concatenation with the base
                            // URL.
                            eff_preview = BASEURL + eff_preview;
                            eff_zippath = BASEURL + eff_zippath;

                            allEffects.add(new EffectItem(
                                    eff_name,
                                    eff_preview,
                                    eff_zippath
                            ));
                        }

                    }else {
                        // An empty effect_list marks paging as finished.
                        loadFinished = true;
                    }

                }else {
                    // Views must not be touched from this background thread, so the empty state is
                    // posted to the UI thread.
                    loadFinished = true;
                    if (allEffects.size() <= 0) {
                        try {
                            activity.runOnUiThread(new EffectEmptyRunnable(this));
                        } catch (Exception e) {
                            // ignored
                        }
                    }
                }
            } catch (JSONException e) {
                // A parse failure clears loading here. onPostExecute still runs afterwards and
                // decides what to show from the entries already added.
                loading = false;
                if (allEffects.size() <= 0) {
                    try {
                        activity.runOnUiThread(new EffectFailureRunnable(this));
                    } catch (Exception e1) {
                        // ignored
                    }
                }
            }
            return null;
        }

        @Override
        @SuppressLint({"WrongConstant","ResourceType"})
        public void onPostExecute(String file_url) {
            // Runs on the UI thread after doInBackground returns, whether parsing succeeded or
            // not.
            loading = false;
            progressBar.setVisibility(View.GONE);
            if (allEffects.size() == 0) {
                totalCount = 0;
                showEmptyState();
            } else {
                // Paging counts the whole list, placeholder included; loadMore then shows the
                // first page.
                totalCount = allEffects.size();
                EffectsFragment.this.loadMore();
            }
        }
    }

}
