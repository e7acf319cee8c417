/*
 * Shows a four-column grid of fallings fetched as a JSON list from the base URL saved in
 * preferences, and reveals them in pages of ten as the user scrolls. onCreateView wires a
 * FallingAdapter to visibleFallings and calls loadFallings when a network is present. The Volley
 * response goes to FallingsLoadTask, which parses entries into allFallings in the background and
 * then calls loadMore for the first page. The scroll listener calls loadMore again until
 * loadFinished is set. The flags loading and loadFinished, with offset and totalCount, are shared
 * by these paths to keep loads from overlapping.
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
import colorsettings.FallingAdapter;
import model.SoundItem;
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

public class FallingsFragment extends Fragment {


    public RecyclerView recyclerView;
    public Activity activity;
    public View rootView;

    public RelativeLayout emptyView;
    public GridLayoutManager layoutManager;
    public FallingAdapter adapter;
    public ProgressBar progressBar;
    public SharedPreferences prefs;
    public MaterialRippleLayout rippleLayout;
    /**
     * totalCount is the number of entries available for paging, which is the size of allFallings
     * after parsing, placeholder included. offset is the index where the next page starts.
     */
    public int totalCount = 0, offset = 0;
    public ArrayList<ThemeItem> menuItems;
    /**
     * loading guards against a second fetch while one is in flight. loadFinished stops paging.
     * firstLoad controls whether the main spinner shows.
     */
    public boolean loadFinished = false, loading = false, firstLoad = true;

    /**
     * Every parsed entry, filled from FallingsLoadTask's background thread.
     */
    public ArrayList<SoundItem> allFallings = new ArrayList<SoundItem>();
    /**
     * The slice on screen. This exact list instance is the adapter's items, so it must not be
     * reassigned after onCreateView wires the adapter.
     */
    public ArrayList<SoundItem> visibleFallings = new ArrayList<SoundItem>();

    public RelativeLayout loadingLayout;
    public ProgressBar moreProgressBar;

    /**
     * Used when the system recreates the fragment; activity is then filled from getActivity in
     * onCreateView.
     */
    public FallingsFragment() {
    }

    @SuppressLint("ValidFragment")
    public FallingsFragment(Activity activity) {
        this.activity = activity;
    }

    /**
     * Sends the fallings list request and returns at once; entries arrive later through
     * FallingsLoadTask. The views and prefs from onCreateView must already exist.
     */
    @SuppressLint({"WrongConstant", "ResourceType"})
    public String loadFallings() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // emptyView was just hidden, so only firstLoad decides whether the spinner shows.
        if (firstLoad || emptyView.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
            firstLoad = false;
        }
        // Raised before the request is queued, so the scroll listener and onCreateView do not
        // start a second fetch.
        loading = true;

        // The base URL builds the list URL here and is passed on to prefix each entry's relative
        // paths.
        String BASEURL = prefs.getString("BASE_URL", "");
        String URLFALLINGS = MultiHandler.concatPair(BASEURL,"json/Fallings.json");
        // Request a string response from the provided URL.
        JsonRequest stringRequest = new JsonRequest(URLFALLINGS, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // JSON parsing is moved off the UI thread into the task.
                new FallingsLoadTask(response, BASEURL).execute();
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                // A network error ends paging. The empty view appears only if nothing was
                // collected, which keeps an earlier list visible.
                progressBar.setVisibility(View.GONE);
                loadFinished = true;
                loading = false;
                if(allFallings.size() <= 0){
                    showEmptyState();
                }
            }
        });
        // Add the request to the RequestQueue.
        RequestQueueHolder.getInstance(activity.getApplicationContext()).add(stringRequest);

        return "";
    }

    /**
     * Appends the next page of up to ten entries from allFallings to visibleFallings and notifies
     * the inserted range. Example with totalCount 14: the first call adds 0-9 and sets offset to
     * 10; the second adds 10-13, sets offset to 14 and finishes paging.
     */
    public void loadMore() {
        // Exceptions are swallowed; the lists and offset stay as far as the copy reached.
        try {
            // First new row position, used for notifyItemRangeInserted.
            final int start = visibleFallings.size();
            loadingLayout.setVisibility(View.VISIBLE);
            moreProgressBar.setVisibility(View.VISIBLE);
            // Under ten entries, all are copied from index 0 at once and paging ends.
            if (totalCount >= 10) {
                if (offset + 10 <= totalCount) {
                    for (int i = offset; i < (offset + 10); i++) {
                        visibleFallings.add(allFallings.get(i));
                    }
                    offset = offset + 10;
                } else {
                    for (int i = offset; i < totalCount; i++) {
                        visibleFallings.add(allFallings.get(i));
                    }
                    offset = totalCount;
                    loadFinished = true;
                }
            } else {
                for (int i = 0; i < totalCount; i++) {
                    visibleFallings.add(allFallings.get(i));
                }
                loadFinished = true;
            }

            // The whole range just added is notified with the list change.
            if (adapter != null && visibleFallings.size() > start) {
                adapter.notifyItemRangeInserted(start, visibleFallings.size() - start);
            }
            // One second later the last row is rebound and the footer spinner hidden. Both callers
            // run on the UI thread, so the Handler posts there.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint({"WrongConstant", "ResourceType"})
                @Override
                public void run() {
                    if (visibleFallings.size() != 0 && adapter != null) {
                        AppDiyActivity.instance.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyItemChanged(visibleFallings.size() - 1);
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
     * Hides the grid and shows the empty view with its refresh button. It must be called on the UI
     * thread, hence the runnables used by the task.
     */
    @SuppressLint({"WrongConstant", "ResourceType"})
    public void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Inflates the fallings layout, builds the adapter over visibleFallings, sets a four-column
     * grid and starts the first fetch if online. It also attaches the refresh and scroll
     * listeners.
     */
    @SuppressLint({"WrongConstant", "ResourceType"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_falling, container, false);
        // Needed after the no-argument constructor, which leaves activity unset.
        if (activity == null) {
            activity = getActivity();
        }
        prefs = PrefsHelper.getPrefs(activity);
        // Cleared so that a recreated view can fetch again.
        loadFinished = false;
        recyclerView = (RecyclerView) rootView.findViewById(2131428872);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        emptyView = (RelativeLayout) rootView.findViewById(R.id.layoutemptyview);
        rippleLayout = (MaterialRippleLayout) rootView.findViewById(R.id.btnrefresh);

        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loadingLayout);
        moreProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        offset = 0;
        // The refresh button restarts from entry zero only when online, and skips the request
        // while the spinner shows a fetch is already running.
        rippleLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant", "ResourceType"})
            @Override
            public void onClick(View view) {
                if (AppCommonMethods.isNetworkConnected(activity)) {
                    firstLoad = true;
                    offset = 0;
                    allFallings = new ArrayList<SoundItem>();
                    if (progressBar.getVisibility() != View.VISIBLE) {
                        loadFallings();
                    }
                }
            }
        });
        // New lists for each created view; the adapter is bound to this visibleFallings instance.
        allFallings = new ArrayList<SoundItem>();
        visibleFallings = new ArrayList<SoundItem>();
        // Drawable ids given to the adapter as its colors array.
        int[] rand = new int[]{
                R.drawable.ic_loop,
                R.drawable.ic_loop2,
                R.drawable.ic_loop3,
                R.drawable.ic_loop4,
                R.drawable.ic_loop5,
                R.drawable.ic_loop6,
        };
        FallingAdapter fallingAdapter = new FallingAdapter();
        fallingAdapter.colors = rand;
        fallingAdapter.context = activity;
        fallingAdapter.items = visibleFallings;
        // The adapter gets its own preferences handle and editor on the app's named preferences
        // file.
        fallingAdapter.prefs = activity.getSharedPreferences(PrefsHelper.getPrefsName(activity), Context.MODE_PRIVATE);
        fallingAdapter.editor = fallingAdapter.prefs.edit();
        // Directory under the fallings path given to the adapter as its cache.
        fallingAdapter.cacheDir = new File(OnlineDataPaths.getFallingFilePath()+"/");
        adapter = fallingAdapter;

        recyclerView.setItemViewCacheSize(10);
        // Four columns, with FallingSpanSizeLookup giving each item one span.
        layoutManager = new GridLayoutManager(activity, 4);
        layoutManager.setSpanSizeLookup(new FallingSpanSizeLookup());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Posted so that the scroll waits for the first layout pass.
        recyclerView.post(() -> recyclerView.scrollToPosition(0));

        // No fetch when one is running or paging has ended. Offline shows the empty view directly.
        if (!loadFinished && !loading) {
            if (!AppCommonMethods.isNetworkConnected(activity)) {
                showEmptyState();
            } else {
                loadFallings();
            }
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The check is posted so that loadMore and its notifications run outside the
                // scroll callback.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // firstVisibleItem holds the item count and visibleView the last visible
                        // position. Paging triggers when the last item is shown and some item is
                        // fully visible, for example position 9 of 10 items.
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
     * Called by the framework, for example by a pager, when menu visibility changes. Becoming
     * visible logs an event with a new empty menu list, passes that list to
     * AppDiyActivity.setupPages and shows the loading panel.
     */
    @SuppressLint({"WrongConstant", "ResourceType"})
    @Override
    public void setMenuVisibility(boolean menuVisibile) {
        super.setMenuVisibility(menuVisibile);
        if (menuVisibile) {
            menuItems = new ArrayList<ThemeItem>();
            ColorPrefs.logEvent("TRANSPARANCY", "from_falling", menuItems);
            AppDiyActivity.setupPages(menuItems);
            AppDiyActivity.showLoadingPanel();
            // migrated is set true only on becoming visible; a hidden call leaves it unchanged.
            OnlineDataPaths.migrated = true;
        }
    }

    /**
     * Parses the fallings JSON into allFallings in the background, then on the UI thread fixes
     * totalCount and shows the first page or the empty view. As an inner class it writes the
     * fragment's fields directly.
     */
    public final class FallingsLoadTask extends AsyncTask<String, String, String> {
        public final String json, BASEURL;
        public FallingsLoadTask(String json, String BASEURL) {
            this.json = json;
            this.BASEURL = BASEURL;
        }

        /**
         * Gives the empty and failure runnables their fragment.
         */
        public FallingsFragment getFragment() {
            return FallingsFragment.this;
        }

        @Override
        @SuppressLint({"WrongConstant", "ResourceType"})
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            try {

                // Placeholder entry at the top of the list
                allFallings.add(new SoundItem("","",""));

                // Since the placeholder sits at index 0, JSON entry i ends up at index i + 1.
                if (json != null) {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray effectarray = jsonObject.getJSONArray("falling_list");
                    // Provisional value, overwritten in onPostExecute with the full list size.
                    totalCount = effectarray.length();
                    if (effectarray.length() >= 1) {
                        loadFinished = false;
                        for (int i = 0; i < effectarray.length(); i++) {
                            JSONObject jObj = effectarray.getJSONObject(i);

                            // A missing key makes getString throw JSONException, which stops the
                            // loop and keeps the entries added so far.
                            String falling_name = jObj.getString("falling_name");
                            String falling_preview = jObj.getString("falling_preview");
                            String falling_file = jObj.getString("falling_file");

                            // Preview and file paths become absolute by prefixing the base URL.
                            falling_preview = BASEURL + falling_preview;
                            falling_file = BASEURL + falling_file;

                            allFallings.add(new SoundItem(
                                    falling_name,
                                    falling_preview,
                                    falling_file
                            ));
                        }

                    }else {
                        // An empty falling_list ends paging.
                        loadFinished = true;
                    }

                }else {
                    // The empty state is posted to the UI thread because this method runs on a
                    // background thread.
                    loadFinished = true;
                    if (allFallings.size() <= 0) {
                        try {
                            activity.runOnUiThread(new FallingEmptyRunnable(this));
                        } catch (Exception e) {
                            // ignored
                        }
                    }
                }
            } catch (JSONException e) {
                // After a parse failure loading is cleared here, and onPostExecute still decides
                // the final display.
                loading = false;
                if (allFallings.size() <= 0) {
                    try {
                        activity.runOnUiThread(new FallingFailureRunnable(this));
                    } catch (Exception e1) {
                        // ignored
                    }
                }
            }
            return null;
        }

        @Override
        @SuppressLint({"WrongConstant", "ResourceType"})
        public void onPostExecute(String file_url) {
            // Runs on the UI thread once doInBackground returns.
            loading = false;
            progressBar.setVisibility(View.GONE);
            // A size of one means only the placeholder is present. For example, an empty
            // falling_list or a parse error before any entry leaves size 1, so the empty view
            // shows.
            if (allFallings.size() <= 1) {
                totalCount = 0;
                showEmptyState();
            } else {
                // The whole list, placeholder included, is paged; loadMore shows the first ten.
                totalCount = allFallings.size();
                FallingsFragment.this.loadMore();
            }
        }
    }

}
