/*
 * Shows a two-column grid of built-in themes and, when the showViewPager preference is true, a
 * looping banner pager. onCreate registers the fragment with the ThemeManager singleton as a
 * theme-list listener and observer, onViewCreated builds the grid and starts banner loading, and
 * onDestroy unregisters both. Banners come from a Volley request for Poster.json, whose response
 * PosterLoadTask parses into the shared banners list before setting the pager adapter. A request
 * error or no network shows the bundled default image instead.
 */
package app.banner;

import app.keyboard.theme.SharedPrefs;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.StringRequest;

import ads.AdManager;
import app.gallery.dialog.PagerItem;
import app.gallery.dialog.ImagePagerAdapter;
import androidx.appcompat.app.AppCompatActivity;
import prefs.PrefsHelper;
import observer.ListenerIterator;
import network.RequestQueueHolder;
import text.PathJoiner;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.lib.LoopViewPager;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PosterBannerFragment extends Fragment implements ThemeManager.ThemeListListener, ThemeManager.ThemeObserver {
    /**
     * Static handle on the grid adapter of the most recently created view, reachable without this
     * fragment; onDestroy clears it only while it still points at this fragment's adapter.
     */
    public static ThemeListAdapter currentAdapter;

    // Logic variables
    public AppCompatActivity activity;
    public SharedPreferences prefs;

    // Data-specific fields
    public ArrayList<PagerItem> banners;

    // View-specific fields
    public View rootView;
    public RecyclerView recyclerView;
    public LoopViewPager bannerPager;

    /**
     * onViewCreated assigns activity again from getActivity() before any other code here reads it.
     */
    public PosterBannerFragment() {
        activity = (AppCompatActivity) getActivity();
    }

    @Override
    public void onThemesLoaded(List<MyAppInstalledThemeDescription> themes) {
        // Calls arriving before onViewCreated has set a ThemeListAdapter are dropped, since
        // recyclerView is still null then.
        if (recyclerView != null && recyclerView.getAdapter() instanceof ThemeListAdapter) {
            ((ThemeListAdapter) recyclerView.getAdapter()).submitList(themes);
        }
    }

    /**
     * Needs banners and bannerPager, which onViewCreated creates only when showViewPager is on.
     */
    public void showDefaultBanner() {
        AppCompatActivity currentActivity = activity;
        String packageName;
        // The package name comes from the fragment's context; if that call throws, for example
        // while no context is attached, the activity supplies it.
        try {
            getContext().getResources().getString(R.string.app_name);
            packageName = getContext().getPackageName();
        }
        catch (Exception e) {
            currentActivity.getResources().getString(R.string.app_name);
            packageName = currentActivity.getPackageName();
        }
        PagerItem defaultBanner = new PagerItem(packageName, "file:///android_asset/default_banner.webp");
        // i runs 0 through 3 inclusive, so four identical entries are appended to whatever banners
        // already holds.
        for (int i = 0; i <= 3; i++) {
            banners.add(defaultBanner);
        }
        bannerPager.setAdapter(new ImagePagerAdapter(currentActivity, banners));
        bannerPager.setLooperPic(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both registrations are undone in onDestroy, so the singleton stops calling this fragment
        // once it is destroyed.
        ThemeManager.getInstance().themeListListeners.add(this);
        ThemeManager.getInstance().observers.add(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in rootView because onViewCreated looks up the grid and the pager through it.
        return rootView = inflater.inflate(R.layout.fragment_theme, container, false);
    }

    @Override
    public void onDestroy() {
        // Walks themeListListeners with ListenerIterator, reading each entry before advancing and
        // removing it when it is this fragment. Any exception, including a failed cast of the
        // iterator, is printed, skips removeObserver, and destruction still continues.
        try {
            // Remove this fragment from the theme list listeners
            Iterator<ThemeManager.ThemeListListener> iterator = ThemeManager.getInstance().themeListListeners.iterator();
            ListenerIterator elementIterator = (ListenerIterator) iterator;
            while (elementIterator.hasNext()) {
                Object element = elementIterator.current;
                elementIterator.advance();
                if (this == element) {
                    elementIterator.remove();
                }
            }
            ThemeManager.getInstance().removeObserver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (recyclerView != null && currentAdapter == recyclerView.getAdapter()) {
            currentAdapter = null;
        }
        super.onDestroy();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppCompatActivity currentActivity = activity = (AppCompatActivity) getActivity();
        prefs = PreferenceManager.getDefaultSharedPreferences(currentActivity);
        prefs.edit();

        recyclerView = rootView.findViewById(R.id.gridview);

        List<MyAppInstalledThemeDescription> items = ThemeManager.getInstance().getBuiltInThemes();
        ThemeListAdapter adapter = new ThemeListAdapter(currentActivity, items);
        new UndoSnackbarCallback(adapter);
        adapter.currentHolder = null;
        adapter.context = currentActivity;
        adapter.prefs = PrefsHelper.getPrefs(currentActivity);
        adapter.prefs.edit();
        adapter.adManager = new AdManager(currentActivity);
        currentAdapter = adapter;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(currentActivity, 2));

        new AdManager(currentActivity);

        // The preference defaults to false, so unless it has been set the pager stays hidden and
        // no request is sent.
        if (prefs.getBoolean("showViewPager", false)) {
            LoopViewPager pager = rootView.findViewById(R.id.viewPager);
            pager.setVisibility(View.VISIBLE);

            banners = new ArrayList<>();
            bannerPager = (LoopViewPager) rootView.findViewById(R.id.viewPager);
            if (AppCommonMethods.isNetworkConnected(currentActivity)) {
                // The folder comes from the BASE_URL preference, empty if unset; Poster.json is
                // looked up under its json folder, and the same folder prefixes every poster image
                // path.
                String SERVER_FOLDER_URL = (SharedPrefs.getStringOrDefault(currentActivity, "BASE_URL", ""));
                String URL_POSTER_LIST = PathJoiner.join(SERVER_FOLDER_URL, "json/Poster.json");
                // On success the response is parsed off the main thread. On error the bundled
                // default banners are shown instead.
                final StringRequest asyncRequest = new StringRequest(URL_POSTER_LIST, response -> new PosterLoadTask(response,
                        SERVER_FOLDER_URL).execute(new String[0]), error -> showDefaultBanner());

                RequestQueueHolder.getInstance(currentActivity).add(asyncRequest);
            } else {
                showDefaultBanner();
            }
        } else {
            LoopViewPager pager = rootView.findViewById(R.id.viewPager);
            pager.setVisibility(View.GONE);
        }
    }

    public PosterBannerFragment(int i) {}

    /**
     * doInBackground runs off the main thread and appends to the fragment's banners; onPostExecute
     * runs on the main thread and hands that list to the pager.
     */
    public final class PosterLoadTask extends AsyncTask<String, String, String> {
        public final String baseUrl;
        public final String json;

        public PosterLoadTask(String json, String baseUrl) {
            super();
            this.json = json;
            this.baseUrl = baseUrl;
        }

        @Override
        public String doInBackground(String... params) {
            try {
                JSONObject obj_column = new JSONObject(this.json);
                // The body must be an object holding a poster_list array; bad JSON or a missing
                // key throws and is caught below, leaving banners unchanged.
                JSONArray gName = obj_column.getJSONArray("poster_list");
                // Posters are added only when the list has at least one entry. An empty list
                // leaves banners empty, so nothing is shown.
                if (gName.length() > 0) {
                    for (int i = 0; i < gName.length(); i++) {
                        JSONObject gObj = gName.getJSONObject(i);
                        // The value is discarded, but the lookup still throws when the key is
                        // absent, so each entry needs app_name, pkg_name and img_path.
                        gObj.getString("app_name");
                        String pkg_name = gObj.getString("pkg_name");
                        String path = gObj.getString("img_path");
                        // Plain concatenation with no separator added, so each img_path must fit
                        // directly after the folder string.
                        String img_path = this.baseUrl + path;
                        PagerItem item = new PagerItem(pkg_name, img_path);
                        banners.add(item);
                    }
                }
            } catch (Exception e) {
                // A failure stops the loop at that entry; items added before it stay in banners
                // and are still shown.
                Log.v("Exception :", e.getMessage());
            }
            return null;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPostExecute(String result) {
            // With at least one poster, the default banner goes in at index 0, so three parsed
            // posters give four pages with the default first. With none, the pager gets no adapter
            // and no fallback.
            if (banners.size() > 0) {
                AppCompatActivity currentActivity = activity;
                String packageName;
                try {
                    getContext().getResources().getString(R.string.app_name);
                    packageName = getContext().getPackageName();
                }
                catch (Exception e) {
                    currentActivity.getResources().getString(R.string.app_name);
                    packageName = currentActivity.getPackageName();
                }
                PagerItem defaultBanner = new PagerItem(packageName, "file:///android_asset/default_banner.webp");
                banners.add(0, defaultBanner);
                bannerPager.setAdapter(new ImagePagerAdapter(currentActivity, banners));
                bannerPager.setLooperPic(true);
            }
        }
    }
}
