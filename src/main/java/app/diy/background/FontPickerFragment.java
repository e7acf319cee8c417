/*
 * Shows a four-column grid of fonts fetched as a JSON list from the server, revealed ten at a time
 * as the user scrolls. loadFonts queues the request. FontLoadTask parses the response off the UI
 * thread into allFonts with a Default entry first, and its onPostExecute calls loadNextPage, which
 * copies the next slice into displayedFonts, the list the adapter shows. The loading and allLoaded
 * flags are read by the scroll listener so page loads neither overlap nor run past the end. When
 * nothing can be shown, showEmpty swaps the grid for an empty view with a retry button that
 * restarts the fetch.
 */
package app.diy.background;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import colorsettings.FontAdapter;
import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import model.FontItem;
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

public class FontPickerFragment extends Fragment {
    /**
     * Set by the one-argument constructor or, failing that, taken from getActivity in
     * onCreateView. It supplies preferences, the request queue and runOnUiThread.
     */
    public Activity activity;
    public FontAdapter adapter;
    public ArrayList<ThemeItem> items;
    public GridLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public View rootView;
    public SharedPreferences prefs;
    public ProgressBar progressBar;
    /**
     * Entries in allFonts, Default included, once onPostExecute sets it. loadNextPage uses it as
     * the paging bound.
     */
    public int totalCount = 0;
    /**
     * How many fonts have been copied into displayedFonts in steps of ten. It is reset on each new
     * view and on retry.
     */
    public int loadedCount = 0;
    /**
     * Set once no pages remain, after an empty or failed fetch or on reaching the end. While true,
     * scroll paging and a new fetch at view creation are blocked.
     */
    public boolean allLoaded = false;
    /**
     * True from queueing the request until parsing or the error handler finishes, so no second
     * load starts meanwhile.
     */
    public boolean loading = false;
    public boolean firstLoad = true;
    /**
     * Every parsed font, with Default at index 0. The task only appends, so a new list is assigned
     * before each fresh fetch.
     */
    public ArrayList<FontItem> allFonts = new ArrayList<>();
    /**
     * The same list object the adapter shows, so paging appends to it. Replacing it would leave
     * the adapter on the old list.
     */
    public ArrayList<FontItem> displayedFonts = new ArrayList<>();
    public RelativeLayout loadMoreLayout;
    public RelativeLayout emptyView;
    public MaterialRippleLayout retryButton;
    public ProgressBar loadMoreProgress;

    /**
     * Parses the fetched JSON off the UI thread, prefixing each path with the base URL the request
     * used. Its onPostExecute then puts the first page onto the grid.
     */
    public final class FontLoadTask extends AsyncTask {
        public final String json;
        public final String baseUrl;
        // Lets the UI runnables reach the fragment.
        public final FontPickerFragment outer = FontPickerFragment.this;

        @Override
        @SuppressLint({"WrongConstant"})
        public final void onPreExecute() {
            super.onPreExecute();
        }

        public FontLoadTask(String json, String baseUrl) {
            this.json = json;
            this.baseUrl = baseUrl;
        }

        @Override
        @SuppressLint({"WrongConstant"})
        public final Object doInBackground(Object[] params) {
            String[] strArr = (String[]) params;
            // A null response skips parsing. allLoaded is set, and the empty view is requested
            // only if no fonts were stored earlier.
            if (this.json != null) {
                try {
                    // Each element needs font_name, font_preview and font_file. A missing key
                    // throws JSONException and stops parsing there, keeping the fonts read before
                    // it.
                    JSONArray jsonarray = new JSONObject(this.json).getJSONArray("font_list");
                    FontPickerFragment.this.totalCount = jsonarray.length();
                    // An empty array adds not even Default, so onPostExecute finds nothing and
                    // shows the empty view.
                    if (jsonarray.length() < 1) {
                        FontPickerFragment.this.allLoaded = true;
                        return null;
                    }
                    FontPickerFragment.this.allLoaded = false;
                    // Default, with empty preview and file paths, is added only when the array has
                    // entries. It sits at index 0 and counts toward totalCount.
                    FontPickerFragment.this.allFonts.add(new FontItem("Default", "", ""));
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject1 = jsonarray.getJSONObject(i);

                        String name = jsonobject1.getString("font_name");
                        // Paths in the JSON are relative. With BASE_URL B and font_preview p, the
                        // preview becomes B followed by p.
                        String preview = this.baseUrl + jsonobject1.getString("font_preview");
                        String fontFile = this.baseUrl + jsonobject1.getString("font_file");
                        FontPickerFragment.this.allFonts.add(new FontItem(name, preview, fontFile));
                    }
                } catch (JSONException e) {
                    // On a parse error the fonts read so far stay in allFonts. The empty view is
                    // requested only when none were stored.
                    FontPickerFragment.this.loading = false;
                    if (FontPickerFragment.this.allFonts.size() <= 0) {
                        try {
                            // View changes must happen on the UI thread, hence runOnUiThread. Any
                            // exception from it is ignored.
                            FontPickerFragment.this.activity.runOnUiThread(new FontLoadFailedRunnable(this));
                        } catch (Exception e2) {
                        }
                    }
                }
                return null;
            }
            FontPickerFragment.this.allLoaded = true;
            if (FontPickerFragment.this.allFonts.size() <= 0) {
                try {
                    FontPickerFragment.this.activity.runOnUiThread(new FontLoadDoneRunnable(this));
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
            FontPickerFragment.this.loading = false;
            FontPickerFragment.this.progressBar.setVisibility(View.GONE);
            // With nothing stored, the count is zeroed and the empty view shown, even if
            // doInBackground already asked for it.
            if (FontPickerFragment.this.allFonts.size() == 0) {
                FontPickerFragment.this.totalCount = 0;
                FontPickerFragment.this.showEmpty();
                return;
            }

            // The stored count is one more than the fonts parsed because of Default. For example,
            // 14 JSON entries give 15.
            FontPickerFragment.this.totalCount = FontPickerFragment.this.allFonts.size();
            FontPickerFragment.this.loadNextPage();
        }
    }

    public FontPickerFragment() {
    }

    /**
     * Keeps the given activity so onCreateView uses it instead of getActivity.
     */
    @SuppressLint("ValidFragment")
    public FontPickerFragment(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds the grid and adapter, resets paging state, and starts the fetch if a network is
     * available. Each call replaces both font lists and the adapter.
     */
    @Override
    @SuppressLint({"WrongConstant"})
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_editor, container, false);
        if (this.activity == null) {
            this.activity = getActivity();
        }
        Activity activity = this.activity;
        this.prefs = PrefsHelper.getPrefs(activity);
        // Paging state is reset on every view creation, so a recreated view fetches from scratch.
        this.allLoaded = false;
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recycler);
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.progress_bar);
        this.emptyView = (RelativeLayout) this.rootView.findViewById(R.id.empty_view);
        this.retryButton = (MaterialRippleLayout) this.rootView.findViewById(R.id.retryButton);
        this.loadMoreLayout = (RelativeLayout) this.rootView.findViewById(R.id.loadmore_layout);
        this.loadMoreProgress = (ProgressBar) this.rootView.findViewById(R.id.loadmore_progressbar);
        this.loadedCount = 0;
        this.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public final void onClick(View view) {
                // Retry acts only with a network connection. It resets to an empty allFonts with
                // firstLoad set, and skips the fetch while the progress bar is VISIBLE (value 0),
                // that is, while a load is in flight.
                if (AppCommonMethods.isNetworkConnected(FontPickerFragment.this.activity)) {
                    FontPickerFragment.this.firstLoad = true;
                    FontPickerFragment.this.loadedCount = 0;
                    FontPickerFragment.this.allFonts = new ArrayList<>();
                    if (FontPickerFragment.this.progressBar.getVisibility() != 0) {
                        FontPickerFragment.this.loadFonts();
                    }
                }
            }
        });
        // Fresh lists for this view. displayedFonts is given to the adapter below, so later
        // appends show up in the grid.
        this.allFonts = new ArrayList<>();
        this.displayedFonts = new ArrayList<>();
        FontAdapter fontAdapter = new FontAdapter();
        fontAdapter.placeholderIds = new int[]{2131231285, 2131231284, 2131231287, 2131231286, 2131231282, 2131231283};
        fontAdapter.context = activity;
        fontAdapter.fonts = this.displayedFonts;
        SharedPreferences sharedPreferences = activity.getSharedPreferences(PrefsHelper.getPrefsName(activity), Context.MODE_PRIVATE);
        fontAdapter.prefs = sharedPreferences;
        // The adapter reads the saved org_font value once, at creation, and gets its own handle
        // and editor on the same named preferences file.
        fontAdapter.fontName = sharedPreferences.getString("org_font", "");
        fontAdapter.editor = sharedPreferences.edit();
        this.adapter = fontAdapter;
        // Ten cached views, and four columns with FontSpanLookup giving each cell one span, so
        // fonts fill rows of four.
        this.recyclerView.setItemViewCacheSize(10);
        this.layoutManager = new GridLayoutManager(activity, 4);
        this.layoutManager.setSpanSizeLookup(new FontSpanLookup());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        // Scrolls back to the top once the view is attached.
        this.recyclerView.post(() -> recyclerView.scrollToPosition(0));
        // A fetch starts only when the list is neither finished nor loading. Without a connection
        // the empty view with its retry button is shown instead.
        if (!(this.allLoaded || this.loading)) {
            if (AppCommonMethods.isNetworkConnected(activity)) {
                loadFonts();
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
                        int itemCount = FontPickerFragment.this.layoutManager.getItemCount();
                        int lastVisibleItem = FontPickerFragment.this.layoutManager.findLastVisibleItemPosition();
                        int firstVisibleItem = FontPickerFragment.this.layoutManager.findFirstCompletelyVisibleItemPosition();
                        // Pages when the last item is visible, some item is fully visible, and no
                        // load is running or finished. For example, with 10 fonts shown a last
                        // visible position of 9 triggers it.
                        if (itemCount - 1 <= lastVisibleItem && firstVisibleItem >= 0 && !FontPickerFragment.this.loading && !FontPickerFragment.this.allLoaded) {
                            FontPickerFragment.this.loadNextPage();
                        }
                    }
                });
            }
        });
        return this.rootView;
    }

    /**
     * Queues the fetch and returns at once, always with an empty string. The response goes to
     * FontLoadTask and failures go to the error listener. View creation checks allLoaded and
     * loading before calling, and retry checks the progress bar.
     */
    @SuppressLint({"WrongConstant"})
    public final String loadFonts() {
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
        // Read once so the request URL and the paths FontLoadTask builds share the same base,
        // which is empty if unset.
        final String baseUrl = this.prefs.getString("BASE_URL", "");
        JsonRequest request = new JsonRequest(MultiHandler.concatPair(baseUrl, "json/Fonts.json"), new com.android.volley.Response.Listener<String>() {
            @Override
            public final void onResponse(String response) {
                // Parsing is handed to an AsyncTask so the JSON work stays off the UI thread.
                new FontLoadTask(response, baseUrl).execute(new String[0]);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public final void onErrorResponse(com.android.volley.VolleyError error) {
                // A network error schedules no retry. The list is marked finished so scrolling
                // won't page, and the empty view appears only if nothing was stored earlier.
                FontPickerFragment.this.progressBar.setVisibility(View.GONE);
                FontPickerFragment.this.allLoaded = true;
                FontPickerFragment.this.loading = false;
                if (FontPickerFragment.this.allFonts.size() <= 0) {
                    FontPickerFragment.this.showEmpty();
                }
            }
        });
        // The request goes through the shared queue obtained with the application context.
        RequestQueueHolder.getInstance(this.activity.getApplicationContext()).add(request);
        return "";
    }

    /**
     * Copies the next slice of allFonts into displayedFonts and announces the new range to the
     * adapter. With totalCount 25, successive calls add 0–9, then 10–19, then 20–24 and set
     * allLoaded. With totalCount 6, one call adds all six.
     */
    public final void loadNextPage() {
        try {
            this.loadMoreLayout.setVisibility(View.VISIBLE);
            this.loadMoreProgress.setVisibility(View.VISIBLE);
            int start = this.displayedFonts.size();
            int loadPerRequest = 10;
            // Fewer than ten fonts shrink the page to the whole count.
            if (this.totalCount < 10) {
                loadPerRequest = this.totalCount;
            }
            // This branch handles a short list or a final partial page. A full page of ten takes
            // the else branch.
            if (this.totalCount < 10 || this.loadedCount + loadPerRequest > this.totalCount) {
                int i;
                if (this.totalCount >= 10) {
                    i = this.loadedCount;
                    while (i < this.totalCount) {
                        this.displayedFonts.add(this.allFonts.get(i));
                        i++;
                    }
                    this.loadedCount = this.totalCount;
                    this.allLoaded = true;
                } else {
                    // A list shorter than ten is copied whole from index zero in one call, and
                    // loadedCount is left unchanged.
                    for (i = 0; i < this.totalCount; i++) {
                        this.displayedFonts.add(this.allFonts.get(i));
                    }
                    this.allLoaded = true;
                }
            } else {
                for (int i2 = this.loadedCount; i2 < this.loadedCount + 10; i2++) {
                    this.displayedFonts.add(this.allFonts.get(i2));
                }
                this.loadedCount += 10;
            }
            // Only the appended range is announced. For example, growing from 10 to 20 fonts
            // notifies 10 insertions starting at position 10.
            if (this.adapter != null && this.displayedFonts.size() > start) {
                this.adapter.notifyItemRangeInserted(start, this.displayedFonts.size() - start);
            }
            // The load-more row stays visible for one second. The last position is then refreshed
            // on the activity's UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                @SuppressLint({"WrongConstant"})
                public final void run() {
                    // The Handler was created on the calling thread, which is the UI thread for
                    // both callers, so this runs there. The refresh is skipped when there are no
                    // fonts or no adapter, and the load-more row is hidden either way.
                    if (FontPickerFragment.this.displayedFonts.size() != 0 && FontPickerFragment.this.adapter != null) {
                        AppDiyActivity.instance.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                FontPickerFragment.this.adapter.notifyItemChanged(FontPickerFragment.this.displayedFonts.size() - 1);
                            }
                        });
                    }
                    FontPickerFragment.this.loadMoreLayout.setVisibility(View.GONE);
                    FontPickerFragment.this.loadMoreProgress.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception e) {
        }
    }

    /**
     * Hides the grid and shows the empty view holding the retry button. loadFonts reverses this.
     */
    @SuppressLint({"WrongConstant"})
    public final void showEmpty() {
        this.emptyView.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.GONE);
    }

    /**
     * Acts only when the page is shown. It displays the menu first, then passes nine options
     * tagged from_font to the activity's page setup and sets OnlineDataPaths.enabled and migrated.
     */
    @Override
    @SuppressLint({"WrongConstant"})
    public final void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            AppDiyActivity.showMenuLayoutIfVisible();
            this.items = new ArrayList<>();
            ColorPrefs.addItem("TEXT COLOR", "from_font", this.items);
            ColorPrefs.addItem("MENU COLOR", "from_font", this.items);
            ColorPrefs.addItem("HINT COLOR", "from_font", this.items);
            ColorPrefs.addItem("POPUP COLOR", "from_font", this.items);
            ColorPrefs.addItem("TEXT SIZE", "from_font", this.items);
            ColorPrefs.addItem("TEXT SHADOW", "from_font", this.items);
            ColorPrefs.addItem("HINT SIZE", "from_font", this.items);
            ColorPrefs.addItem("KEY TRANS", "from_font", this.items);
            ColorPrefs.addItem("TOP TRANS", "from_font", this.items);
            AppDiyActivity.setupPages(this.items);
            OnlineDataPaths.enabled = true;
            OnlineDataPaths.migrated = true;
        }
    }
}
