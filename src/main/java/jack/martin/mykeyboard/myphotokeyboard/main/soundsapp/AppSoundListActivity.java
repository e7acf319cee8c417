/*
 * Shows a paged grid of keyboard sounds fetched as JSON from the base URL kept in shared
 * preferences. onCreate wires the views, the adapter and the retry button, then calls loadSounds,
 * whose Volley response SoundLoadTask parses off the UI thread into the full sounds list. Its
 * onPostExecute calls loadNextPage, which copies up to ten items at a time into visibleSounds, the
 * list the adapter reads, and the scroll listener requests each further page. flag_loading and
 * loadCompleted are shared by all of these and keep paging from running while a fetch is in flight
 * or after the last item is shown.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.soundsapp;

import model.SoundItem;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sounds.GridSpanSizeLookup;
import app.sounds.SoundListAdapter;
import app.util.MultiHandler;
import app.wallpaper.DeviceUtils;
import ads.AdManager;

import com.balysv.materialripple.MaterialRippleLayout;
import com.faltenreich.skeletonlayout.Skeleton;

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

public class AppSoundListActivity extends androidx.appcompat.app.AppCompatActivity {

    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public SoundListAdapter adapter;
    /**
     * Every parsed item, including the two entries added ahead of the JSON ones; only loadNextPage
     * moves items from here into visibleSounds.
     */
    public ArrayList<SoundItem> sounds;
    /**
     * The same list object the adapter holds, so it is cleared and appended in place rather than
     * replaced.
     */
    public ArrayList<SoundItem> visibleSounds;
    /**
     * Number of items in sounds that paging may show; onPostExecute sets it to sounds.size().
     */
    public int totoalKeysets = 0;
    /**
     * Index in sounds of the next item to show; it grows by ten for each full page.
     */
    public int keysetCurrentPage = 0;
    /**
     * True while a fetch and parse are running; the scroll listener checks it before paging.
     */
    public boolean flag_loading;
    /**
     * Set once the last item is shown or the fetch fails, so scrolling stops asking for pages.
     */
    public boolean loadCompleted = false;
    /**
     * Makes loadSounds show the large progress bar on the first load and again after a retry.
     */
    public boolean firstTime = true;
    /**
     * Read from the ifFromKbd extra and used by onBackPressed to pick where to go.
     */
    public boolean fromKeyboard;
    public MaterialRippleLayout methodFall;
    public RelativeLayout rlEmptyView;
    public ProgressBar progressBar, moreDownlodProbar;
    public RelativeLayout AppLoadMoreLayout;
    public AdManager adManager;
    public SharedPreferences prefs;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The orientation is left unspecified only on API level 26; every other level is locked to
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        DeviceUtils.applyFullScreen(this, this.getWindow());
        setContentView(2131624006);

        prefs = getSharedPreferences(PrefsHelper.getPrefsName(this), MODE_PRIVATE);
        prefs.edit();
        adManager = new AdManager(this.getApplicationContext());
        RelativeLayout parentLayout = (RelativeLayout) findViewById(2131427429);
        RelativeLayout skeletonLayout = (RelativeLayout) findViewById(2131427430);
        Skeleton skeleton = com.faltenreich.skeletonlayout.SkeletonLayoutUtils.createSkeleton(skeletonLayout);
        // The skeleton starts visible and is passed to loadNativeInverse together with the parent
        // layout and the SoundBanner slot name.
        skeleton.showSkeleton();

        this.adManager.loadNativeInverse(this, parentLayout, "SoundBanner", skeleton);
        this.fromKeyboard = getIntent().getBooleanExtra("ifFromKbd", false);

        this.loadCompleted = false;
        this.recyclerView = (RecyclerView) findViewById(2131428876);
        this.progressBar = (ProgressBar) findViewById(2131427660);
        this.rlEmptyView = (RelativeLayout) findViewById(2131427344);
        this.methodFall = (MaterialRippleLayout) findViewById(2131428746);
        this.AppLoadMoreLayout = (RelativeLayout) findViewById(2131428439);
        this.moreDownlodProbar = (ProgressBar) findViewById(2131428440);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        ((MaterialRippleLayout) findViewById(2131428994)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppSoundListActivity.this.onBackPressed();
            }
        });
        // The retry button works only with a network connection: it resets paging, drops the old
        // sound list and clears visibleSounds in place so the adapter, which shares that list,
        // redraws empty. A fetch starts only if the progress bar is hidden, so tapping during the
        // first load does not queue a second request.
        methodFall.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                if (AppCommonMethods.isNetworkAvailable(getApplicationContext())) {
                    firstTime = true;
                    keysetCurrentPage = 0;
                    sounds = new ArrayList<>();
                    visibleSounds.clear();
                    adapter.notifyDataSetChanged();
                    if (progressBar.getVisibility() != View.VISIBLE) {
                        loadSounds();
                    }
                }
            }
        });
        // Both lists exist before the adapter is built because the adapter keeps a reference to
        // visibleSounds.
        sounds = new ArrayList<>();
        visibleSounds = new ArrayList<>();
        SoundListAdapter soundListAdapter = new SoundListAdapter();
        soundListAdapter.colors = new int[]{2131231884, 2131231885, 2131231886,
                2131231887, 2131231888, 2131231889};
        soundListAdapter.activity = this;
        soundListAdapter.sounds = visibleSounds;
        new SoundPool(15, 3, 0).release();
        getSharedPreferences(PrefsHelper.getPrefsName(this), MODE_PRIVATE).edit();
        soundListAdapter.adManager = new AdManager(this);
        soundListAdapter.soundFile = new File(OnlineDataPaths.getSoundFilePath() + "/");
        adapter = soundListAdapter;
        recyclerView.setItemViewCacheSize(10);
        getApplicationContext();
        // Five spans per row; GridSpanSizeLookup decides how many spans each position takes.
        layoutManager = new GridLayoutManager(this, 5);
        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup());
        recyclerView.setLayoutManager(this.layoutManager);
        recyclerView.setAdapter(adapter);
        // Posted so the scroll to the top runs after the RecyclerView has been laid out.
        recyclerView.post(() -> recyclerView.scrollToPosition(0));


        // The first fetch starts only with a network connection; without one the empty view is
        // shown at once and methodFall can retry later.
        if (!this.loadCompleted) {
            if (!this.flag_loading) {
                if (AppCommonMethods.isNetworkAvailable(getApplicationContext())) {
                    loadSounds();
                } else {
                    showEmptyState();
                }
            }
        }
        // The check is posted so it reads positions after the current layout pass. A page loads
        // when the last adapter position is on screen, at least one item is fully visible, and no
        // fetch is running or finished; with ten items shown, seeing position 9 meets 10 - 1 <= 9.
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                super.onScrolled(recyclerView, i, i2);
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int visibleItemCount = layoutManager.getItemCount();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        int completeVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                        if (visibleItemCount - 1 <= lastVisibleItem && completeVisibleItem >= 0 && !AppSoundListActivity.this.flag_loading && !AppSoundListActivity.this.loadCompleted) {
                            loadNextPage();
                        }
                    }
                });
            }
        });
    }

    @SuppressLint("WrongConstant")
    public String loadSounds() {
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
        jsonUrl = MultiHandler.concatPair(baseUrl, "json/Sounds.json");
        JsonRequest jsonArrayRequest = new JsonRequest(jsonUrl,
                new com.android.volley.Response.Listener<String>() {

                    @Override
                    public void onResponse(final String response) {
                        new SoundLoadTask(response, baseUrl).execute(new String[0]);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                        progressBar.setVisibility(View.GONE);
                        loadCompleted = true;
                        if (sounds.size() <= 0) {
                            showEmptyState();
                        }
                    }
                });
        RequestQueueHolder.getInstance(this.getApplicationContext()).addToRequestQueue(jsonArrayRequest);
        return "";
    }

    public final class SoundLoadTask extends AsyncTask<String, Void, String> {

        public final String json;
        public final String baseUrl;

        public SoundLoadTask(String json, String baseUrl) {
            this.json = json;
            this.baseUrl = baseUrl;
        }

        @SuppressLint("WrongConstant")
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Adds two entries first, one with empty fields and one named Default, then one SoundItem
         * per element of sound_list, with the preview and file paths prefixed by the base URL. A
         * null response or an empty array marks loading complete. If parsing throws while sounds
         * holds no more than those two leading entries, the list is emptied and the empty view is
         * posted to the UI thread; items already parsed are kept otherwise.
         */
        @SuppressLint("WrongConstant")
        public String doInBackground(String... strArr) {
            try {
                sounds.add(new SoundItem("",
                        "",
                        ""));
                sounds.add(new SoundItem("Default",
                        "Default",
                        "Default"));

                if (json != null) {
                    JSONArray jsonArray = new JSONObject(json).getJSONArray("sound_list");
                    // Replaced in onPostExecute by sounds.size(), which also counts the two
                    // leading entries.
                    totoalKeysets = jsonArray.length();
                    if (jsonArray.length() >= 1) {
                        loadCompleted = false;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jSONObject = jsonArray.getJSONObject(i);
                            sounds.add(new SoundItem(jSONObject.getString("sound_name"),
                                    baseUrl + jSONObject.getString("sound_preview"),
                                    baseUrl + jSONObject.getString("sound_file")));
                        }
                    } else {
                        loadCompleted = true;
                    }
                } else {
                    loadCompleted = true;
                    if (sounds.size() > 0) {
                    } else {
                        runOnUiThread(new ShowEmptySoundListRunnable(AppSoundListActivity.this));
                    }
                }
            } catch (JSONException e) {
                if (sounds.size() > 2) {

                } else {
                    sounds.clear();
                    runOnUiThread(new ShowEmptySoundListOnErrorRunnable(AppSoundListActivity.this));
                }
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        public void onPostExecute(String str) {
            flag_loading = false;
            progressBar.setVisibility(View.GONE);
            if (sounds.size() == 0) {
                totoalKeysets = 0;
                showEmptyState();
            } else {
                totoalKeysets = sounds.size();
                loadNextPage();
            }
        }
    }


    /**
     * Copies the next slice of sounds into visibleSounds and reports the inserted range to the
     * adapter. With ten or more items it takes ten from keysetCurrentPage, or the remainder when
     * fewer than ten are left, which also sets loadCompleted; with fewer than ten it copies all of
     * them at once and sets loadCompleted. For 25 items the calls add positions 0-9, 10-19, then
     * 20-24.
     */
    public void loadNextPage() {
        try {
            this.AppLoadMoreLayout.setVisibility(View.VISIBLE);
            this.moreDownlodProbar.setVisibility(View.VISIBLE);
            int start = visibleSounds.size();
            int i;
            if (totoalKeysets >= 10) {
                if (keysetCurrentPage + 10 <= totoalKeysets) {
                    for (i = keysetCurrentPage; i < keysetCurrentPage + 10; i++) {
                        visibleSounds.add(sounds.get(i));
                    }
                    keysetCurrentPage += 10;
                } else {
                    for (i = keysetCurrentPage; i < totoalKeysets; i++) {
                        visibleSounds.add(sounds.get(i));
                    }
                    keysetCurrentPage = totoalKeysets;
                    loadCompleted = true;
                }
            } else {
                for (i = 0; i < totoalKeysets; i++) {
                    visibleSounds.add(sounds.get(i));
                }
                loadCompleted = true;
            }
            // The insert notice is skipped when nothing was added, as when totoalKeysets is zero.
            if (visibleSounds.size() > start)
                adapter.notifyItemRangeInserted(start, visibleSounds.size() - start);

            // One second later the last item is redrawn and the load-more bar and its spinner are
            // hidden again.
            new Handler().postDelayed(new Runnable() {
                @Override
                @SuppressLint({"WrongConstant"})
                public void run() {
                    if (visibleSounds.size() != 0) {
                        adapter.notifyItemChanged(visibleSounds.size() - 1);
                    }
                    AppLoadMoreLayout.setVisibility(View.GONE);
                    moreDownlodProbar.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception e1) {

        }
    }

    @SuppressLint("WrongConstant")
    public void showEmptyState() {
        this.rlEmptyView.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        if (!fromKeyboard) {
            this.finish();
        } else {
            Intent i = new Intent(AppSoundListActivity.this, AppMainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }

    }
}
