/*
 * Shows a paged grid of falling items, each a name with preview and file URLs joined to the
 * BASE_URL preference. onCreate sets up the views, banner ad, a FallingListAdapter configured
 * through its fields, and a scroll listener, then loadFallings queues a Volley request for the
 * falling list. LoadFallingsTask parses the reply into allItems in the background, and its
 * onPostExecute either shows the empty layout or hands over to loadNextPage, which moves up to ten
 * entries at a time into shownItems for the adapter. Paging is governed by the shared flags
 * isLoading, reachedEnd and firstLoad and the counters totalCount and loadedCount.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.fallingapp;


import model.SoundItem;

import app.falling.FallingListAdapter;

import app.falling.GridSpanSizeLookup;

import app.wallpaper.DeviceUtils;

import prefs.PrefsHelper;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.balysv.materialripple.MaterialRippleLayout;

import ads.AdManager;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppMainActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import network.JsonRequest;
import network.RequestQueueHolder;

public class AppFallingListActivity extends AppCompatActivity{
    public AdManager bannerAd;
    public SharedPreferences prefs;
    public ProgressBar loadingProgress, loadMoreProgress;
    public RecyclerView recyclerView;
    public RelativeLayout emptyLayout;
    // Pagination values
    public boolean reachedEnd = false;
    /**
     * True while a fetch or parse is running; cleared in onPostExecute, on a request error and on
     * a parse error.
     */
    public boolean isLoading = false;
    /**
     * Size paging works against; onPostExecute sets it to allItems.size(), blank leading entry
     * included.
     */
    public int totalCount = 0;
    /**
     * Index in allItems where the next page starts.
     */
    public int loadedCount = 0;
    /**
     * All parsed items, written by LoadFallingsTask on a background thread.
     */
    public ArrayList<SoundItem> allItems = new ArrayList<>();
    /**
     * The list the adapter displays; refresh clears it in place.
     */
    public ArrayList<SoundItem> shownItems = new ArrayList<>();
    public GridLayoutManager layoutManager;
    /**
     * Makes loadFallings show the full-screen spinner; refresh sets it again.
     */
    public boolean firstLoad = true;
    public RelativeLayout loadingMoreLayout;
    public FallingListAdapter adapter;
    public MaterialRippleLayout refreshButton;
     /**
      * Taken from the ifFromKbd intent extra; selects the back-navigation target.
      */
     public boolean fromKeyboard;

    /**
     * Requests json/Fallings.json under the BASE_URL preference. emptyLayout is hidden before the
     * check, so only firstLoad brings up the spinner.
     */
    @SuppressLint("WrongConstant")
    public final String loadFallings() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (firstLoad || emptyLayout.getVisibility() == View.VISIBLE) {
            loadingProgress.setVisibility(View.VISIBLE);
            firstLoad = false;
        }
        isLoading = true;
        String baseUrl = prefs.getString("BASE_URL", "");
        String url = baseUrl+"json/Fallings.json";
        JsonRequest req = new JsonRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The reply arrives on the main thread; parsing moves to an AsyncTask.
                        new LoadFallingsTask(response,baseUrl).execute();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure, isLoading is also cleared, so afterwards only reachedEnd
                        // holds back the scroll listener, and the empty layout appears if no items
                        // exist.
                        loadingProgress.setVisibility(View.GONE);
                        reachedEnd = true;
                        isLoading = false;
                        if (allItems.size() <= 0) {
                            showEmptyState();
                        }
                    }
                });
        // Add the request to the request queue
        RequestQueueHolder.getInstance(AppFallingListActivity.this).add(req);
        return "";
    }

    /**
     * Moves the next ten entries, or the remainder, from allItems to shownItems. With totalCount
     * 14, the first call copies 0–9, and the second copies 10–13 and sets reachedEnd.
     */
    public final void loadNextPage() {
        try {
            loadingMoreLayout.setVisibility(View.VISIBLE);
            loadMoreProgress.setVisibility(View.VISIBLE);
            if (totalCount >= 10 && loadedCount + 10 <= totalCount) {
                for (int i = loadedCount; i < loadedCount + 10; i++) {
                    shownItems.add(allItems.get(i));
                }
                loadedCount += 10;
            } else{
                if (totalCount >= 10){
                    for (int i = loadedCount; i < totalCount; i++) {
                        shownItems.add(allItems.get(i));
                    }
                    loadedCount = totalCount;
                    reachedEnd = true;
                } else{
                    // Under ten items, the whole list is copied from index 0 in one call and
                    // loadedCount stays put.
                    for (int i = 0; i < totalCount; i++) {
                        shownItems.add(allItems.get(i));
                    }
                    reachedEnd = true;
                }
            }
            // Notify the adapter about the data changes
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    if (shownItems.size() != 0) {
                        adapter.notifyDataSetChanged();
                    }
                    loadingMoreLayout.setVisibility(View.GONE);
                    loadMoreProgress.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception e) {

        }
    }

    @SuppressLint("WrongConstant")
    public final void showEmptyState() {
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen mode is applied before the layout is inflated; orientation is requested
        // afterwards.
        DeviceUtils.applyFullScreen(AppFallingListActivity.this, getWindow());

        setContentView(R.layout.a_app_falling_list);

        // Only API 26 keeps an unspecified orientation; all other releases are locked to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        prefs = getSharedPreferences(
                PrefsHelper.getPrefsName(AppFallingListActivity.this), MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        bannerAd = new AdManager(getApplicationContext());

        RelativeLayout holderBanner = findViewById(R.id.fl_adplaceholder);
        RelativeLayout phBanner = findViewById(R.id.ft_bannerads);
        com.faltenreich.skeletonlayout.Skeleton shimmerBanner = com.faltenreich.skeletonlayout.SkeletonLayoutUtils.createSkeleton(holderBanner);
        // The banner skeleton is displayed first and handed to the ad loader with the banner
        // container.
        shimmerBanner.showSkeleton();
        bannerAd.loadBanner(AppFallingListActivity.this, phBanner,"FallingBanner",shimmerBanner);

        fromKeyboard = getIntent().getBooleanExtra("ifFromKbd",false);
        reachedEnd = false;

        recyclerView = findViewById(R.id.rvFallings);
        loadingProgress = findViewById(R.id.effects_progress);
        emptyLayout = findViewById(R.id.no_item_layout);
        refreshButton  = findViewById(R.id.r_refresh);
        loadingMoreLayout = findViewById(R.id.le_loadmore);
        loadMoreProgress = findViewById(R.id.load_item_progress);

        loadedCount = 0;

        // The back button is looked up by a raw resource ID rather than an R.id constant.
        MaterialRippleLayout rootBack = findViewById(2131427942);
        rootBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Whenever a network is available, counters and lists are reset even if the
                // spinner shows a fetch in progress; only the new request is skipped in that case.
                if (AppCommonMethods.isNetworkAvailable(AppFallingListActivity.this)) {
                    // Reset loadedCount and the loaded items
                    firstLoad = true;
                    loadedCount = 0;
                    allItems = new ArrayList<>();
                    // shownItems is cleared rather than replaced because the adapter was given
                    // this list object.
                    shownItems.clear();
                    adapter.notifyDataSetChanged();
                    // Reload unless a load is already running
                    if (loadingProgress.getVisibility() != View.VISIBLE) {
                        loadFallings();
                    }
                }
            }
        });

        allItems = new ArrayList<>();
        shownItems = new ArrayList<>();

        // The adapter is configured by assigning its public fields; items is the same shownItems
        // list that loadNextPage fills, so the adapter must be built after shownItems is
        // reassigned.
        FallingListAdapter fallingAdapter = new FallingListAdapter();
        fallingAdapter.placeholders = new int[]{2131231083, 2131231084, 2131231085, 2131231086, 2131231087, 2131231088};
        fallingAdapter.activity = this;
        fallingAdapter.items = shownItems;
        fallingAdapter.editor = (fallingAdapter.prefs = getSharedPreferences(PrefsHelper.getPrefsName(this), MODE_PRIVATE)).edit();
        fallingAdapter.eventLogger = new AdManager(this);
        String fallingPath = OnlineDataPaths.getFallingFilePath();
        // downloadDir points at the falling storage path from OnlineDataPaths.
        fallingAdapter.downloadDir = new File(fallingPath + "/");
        adapter = fallingAdapter;

        recyclerView.setItemViewCacheSize(10);

        layoutManager = new GridLayoutManager(this, 5);
        // Five-span grid with per-item spans from GridSpanSizeLookup.
        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Scrolls to the top once the posted runnable runs.
        recyclerView.post(() -> recyclerView.scrollToPosition(0));

        // reachedEnd was just reset and nothing has started isLoading, so this always fetches when
        // online and otherwise shows the empty layout.
        if (!reachedEnd && !isLoading) {
            if (AppCommonMethods.isNetworkAvailable(AppFallingListActivity.this)) {
                loadFallings();
            }
            else {
                showEmptyState();
            }
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positions are measured in a posted runnable, after the scroll callback returns.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int totalItemCount = layoutManager.getItemCount();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        // -1 here means no item is fully visible, which blocks paging; with 10
                        // shown items, a last visible position of 9 satisfies the end check.
                        int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                        // Load the next page once the last item is visible
                        if ((totalItemCount - 1) <= lastVisibleItem && firstVisibleItem >= 0 && !isLoading && !reachedEnd) {
                            loadNextPage();
                        }
                    }
                });
            }
        });
    }

    @Override
    public final void onBackPressed() {
        if (fromKeyboard) {
            Intent i = new Intent(AppFallingListActivity.this, AppMainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
        else {
            finish();
        }
    }

    /**
     * Turns the falling JSON into allItems off the main thread and starts paging on the main
     * thread, writing the activity's fields directly.
     */
    public final class LoadFallingsTask extends AsyncTask<String, Void, String> {
        public final String baseUrl;
        public final String response;

        public LoadFallingsTask(String response, String baseUrl) {
            this.response = response;
            this.baseUrl=baseUrl;
        }

        public void onPreExecute() {
            super.onPreExecute();
        }

        @SuppressLint("WrongConstant")
        public String doInBackground(String... args) {
            SoundItem fallingItem;
            try {
                // A blank entry always goes first, so allItems is one longer than the array; 8
                // fallings give 9 items.
                allItems.add(new SoundItem("", "", ""));

                if (response != null) {
                    // Each object needs falling_name, falling_preview and falling_file, or
                    // getString throws JSONException; this count is replaced in onPostExecute.
                    JSONArray jsonarray = new JSONObject(response).getJSONArray("falling_list");
                    totalCount = jsonarray.length();
                    if (jsonarray.length() >= 1) {
                        reachedEnd = false;
                        int i = 0;
                        while (i < jsonarray.length()) {
                            JSONObject mainFrame = jsonarray.getJSONObject(i);
                            String falling_Name = mainFrame.getString("falling_name");
                            // Preview and sound paths are joined to baseUrl.
                            String eff_Thumb = baseUrl+mainFrame.getString("falling_preview");
                            String sound_path = baseUrl+mainFrame.getString("falling_file");
                            fallingItem = new SoundItem(falling_Name, eff_Thumb, sound_path);
                            allItems.add(fallingItem);
                            i++;
                        }
                    } else{
                        reachedEnd = true;
                    }
                } else{
                    reachedEnd = true;
                    if (allItems.size() <= 0) {
                        try {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showEmptyState();
                                }
                            });

                        } catch (Exception e) {

                        }
                    }
                }
            } catch (JSONException e) {
                // Parsing stops at the first bad object; earlier items remain and are paged, and
                // isLoading is cleared.
                isLoading = false;
                if (allItems.size() <= 0) {
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showEmptyState();
                            }
                        });

                    } catch (Exception e2) {

                    }
                }
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        public void onPostExecute(String result_String) {
            // Runs on the main thread once parsing ends, and clears the loading state first.
            isLoading = false;
            loadingProgress.setVisibility(View.GONE);
            // A size of 1 means only the blank entry exists, as with an empty falling_list, so the
            // empty layout replaces paging.
            if (allItems.size() <= 1) {
                totalCount = 0;
                showEmptyState();
            } else {
                // With 9 items, the first page shows all of them at once and sets reachedEnd.
                totalCount = allItems.size();
                loadNextPage();
            }
        }
    }
}
