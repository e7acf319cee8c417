/*
 * Shows a grid of downloadable animations, fetched as JSON from a base URL kept in shared
 * preferences. loadAnimations sends a Volley request. LoadAnimationsTask parses the response off
 * the main thread into the full animations list, and its onPostExecute calls appendNextPage.
 * appendNextPage copies up to ten entries at a time into visibleAnimations, the list the adapter
 * shows. A scroll listener asks for the next page once the end of the grid is reached, guarded by
 * the loading and finishedLoading flags. Failures and empty results switch to an empty layout
 * whose retry button resets the lists and loads again.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.animationapp;

import android.annotation.SuppressLint;
import android.content.Context;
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

import app.animationlist.AnimationAdapter;
import app.animationlist.GridSpanLookup;
import app.util.MultiHandler;
import app.wallpaper.DeviceUtils;

import prefs.PrefsHelper;

import model.SoundItem;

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

public class AppAnimationListActivity extends androidx.appcompat.app.AppCompatActivity {

    public AnimationAdapter adapter;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public ProgressBar bottomProgressBar;
    public RelativeLayout emptyLayout;
    public AdManager adHelper;
    public RelativeLayout loadingOverlay;
    public SharedPreferences prefs;
    public GridLayoutManager layoutManager;
    /**
     * Paging bound; once onPostExecute sets it, it equals animations.size() and so counts the
     * leading blank item.
     */
    public int totalCount = 0;
    /**
     * Number of entries from animations already copied into visibleAnimations.
     */
    public int loadedCount = 0;
    /**
     * Set once every entry is shown or the request failed; it stops further paging.
     */
    public boolean finishedLoading = false;
    /**
     * True while a request or parse is running, which keeps the scroll listener from starting
     * another page.
     */
    public boolean loading = false;
    /**
     * Makes the first load show the full-screen progress bar; retry sets it again.
     */
    public boolean firstLoad = true;
    public MaterialRippleLayout retryLayout;
    /**
     * True when started with the ifFromKbd extra; it changes what back does.
     */
    public boolean fromKeyboard;
    public ArrayList<SoundItem> animations = new ArrayList<>();
    /**
     * The adapter holds this same list object, so once the adapter is set up the list is cleared
     * and appended to, not replaced.
     */
    public ArrayList<SoundItem> visibleAnimations = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DeviceUtils.applyFullScreen(this,this.getWindow());

        setContentView(R.layout.layout_app_animation_list);

        // Orientation is left unspecified only on API 26 and locked to portrait on every other
        // version.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        this.prefs = this.getSharedPreferences(PrefsHelper.getPrefsName(this),
                Context.MODE_PRIVATE);
        this.prefs.edit();

        adHelper = new AdManager(getApplicationContext());

        com.faltenreich.skeletonlayout.Skeleton bannerShimmer = com.faltenreich.skeletonlayout.SkeletonLayoutUtils.createSkeleton((RelativeLayout) findViewById(R.id.shimmer_banner_appanimation));
        bannerShimmer.showSkeleton();
        adHelper.loadBanner(this, (RelativeLayout) findViewById(R.id.banner_ad_layout_appanimation),"AnimationBanner",bannerShimmer);

        fromKeyboard = getIntent().getBooleanExtra("ifFromKbd", false);

        finishedLoading = false;
        recyclerView = (RecyclerView) findViewById(R.id.emoji_stickers_list);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        retryLayout = (MaterialRippleLayout) findViewById(R.id.retry_layout);
        loadingOverlay = (RelativeLayout) findViewById(R.id.loading_overlay);
        bottomProgressBar = (ProgressBar) findViewById(R.id.bottom_progress_bar);
        loadedCount=0;

        findViewById(R.id.close_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        retryLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {

                if (AppCommonMethods.isNetworkConnected(AppAnimationListActivity.this)) {
                    firstLoad = true;
                    loadedCount=0;
                    animations = new ArrayList<>();
                    // visibleAnimations is cleared in place because the adapter holds this list.
                    // animations is replaced, and the next parse refills it, starting with its
                    // blank item.
                    visibleAnimations.clear();
                    adapter.notifyDataSetChanged();
                    // A visible progress bar means a first load is already running, so no second
                    // request is sent.
                    if(progressBar.getVisibility()!=View.VISIBLE)
                    {
                        loadAnimations();
                    }
                }
            }
        });

        animations = new ArrayList<>();
        visibleAnimations = new ArrayList<>();

        adapter = new AnimationAdapter();
        adapter.placeholders = new int[]{2131231083, 2131231084, 2131231085, 2131231086, 2131231087, 2131231088};
        adapter.activity = this;
        adapter.animations = visibleAnimations;
        // One assignment stores both the preferences and an editor for them on the adapter.
        adapter.prefsEditor = (adapter.prefs = getSharedPreferences(PrefsHelper.getPrefsName(this), Context.MODE_PRIVATE)).edit();
        adapter.adManager = new AdManager(this);

        String path= OnlineDataPaths.getAnimationFilePath();
        adapter.downloadDir = new File(path+"/");

        // setting adapter to grid view recycler
        recyclerView.setItemViewCacheSize(10);
        // Five columns; GridSpanLookup sets how many columns each item spans.
        layoutManager = new GridLayoutManager(this, 5);
        layoutManager.setSpanSizeLookup(new GridSpanLookup());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
        recyclerView.post(() -> recyclerView.scrollToPosition(0));

        if (!finishedLoading && !loading) {
            if(AppCommonMethods.isNetworkConnected(this)) {
                loadAnimations();
            }else{
                showEmptyState();
            }
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Despite its name this is the total item count. The check passes when the
                        // last item is on screen and at least one item is fully visible; for
                        // example, with 20 items, once position 19 shows.
                        int visibleItemCount = layoutManager.getItemCount();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();

                        if ((visibleItemCount-1) <= lastVisibleItem && firstVisibleItemPosition >= 0) {
                            if (!loading && !finishedLoading) {
                                appendNextPage();
                            }
                        }
                    }
                });
            }
        });

    }

    @SuppressLint("WrongConstant")
    public final String loadAnimations() {

        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // The large spinner is shown on the first load; later pages use the bottom progress bar
        // shown by appendNextPage.
        if(firstLoad || emptyLayout.getVisibility()==View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
            firstLoad=false;
        }
        final String BASE_URL=prefs.getString("BASE_URL","");

        loading = true;

        // The list URL is built from the stored base URL and the fixed relative path
        // json/Animations.json.
        String url = MultiHandler.concatPair(BASE_URL, "json/Animations.json");
        JsonRequest stringRequest = new JsonRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Parsing runs in an AsyncTask so the JSON loop stays off the main thread.
                new LoadAnimationsTask(response, BASE_URL).execute();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                // Marking loading finished on error stops the scroll listener from paging; the
                // empty state appears only if nothing was loaded before.
                finishedLoading = true;
                loading = false;
                if (animations.size() <= 0) {
                    showEmptyState();
                }

            }
        });

        RequestQueueHolder.getQueue(this).add(stringRequest);

        return "";
    }

    /**
     * Turns the anim_list array into SoundItems added to animations, then shows the first page on
     * the main thread.
     */
    public final class LoadAnimationsTask extends AsyncTask{
        public final String json;
        public final String baseUrl;

        public LoadAnimationsTask(String json, String baseUrl) {
            this.json = json;
            this.baseUrl = baseUrl;
        }

        @SuppressLint("WrongConstant")
        @Override
        public final Object doInBackground(Object[] params) {
            try {
                // A blank item always goes first, so animations holds one more entry than
                // anim_list; for example, 23 entries give a size of 24.
                animations.add(new SoundItem("","",""));

                if (json != null) {
                    JSONObject obj = new JSONObject(json);

                    JSONArray animArray = obj.getJSONArray("anim_list");
                    // onPostExecute replaces this with animations.size(), so paging also counts
                    // the blank item.
                    totalCount = animArray.length();
                    if (animArray.length() >= 1) {
                        finishedLoading = false;
                        for (int i = 0; i < animArray.length(); i++) {
                            JSONObject animObject = animArray.getJSONObject(i);

                            String animName = animObject.getString("anim_name");
                            // The preview and file paths from the JSON are joined onto the end of
                            // the base URL.
                            String appIcon = baseUrl + animObject.getString("anim_preview");
                            String animLink = baseUrl + animObject.getString("anim_file");
                            animations.add(new SoundItem(animName,appIcon,animLink));
                        }
                    } else {
                        finishedLoading = true;
                    }
                } else {
                    // With no body there is nothing to add; animations already holds the blank
                    // item, so this returns without showing the empty state.
                    finishedLoading = true;
                    if(animations.size()>0) {
                        return null;
                    }else {
                        try {
                            runOnUiThread(new ShowEmptyListRunnable(AppAnimationListActivity.this));
                        }catch (Exception e){
                            return null;
                        }
                    }
                }
            } catch (JSONException e) {
                loading = false;

                // If parsing fails before any real entry was added, the lone blank item is removed
                // and the empty state is shown; onPostExecute then also finds size 0.
                if (animations.size() <= 1) {
                    animations.clear();
                    runOnUiThread(new ShowEmptyListOnceRunnable(AppAnimationListActivity.this));
                }
            }

            return null;
        }

        @Override
        @SuppressLint("WrongConstant")
        public final void onPostExecute(Object result) {
            loading = false;
            progressBar.setVisibility(View.GONE);
            // A size of 0 follows the parse-failure path that cleared the list.
            if (animations.size() == 0) {
                totalCount = 0;
                showEmptyState();
            } else {
                totalCount = animations.size();
                appendNextPage();
            }
        }

        @SuppressLint("WrongConstant")
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }
    }

    @SuppressLint("WrongConstant")
    public final void appendNextPage() {
        try {
            loadingOverlay.setVisibility(View.VISIBLE);
            bottomProgressBar.setVisibility(View.VISIBLE);
            // insertStart marks where this page begins in the adapter's list, for the range insert
            // below.
            final int insertStart = visibleAnimations.size();
            // Worked example: 24 items give pages of 10, 10 and 4; the last call sets loadedCount
            // to 24 and sets finishedLoading.
            if (totalCount >= 10) {
                if (loadedCount + 10 <= totalCount) {
                    for (int i = loadedCount; i < loadedCount + 10; i++) {
                        visibleAnimations.add(animations.get(i));
                    }
                    loadedCount += 10;
                } else {
                    for (int i = loadedCount; i < totalCount; i++) {
                        visibleAnimations.add(animations.get(i));
                    }
                    loadedCount = totalCount;
                    finishedLoading = true;
                }
            } else {
                // With fewer than ten items, everything is shown in one call and paging ends.
                for (int i = 0; i < totalCount; i++) {
                    visibleAnimations.add(animations.get(i));
                }
                finishedLoading = true;
            }

            // The range insert runs only when this call added something.
            if (visibleAnimations.size() > insertStart) {
                adapter.notifyItemRangeInserted(insertStart, visibleAnimations.size() - insertStart);
            }

            // After one second the last shown item is refreshed and both loading indicators are
            // hidden. The Handler binds to the calling thread, which here is the main thread.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    if (visibleAnimations.size() != 0) {
                        adapter.notifyItemChanged(visibleAnimations.size() - 1);
                    }

                    loadingOverlay.setVisibility(View.GONE);
                    bottomProgressBar.setVisibility(View.GONE);
                }
            }, 1000);


        }catch (Exception e){
        }
    }

    @SuppressLint("WrongConstant")
    public final void showEmptyState() {
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public final void onBackPressed() {
        // When opened from the keyboard, back opens AppMainActivity instead of only closing.
        // CLEAR_TOP removes any activities above an existing AppMainActivity in its task.
        if (fromKeyboard) {
            Intent launch = new Intent(this, AppMainActivity.class);
            launch.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(launch);
            finish();
        } else {
            finish();
        }
    }

}
