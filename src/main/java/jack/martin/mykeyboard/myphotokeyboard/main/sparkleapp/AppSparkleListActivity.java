/*
 * Shows a paged grid of sparkle effects read from json/Sparkles.json under the base URL kept in
 * shared preferences. loadSparkles queues the request, SparkleLoadTask parses the response in the
 * background into sparkles, and loadNextPage moves ten items at a time into visibleSparkles, the
 * list SparkleAdapter displays. A scroll listener asks for later pages, with flag_loading and
 * loadCompleted stopping it while a fetch runs or once every item is shown. A retry control and
 * the empty view cover a missing network or a failed fetch.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.sparkleapp;

import app.sparkle.SparkleAdapter;
import app.sparkle.SparkleSpanSizeLookup;
import app.util.MultiHandler;
import app.wallpaper.DeviceUtils;

import model.SoundItem;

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

import com.balysv.materialripple.MaterialRippleLayout;

import prefs.PrefsHelper;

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

public class AppSparkleListActivity extends androidx.appcompat.app.AppCompatActivity {
    public RecyclerView recyclerView;
    public MaterialRippleLayout methodFall;
    public GridLayoutManager layoutManager;
    public SparkleAdapter adapter;
    /**
     * Every parsed item, with one leading entry ahead of the JSON ones; loadNextPage copies from
     * here.
     */
    public ArrayList<SoundItem> sparkles;
    /**
     * Shared by reference with the adapter, so it is only cleared and appended in place.
     */
    public ArrayList<SoundItem> visibleSparkles;
    /**
     * Count of items paging may show; onPostExecute sets it to sparkles.size().
     */
    public int totoalKeysets = 0;
    /**
     * Position in sparkles where the next page starts.
     */
    public int keysetCurrentPage = 0;
    /**
     * Set while a request or parse is under way; paging on scroll waits until it is false.
     */
    public boolean flag_loading;
    /**
     * Becomes true once the final item is shown or the request fails, ending scroll paging.
     */
    public boolean loadCompleted = false;
    public boolean firstTime = true;
    public boolean fromKeyboard;
    public RelativeLayout rlEmptyView;
    public ProgressBar progressBar, moreDownlodProbar;
    public RelativeLayout AppLoadMoreLayout;
    public SharedPreferences prefs;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        DeviceUtils.applyFullScreen(this, this.getWindow());
        setContentView(2131624007);
        // Only API level 26 leaves the orientation unspecified; every other level is locked to
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        prefs = getSharedPreferences(PrefsHelper.getPrefsName(this), MODE_PRIVATE);
        this.fromKeyboard = getIntent().getBooleanExtra("ifFromKbd", false);
        this.loadCompleted = false;
        this.recyclerView = (RecyclerView) findViewById(2131428877);
        this.progressBar = (ProgressBar) findViewById(2131427660);
        this.rlEmptyView = (RelativeLayout) findViewById(2131427344);
        this.methodFall = (MaterialRippleLayout) findViewById(2131428746);
        this.AppLoadMoreLayout = (RelativeLayout) findViewById(2131428439);
        this.moreDownlodProbar = (ProgressBar) findViewById(2131428440);
        keysetCurrentPage = 0;
        ((MaterialRippleLayout) findViewById(2131429004)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppSparkleListActivity.this.onBackPressed();
            }
        });
        // The retry requires a network connection; it resets paging, replaces sparkles and clears
        // visibleSparkles in place so the adapter sees an empty list. A new request starts only
        // while the progress bar is hidden, which stops a retry from overlapping the first load.
        this.methodFall.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                if (AppCommonMethods.isNetworkAvailable(AppSparkleListActivity.this)) {
                    firstTime = true;
                    keysetCurrentPage = 0;
                    sparkles = new ArrayList<>();
                    visibleSparkles.clear();
                    adapter.notifyDataSetChanged();
                    if (progressBar.getVisibility() != View.VISIBLE) {
                        loadSparkles();
                    }
                }
            }
        });
        // Created before the adapter because the adapter is given visibleSparkles by reference.
        this.sparkles = new ArrayList<>();
        this.visibleSparkles = new ArrayList<>();
        SparkleAdapter sparkleAdapter = new SparkleAdapter();
        sparkleAdapter.colors = new int[]{2131231083, 2131231084, 2131231085,
                2131231086, 2131231087, 2131231088};
        sparkleAdapter.activity = this;
        sparkleAdapter.sparkles = visibleSparkles;
        // The adapter gets its own handle and editor for the same preferences file this activity
        // reads.
        sparkleAdapter.prefs = getSharedPreferences(PrefsHelper.getPrefsName(this), MODE_PRIVATE);
        sparkleAdapter.editor = sparkleAdapter.prefs.edit();

        sparkleAdapter.cacheDir = new File(OnlineDataPaths.getSparkleFilePath() + "/");
        adapter = sparkleAdapter;
        this.recyclerView.setItemViewCacheSize(10);
        this.layoutManager = new GridLayoutManager(this, 5);
        // Five spans per row, with SparkleSpanSizeLookup setting each position's span count.
        this.layoutManager.setSpanSizeLookup(new SparkleSpanSizeLookup());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        // Posted so the jump to the top happens once layout has run.
        this.recyclerView.post(() -> recyclerView.scrollToPosition(0));
        // The first request is made only with a network connection; otherwise the empty view
        // appears straight away.
        if (!this.loadCompleted) {
            if (!this.flag_loading) {
                if (AppCommonMethods.isNetworkAvailable(this)) {
                    loadSparkles();
                } else {
                    showEmptyState();
                }
            }
        }

        // The check runs in a posted Runnable so positions reflect the finished layout. It pages
        // only when the last adapter position is on screen, some item is fully visible, nothing is
        // loading and not everything is shown; with 20 items, last visible position 19 satisfies
        // 20 - 1 <= 19.
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                super.onScrolled(recyclerView, i, i2);
                recyclerView.post(new Runnable() {
                    public void run() {
                        int visibleItemCount = layoutManager.getItemCount();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        int completeVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                        if (visibleItemCount - 1 <= lastVisibleItem && completeVisibleItem >= 0 && !flag_loading && !loadCompleted) {
                            loadNextPage();
                        }
                    }
                });
            }
        });
    }

    @SuppressLint("WrongConstant")
    public String loadSparkles() {
        String baseUrl;
        String jsonUrl;
        this.recyclerView.setVisibility(View.VISIBLE);
        this.rlEmptyView.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.VISIBLE);
        if (this.firstTime || this.rlEmptyView.getVisibility() == View.VISIBLE) {
            this.progressBar.setVisibility(View.VISIBLE);
            firstTime = false;
        }
        flag_loading = true;
        baseUrl = prefs.getString("BASE_URL", "");
        jsonUrl = MultiHandler.concatPair(baseUrl, "json/Sparkles.json");
        JsonRequest jsonArrayRequest = new JsonRequest(jsonUrl,
                new com.android.volley.Response.Listener<String>() {

                    @Override
                    public void onResponse(final String response) {
                        new SparkleLoadTask(response, baseUrl).execute(new String[0]);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                        progressBar.setVisibility(View.GONE);
                        loadCompleted = true;
                        flag_loading = false;
                        if (sparkles.size() <= 0) {
                            showEmptyState();
                        }
                    }
                });
        RequestQueueHolder.getInstance(this).addToRequestQueue(jsonArrayRequest);
        return "";
    }

    public final class SparkleLoadTask extends AsyncTask<String, Void, String> {

        public final String json;

        public final String baseUrl;

        public SparkleLoadTask(String json, String baseUrl) {
            this.json = json;
            this.baseUrl = baseUrl;
        }

        @SuppressLint("WrongConstant")
        public void onPreExecute() {
            super.onPreExecute();
        }

        @SuppressLint("WrongConstant")
        public String doInBackground(String... strArr) {
            try {
                sparkles.add(new SoundItem("",
                        "",
                        ""));

                if (json != null) {
                    JSONArray jsonArray = new JSONObject(json).getJSONArray("sparkle_list");
                    // Overwritten in onPostExecute with sparkles.size(), which includes the
                    // leading entry.
                    totoalKeysets = jsonArray.length();
                    if (jsonArray.length() >= 1) {
                        loadCompleted = false;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jSONObject = jsonArray.getJSONObject(i);
                            sparkles.add(new SoundItem(jSONObject.getString("sparkle_name"),
                                    baseUrl + jSONObject.getString("sparkle_preview"),
                                    baseUrl + jSONObject.getString("sparkle_file")));
                        }
                    } else {
                        loadCompleted = true;
                    }
                } else {
                    loadCompleted = true;
                    if (sparkles.size() > 0) {
                    } else {
                        runOnUiThread(new ShowEmptySparkleListRunnable(AppSparkleListActivity.this));
                    }
                }
            } catch (JSONException e) {
                flag_loading = false;
                if (sparkles.size() > 1) {

                } else {
                    sparkles.clear();
                    runOnUiThread(new ShowEmptySparkleListOnErrorRunnable(AppSparkleListActivity.this));
                }
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        public void onPostExecute(String str) {
            flag_loading = false;
            progressBar.setVisibility(View.GONE);
            if (sparkles.size() == 0) {
                totoalKeysets = 0;
                showEmptyState();
            } else {
                totoalKeysets = sparkles.size();
                loadNextPage();
            }
        }
    }

    /**
     * Appends the next slice of sparkles to visibleSparkles and reports the inserted range. From
     * ten items up it takes ten from keysetCurrentPage, or the rest when fewer than ten remain,
     * which sets loadCompleted; below ten it copies everything at once and sets loadCompleted.
     * With 13 items the first call adds 0-9 and the second adds 10-12.
     */
    public void loadNextPage() {
        try {
            this.AppLoadMoreLayout.setVisibility(View.VISIBLE);
            this.moreDownlodProbar.setVisibility(View.VISIBLE);
            int start = visibleSparkles.size();
            int i;
            if (totoalKeysets >= 10) {
                if (keysetCurrentPage + 10 <= totoalKeysets) {
                    for (i = keysetCurrentPage; i < keysetCurrentPage + 10; i++) {
                        visibleSparkles.add(sparkles.get(i));
                    }
                    keysetCurrentPage += 10;
                } else {
                    for (i = keysetCurrentPage; i < totoalKeysets; i++) {
                        visibleSparkles.add(sparkles.get(i));
                    }
                    keysetCurrentPage = totoalKeysets;
                    loadCompleted = true;
                }
            } else {
                for (i = 0; i < totoalKeysets; i++) {
                    visibleSparkles.add(sparkles.get(i));
                }
                loadCompleted = true;
            }
            // No insert is reported when the slice was empty.
            if (visibleSparkles.size() > start)
                adapter.notifyItemRangeInserted(start, visibleSparkles.size() - start);
            // After one second the last item is refreshed and the load-more bar and spinner are
            // hidden.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint({"WrongConstant"})
                public void run() {
                    if (visibleSparkles.size() != 0) {
                        adapter.notifyItemChanged(visibleSparkles.size() - 1);
                    }
                    AppLoadMoreLayout.setVisibility(View.GONE);
                    moreDownlodProbar.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception e) {

        }
    }

    @SuppressLint("WrongConstant")
    public void showEmptyState() {
        this.rlEmptyView.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.GONE);
    }

    /**
     * Launched from the keyboard, it returns to AppMainActivity with NEW_TASK and CLEAR_TOP before
     * finishing; otherwise it just finishes.
     */
    public void onBackPressed() {
        if (!fromKeyboard) {
            this.finish();
        } else {
            Intent i = new Intent(AppSparkleListActivity.this, AppMainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }

    }
}
