/*
 * Lists wallpaper categories fetched as a JSON array and pages them into a two-column grid.
 * loadCategories requests "json/mywall.json" under the BASE_URL pref with Volley. The response
 * goes to CategoriesLoadTask, which parses off the main thread, then appends to the static
 * allCategories and calls loadNextPage. loadNextPage copies blocks of up to 10 into the static
 * pageCategories and, after one second, pushes them into the adapter and
 * AppWallPCategory.categories. totalCount, loadedCount, allLoaded and isLoading are shared by
 * these steps and by the scroll, refresh and retry listeners. onActivityResult turns a picked
 * image or video into a wallpaper.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp;

import app.wallpaper.BackClickListener;
import app.wallpaper.DeviceUtils;
import app.wallpaper.FlaggedString;
import app.wallpaper.SecondClickListener;
import app.wallpaper.WallpaperAdapter;
import app.wallpaper.WallpaperUtils;
import ads.AdManager;
import androidx.appcompat.app.AppCompatActivity;
import prefs.PrefsHelper;
import network.JsonRequest;
import network.RequestQueueHolder;
import app.util.MultiHandler;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.balysv.materialripple.MaterialRippleLayout;
import com.faltenreich.skeletonlayout.Skeleton;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppMainActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.parallax.AppParallaxWallActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.service.AppWallPGIFWallpaperService;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.view.WindowManager;

public class AppWallpaperActivity extends AppCompatActivity {
    /**
     * Every parsed category. It is static, so it outlives this activity, and refresh and retry
     * replace it with a fresh list.
     */
    public static ArrayList<AppWallPCategory> allCategories = new ArrayList<>();
    /**
     * The categories shown so far, filled ten at a time by loadNextPage. resetAdapter replaces it
     * and builds the adapter over the new list.
     */
    public static ArrayList<AppWallPCategory> pageCategories = new ArrayList<>();
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefresh;
    public RelativeLayout loadingLayout;
    public RelativeLayout emptyLayout;

    public AdManager adManager;
    /**
     * The last file path resolved from a picker result in onActivityResult.
     */
    public String pendingPath;


    public RecyclerView recyclerView;

    public MaterialRippleLayout retryLayout;
    public LottieAnimationView loadingAnimation;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public WallpaperAdapter adapter;

    public GridLayoutManager layoutManager;

    /**
     * Taken from the "isfromkeyboard" extra, and it decides where back goes.
     */
    public boolean fromKeyboard = false;
    /**
     * Raised when the last page has been copied or the fetch failed. The scroll listener stops
     * paging once it is true.
     */
    public boolean allLoaded = false;
    /**
     * Raised when a fetch starts and cleared in onPostExecute. The scroll listener does not page
     * while it is set.
     */
    public boolean isLoading = false;
    /**
     * Makes loadCategories show the loading animation. Refresh and retry set it again.
     */
    public boolean firstLoad = true;

    /**
     * Number of categories. doInBackground sets it from the JSON length, and onPostExecute then
     * resets it from allCategories.
     */
    public int totalCount = 0;
    /**
     * How many categories from allCategories have already been copied to pageCategories.
     */
    public int loadedCount = 0;


    /**
     * Parses the response in doInBackground into its own list. That list is merged into the shared
     * allCategories only in onPostExecute, on the main thread.
     */
    public final class CategoriesLoadTask extends AsyncTask {
        private final ArrayList<AppWallPCategory> parsed = new ArrayList<>();
        public final String json;

        public CategoriesLoadTask(String json) {
            this.json = json;
        }

        /**
         * Shows the grid and hides the empty view. ShowListRunnable calls it on the UI thread.
         */
        public final void run() {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        @SuppressLint({"WrongConstant"})
        public final void showEmptyOnUi() {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        @SuppressLint({"WrongConstant"})
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        @SuppressLint({"WrongConstant"})
        public final void onPostExecute(Object uselessResult) {
            String aVoid = (String) uselessResult;
            loadingAnimation.setVisibility(View.GONE);
            isLoading = false;
            // Categories parsed before any JSON error are kept, so a partly broken response still
            // shows its good entries.
            allCategories.addAll(parsed);
            // Nothing parsed, whether from a JSON error or an empty array, shows the empty
            // state.
            if (allCategories.size() == 0) {
                totalCount = 0;
                showEmptyState();
                return;
            }
            // The count covers every category in the list, including any from an earlier load that
            // was not cleared.
            totalCount = allCategories.size();
            loadNextPage();
        }

        @Override
        public final Object doInBackground(Object[] useless) {
            String[] voids = (String[]) useless;
            try {
                JSONArray jsonArray = new JSONArray(this.json);
                // Set here on the background thread, and replaced after the merge in
                // onPostExecute.
                totalCount = jsonArray.length();
                // With zero elements nothing is parsed. allLoaded becomes true and the list
                // counts as empty.
                if (jsonArray.length() > 0) {
                    allLoaded = false;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Reading "title" makes a missing title throw JSONException, which ends
                        // parsing, although the value is not kept.
                        jsonObject.getString("title");
                        String icon = jsonObject.getString("icon");
                        String type = jsonObject.getString("type");
                        AppWallPCategory.CategoryType catType;
                        // Unrecognised type strings map to UNKNOWN rather than failing.
                        if (type.equals("static")) {
                            catType = AppWallPCategory.CategoryType.STD;
                        } else if (type.equals("live")) {
                            catType = AppWallPCategory.CategoryType.GIF;
                        } else if (type.equals("rate")) {
                            catType = AppWallPCategory.CategoryType.RATE;
                        } else if (type.equals("3d")) {
                            catType = AppWallPCategory.CategoryType.DWALL;
                        } else {
                            catType = AppWallPCategory.CategoryType.UNKNOWN;
                        }
                        JSONArray wallArray = jsonObject.getJSONArray("items");
                        FlaggedString[] wallpapers = new FlaggedString[wallArray.length()];
                        AppWallPCategory category = new AppWallPCategory(wallpapers, icon, catType);
                        // index is the element's place in the JSON array. For example, the third
                        // element gets 2.
                        category.index = i;
                        parsed.add(category);

                        // Prefer an already downloaded copy; otherwise keep the remote name.
                        for (int k = 0; k < wallArray.length(); k++) {
                            // The local candidate is the "WallaperDataPath" pref, "/" and the item
                            // name. For example, "/files/W" and "a.jpg" give "/files/W/a.jpg". An
                            // existing file is stored with flag false, and a missing one keeps the
                            // bare name with flag true.
                            String pathsrc = prefs.getString("WallaperDataPath", null) + "/" + wallArray.getString(k);
                            File file1 = new File(pathsrc);
                            if (file1.exists()) {
                                wallpapers[k] = new FlaggedString(pathsrc, false);
                            } else {
                                wallpapers[k] = new FlaggedString(wallArray.getString(k), true);
                            }
                        }
                    }
                } else {
                    allLoaded = true;
                }
            } catch (JSONException e) {
                // The empty state appears only when nothing is known from either earlier loads or
                // this parse. Otherwise the list stays visible.
                if (allCategories.size() + parsed.size() == 0) {
                    runOnUiThread(new EmptyStateRunnable(this));
                } else {
                    runOnUiThread(new ShowListRunnable(this));
                }
            }
            return null;
        }
    }


    /**
     * Starts the category fetch and returns "" in every case. The actual result arrives through
     * the Volley callbacks.
     */
    @SuppressLint({"WrongConstant"})
    public final String loadCategories() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // The loading animation appears on the first call and after refresh or retry, which set
        // firstLoad again.
        if (firstLoad || emptyLayout.getVisibility() == View.VISIBLE) {
            loadingAnimation.setVisibility(View.VISIBLE);
            firstLoad = false;
        }
        isLoading = true;
        // The URL comes from the BASE_URL pref and "json/mywall.json" through
        // MultiHandler.concatPair.
        JsonRequest jsonArrayRequest = new JsonRequest(MultiHandler.concatPair(this.prefs.getString("BASE_URL", ""), "json/mywall.json"), new com.android.volley.Response.Listener<String>() {
            @Override
            public final void onResponse(String response) {
                // Parsing goes to an AsyncTask so that the JSON work and the file checks stay off
                // the main thread.
                new CategoriesLoadTask(response).execute(new String[0]);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public final void onErrorResponse(com.android.volley.VolleyError error) {
                loadingAnimation.setVisibility(View.GONE);
                // A failed fetch stops further paging. The empty state replaces the grid only if
                // no category has been loaded.
                allLoaded = true;
                if (allCategories.size() <= 0) {
                    showEmptyState();
                }
            }
        });
        RequestQueueHolder.getInstance(getApplicationContext()).addToRequestQueue(jsonArrayRequest);
        return "";
    }

    @SuppressLint({"WrongConstant"})
    public final void resetAdapter() {
        // Both static lists are replaced before the adapter is built, so the new adapter starts
        // over an empty page list.
        allCategories = new ArrayList<>();
        pageCategories = new ArrayList<>();
        adapter = new WallpaperAdapter(this, AppWallpaperActivity.pageCategories, prefs);
        recyclerView.setItemViewCacheSize(10);
        // Two columns, and GridSpanLookup gives every item a single span.
        layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridSpanLookup());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The scroll is posted so that it runs after the new adapter has been laid out.
        recyclerView.post(new Runnable() {
            @Override
            public final void run() {
                recyclerView.scrollToPosition(0);
            }
        });
    }


    /**
     * Copies the chosen video to "currenttemplivewall.mp4" in the files dir and resets GIF_SPEED
     * to 1.0. It then asks the system to switch to AppWallPGIFWallpaperService. A failed copy is
     * logged and the picker is not opened.
     */
    public final void setLiveWallpaper(String path) {
        Context context = getApplicationContext();
        try {
            WallpaperUtils.copyFile(new File(path), new File(context.getFilesDir(), "currenttemplivewall.mp4"));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // commit writes synchronously, so the speed is stored before the live-wallpaper picker
        // opens.
        editor.putFloat("GIF_SPEED", 1.0f);
        editor.commit();
        Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
        intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(context, AppWallPGIFWallpaperService.class));
        // Request code 582 is shared with the still-wallpaper chooser, and either one shows the
        // success toast in onActivityResult.
        startActivityForResult(intent, 582);
    }

    // Moves the next block of up to 10 categories into the visible page list.
    @SuppressLint({"WrongConstant"})
    public final void loadNextPage() {
        try {
            loadingLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            // With fewer than 10 categories, all are copied at once, paging ends and loadedCount
            // stays 0. For example, 7 categories give 7 items.
            if (totalCount < 10) {
                int i = 0;
                while (i < totalCount) {
                    pageCategories.add(allCategories.get(i));
                    i++;
                }
                allLoaded = true;
            } else if (loadedCount + 10 <= totalCount) {
                int i2 = loadedCount;
                while (i2 < loadedCount + 10) {
                    pageCategories.add(allCategories.get(i2));
                    i2++;
                }
                loadedCount += 10;
            } else {
                // Tail block. For example, loadedCount 20 with 25 categories copies 20 to 24, sets
                // loadedCount to 25 and ends paging.
                int i3 = loadedCount;
                while (true) {
                    int i4 = i3;
                    if (i4 >= totalCount) {
                        break;
                    }
                    pageCategories.add(allCategories.get(i4));
                    i3 = i4 + 1;
                }
                loadedCount = totalCount;
                allLoaded = true;
            }

            // The adapter is updated after a 1000 ms delay, so the progress bar stays visible for
            // at least that long. The same list is published as AppWallPCategory.categories.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // An empty page list leaves the adapter as it was, but the indicators are
                    // still hidden.
                    if (pageCategories.size() != 0) {
                        ArrayList items = adapter.categories;
                        items.clear();
                        items.addAll(pageCategories);
                        adapter.notifyDataSetChanged();
                        AppWallPCategory.categories = pageCategories;
                    }
                    loadingLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception e) {
            // On any failure while copying, the indicators are hidden so the screen does not hang
            // on a spinner.
            loadingLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @SuppressLint({"WrongConstant"})
    public final void showEmptyState() {
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i2 == -1) {
            if (i != 421) {
                if (i != 422) {
                    if (i == 582) {
                        try {
                            Toast.makeText(getApplicationContext(), "Wallpaper Set Successfully!", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                } else {
                    try {
                        String str = null;
                        ContentResolver contentResolver = getContentResolver();
                        Uri data = intent.getData();
                        int code = WallpaperUtils.errorCode;
                        // Resolve the picked item to a file path through its "_data" column.
                        Cursor cursor = contentResolver.query(data, new String[]{"_data"}, null, null, null);
                        if (cursor != null) {
                            try {
                                int columnIndex = cursor.getColumnIndexOrThrow("_data");
                                // Only the first row is read.
                                cursor.moveToFirst();
                                str = cursor.getString(columnIndex);
                            } finally {
                                cursor.close();
                            }
                        }
                        pendingPath = str;
                        // A null or empty path ends the flow without a message.
                        if (str != null && !str.isEmpty()) {
                            setLiveWallpaper(str);
                        }
                    } catch (Exception e2) {
                    }
                }
            } else {
                try {
                    String str2 = null;
                    ContentResolver contentResolver = getContentResolver();
                    Uri data = intent.getData();
                    int code = WallpaperUtils.errorCode;
                    // The same "_data" lookup as the video branch, this time for the picked image.
                    Cursor cursor = contentResolver.query(data, new String[]{"_data"}, null, null, null);
                    if (cursor != null) {
                        try {
                            int columnIndex = cursor.getColumnIndexOrThrow("_data");
                            cursor.moveToFirst();
                            str2 = cursor.getString(columnIndex);
                        } finally {
                            cursor.close();
                        }
                    }
                    pendingPath = str2;
                    if (str2 != null && !str2.isEmpty()) {
                        Context context = getApplicationContext();
                        this.getPackageName();
                        // The picked path is shared through a content URI with a read grant, as in
                        // the preview screen.
                        Uri uriForFile = WallpaperUtils.toContentUri(context, new File(pendingPath));
                        Intent intent2 = new Intent("android.intent.action.ATTACH_DATA");
                        intent2.setDataAndType(uriForFile, "image/*");
                        intent2.putExtra("mimeType", "image/*");
                        intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // Uses 582 so that a completed set shows the same success toast.
                        startActivityForResult(Intent.createChooser(intent2, getString(R.string.set_wallpaper)), 582);
                    }
                } catch (Exception e3) {
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // When opened from the keyboard, back starts AppMainActivity in a new task, clears
        // activities above it, then finishes. Otherwise back only finishes.
        if (fromKeyboard) {
            Intent intent = new Intent(this, AppMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }
        finish();
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // On API 26 the orientation is left unspecified. Every other version is locked to
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(-1);
        } else {
            setRequestedOrientation(1);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        DeviceUtils.applyFullScreen(this, getWindow());
        setContentView(R.layout.app_activity_wallpaper);
        prefs = PrefsHelper.getPrefs(getApplicationContext());
        editor = prefs.edit();
        adManager = new AdManager(getApplicationContext());
        // A skeleton placeholder covers the top area and is handed to the ad manager along with
        // the native ad container.
        Skeleton skeletonLayout = com.faltenreich.skeletonlayout.SkeletonLayoutUtils.createSkeleton((RelativeLayout) findViewById(R.id.loading_layout_top));
        skeletonLayout.showSkeleton();
        adManager.loadNativeInverse(this, (RelativeLayout) findViewById(R.id.native_small_module), "WallBanner", skeletonLayout);

        fromKeyboard = getIntent().getBooleanExtra("isfromkeyboard", false);

        // Both paths are appended directly to "mydownloadpath", so that value needs a trailing
        // slash. For example, "/sd/app/" gives "/sd/app/json/" and "/sd/app/Wallpaper/".
        editor.putString("mydata1", prefs.getString("mydownloadpath", "") + "json/");
        editor.putString("mydata2", prefs.getString("mydownloadpath", "") + "Wallpaper/");
        editor.apply();
        ((ImageView) findViewById(R.id.ivBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                onBackPressed();
            }
        });
        ((ImageView) findViewById(R.id.ivParralex)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent intent = new Intent(AppWallpaperActivity.this, AppParallaxWallActivity.class);
                intent.putExtra("CAT_INDEX", 0);
                AppWallpaperActivity.this.startActivity(intent);
            }
        });

        ImageButton popularTabBt = (ImageButton) findViewById(R.id.popular_tab_bt);
        ImageButton categoriesTabBt = (ImageButton) findViewById(R.id.categories_tab_bt);
        popularTabBt.setOnClickListener(new BackClickListener(this));
        categoriesTabBt.setOnClickListener(new SecondClickListener(this));
        recyclerView = (RecyclerView) findViewById(R.id.grid_view);
        loadingAnimation = (LottieAnimationView) findViewById(R.id.loading_animation);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        retryLayout = (MaterialRippleLayout) findViewById(R.id.retry_layout);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        loadingLayout.setVisibility(View.GONE);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // Refresh resets the counters and lists, rebuilds the adapter, and fetches again
                // only when the loading animation is not already visible (0 is View.VISIBLE).
                totalCount = 0;
                loadedCount = 0;
                resetAdapter();
                firstLoad = true;
                allCategories = new ArrayList<>();
                isLoading = true;
                swipeRefresh.setRefreshing(false);
                if (loadingAnimation.getVisibility() != 0) {
                    loadCategories();
                }
            }
        });
        resetAdapter();
        // Offline, the empty state is shown instead of attempting a fetch.
        if (!allLoaded && !isLoading) {
            if (AppCommonMethods.isNetworkConnected(getApplicationContext())) {
                loadCategories();
            } else {
                showEmptyState();
            }
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(final RecyclerView recyclerView, int i, int i2) {
                super.onScrolled(recyclerView, i, i2);
                // The check is posted so that it reads positions after the scroll has been laid
                // out.
                recyclerView.post(new Runnable() {
                    @Override
                    public final void run() {
                        // The first local holds the item count, not a position. For example, with
                        // 10 items and last visible position 9, the next page loads, provided an
                        // item is fully visible and nothing is loading or finished.
                        int findFirstVisibleItemPosition = layoutManager.getItemCount();
                        int findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        int findFirstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                        if (findLastVisibleItemPosition + 1 >= findFirstVisibleItemPosition && findFirstCompletelyVisibleItemPosition >= 0 && !isLoading && !allLoaded) {
                            loadNextPage();
                        }
                    }
                });
            }
        });
        retryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public final void onClick(View v) {
                // Retry does nothing offline. Otherwise it resets firstLoad, loadedCount and
                // allCategories, then fetches unless the animation is already showing.
                if (AppCommonMethods.isNetworkConnected(AppWallpaperActivity.this.getApplicationContext())) {
                    firstLoad = true;
                    loadedCount = 0;
                    allCategories = new ArrayList<>();
                    if (loadingAnimation.getVisibility() != 0) {
                        loadCategories();
                    }
                }
            }
        });
    }


}
