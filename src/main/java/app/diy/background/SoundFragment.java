/*
 * Loads a list of keyboard sounds from JSON at the configured base URL and shows them in a
 * four-column RecyclerView, revealing them ten at a time as the user scrolls. onCreateView binds
 * the views, builds a SoundAdapter over visibleSounds and calls loadSounds; a Volley success
 * starts SoundParseTask, which fills allSounds in the background, after which onPostExecute sets
 * totalCount and calls loadMore. loadMore copies the next page from allSounds into visibleSounds,
 * which the adapter shares, and notifies after a one-second delay. The loading and allLoaded flags
 * gate both the initial fetch and the scroll listener.
 */
package app.diy.background;


import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;

import settings.ColorPrefs;
import model.SoundItem;
import model.ThemeItem;
import colorsettings.SoundAdapter;
import prefs.PrefsHelper;
import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import network.JsonRequest;
import network.RequestQueueHolder;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.Context;

public class SoundFragment extends Fragment {
    public Activity activity;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public RelativeLayout emptyLayout;
    public RelativeLayout loadingLayout;
    public ProgressBar moreProgress;

    /**
     * totalCount is the size of allSounds after parsing, including the two leading items;
     * loadedCount is the index of the next item loadMore copies.
     */
    public int totalCount = 0,loadedCount = 0;
    /**
     * allLoaded becomes true once every item is visible or a fetch fails; loading is true from the
     * request until parsing ends.
     */
    public boolean allLoaded=false,loading = false;
    public SoundAdapter adapter;
    public SharedPreferences prefs;
    public GridLayoutManager layoutManager;
    public MaterialRippleLayout retryButton;
    public View rootView;
    public ArrayList<ThemeItem> selectedSounds;
    /**
     * Decides whether loadSounds shows the full-screen spinner; the retry button sets it again.
     */
    public boolean firstLoad=true;
    /**
     * After onCreateView hands visibleSounds to the adapter, it is only appended to, never
     * replaced, so the adapter keeps seeing the same list.
     */
    public ArrayList<SoundItem> allSounds=new ArrayList<>(), visibleSounds=new ArrayList<>();

    public SoundFragment() {}

    @SuppressLint({"WrongConstant"})
    public final String loadSounds() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (firstLoad || emptyLayout.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
            firstLoad=false;
        }
        loading=true;
        String baseUrl = prefs.getString("BASE_URL", "");
        final String url=baseUrl+"json/Sounds.json";
        JsonRequest stringRequest=new JsonRequest(url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String str) {
                // The parse runs off the UI thread; the response string and base URL go to the
                // task.
                new SoundParseTask( str,baseUrl).execute(new String[0]);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                progressBar.setVisibility(View.GONE);
                // A failed request ends paging; the empty view appears only if nothing had been
                // loaded before.
                allLoaded = true;
                loading = false;
                if(allSounds.size()<=0){
                    showEmpty();
                }
            }
        });
        RequestQueueHolder.getInstance(activity.getApplicationContext()).add(stringRequest);
        return "";
    }

    /**
     * Example with totalCount 25 and loadedCount 0: calls copy indices 0-9, then 10-19, then,
     * since 30 > 25, 20-24, setting loadedCount to 25 and allLoaded. With totalCount 7, all seven
     * are copied from index 0 and allLoaded is set.
     */
    public final void loadMore() {
        try{loadingLayout.setVisibility(View.VISIBLE);
        moreProgress.setVisibility(View.VISIBLE);
        if(totalCount>=10){
            if((loadedCount+10)<=totalCount){
                for(int i=loadedCount;i<(loadedCount+10);i++) {
                    visibleSounds.add(allSounds.get(i));
                }
                loadedCount+=10;
            }else{
                for(int i=loadedCount;i<totalCount;i++) {
                    visibleSounds.add(allSounds.get(i));
                }
                loadedCount=totalCount;
                allLoaded=true;
            }
        }else{
            for(int i=0;i<totalCount;i++) {
                visibleSounds.add(allSounds.get(i));
            }
            allLoaded=true;
        }
        // The Handler uses the calling thread's looper; both callers run on the UI thread. After
        // one second the adapter is notified and the footer spinner hidden, even if nothing new
        // was added.
        new Handler().postDelayed(new Runnable() {
            @SuppressLint({"WrongConstant"})
            public void run() {
                if(visibleSounds.size()!=0) {
                    if(adapter!=null){
                            AppDiyActivity.instance.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();

                            }
                        });}
                    }
                loadingLayout.setVisibility(View.GONE);
                moreProgress.setVisibility(View.GONE);
                }
        }, 1000);
        }catch (Exception ignored){}
    }

    /**
     * Fills the outer allSounds directly from the background thread; onPostExecute then pages it
     * in.
     */
    public final class SoundParseTask extends AsyncTask<String, String, String> {
        public final SoundFragment fragment = SoundFragment.this;
        public final String jsonText;
        public final String baseUrl;
        public SoundParseTask(String jsonText, String baseUrl) {
            this.jsonText = jsonText;
            this.baseUrl = baseUrl;
        }

        public final String doInBackground(String... strings) {
            try {
                // Two fixed entries are prepended, so n server entries yield n + 2 items.
                allSounds.add(new SoundItem("","",""));
                allSounds.add(new SoundItem("Default","Default","Default"));
                if (jsonText != null) {
                JSONObject json = new JSONObject(jsonText);
                JSONArray soundList = json.getJSONArray("sound_list");
                // Only provisional; onPostExecute overwrites it with allSounds.size().
                totalCount=soundList.length();
                // A non-empty list clears allLoaded so scrolling can page; an empty one sets it.
                if (soundList.length() >= 1) {
                    for (int i=soundList.length();i>=0;i--){
                    allLoaded=false;
                    }
                    for (int i = 0; i < soundList.length(); i++) {
                        JSONObject second = soundList.getJSONObject(i);
                        String soundName=second.getString("sound_name");
                        String previewUrl = baseUrl + second.getString("sound_preview");
                        String fileUrl = baseUrl + second.getString("sound_file");
                        allSounds.add(new SoundItem(soundName,previewUrl,fileUrl));
                    }
                } else {
                    allLoaded = true;
                }
            } else {
                // A null response empties the list and posts SparkleEmptyHiderAlt to the UI
                // thread.
                allLoaded = true;
                allSounds.clear();
                if(allSounds.size()<=0){
                    try {
                        activity.runOnUiThread(new SparkleEmptyHiderAlt(this));
                    } catch (Exception ignored) {
                    }
                }
            }} catch (JSONException e) {
                // A parse failure also ends the loading state.
                loading = false;
                // With no server entry parsed, the two leading items go too; parsed entries stay.
                if(allSounds.size()<=2) allSounds.clear();
                if(allSounds.size()<=0){
                    try {
                        activity.runOnUiThread(new SparkleEmptyHider(this));
                    } catch (Exception ignored) {
                    }
                }
            }
            return null;
        }

        @SuppressLint({"WrongConstant"})
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @SuppressLint({"WrongConstant"})
        public final void onPostExecute(String s) {
            loading = false;
            progressBar.setVisibility(View.GONE);
            if (allSounds.size() == 0) {
                totalCount=0;
                showEmpty();
            } else {
                totalCount=allSounds.size();
                loadMore();
            }
        }
    }

    @SuppressLint({"WrongConstant"})
    public final void showEmpty() {
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @SuppressLint({"ValidFragment"})
    public SoundFragment(Activity activity) {
        this.activity = activity;
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.activity == null) {
            this.activity = getActivity();
        }
        this.rootView = inflater.inflate(R.layout.diy_with_sound, container, false);
        prefs = PrefsHelper.getPrefs(this.activity);
        // Reset so each new view fetches again unless a request is still in flight.
        allLoaded=false;
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.sound_listView);
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.progressBar);
        this.emptyLayout = (RelativeLayout) this.rootView.findViewById(R.id.emptyNotifyLayout);
        this.retryButton = (MaterialRippleLayout) rootView.findViewById(R.id.retry_button_layout);
        loadingLayout=rootView.findViewById(R.id.loading_more_layout);
        moreProgress=rootView.findViewById(R.id.loading_progress);
        loadedCount=0;
        // Retry resets first-load state and starts a new list, but fetches only when the spinner
        // is not already showing.
        this.retryButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            public void onClick(View view) {
                if (AppCommonMethods.isNetworkAvailable(activity)) {
                    firstLoad = true;
                    loadedCount=0;
                    allSounds=new ArrayList<>();
                    if(progressBar.getVisibility()!=View.VISIBLE) {
                        loadSounds();
                    }
                }
            }
        });
        // New lists for every view, before the adapter is given visibleSounds below.
        allSounds=new ArrayList<>();
        visibleSounds=new ArrayList<>();
        adapter = new SoundAdapter();
        adapter.placeholderColors = new int[]{2131231884, 2131231885, 2131231886, 2131231887, 2131231888, 2131231889};
        adapter.context = activity;
        adapter.items = visibleSounds;
        adapter.soundPool = new SoundPool(15, 3, 0);
        SharedPreferences soundPrefs = activity.getSharedPreferences(PrefsHelper.getPrefsName(activity), Context.MODE_PRIVATE);
        adapter.prefs = soundPrefs;
        adapter.editor = soundPrefs.edit();
        String storagePath = OnlineDataPaths.getSoundFilePath();
        adapter.soundDir = new File(storagePath + "/");
        // The adapter starts from the sound path stored under "org_sound", or an empty one.
        adapter.currentPath = soundPrefs.getString("org_sound", "");
        recyclerView.setItemViewCacheSize(10);
        // Four columns; GridSpanLookup gives each item a single span.
        layoutManager=new GridLayoutManager(activity, 4);
        layoutManager.setSpanSizeLookup(new GridSpanLookup());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.post(() -> recyclerView.scrollToPosition(0));
        // Fetches only when no request is running and paging has not ended; offline, the empty
        // view appears at once.
        if (!allLoaded && !loading) {
            if (AppCommonMethods.isNetworkAvailable(activity)) {
                loadSounds();
            } else {
                showEmpty();
            }
        }
        // Example: with 10 items and last visible index 9, 10 - 1 <= 9 holds, so the next page
        // loads; firstVisibleItemIndex is -1 when no item is fully visible, which blocks loading.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull final RecyclerView recyclerView, int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int visibleItems = layoutManager.getItemCount();
                        int lastVisibleItemIndex = layoutManager.findLastVisibleItemPosition();
                        int firstVisibleItemIndex = layoutManager.findFirstCompletelyVisibleItemPosition();
                        if((visibleItems-1)<=lastVisibleItemIndex && firstVisibleItemIndex>=0){
                            if(!loading && !allLoaded){
                                loadMore();
                            }
                        }
                    }
                });
            }
        });
        return this.rootView;
    }

    /**
     * When the page becomes visible, a single "VOLUME" item tagged "from_sound" is registered; the
     * casts require the host activity to be an AppDiyActivity.
     */
    public final void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if(visible) {
            selectedSounds = new ArrayList<ThemeItem>();
            ColorPrefs.addItem("VOLUME", "from_sound", selectedSounds);
            ((AppDiyActivity) activity).setupPages(selectedSounds);
            ((AppDiyActivity) activity).showMenuLayoutIfVisible();
            AppDiyActivity.showLoadingPanel();
            OnlineDataPaths.migrated = true;
        }
    }

}
