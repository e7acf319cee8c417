/*
 * Fetches a JSON list of keyboard key designs from the server base URL kept in preferences, groups
 * the entries by category and shows them in a ListView through KeyGridAdapter. onCreateView binds
 * the views, builds the adapter over the fragment's own sections and categoryNames collections,
 * and calls loadKeys when shouldFetch is set and the network is up; the retry button repeats that
 * check. loadKeys queues a Volley request whose success handler starts a KeyParseTask, which
 * parses off the UI thread and then copies its results into the shared collections, after which
 * KeyNotifyRunnable refreshes the adapter. When the page becomes visible, setMenuVisibility hands
 * a list of colour setting items to AppDiyActivity.
 */
package app.diy.background;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.balysv.materialripple.MaterialRippleLayout;

import settings.ColorPrefs;
import model.KeyImageItem;
import model.ThemeItem;
import colorsettings.KeyGridAdapter;
import prefs.PrefsHelper;
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import network.JsonRequest;
import network.RequestQueueHolder;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import android.content.Context;

public class KeyFragment extends Fragment {
    public Activity activity;
    public KeyGridAdapter adapter;
    public ProgressBar progressBar;
    public RelativeLayout loadingLayout;
    public RelativeLayout errorLayout;
    public MaterialRippleLayout retryButtonLayout;
    public View rootView;
    public String catName, previewUrl, zipUrl;
    public SharedPreferences prefs;
    public ListView listView;
    /**
     * Cleared by the parse task when the server list has at least one entry and set again when the
     * list is empty or the response is null; onCreateView only fetches while it is true, so a
     * recreated view over already loaded data skips the request.
     */
    public boolean shouldFetch;
    /**
     * Rebuilt from scratch each time the page becomes visible, so items never accumulate across
     * visits.
     */
    public ArrayList<ThemeItem> colorList;
    //dynamic category
    public ArrayList categories;
    /**
     * Each element is a one-entry HashMap from a category name to that category's ArrayList of
     * KeyImageItem, in the order categories first appear in the JSON; the adapter keeps a
     * reference to this same list.
     */
    public ArrayList sections;
    /**
     * Maps every category name to itself; it serves as the set of known categories that the
     * adapter receives.
     */
    public HashMap<String, String> categoryNames;

    /**
     * Only this constructor creates the collections and turns fetching on.
     */
    public KeyFragment() {
        shouldFetch = true;
        categories = new ArrayList();
        sections = new ArrayList();
        categoryNames = new HashMap<>();
    }

    @SuppressLint("WrongConstant")
    public final String loadKeys() {

        errorLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        String baseUrl = prefs.getString("BASE_URL", "");
        final String url = baseUrl + "json/Keys.json";
        JsonRequest stringRequest = new JsonRequest(url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                try {

                    // Parsing runs in an AsyncTask; baseUrl is passed so preview and zip paths
                    // from the JSON can be prefixed with it.
                    new KeyParseTask(s, baseUrl).execute(new String[0]);

                } catch (Exception e) {
                    Log.v("errorrrrrrr", e.getMessage());

                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                // Any Volley failure hides the spinner and shows the error layout that holds the
                // retry button.
                progressBar.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }
        });
        RequestQueueHolder.getInstance(activity.getApplicationContext()).add(stringRequest);
        return "";
    }


    @SuppressLint({"WrongConstant"})
    public final View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activity is a public field that the creator assigns, or else taken from the host here;
        // every step below dereferences it.
        if (activity == null) {
            activity = getActivity();
        }
        // The new instance is discarded; only its constructor's effect is used.
        new OnlineDataPaths(activity);
        rootView = inflater.inflate(2131624111, container, false);
        prefs = activity.getSharedPreferences(PrefsHelper.getPrefsName(activity), Context.MODE_PRIVATE);
        listView = (ListView) rootView.findViewById(2131427539);
        errorLayout = (RelativeLayout) rootView.findViewById(2131427344);
        retryButtonLayout = (MaterialRippleLayout) rootView.findViewById(2131428746);
        progressBar = (ProgressBar) rootView.findViewById(2131427660);
        loadingLayout = (RelativeLayout) rootView.findViewById(2131428439);
        ProgressBar moreProgress = (ProgressBar) rootView.findViewById(2131428440);
        // getLayoutInflater needs an attached fragment; if building the adapter fails, adapter
        // stays null and onPostExecute skips the notify.
        if (this.isAdded()) {
            try {
                adapter = new KeyGridAdapter(getLayoutInflater(), activity, sections, categoryNames);
                listView.setAdapter(adapter);
            } catch (Exception unused) {

            }
        }
        if (shouldFetch) {
            if (AppCommonMethods.isNetworkAvailable(activity)) {
                loadKeys();
            } else {
                progressBar.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }
        }
        retryButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppCommonMethods.isNetworkAvailable(activity)) {
                    loadKeys();
                } else {
                    progressBar.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        return rootView;
    }


    public final void onDestroy() {
        // Glide is released only when the activity itself is finishing, not when only this
        // fragment is destroyed.
        if (activity.isFinishing()) {
            try {
                com.bumptech.glide.Glide.with(activity).onDestroy();
            } catch (Exception unused) {
            }
        }
        super.onDestroy();
    }

    @SuppressLint({"WrongConstant"})
    public final void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            colorList = new ArrayList<>();
            ColorPrefs.addItem("TEXT COLOR", "from_key", colorList);
            ColorPrefs.addItem("MENU COLOR", "from_key", colorList);
            ColorPrefs.addItem("BG COLOR", "from_key", colorList);
            ColorPrefs.addItem("HINT COLOR", "from_key", colorList);
            ColorPrefs.addItem("POPUP COLOR", "from_key", colorList);
            ColorPrefs.addItem("KEY TRANS", "from_key", colorList);
            ColorPrefs.addItem("TOP TRANS", "from_key", colorList);
            ColorPrefs.addItem("KEY HEIGHT", "from_key", colorList);

            AppDiyActivity.setupPages(colorList);
            AppDiyActivity.showMenuLayoutIfVisible();
            AppDiyActivity.showLoadingPanel();
            OnlineDataPaths.migrated = true;
        }

    }

    /**
     * Unlike the no-argument constructor, this one initialises nothing, so shouldFetch starts
     * false and categories, sections and categoryNames are null until assigned.
     */
    public KeyFragment(int i) {}

    /**
     * doInBackground fills task-local collections, and onPostExecute copies them into the shared
     * collections on the UI thread, hides the spinners and schedules the adapter notify.
     */
    public final class KeyParseTask extends AsyncTask<String, String, String> {
        public final String jsonText;
        public final String baseUrl;
        /**
         * These three collections are filled only on the background thread; the fragment's shared
         * ones are touched only in onPostExecute.
         */
        final ArrayList parsedCategories = new ArrayList();
        final ArrayList parsedSections = new ArrayList();
        final HashMap<String, String> parsedNames = new HashMap<>();
        /**
         * KeyNotifyRunnable reads this to reach the fragment.
         */
        final KeyFragment outer = KeyFragment.this;

        public KeyParseTask(String jsonText, String baseUrl) {
            this.jsonText = jsonText;
            this.baseUrl = baseUrl;
        }

        @SuppressLint("WrongConstant")
        @Override
        public final String doInBackground(String... strings) {
            try {
                if (jsonText != null) {
                    JSONObject json = new JSONObject(jsonText);

                    // A missing "key_list" or malformed JSON throws and is swallowed below,
                    // leaving the parsed collections empty and shouldFetch unchanged.
                    JSONArray keyList = json.getJSONArray("key_list");
                    if (keyList.length() >= 1) {
                        for (int i = keyList.length(); i >= 0; i--) {
                            shouldFetch = false;

                        }
                        for (int i = 0; i < keyList.length(); i++) {
                            JSONObject second = keyList.getJSONObject(i);
                            catName = second.getString("cat_name");
                            // contains keeps the category list free of duplicates while preserving
                            // first-seen order.
                            if (!parsedCategories.contains(catName)) {
                                parsedCategories.add(catName);
                                parsedNames.put(catName, catName);
                            }
                        }
                        for (String name : (ArrayList<String>) parsedCategories) {
                            ArrayList<KeyImageItem> artItems1 = new ArrayList<>();
                            // A fresh map per category, so each section holds exactly one
                            // category.
                            HashMap catNames = new HashMap();
                            for (int i = 0; i < keyList.length(); i++) {
                                JSONObject jsonObject = keyList.getJSONObject(i);
                                String keyName = jsonObject.getString("key_name");
                                previewUrl = baseUrl + jsonObject.getString("key_preview");
                                zipUrl = baseUrl + jsonObject.getString("key_zip");
                                catName = jsonObject.getString("cat_name");
                                // Only entries whose cat_name equals the current category become
                                // items; the URLs are built for every entry regardless.
                                if (name.equals(catName)) {
                                    KeyImageItem item = new KeyImageItem();
                                    item.imageUrl = previewUrl;
                                    item.name = keyName;
                                    item.url = zipUrl;
                                    artItems1.add(item);
                                }
                            }
                            catNames.put(name, artItems1);
                            parsedSections.add(catNames);
                        }
                    } else {
                        shouldFetch = true;
                    }

                } else {
                    shouldFetch = true;
                }


            } catch (Exception ignored) {

            }
            // The return value is unused; onPostExecute reads the task's fields instead.
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before parsing starts.
            loadingLayout.setVisibility(View.VISIBLE);

        }

        @SuppressLint("WrongConstant")
        @Override
        public final void onPostExecute(String s) {
            // Runs even when parsing failed, in which case the shared collections are emptied
            // rather than left with old data.
            loadingLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            // sections and categoryNames are refilled in place, not replaced, because the adapter
            // holds those objects. Clearing first also stops a retry from duplicating sections.
            categories = parsedCategories;
            categoryNames.clear();
            categoryNames.putAll(parsedNames);
            sections.clear();
            sections.addAll(parsedSections);
            //data is ready, notify the adapter on the UI thread
            if (adapter != null) {
                AppDiyActivity.instance.runOnUiThread(new KeyNotifyRunnable(this));
            }

        }
    }
}
