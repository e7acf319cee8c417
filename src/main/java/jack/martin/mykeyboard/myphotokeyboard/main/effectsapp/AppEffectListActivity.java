/*
 * Shows a paged grid of effects, each built from a name plus preview and zip URLs joined to the
 * BASE_URL preference. onCreate wires the views, banner ad, back and refresh buttons and a scroll
 * listener, then calls loadEffects, which queues a Volley request for the effects JSON.
 * LoadEffectsTask parses the reply into allItems off the main thread, and its onPostExecute starts
 * paging through loadNextPage, which copies up to ten entries at a time into shownItems, the list
 * the adapter displays. The flags isLoading, reachedEnd and firstLoad and the counters totalCount
 * and loadedCount are shared by all these steps and decide when another page may load.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.effectsapp;

import app.themes.TaskRunnable;

import app.effectlist.EffectAdapter;

import app.effectlist.EffectGridLayout;

import app.wallpaper.DeviceUtils;

import prefs.PrefsHelper;

import androidx.appcompat.app.AppCompatActivity;

import diymodel.EffectItem;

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

public class AppEffectListActivity extends AppCompatActivity {
    public AdManager bannerAd;
    public SharedPreferences prefs;
    public ProgressBar loadingProgress, loadMoreProgress;
    public RecyclerView recyclerView;
    public RelativeLayout emptyLayout;
    // Pagination values
    public boolean reachedEnd = false;
    /**
     * True from the start of loadEffects until onPostExecute, so scrolling cannot page while a
     * fetch is running.
     */
    public boolean isLoading = false;
    /**
     * Item count that paging works against; onPostExecute sets it to allItems.size(), which
     * includes the blank leading entry.
     */
    public int totalCount = 0;
    /**
     * Index in allItems of the next entry to copy into shownItems, advanced by ten per full page.
     */
    public int loadedCount = 0;
    /**
     * Every parsed item, filled by LoadEffectsTask on a background thread.
     */
    public ArrayList<EffectItem> allItems = new ArrayList<>();
    /**
     * The list handed to the adapter; it grows page by page and the refresh button clears it in
     * place.
     */
    public ArrayList<EffectItem> shownItems = new ArrayList<>();
    public GridLayoutManager layoutManager;
    /**
     * Makes loadEffects show the full-screen spinner; the refresh button sets it again.
     */
    public boolean firstLoad = true;
    public RelativeLayout loadingMoreLayout;
    public EffectAdapter adapter;
    public MaterialRippleLayout refreshButton;
    /**
     * Read from the ifFromKbd intent extra and decides where back navigation goes.
     */
    public boolean fromKeyboard;

    /**
     * Requests json/Effects.json under the BASE_URL preference and hands the body to
     * LoadEffectsTask. Because emptyLayout is hidden just before the check, the spinner is shown
     * only when firstLoad is set.
     */
    @SuppressLint("WrongConstant")
    public final String loadEffects() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (firstLoad || emptyLayout.getVisibility() == View.VISIBLE) {
            loadingProgress.setVisibility(View.VISIBLE);
            firstLoad = false;
        }
        isLoading = true;
        String baseUrl = prefs.getString("BASE_URL", "");
        String url = baseUrl+"json/Effects.json";
        JsonRequest req = new JsonRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley delivers this on the main thread, so the JSON loop is moved into
                        // an AsyncTask.
                        new LoadEffectsTask(response,baseUrl).execute();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request stops paging for good through reachedEnd, and the empty
                        // layout appears if nothing was loaded earlier.
                        loadingProgress.setVisibility(View.GONE);
                        reachedEnd = true;
                        if (allItems.size() <= 0) {
                            showEmptyState();
                        }
                    }
                });
        // Add the request to the request queue
        RequestQueueHolder.getInstance(getApplicationContext()).add(req);
        return "";
    }

    /**
     * Copies the next page of up to ten entries from allItems to shownItems. With totalCount 25,
     * successive calls copy indices 0–9, 10–19, then 20–24 and set reachedEnd. With exactly 20,
     * the third call copies nothing and only sets reachedEnd.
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
                    // With fewer than ten items everything is copied at once from index 0, and
                    // loadedCount is left unchanged.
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
    public final void onBackPressed() {
        if (fromKeyboard) {
            Intent i = new Intent(AppEffectListActivity.this, AppMainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
        else {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Orientation is left unspecified on API 26 only; every other release is locked to
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        DeviceUtils.applyFullScreen(AppEffectListActivity.this, getWindow());

        setContentView(R.layout.a_app_effects_list);

        // This preferences file also supplies BASE_URL to loadEffects.
        prefs = getSharedPreferences(PrefsHelper.getPrefsName(AppEffectListActivity.this), MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        bannerAd = new AdManager(getApplicationContext());

        RelativeLayout holderBanner = findViewById(R.id.fl_adplaceholder);
        RelativeLayout phBanner = findViewById(R.id.ft_bannerads);
        // A skeleton is shown over the banner placeholder and passed to the ad loader together
        // with the banner container.
        com.faltenreich.skeletonlayout.Skeleton shimmerBanner = com.faltenreich.skeletonlayout.SkeletonLayoutUtils.createSkeleton(holderBanner);
        shimmerBanner.showSkeleton();
        bannerAd.loadBanner(AppEffectListActivity.this, phBanner,"EffectBanner",shimmerBanner);

        fromKeyboard = getIntent().getBooleanExtra("ifFromKbd",false);
        reachedEnd = false;

        recyclerView = findViewById(R.id.rvEffects);
        loadingProgress = findViewById(R.id.effects_progress);
        emptyLayout = findViewById(R.id.no_item_layout);
        refreshButton  = findViewById(R.id.r_refresh);
        loadingMoreLayout = findViewById(R.id.le_loadmore);
        loadMoreProgress = findViewById(R.id.load_item_progress);

        MaterialRippleLayout rootBack = findViewById(R.id.r_back);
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
                // Refresh needs a network, and a visible full-screen spinner counts as a fetch
                // already running, so taps during a load do nothing.
                if (AppCommonMethods.isNetworkAvailable(getApplicationContext())) {
                    // Reload unless a load is already running
                    if (loadingProgress.getVisibility() != View.VISIBLE) {
                        // Reset loadedCount and the loaded items
                        firstLoad = true;
                        loadedCount = 0;
                        // allItems gets a new list, but shownItems is cleared in place because it
                        // is the list the adapter was built with.
                        allItems = new ArrayList<>();
                        shownItems.clear();
                        adapter.notifyDataSetChanged();
                        loadEffects();
                    }
                }
            }
        });

        allItems = new ArrayList<>();
        shownItems = new ArrayList<>();

        // The adapter is given shownItems, so pages appear by adding to that list and notifying
        // the adapter.
        adapter = new EffectAdapter(this, shownItems);

        recyclerView.setItemViewCacheSize(10);

        getApplicationContext();
        // Five-span grid whose per-item span sizes come from EffectGridLayout.
        layoutManager = new GridLayoutManager(this, 5);
        layoutManager.setSpanSizeLookup(new EffectGridLayout());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.post(new TaskRunnable(this, 2));

        // Both flags are false at this point, so the first fetch always starts when online;
        // offline, the empty layout is shown instead.
        if (!reachedEnd && !isLoading) {
            if (AppCommonMethods.isNetworkAvailable(getApplicationContext())) {
                loadEffects();
            }
            else {
                showEmptyState();
            }
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positions are read in a posted runnable, on a later pass of the main-thread
                // queue.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int totalItemCount = layoutManager.getItemCount();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        // firstVisibleItem is -1 when no item is fully visible, which blocks
                        // paging. With 10 shown items, a last visible position of 9 meets the
                        // first condition.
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

    /**
     * Parses the effects JSON into allItems on a background thread, then starts paging on the main
     * thread; it writes the activity's shared fields directly.
     */
    public final class LoadEffectsTask extends AsyncTask<String, Void, String> {
        public final String baseUrl;
        public final String response;

        public LoadEffectsTask(String response, String baseUrl) {
            this.response = response;
            this.baseUrl=baseUrl;
        }

        public void onPreExecute() {
            super.onPreExecute();
            // Creates the local effects directory if it is missing; mkdir makes only the last
            // level of the path.
            File getDir = new File(OnlineDataPaths.getEffectFilePath());
            if (!getDir.exists()) {
                getDir.mkdir();
            }
        }

        @SuppressLint("WrongConstant")
        public String doInBackground(String... args) {
            EffectItem effectItem;
            try {
                // A blank entry is inserted first, so allItems ends one longer than the JSON
                // array; for example, 12 effects give 13 items.
                allItems.add(new EffectItem("", "", ""));

                if (response != null) {
                    JSONArray jsonarray = new JSONObject(response).getJSONArray("effect_list");
                    // This count is overwritten in onPostExecute.
                    totalCount = jsonarray.length();
                    if (jsonarray.length() >= 1) {
                        reachedEnd = false;
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject mainFrame = jsonarray.getJSONObject(i);
                            String eff_id = mainFrame.getString("eff_id");
                            String eff_Name = mainFrame.getString("eff_name");
                            // Preview and zip paths from the JSON are joined to baseUrl.
                            String eff_Thumb = baseUrl+mainFrame.getString("eff_preview");
                            String eff_zip_path = baseUrl + mainFrame.getString("eff_zippath");
                            effectItem = new EffectItem(eff_Name, eff_Thumb, eff_zip_path);
                            allItems.add(effectItem);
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
                // A missing key or malformed body ends parsing; items added before the error stay
                // in allItems and are still paged.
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
            // Runs on the main thread after parsing. totalCount becomes the full list size, blank
            // entry included, and the first page is shown; with 13 items, pages cover 0–9 and then
            // 10–12.
            isLoading = false;
            loadingProgress.setVisibility(View.GONE);
            if (allItems.size() == 0) {
                totalCount = 0;
                showEmptyState();
            } else {
                totalCount = allItems.size();
                loadNextPage();
            }
        }
    }
}
