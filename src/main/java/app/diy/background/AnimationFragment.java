/*
 * Shows a four-column grid of downloadable animations that are fetched as one JSON list and
 * revealed in pages of ten. onCreateView wires the views and the adapter, then fetchAnimations
 * queues a Volley request. AnimationLoadTask parses the response body off the main thread into
 * items, and its onPostExecute calls loadNextPage, which copies the next slice of items into
 * pageItems, the list object handed to the adapter. A scroll listener calls loadNextPage again
 * when the last cell comes into view, gated by the shared loading and allLoaded flags. A failed or
 * empty fetch swaps the grid for the empty layout, and the retry view restarts the fetch.
 */
package app.diy.background;

import androidx.recyclerview.widget.GridLayoutManager;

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
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;

import model.SoundItem;
import model.ThemeItem;
import network.JsonRequest;
import network.RequestQueueHolder;
import settings.ColorPrefs;
import prefs.PrefsHelper;
import app.util.MultiHandler;
import colorsettings.AnimationAdapter;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnimationFragment extends Fragment {
    /**
     * Filled and used only by setMenuVisibility.
     */
    public ArrayList<ThemeItem> animations;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public View rootView;
    public GridLayoutManager layoutManager;
    /**
     * After parsing, this is the size of items (JSON entries plus the leading blank item);
     * loadNextPage pages up to it.
     */
    public int totalCount = 0;
    /**
     * Index in items where the next ten-item page starts; reset to zero on view creation and on
     * retry.
     */
    public int loadedCount = 0;
    /**
     * Set once the last page is copied or a fetch fails, which stops the scroll listener from
     * paging further.
     */
    public boolean allLoaded = false;
    /**
     * True from queuing the request until parsing finishes or the request errors; it blocks paging
     * and a second initial fetch.
     */
    public boolean loading = false;
    /**
     * Makes fetchAnimations show the full-screen spinner; it is cleared on first use and set again
     * by retry.
     */
    public boolean firstLoad = true;
    public AnimationAdapter adapter;
    /**
     * Full parsed list, appended to by the background task and read by index in loadNextPage.
     */
    public ArrayList<SoundItem> items = new ArrayList<>();
    /**
     * Subset shown so far, shared with the adapter; in this class it is only appended to.
     */
    public ArrayList<SoundItem> pageItems = new ArrayList<>();
    public Activity activity;
    public RelativeLayout emptyLayout;
    public SharedPreferences prefs;
    public RelativeLayout loadingLayout;
    public ProgressBar moreProgressBar;
    public MaterialRippleLayout retryLayout;

    /**
     * Keeps the caller's activity, which onCreateView uses for prefs, network checks and the
     * adapter context.
     */
    @SuppressLint({"WrongConstant", "ValidFragment"})
    public AnimationFragment(Activity activity) {
        this.activity = activity;
    }

    /**
     * Leaves activity unset; onCreateView then takes it from the host activity when it is still
     * unassigned.
     */
    @SuppressLint({"WrongConstant", "ValidFragment"})
    public AnimationFragment() {
    }

    @SuppressLint({"WrongConstant"})
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_anim, container, false);
        // The no-argument constructor leaves activity null, so the host activity is taken here.
        if (activity == null) {
            activity = getActivity();
        }
        prefs = PrefsHelper.getPrefs(activity);
        // Cleared on every view creation so that the initial fetch below can run.
        allLoaded = false;
        recyclerView = (RecyclerView) rootView.findViewById(2131428866);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_progress);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_EmptyLayout);
        retryLayout = (MaterialRippleLayout) rootView.findViewById(R.id.rl_RetryLayout);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.rl_LoadingLayout);
        moreProgressBar = (ProgressBar) rootView.findViewById(R.id.pb_moreProgress);
        loadedCount = 0;
        // Retry acts only when connected: it resets paging and replaces items, and it skips the
        // fetch while the full-screen spinner is visible (0 is View.VISIBLE), so a second request
        // does not start while one is shown as running.
        retryLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            public void onClick(View view) {
                if (AppCommonMethods.isNetworkConnected(activity)) {
                    firstLoad = true;
                    loadedCount = 0;
                    items = new ArrayList();
                    if (progressBar.getVisibility() != 0) {
                        fetchAnimations();
                    }
                }
            }
        });
        // Fresh lists are made here because pageItems must exist before it is handed to the
        // adapter below.
        items = new ArrayList();
        pageItems = new ArrayList();
        final Context context = activity;
        AnimationAdapter animationAdapter = new AnimationAdapter();
        animationAdapter.placeholderColors = new int[]{
                2131231083,
                2131231084,
                2131231085,
                2131231086,
                2131231087,
                2131231088
        };
        animationAdapter.context = context;
        // The adapter holds this same pageItems object, so entries that loadNextPage appends
        // appear once the adapter is notified.
        animationAdapter.items = pageItems;
        animationAdapter.prefs = context.getSharedPreferences(PrefsHelper.getPrefsName(context), Context.MODE_PRIVATE);
        animationAdapter.editor = animationAdapter.prefs.edit();
        animationAdapter.downloadDir = new File(OnlineDataPaths.getAnimationFilePath() + "/");
        this.adapter = animationAdapter;
        this.recyclerView.setItemViewCacheSize(10);
        // Four columns, with AnimationSpanLookup giving each cell one span, put four items in
        // every row.
        this.layoutManager = new GridLayoutManager(activity, 4);
        this.layoutManager.setSpanSizeLookup(new AnimationSpanLookup());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        // Posted so that the scroll runs after the RecyclerView has been laid out.
        this.recyclerView.post(() -> recyclerView.scrollToPosition(0));
        // allLoaded was just cleared, so this check only prevents a second fetch while one is
        // running.
        if (!this.allLoaded && !this.loading) {
            if (AppCommonMethods.isNetworkConnected(context)) {
                fetchAnimations();
            } else {
                showEmpty();
            }
        }
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The check is posted so that it reads positions after the current layout pass.
                recyclerView.post(new Runnable() {
                    public void run() {
                        // Example: with 10 cells shown, itemCount is 10, and once position 9 is
                        // visible, 9 <= 9 holds and the next page loads;
                        // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully
                        // visible, which blocks loading.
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

    /**
     * Queues the list request and marks loading; parsing and paging continue in the callbacks. The
     * returned string is always empty.
     */
    @SuppressLint({"WrongConstant"})
    public final String fetchAnimations() {
        this.recyclerView.setVisibility(View.VISIBLE);
        this.emptyLayout.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.VISIBLE);
        // emptyLayout was hidden just above, so the full-screen spinner appears only when
        // firstLoad is set.
        if (this.firstLoad || this.emptyLayout.getVisibility() == 0) {
            this.progressBar.setVisibility(View.VISIBLE);
            this.firstLoad = false;
        }
        // Set before queuing so that neither the scroll listener nor onCreateView starts another
        // load until a callback clears it.
        this.loading = true;
        // The stored base URL is also passed to the task, which prefixes it to each preview and
        // file path.
        final String str = this.prefs.getString("BASE_URL", "");
        JsonRequest request = new JsonRequest(MultiHandler.concatPair(str, "json/Animations.json"),
                new com.android.volley.Response.Listener<String>() {
                    // Volley delivers this on the main thread, and the parsing moves into the
                    // AsyncTask.
                    public void onResponse(String response) {
                        AnimationLoadTask task = new AnimationLoadTask(response, str);
                        task.execute(new String[0]);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    // On failure paging stops and loading clears; the empty layout appears only
                    // when items holds nothing, as after a retry.
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                        progressBar.setVisibility(View.GONE);
                        allLoaded = true;
                        loading = false;
                        if (items.size() <= 0) {
                            showEmpty();
                        }
                    }
                }
        );
        // Queued on the shared holder built from the application context.
        RequestQueueHolder.getInstance(this.activity.getApplicationContext()).add(request);
        return "";
    }

    /**
     * Parses the response body into items in the background; then, on the main thread, it either
     * shows the empty layout or loads the first page.
     */
    @SuppressLint({"WrongConstant", "StaticFieldLeak"})
    public final class AnimationLoadTask extends AsyncTask {

        public final String json;
        public final String baseUrl;
        // outer fragment, used by the UI runnables
        final AnimationFragment fragment = AnimationFragment.this;

        public AnimationLoadTask(String json, String baseUrl) {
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
            // A blank item goes in before any parsed entry, so items ends one longer than the JSON
            // list and the first grid cell is this blank item.
            AnimationFragment.this.items.add(new SoundItem("", "", ""));
            try {
                if (json != null) {
                    JSONArray jsonArray = new JSONObject(json).getJSONArray("anim_list");
                    // Provisional value; onPostExecute replaces it with items.size().
                    AnimationFragment.this.totalCount = jsonArray.length();
                    if (jsonArray.length() >= 1) {
                        AnimationFragment.this.allLoaded = false;
                        int i = 0;
                        while (true) {
                            if (i >= jsonArray.length()) {
                                break;
                            }
                            // getString throws JSONException for a missing key, which ends the
                            // loop, but entries added before it stay in items.
                            JSONObject object = jsonArray.getJSONObject(i);
                            String name = object.getString("anim_name");
                            // Paths are joined to baseUrl by plain string concatenation, with no
                            // separator added.
                            String previewUrl = baseUrl + object.getString("anim_preview");
                            String fileUrl = baseUrl + object.getString("anim_file");
                            AnimationFragment.this.items.add(new SoundItem(name, previewUrl, fileUrl));
                            i++;
                        }
                    } else {
                        AnimationFragment.this.allLoaded = true;
                    }
                } else {
                    // A null body is treated as the end of the list.
                    AnimationFragment.this.allLoaded = true;
                    if (AnimationFragment.this.items.size() <= 0) {
                        try {
                            AnimationFragment.this.activity.runOnUiThread(new AnimationListEmptyHider(this));
                        } catch (Exception ignored) {
                        }
                    }
                }
            } catch (JSONException ignored) {
                // A parse error also clears loading; doInBackground still returns normally, so
                // onPostExecute runs afterwards.
                AnimationFragment.this.loading = false;
                if (AnimationFragment.this.items.size() <= 0) {
                    try {
                        AnimationFragment.this.activity.runOnUiThread(new AnimationListEmptyHiderAlt(this));
                    } catch (Exception ignoredUi) {
                    }
                }
            }
            return null;
        }

        @SuppressLint({"WrongConstant"})
        @Override
        public final void onPostExecute(Object obj) {
            // A size of 1 or less means only the blank item is present, so nothing was parsed and
            // the empty layout is shown.
            AnimationFragment.this.loading = false;
            AnimationFragment.this.progressBar.setVisibility(View.GONE);
            if (AnimationFragment.this.items.size() <= 1) {
                AnimationFragment.this.totalCount = 0;
                AnimationFragment.this.showEmpty();
                return;
            }
            // Example: 25 JSON entries give items.size() 26, so totalCount is 26 and the first
            // loadNextPage copies indices 0 to 9.
            AnimationFragment.this.totalCount = AnimationFragment.this.items.size();
            AnimationFragment.this.loadNextPage();
        }
    }

    /**
     * Copies the next slice of items into pageItems and shows the paging spinner until a delayed
     * adapter refresh. Under ten items, everything is copied in one pass; otherwise each call
     * copies ten items from loadedCount, and the last call takes the remainder and sets allLoaded.
     * Example with totalCount 26: successive calls copy 0-9, 10-19, then 20-25.
     */
    public final void loadNextPage() {
        try {
            this.loadingLayout.setVisibility(View.VISIBLE);
            this.moreProgressBar.setVisibility(View.VISIBLE);
            int total = this.totalCount;
            if (total < 10) {
                for (int index = 0; index < total; index++) {
                    this.pageItems.add(this.items.get(index));
                }
                this.allLoaded = true;
            } else {
                int start = this.loadedCount;
                if (start + 10 <= total) {
                    // The bound reads loadedCount before it is advanced, so the loop covers
                    // exactly ten indices.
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
            // After 1000 ms, the adapter is notified of the pageItems changes, and the paging
            // spinner is hidden.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint({"WrongConstant"})
                public void run() {
                    // The refresh is skipped when pageItems is empty; the spinner is hidden either
                    // way. The Handler runs on the looper of the calling thread, which is the main
                    // thread for both callers.
                    if (AnimationFragment.this.pageItems.size() != 0 && AnimationFragment.this.adapter != null) {
                        AppDiyActivity.instance.runOnUiThread(new Runnable() {
                            public void run() {
                                AnimationFragment.this.adapter.notifyDataSetChanged();
                            }
                        });
                    }
                    AnimationFragment.this.loadingLayout.setVisibility(View.GONE);
                    AnimationFragment.this.moreProgressBar.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception ignored) {
        }
    }

    /**
     * Replaces the grid with the empty layout; fetchAnimations reverses this.
     */
    @SuppressLint({"WrongConstant"})
    public final void showEmpty() {
        this.emptyLayout.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.GONE);
    }

    /**
     * Each time visible is true, a new empty list is saved under the two keys and passed to
     * AppDiyActivity.setupPages, the loading panel is shown and OnlineDataPaths.migrated is set. A
     * false value does nothing beyond the superclass call.
     */
    @SuppressLint({"WrongConstant"})
    @Override
    public final void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            animations = new ArrayList();
            ColorPrefs.saveList("TRANSPARANCY", "from_animation", animations);
            AppDiyActivity.setupPages(animations);
            AppDiyActivity.showLoadingPanel();
            OnlineDataPaths.migrated = true;
        }
    }
}
