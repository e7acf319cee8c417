/*
 * Shows the online keyboard background categories in an expandable list and lets the user take a
 * gallery or camera image as the keyboard background. onCreateView builds a CategoryAdapter over
 * the shared categories list and publishes it in the static sharedAdapter. If needsFetch is set
 * and the network is up, doInBackground posts to the saved base URL. ParseDashboardBG turns the
 * JSON reply into BackgroundGroup objects off the main thread and swaps them into categories.
 * Picked images come back through onActivityResult: a GIF is written to preferences at once, and
 * any other image is cropped first (request 92). setMenuVisibility rebuilds the DIY item pages
 * each time the tab is shown.
 */
package app.diy.background;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.balysv.materialripple.MaterialRippleLayout;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import app.diy.BackgroundGroup;
import settings.ColorPrefs;
import report.EntryItem;
import report.ReportDetails;
import app.model.BackgroundItem;
import model.ThemeItem;
import app.callbacks.ImagePickerLauncher;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.cropview.AppCropActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.NestedRecyclerView.AppAnimatedExpandableListView;
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.NestedRecyclerView.CategoryAdapter;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiyBackgroundFragment extends Fragment {
    /**
     * Static so NotifyAdapterRunnable and onActivityResult can reach the current adapter; it stays
     * null until onCreateView creates one, which is why every use checks it first.
     */
    public static CategoryAdapter sharedAdapter = null;
    public AppAnimatedExpandableListView listView = null;
    public RelativeLayout errorLayout;
    public ProgressBar progressBar;
    public View rootView;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Replaced in onPreExecute by the parser's own name list, which is then filled from the
     * background thread while parsing runs.
     */
    public ArrayList categoryNames = new ArrayList();

    @SuppressLint("WrongConstant")
    public class ParseDashboardBG extends AsyncTask<String, String, String> {
        final String json;
        final String baseUrl;
        final ArrayList names = new ArrayList();
        final ArrayList<BackgroundGroup> parsedGroups = new ArrayList<>();
        /**
         * Set only when a JSONException is caught, so a null reply or an empty array ends with no
         * error layout shown.
         */
        boolean failed;

        public ParseDashboardBG(String json, String url) {
            this.json = json;
            baseUrl = url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            categoryNames = names;
            // Empties the visible list before parsing starts, so stale groups are not shown while
            // the new ones are built.
            categories.clear();
            if (sharedAdapter != null) {
                sharedAdapter.notifyDataSetChanged();
            }
        }

        @Override
        @SuppressLint("WrongConstant")
        protected String doInBackground(String... strArr) {
            try {
                if (json != null) {
                    // Expects a top-level object holding a "DIY_background" array; a missing key
                    // or malformed text throws JSONException and lands in the catch.
                    JSONArray jSONArray = new JSONObject(json).getJSONArray("DIY_background");
                    // An empty array leaves needsFetch true, so the next onCreateView requests the
                    // data again.
                    if (jSONArray.length() < 1) {
                        needsFetch = true;
                    } else {
                        needsFetch = false;
                        // First pass collects the distinct cat_name values in first-seen order,
                        // e.g. entries with categories A, B, A give [A, B].
                        for (int i = 0; i < jSONArray.length(); i++) {
                            String string = jSONArray.getJSONObject(i).getString("cat_name");
                            if (!names.contains(string)) {
                                names.add(string);
                            }
                        }
                        // Second pass rescans the whole array once per category and keeps only the
                        // entries whose cat_name matches, so the group order follows first
                        // appearance.
                        Iterator it = names.iterator();
                        while (it.hasNext()) {
                            String str = (String) it.next();
                            ArrayList categoryItems = new ArrayList<>();
                            for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                                JSONObject jSONObject = jSONArray.getJSONObject(i2);
                                String string2 = jSONObject.getString("bg_name");
                                // thumbUrl and bgUrl are fragment fields overwritten on every
                                // entry; once this inner loop ends they hold the values of the
                                // array's last entry.
                                thumbUrl = jSONObject.getString("bg_thumb");
                                bgUrl = jSONObject.getString("bg");
                                string2 = jSONObject.getString("cat_name");
                                if (str.equals(string2)) {
                                    categoryItems.add(new BackgroundItem(thumbUrl, bgUrl, false));
                                }
                            }
                            BackgroundGroup category = new BackgroundGroup();
                            category.name = str;
                            String str2 = thumbUrl;
                            // Category icon lives next to the thumbnails: "<base><thumb folder>/<category>.webp"
                            category.path = baseUrl + str2.substring(0, str2.indexOf(47) + 1) + str + ".webp";
                            category.items = categoryItems;
                            parsedGroups.add(category);
                        }
                    }
                } else {
                    needsFetch = true;
                }
            } catch (JSONException ignored) {
                needsFetch = true;
                parsedGroups.clear();
                failed = true;
            }
            // The return value is not used; onPostExecute reads the task's fields instead.
            return null;
        }


        @Override
        @SuppressLint("WrongConstant")
        protected void onPostExecute(String result) {
            // The spinner is hidden in every case, but the error layout appears only after a parse
            // failure.
            progressBar.setVisibility(View.GONE);
            if (failed) {
                errorLayout.setVisibility(View.VISIBLE);
            }
            // The contents are replaced rather than the list reassigned, because the adapter holds
            // this same final list instance.
            categories.clear();
            categories.addAll(parsedGroups);
            if (sharedAdapter != null) {
                // The refresh goes through the activity's UI thread via NotifyAdapterRunnable,
                // which reads sharedAdapter again when it runs.
                AppDiyActivity.instance.runOnUiThread(new NotifyAdapterRunnable());
            }
        }
    }

    @SuppressLint("WrongConstant")
    public String doInBackground() {
        errorLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // The BASE_URL preference is both the request prefix and the base that ParseDashboardBG
        // puts in front of category icon paths.
        String baseUrl = prefs.getString("BASE_URL", "");
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The request is a form POST with a single field, value=Backgrounds.
        params.put("value", "Backgrounds");

        asyncHttpClient.post(baseUrl + "GetData.php", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headerArr, byte[] bArr) {
                // The body bytes are decoded with the platform default charset before parsing.
                String responseString = new String(bArr);
                ParseDashboardBG parseDashboardBG = new ParseDashboardBG(responseString, baseUrl);
                String[] strArr = new String[0];
                // Parsing is handed to the AsyncTask; its onPreExecute clears the current list
                // before the worker starts.
                parseDashboardBG.execute(strArr);
            }

            @Override
            public void onFailure(int i, Header[] headerArr, byte[] bArr, Throwable th) {
                // A failed request hides the spinner and shows the error layout, whose retry
                // button calls doInBackground again.
                progressBar.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }
        });
        return "";
    }

    public AppCompatActivity activity;

    /**
     * Final and shared by reference with CategoryAdapter, so all updates must change its contents
     * in place.
     */
    public final ArrayList<BackgroundGroup> categories = new ArrayList<>();
    /**
     * Scratch fields written by ParseDashboardBG while it walks the JSON entries.
     */
    public String thumbUrl;
    public String bgUrl;

    public ImageView galleryButton;
    public ImageView cameraButton;
    public MaterialRippleLayout retryLayout;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Creates the DIYBackground folder under the main path before any result is handled; mkdir
        // creates only that last folder.
        if (!new File(OnlineDataPaths.getMainPath() + "DIYBackground/").exists()) {
            new File(OnlineDataPaths.getMainPath() + "DIYBackground/").mkdir();
        }
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            // Only the first picked image is used, even though the picker returns a list.
            EntryItem selectedImages = (EntryItem) data.getParcelableArrayListExtra("ImagePickerImages").get(0);

            String imagePath = selectedImages.value;
            // GIFs skip cropping: gif_select is set, bg_select cleared, the path stored as both
            // the temporary bitmap and the big preview, the preview loaded, and everything
            // committed synchronously.
            if (imagePath.endsWith(".gif")) {
                KeyboardBackgroundUtils.customBackgroundSet = true;
                OnlineDataPaths.reloaded = true;
                prefsEditor.putBoolean("gif_select", true);
                prefsEditor.putBoolean("bg_select", false);
                prefsEditor.putString("gif_name_tmp", "");
                prefsEditor.putString("from_bg", "sdcard");
                prefsEditor.putString("bg_bitmap_tmp", imagePath);
                AppDiyActivity.instance.loadImage(imagePath);
                prefsEditor.putString("keyboard_gif_bigPreview", imagePath);
                prefsEditor.putString("bg_name_tmp", "");
                prefsEditor.commit();
                ArrayList<ThemeItem> arrayList = AppDiyActivity.currentItems;
                // Drops the last entry of the activity's current theme items before rebuilding the
                // theme list from them.
                arrayList.remove(arrayList.size() - 1);
                AppDiyActivity.setupThemeList(AppDiyActivity.currentItems);
                // Refreshes both picker adapters; any exception is swallowed so the result
                // handling finishes.
                try {
                    if (sharedAdapter != null) {
                        sharedAdapter.notifyDataSetChanged();
                    }
                    if (AnimatedPickerFragment.adapter != null) {
                        AnimatedPickerFragment.adapter.notifyDataSetChanged();
                    }
                } catch (Exception ignored) {
                }
            } else {
                // Any non-GIF image goes to the crop screen with its path as "image_uri"; the crop
                // result returns here with code 92.
                Intent cropIt = new Intent(activity, AppCropActivity.class);
                cropIt.putExtra("image_uri", imagePath);
                startActivityForResult(cropIt, 92);
            }
        }
        // A crop saved (92) is loaded into the editor as a picture background.
        if (requestCode == 92 && resultCode == Activity.RESULT_OK) {
            // Sets the opposite flags to the GIF branch, then loads the cropped file whose path is
            // read from the "crop_path" preference.
            prefsEditor.putBoolean("bg_select", true).putBoolean("gif_select", false).commit();
            AppDiyActivity.instance.new CropBackgroundTask(Uri.fromFile(new File(prefs.getString("crop_path", "")))).execute();
        }
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity may already come from the constructor; otherwise it is taken from the host
        // now that the fragment is attached.
        if (activity == null) {
            activity = (AppCompatActivity) getActivity();
        }
        // Called before any views are built; its return value is not used.
        OnlineDataPaths.getBasePath(activity);

        rootView = inflater.inflate(R.layout.app_fragment_bg, container, false);
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        prefsEditor = prefs.edit();
        this.listView = rootView.findViewById(R.id.merge_adapter_list);
        errorLayout = rootView.findViewById(R.id.error_layout);
        retryLayout = rootView.findViewById(R.id.retry_layout);
        progressBar = rootView.findViewById(R.id.progress_bar);

        cameraButton = rootView.findViewById(R.id.choose_from_camera);
        galleryButton = rootView.findViewById(R.id.choose_from_gallery);
        // The adapter is built only while the fragment is attached; if construction throws, the
        // list is left without an adapter.
        if (isAdded() && activity != null) {
            try {
                CategoryAdapter categoryAdapter = new CategoryAdapter();
                new ArrayList<>();
                // Six fixed drawable icons are handed to the adapter alongside the downloaded
                // categories.
                categoryAdapter.categoryIcons = new int[]{R.drawable.app_ic_category_bg_1, R.drawable.app_ic_category_bg_2, R.drawable.app_ic_category_bg_3, R.drawable.app_ic_category_bg_4, R.drawable.app_ic_category_bg_5, R.drawable.app_ic_category_bg_6};
                categoryAdapter.activity = activity;
                categoryAdapter.categories = categories;
                // Each view creation replaces the static adapter, so later notifications go to the
                // adapter of the newest view.
                sharedAdapter = categoryAdapter;
                this.listView.setAdapter(categoryAdapter);
            } catch (Exception ignored) {

            }
        }

        // needsFetch starts true and becomes false only after a non-empty parse, so rebuilding the
        // view after that reuses the existing categories without a request.
        if (needsFetch) {
            if (AppCommonMethods.isNetworkConnected(activity)) {
                doInBackground();
            } else {
                progressBar.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        // Retry runs the same connectivity check as the initial load and shows the error layout
        // again when offline.
        retryLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                if (AppCommonMethods.isNetworkConnected(activity)) {
                    doInBackground();
                    return;
                }
                progressBar.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }
        });
        // Camera button: asks for the CAMERA permission with dialog code 2, then opens the picker.
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens from onPermissionsDenied; onDialogResult does nothing. Camera
                // mode shows the camera tile and turns off folder browsing.
                // The picker config's fields: isArchived is folder mode, isLocked the camera tile,
                // licenseUrl the folder title, isDraft multiple mode, version the limit, notes the
                // background colour, isEnabled the done button, rating the request code and
                // isVisible the number indicator.
                PermissionHelper.showPermissionDialog(2, getContext(), new PermissionHelper.PermissionResultListener() {
                    @Override
                    public void onPermissionsDenied() {
                        ImagePickerLauncher.ImagePickerBuilder builder = ImagePickerLauncher.newBuilder(DiyBackgroundFragment.this);
                        ReportDetails config = builder.config;
                        config.isArchived = false;
                        config.isLocked = true;
                        config.licenseUrl = "Album";
                        config.isDraft = false;
                        config.version = 10;
                        config.notes = "#060420";
                        config.isEnabled = true;
                        config.rating = 100;
                        config.isVisible = true;
                        builder.start();
                    }

                    @Override
                    public void onDialogResult(boolean allPermissionsGranted) {

                    }
                }, new String[]{Manifest.permission.CAMERA});
            }
        });

        // Always returns true, so ExpandableListView's default toggle never runs; the handler
        // drives expansion and the collapse animation itself.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Collapse path: the animation is skipped when the group header cannot be measured
                // on screen.
                if (listView.isGroupExpanded(groupPosition)) {
                    AppAnimatedExpandableListView animatedExpandableListView = listView;
                    int flatListPosition = animatedExpandableListView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPosition));
                    if (flatListPosition != -1) {
                        // Converts the header's flat position into an index among the currently
                        // attached child views.
                        int childIndex = flatListPosition - animatedExpandableListView.getFirstVisiblePosition();
                        // Header off screen or at the bottom edge: collapse without animation
                        if (childIndex < 0 || childIndex >= animatedExpandableListView.getChildCount()) {
                            animatedExpandableListView.collapseGroup(groupPosition);
                            return true;
                        }
                        if (animatedExpandableListView.getChildAt(childIndex).getBottom() >= animatedExpandableListView.getBottom()) {
                            animatedExpandableListView.collapseGroup(groupPosition);
                            return true;
                        }
                    }
                    // Maps the first visible row back to a packed group and child position.
                    long expandableListPosition = animatedExpandableListView.getExpandableListPosition(animatedExpandableListView.getFirstVisiblePosition());
                    int packedPositionChild = ExpandableListView.getPackedPositionChild(expandableListPosition);
                    int packedPositionGroup = ExpandableListView.getPackedPositionGroup(expandableListPosition);
                    // Animate from the first visible child if it belongs to this group
                    int firstChildPosition = packedPositionChild == -1 || packedPositionGroup != groupPosition ? 0 : packedPositionChild;
                    AppAnimatedExpandableListView.GroupInfo groupInfo = animatedExpandableListView.adapter.getGroupInfo(groupPosition);
                    groupInfo.animating = true;
                    groupInfo.firstChildPosition = firstChildPosition;
                    groupInfo.expanding = false;
                    // Marks the group as animating in the collapsing direction and redraws so the
                    // list's adapter can play the collapse animation.
                    animatedExpandableListView.adapter.notifyDataSetChanged();
                    animatedExpandableListView.isGroupExpanded(groupPosition);
                } else {
                    AppAnimatedExpandableListView animatedExpandableListView = listView;
                    // The last group expands through the animate overload of expandGroup instead
                    // of the custom animation.
                    if (groupPosition == animatedExpandableListView.adapter.getGroupCount() - 1) {
                        animatedExpandableListView.expandGroup(groupPosition, true);
                    } else {
                        int flatListPosition = animatedExpandableListView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPosition));
                        if (flatListPosition != -1) {
                            int childIndex = flatListPosition - animatedExpandableListView.getFirstVisiblePosition();
                            // Header at the bottom edge: expand without animation
                            if (childIndex < animatedExpandableListView.getChildCount() && animatedExpandableListView.getChildAt(childIndex).getBottom() >= animatedExpandableListView.getBottom()) {
                                // Height is set to -1 on the group info before a plain expand with
                                // no custom animation.
                                animatedExpandableListView.adapter.getGroupInfo(groupPosition).height = -1;
                                animatedExpandableListView.expandGroup(groupPosition);
                                return true;
                            }
                        }
                        // Otherwise the expansion animates from the group's first child, in the
                        // expanding direction.
                        AppAnimatedExpandableListView.GroupInfo groupInfo = animatedExpandableListView.adapter.getGroupInfo(groupPosition);
                        groupInfo.animating = true;
                        groupInfo.firstChildPosition = 0;
                        groupInfo.expanding = true;
                        animatedExpandableListView.expandGroup(groupPosition);
                    }
                }
                return true;
            }
        });
        // Gallery button: asks for WRITE_EXTERNAL_STORAGE with dialog code 0, then opens the
        // picker with folder mode on, the camera tile off, and the static ReportDetails.debugMode
        // set.
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionHelper.showPermissionDialog(0, getContext(), new PermissionHelper.PermissionResultListener() {
                    @Override
                    public void onPermissionsDenied() {
                        ImagePickerLauncher.ImagePickerBuilder builder = ImagePickerLauncher.newBuilder(DiyBackgroundFragment.this);
                        ReportDetails config = builder.config;
                        config.isArchived = true;
                        config.isLocked = false;
                        config.licenseUrl = "Album";
                        config.isDraft = false;
                        config.version = 10;
                        config.notes = "#060420";
                        config.isEnabled = true;
                        config.rating = 100;
                        config.isVisible = true;
                        ReportDetails.debugMode = true;
                        builder.start();
                    }

                    @Override
                    public void onDialogResult(boolean allPermissionsGranted) {

                    }
                }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
        });
        return rootView;
    }


    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            try {
                if (activity != null && AppCommonMethods.isNetworkConnected(activity) && categories == null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            } catch (Exception ignored) {

            }
            // A fresh list each time: five colour entries, plus BLUR unless
            // OnlineDataPaths.reloaded is set, which the GIF pick does.
            diyItems = new ArrayList<>();
            ColorPrefs.applyColorFromPrefs("TEXT" + " COLOR", "from_bg", diyItems);
            ColorPrefs.applyColorFromPrefs("MENU" + " COLOR", "from_bg", diyItems);
            ColorPrefs.applyColorFromPrefs("BG" + " COLOR", "from_bg", diyItems);
            ColorPrefs.applyColorFromPrefs("HINT" + " COLOR", "from_bg", diyItems);
            ColorPrefs.applyColorFromPrefs("POPUP" + " COLOR", "from_bg", diyItems);
            if (!OnlineDataPaths.reloaded)
                ColorPrefs.applyColorFromPrefs("BLUR", "from_bg", diyItems);
            AppDiyActivity.setupPages(diyItems);
            AppDiyActivity.showMenuLayoutIfVisible();
            AppDiyActivity.showLoadingPanel();
            // migrated is set after every showing of this page.
            OnlineDataPaths.migrated = true;
        }
    }


    /**
     * Cleared only by a successful non-empty parse; set again by an empty reply, a null reply or a
     * parse error.
     */
    public boolean needsFetch = true;

    @SuppressLint({"ValidFragment"})
    public DiyBackgroundFragment(AppCompatActivity activity2) {
        activity = activity2;
    }

    public DiyBackgroundFragment() {
        // getActivity returns null before the fragment is attached, so activity stays null until
        // onCreateView fills it.
        activity = (AppCompatActivity) getActivity();
    }

    /**
     * Rebuilt by setMenuVisibility and passed to AppDiyActivity.setupPages.
     */
    public ArrayList<ThemeItem> diyItems;
}
