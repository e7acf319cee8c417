/*
 * Lets the user apply keyboard themes that live in another installed package, either one theme by
 * tapping a list row or the whole set through the select-all toggle. Theme entries come from that
 * package's "themes" asset folder, and its color resources named colorCode<N> and
 * swipeColorCode<N> give the text and swipe colors for entry N. Each choice writes shared
 * preferences through one shared Editor, updates row "1" of MainActivity's theme database, sets
 * static AppConfig fields and sends a KEYBOARD_THEME_CHANGED broadcast. When a custom photo or
 * background color is active, a Yes/No dialog comes first, and the heavier work runs in an
 * AsyncTask behind a progress dialog.
 */
package jack.martin.online;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdView;

import jack.martin.mykeyboard.myphotokeyboard.AdHelper;
import jack.martin.mykeyboard.myphotokeyboard.AppConfig;
import jack.martin.mykeyboard.myphotokeyboard.MainActivity;
import jack.martin.mykeyboard.myphotokeyboard.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * One activity serves as both the list's row-click listener and the toggle's checked-change
 * listener. onCreate must have run before either fires, because both read packageName,
 * prefsEditor, themeList and themeAdapter, which only onCreate fills.
 */
@TargetApi(9)
public class OnlineSubThemeActivity extends Activity implements AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    static public OnlineSubThemeActivity instance;
    /**
     * Opened in onCreate under AppConfig.prefsName with MODE_PRIVATE.
     */
    SharedPreferences prefs;
    /**
     * A single Editor shared by every handler and every background task, so values put by one path
     * are saved by whichever apply or commit runs next, not only by that path's own save.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * Holds "themes/<asset name>" paths. An entry's index is both its list row position and the N
     * used in the colorCode<N> and swipeColorCode<N> resource names.
     */
    ArrayList<String> themeList = new ArrayList<String>();
    String[] themeNames;
    /**
     * Despite the name, this is a ListView; rows map one-to-one onto themeList.
     */
    ListView themeGrid;
    ThemeAdapter themeAdapter;
    ToggleButton selectAllToggle;
    /**
     * Current toggle state. Background tasks read it later when writing the database select flag,
     * so they use its value at the moment they run.
     */
    boolean selectAll;
    boolean fromDialog;
    /**
     * Package whose assets and color resources supply the themes, taken from the "packName" intent
     * extra.
     */
    String packageName;
    // Suppresses onCheckedChanged while the toggle is reset programmatically
    boolean ignoreCheckChange;
    /**
     * Set only when keyboard_image.png exists in the app's files directory; otherwise both this
     * and keyboardImage stay null.
     */
    String imagePath = null;
    Bitmap keyboardImage = null;
    /**
     * Stays null until showThemePopup runs, which is why onBackPressed checks it before
     * dismissing.
     */
    PopupWindow popupWindow = null;

    /**
     * Builds a fresh popup each call and shows it over the toggle. onCreate calls it after a short
     * delay and closes it ten seconds later if the user has not already done so.
     */
    private void showThemePopup() {
        LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popupwindowscreen, null);
        // Sized to its content. The constructor's focusable flag is turned off on the next line,
        // so key events such as back keep going to the activity.
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PausePopupAnimation);
        // The popup's only button simply closes it.
        ImageButton Leftbtn = (ImageButton) popupView.findViewById(R.id.imageButton1);
        Leftbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Anchored through the toggle's window at the top-right corner, pushed down by the
        // checkbox_popup_y dimension so it sits below the toolbar area.
        popupWindow.showAtLocation(selectAllToggle, Gravity.TOP
                | Gravity.RIGHT, 0, (int) getResources().getDimension(R.dimen.checkbox_popup_y));
    }

    /**
     * Lists asset file names from the other package's Resources, not this app's own assets.
     * Returns null when that package is not installed, and lets an IOException from the asset
     * manager propagate to the caller. For example, a "themes" folder holding two files yields a
     * two-element array of their bare names, without the folder prefix.
     */
    private String[] listThemeAssets(String path) throws IOException {
        Resources resources = null;
        try {
            // getResourcesForApplication gives access to another installed app's assets and
            // resources by package name.
            resources = getPackageManager().getResourcesForApplication(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return resources.getAssets().list(path);

    }

    @Override
    public void onBackPressed() {
        // The popup is a separate window, so it is closed explicitly before the activity finishes.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // Result code 125 goes to whichever activity started this one for a result.
        setResult(125);
        finish();
    }

    /**
     * Handles the select-all toggle. Both the on and off paths start from the first theme (index
     * 0): they write common preferences and a database row, then branch. Checking the toggle
     * rotates through every theme; unchecking applies only the first.
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean value) {
        // Set by onItemClick while it resets the toggle, so that programmatic change does not
        // re-run all of this.
        if (ignoreCheckChange)
            return;
        prefsEditor.putBoolean("isColorCodeChange", false);
        selectAll = value;
        prefsEditor.putBoolean("isSelectedAll", selectAll);
        prefsEditor.putBoolean("staticTheme", false);
        prefsEditor.putBoolean("onlineThemeSelected", true);
        // The stored selected theme becomes the first entry whether the toggle is being turned on
        // or off.
        prefsEditor.putString("selectedTheme", themeList.get(0));
        themeAdapter.setSelectAll(selectAll);
        prefsEditor.putString("folderName", packageName);
        prefsEditor.putString("packName", packageName);
        prefsEditor.putString("onlineSelectedThemePackageName", packageName);
        // Stores the theme count so code outside this screen knows how many themes the package
        // offers.
        prefsEditor.putInt("totalOnlineThemes", themeList.size());

        // The last four arguments are -1 here. In the calls below they line up with the portrait
        // photo, landscape photo, portrait color and landscape color flags, with 0 passed for each
        // flag a branch clears and -1 for the rest.
        MainActivity.instance.themeDb.updateTheme("1", selectAll ? 1 : 0, 0, themeList.get(0), packageName, -1, -1, -1, -1);
        // Mirrors the preference values into static AppConfig fields so code in the same process
        // sees the change at once without re-reading preferences.
        AppConfig.onlineThemePackage = packageName;
        AppConfig.onlineThemeNo = 0;
        AppConfig.totalOnlineThemes = themeList.size();
        AppConfig.isOnlineTheme = true;
        // apply() saves asynchronously and commit() saves synchronously. The same supportsApply
        // test also picks the AsyncTask executor further down.
        if (AppConfig.supportsApply) {
            prefsEditor.apply();
        } else {
            prefsEditor.commit();
        }
        if (selectAll) {
            // The dialog appears only when a custom portrait or landscape photo or background
            // color is active. Otherwise the task starts straight away.
            if (AppConfig.isPhotoSet || AppConfig.isLandscapePhotoSet || AppConfig.isPortraitBgColorChanged || AppConfig.isLandscapeBgColorChanged) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The dialog cannot be cancelled, so the user must answer Yes or No, and one of
                // the two tasks below then starts.
                builder.setCancelable(false);
                builder.setMessage(R.string.Alert_string).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes path for select-all: drops every custom photo and color, resets both
                        // transparencies, and lets the theme's own backgrounds fill both
                        // orientations.
                        class ApplyThemeTask extends AsyncTask<Void, Void, Void> {
                            ProgressDialog progressDialog;

                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                                // A non-cancellable progress dialog covers the screen until
                                // onPostExecute dismisses it on the UI thread.
                                progressDialog = new ProgressDialog(OnlineSubThemeActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                                progressDialog.setMessage("Please Wait");
                                progressDialog.setCancelable(false);
                                progressDialog.setCanceledOnTouchOutside(false);
                                progressDialog.show();
                            }

                            @Override
                            protected Void doInBackground(Void... params) {
                                // Writes both AppConfig and preferences so the in-memory and saved
                                // transparency values agree.
                                AppConfig.keyTransparency = 255;
                                AppConfig.topBgTransparency = 255;
                                prefsEditor.putInt("KeyTrans", 255);
                                prefsEditor.putInt("transparentTopbg", 255);
                                AppConfig.isPhotoSet = false;
                                AppConfig.isLandscapePhotoSet = false;
                                prefsEditor.putBoolean("isPhotoSet", false);
                                prefsEditor.putBoolean("isLandScapePhotoSet", false);
                                // isAllRepeat is true on the Yes path and false on the No path
                                // below.
                                prefsEditor.putBoolean("isAllRepeat", true);
                                AppConfig.isPortraitBgColorChanged = false;
                                prefsEditor.putBoolean("ispotraitbgcolorchange", false);
                                AppConfig.isLandscapeBgColorChanged = false;
                                prefsEditor.putBoolean("islandscapebgcolorchange", false);
                                // Four zeros, because this path has cleared all four custom flags.
                                MainActivity.instance.themeDb.updateTheme("1", selectAll ? 1 : 0, 0, themeList.get(0), packageName, 0, 0, 0, 0);
                                // Preferences are saved before the apply calls below, so those
                                // calls run after the cleared flags have been written.
                                if (AppConfig.supportsApply) {
                                    prefsEditor.apply();
                                } else {
                                    prefsEditor.commit();
                                }
                                // Applies backgrounds first, then applyAllThemes, after the flags
                                // above are already cleared.
                                AppConfig.applyBackgrounds(getApplicationContext());
                                AppConfig.applyAllThemes(getApplicationContext());
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void aVoid) {
                                super.onPostExecute(aVoid);
                                progressDialog.dismiss();
                            }
                        }
                        // With supportsApply the task runs on the shared thread pool, so it can
                        // overlap other tasks; otherwise the default execute() is used.
                        if (AppConfig.supportsApply) {
                            new ApplyThemeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
                        } else {
                            new ApplyThemeTask().execute(new Void[]{});
                        }
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // No path for select-all: keeps each orientation that has a custom photo
                        // or color and lets the theme fill only the orientations without one.
                        class ApplyThemeTask extends AsyncTask<Void, Void, Void> {
                            ProgressDialog progressDialog;

                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                                progressDialog = new ProgressDialog(OnlineSubThemeActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                                progressDialog.setMessage("Please Wait");
                                progressDialog.setCancelable(false);
                                progressDialog.setCanceledOnTouchOutside(false);
                                progressDialog.show();
                            }

                            @Override
                            protected Void doInBackground(Void... params) {
                                // Example: only a landscape photo is set. The first two tests pass
                                // and the third finds no portrait customisation, so only the
                                // portrait background is taken from the theme and only the
                                // portrait color flag is cleared. With both orientations
                                // customised, nothing is replaced.
                                if (AppConfig.isPhotoSet || AppConfig.isLandscapePhotoSet || AppConfig.isPortraitBgColorChanged || AppConfig.isLandscapeBgColorChanged) {
                                    if (AppConfig.isLandscapePhotoSet || AppConfig.isLandscapeBgColorChanged) {
                                        if (!AppConfig.isPhotoSet && !AppConfig.isPortraitBgColorChanged) {
                                            AppConfig.applyPortraitBackground(getApplicationContext());
                                            AppConfig.isPortraitBgColorChanged = false;
                                            prefsEditor.putBoolean("ispotraitbgcolorchange", false);
                                            MainActivity.instance.themeDb.updateTheme("1", -1, -1, themeList.get(0), packageName, -1, -1, 0, -1);
                                        }
                                    } else {
                                        AppConfig.applyLandscapeBackground(getApplicationContext());
                                        AppConfig.isLandscapeBgColorChanged = false;
                                        prefsEditor.putBoolean("islandscapebgcolorchange", false);
                                        MainActivity.instance.themeDb.updateTheme("1", -1, -1, themeList.get(0), packageName, -1, -1, -1, 0);
                                    }
                                } else {
                                    AppConfig.applyBackgrounds(getApplicationContext());
                                    AppConfig.isPortraitBgColorChanged = false;
                                    prefsEditor.putBoolean("ispotraitbgcolorchange", false);
                                    AppConfig.isLandscapeBgColorChanged = false;
                                    prefsEditor.putBoolean("islandscapebgcolorchange", false);

                                    MainActivity.instance.themeDb.updateTheme("1", -1, -1, themeList.get(0), packageName, -1, -1, 0, 0);
                                }
                                prefsEditor.putBoolean("isAllRepeat", false);
                                if (AppConfig.supportsApply) {
                                    prefsEditor.apply();
                                } else {
                                    prefsEditor.commit();
                                }
                                // Runs after preferences are saved, so it sees the flags this
                                // branch just cleared.
                                AppConfig.applyAllThemes(getApplicationContext());

                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void aVoid) {
                                super.onPostExecute(aVoid);
                                progressDialog.dismiss();
                            }
                        }
                        if (AppConfig.supportsApply) {
                            new ApplyThemeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
                        } else {
                            new ApplyThemeTask().execute(new Void[]{});
                        }
                    }
                }).show();
            } else {

                // Direct path, taken when no custom photo or color was set at the time of the
                // toggle change. It re-checks the flags on the background thread, since they may
                // have changed before the task runs.
                class ApplyThemeTask extends AsyncTask<Void, Void, Void> {
                    ProgressDialog progressDialog;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        progressDialog = new ProgressDialog(OnlineSubThemeActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                        progressDialog.setMessage("Please Wait");
                        progressDialog.setCancelable(false);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        AppConfig.keyTransparency = 255;
                        AppConfig.topBgTransparency = 255;
                        prefsEditor.putInt("KeyTrans", 255);
                        prefsEditor.putInt("transparentTopbg", 255);
                        // Normally true on this path. All four flags are cleared and the database
                        // gets four zeros.
                        if (!AppConfig.isPhotoSet && !AppConfig.isLandscapePhotoSet && !AppConfig.isPortraitBgColorChanged && !AppConfig.isLandscapeBgColorChanged) {
                            AppConfig.isPhotoSet = false;
                            AppConfig.isLandscapePhotoSet = false;
                            prefsEditor.putBoolean("isPhotoSet", false);
                            prefsEditor.putBoolean("isLandScapePhotoSet", false);
                            AppConfig.isPortraitBgColorChanged = false;
                            prefsEditor.putBoolean("ispotraitbgcolorchange", false);
                            AppConfig.isLandscapeBgColorChanged = false;
                            prefsEditor.putBoolean("islandscapebgcolorchange", false);
                            MainActivity.instance.themeDb.updateTheme("1", selectAll ? 1 : 0, 0, themeList.get(0), packageName, 0, 0, 0, 0);
                        } else if (AppConfig.isLandscapePhotoSet || AppConfig.isLandscapeBgColorChanged) {
                            if (!AppConfig.isPhotoSet && !AppConfig.isLandscapeBgColorChanged) {
                                AppConfig.isPhotoSet = false;
                                prefsEditor.putBoolean("isPhotoSet", false);
                                AppConfig.isPortraitBgColorChanged = false;
                                prefsEditor.putBoolean("ispotraitbgcolorchange", false);
                                MainActivity.instance.themeDb.updateTheme("1", selectAll ? 1 : 0, 0, themeList.get(0), packageName, 0, -1, 0, -1);
                            }
                        } else {
                            AppConfig.isLandscapePhotoSet = false;
                            prefsEditor.putBoolean("isLandScapePhotoSet", false);
                            AppConfig.isLandscapeBgColorChanged = false;
                            prefsEditor.putBoolean("islandscapebgcolorchange", false);
                            MainActivity.instance.themeDb.updateTheme("1", selectAll ? 1 : 0, 0, themeList.get(0), packageName, -1, 0, -1, 0);
                        }
                        prefsEditor.putBoolean("isAllRepeat", true);
                        if (AppConfig.supportsApply) {
                            prefsEditor.apply();
                        } else {
                            prefsEditor.commit();
                        }
                        AppConfig.applyBackgrounds(getApplicationContext());
                        AppConfig.applyAllThemes(getApplicationContext());
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        progressDialog.dismiss();
                    }
                }

                // Uses the same executor choice as the dialog paths.
                if (AppConfig.supportsApply) {
                    new ApplyThemeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
                } else {
                    new ApplyThemeTask().execute(new Void[]{});
                }
            }
            // Runs on the UI thread right after the dialog is shown or the task is started,
            // without waiting for either to finish.
            Resources resources = null;
            try {
                resources = getPackageManager().getResourcesForApplication(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Select-all starts from the first theme, so text and hint colors both come from
            // colorCode0 in the other package.
            AppConfig.textColorCode = AppConfig.hintColorCode = resources.getColor(resources.getIdentifier(
                    "colorCode0", "color", packageName));
            // getIdentifier returns 0 for a missing name and getColor then throws. In that case
            // swipe color falls back to white, so a package without swipeColorCode0 still applies.
            try {
                AppConfig.swipeColorCode = resources.getColor(resources.getIdentifier(
                        "swipeColorCode0", "color", packageName));
            } catch (Exception e) {
                AppConfig.swipeColorCode = Color.WHITE;
            }
            prefsEditor.putInt("swipeColorCode", AppConfig.swipeColorCode);
            prefsEditor.putInt("textColorCode", AppConfig.textColorCode);
            prefsEditor.putInt("hintColorCode", AppConfig.hintColorCode);
            // Marks the theme as changed for AppConfig readers before the broadcast goes out.
            AppConfig.themeChanged = true;
            // The select-all broadcast carries fromAlarm=true and the online flag. It is sent at
            // once, not after the background task completes.
            Intent intent = new Intent("KEYBOARD_THEME_CHANGED");
            intent.putExtra("fromAlarm", true);
            intent.putExtra("isOnline", AppConfig.isOnlineTheme);
            sendBroadcast(intent);
            // Saves the three color codes written just above.
            if (AppConfig.supportsApply) {
                prefsEditor.apply();
            } else {
                prefsEditor.commit();
            }
            // The unchecked path below must not run after select-all has been handled.
            return;
        }
        // Unchecked path: the adapter highlights the first theme immediately, before any dialog or
        // task.
        themeAdapter.setSelectedTheme(themeList.get(0));
        Resources resources = null;
        try {
            resources = getPackageManager().getResourcesForApplication(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Saved at once so the stored select-all state is false whichever dialog answer follows.
        selectAll = false;
        prefsEditor.putBoolean("isSelectedAll", false);
        if (AppConfig.supportsApply) {
            prefsEditor.apply();
        } else {
            prefsEditor.commit();
        }
        // Declared final because the task classes below capture it and send it from a background
        // thread. Its extras describe theme 0 of this package with select-all off.
        final Intent intent = new Intent("KEYBOARD_THEME_CHANGED");
        intent.putExtra("isOnline", true);
        intent.putExtra("isSelectAll", false);
        intent.putExtra("onlineSelectedPackageName", packageName);
        intent.putExtra("onlineSelectedThemeNo", 0);
        // Text and hint colors both come from colorCode0. Unlike swipe color, there is no fallback
        // for a missing entry.
        intent.putExtra("textColorCode", resources.getColor(resources.getIdentifier("colorCode0", "color", packageName)));
        intent.putExtra("hintColorCode", resources.getColor(resources.getIdentifier("colorCode0", "color", packageName)));
        // Same white fallback as the select-all path when swipeColorCode0 is absent.
        try {
            AppConfig.swipeColorCode = resources.getColor(resources.getIdentifier(
                    "swipeColorCode0", "color", packageName));
        } catch (Exception e) {
            AppConfig.swipeColorCode = Color.WHITE;
        }
        intent.putExtra("swipeColorCode", AppConfig.swipeColorCode);
        // Same customisation test as select-all: the dialog appears only when a custom photo or
        // color is active.
        if (AppConfig.isPhotoSet || AppConfig.isLandscapePhotoSet || AppConfig.isPortraitBgColorChanged || AppConfig.isLandscapeBgColorChanged) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage(R.string.Alert_string).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Yes path for a single first theme: clears every custom flag, resets
                    // transparency, sets photochange=true and saves before broadcasting.
                    class ApplyThemeTask extends AsyncTask<Void, Void, Void> {
                        ProgressDialog progressDialog;

                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            progressDialog = new ProgressDialog(OnlineSubThemeActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                            progressDialog.setMessage("Please Wait");
                            progressDialog.setCancelable(false);
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.show();
                        }

                        @Override
                        protected Void doInBackground(Void... params) {
                            AppConfig.keyTransparency = 255;
                            AppConfig.topBgTransparency = 255;
                            prefsEditor.putInt("KeyTrans", 255);
                            prefsEditor.putInt("transparentTopbg", 255);
                            AppConfig.isPhotoSet = false;
                            AppConfig.isLandscapePhotoSet = false;
                            prefsEditor.putBoolean("isPhotoSet", false);
                            prefsEditor.putBoolean("isLandScapePhotoSet", false);
                            prefsEditor.putBoolean("photochange", true);
                            AppConfig.isPortraitBgColorChanged = false;
                            prefsEditor.putBoolean("ispotraitbgcolorchange", false);
                            AppConfig.isLandscapeBgColorChanged = false;
                            prefsEditor.putBoolean("islandscapebgcolorchange", false);
                            if (AppConfig.supportsApply) {
                                prefsEditor.apply();
                            } else {
                                prefsEditor.commit();
                            }
                            // sendBroadcast may be called from this background thread. Receivers
                            // get the intent only after preferences were saved just above.
                            sendBroadcast(intent);

                            MainActivity.instance.themeDb.updateTheme("1", selectAll ? 1 : 0, 0, themeList.get(0), packageName, 0, 0, 0, 0);
                            // applySelectedTheme works from AppConfig.selectedThemeNo, so it is
                            // set to the first theme right before the call.
                            AppConfig.selectedThemeNo = 0;
                            AppConfig.applySelectedTheme(getApplicationContext());
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);
                            progressDialog.dismiss();
                        }
                    }
                    if (AppConfig.supportsApply) {
                        new ApplyThemeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
                    } else {
                        new ApplyThemeTask().execute(new Void[]{});
                    }
                }
            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // No path for a single first theme: keeps customised orientations as in the
                    // select-all No path, but passes null theme and package to the database so
                    // only the flag columns are touched.
                    class ApplyThemeTask extends AsyncTask<Void, Void, Void> {
                        ProgressDialog progressDialog;

                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            progressDialog = new ProgressDialog(OnlineSubThemeActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                            progressDialog.setMessage("Please Wait");
                            progressDialog.setCancelable(false);
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.show();
                        }

                        @Override
                        protected Void doInBackground(Void... params) {
                            if (AppConfig.isPhotoSet || AppConfig.isLandscapePhotoSet || AppConfig.isPortraitBgColorChanged || AppConfig.isLandscapeBgColorChanged) {
                                if (AppConfig.isLandscapePhotoSet || AppConfig.isLandscapeBgColorChanged) {
                                    if (!AppConfig.isPhotoSet && !AppConfig.isPortraitBgColorChanged) {
                                        AppConfig.applyPortraitBackground(getApplicationContext());
                                        AppConfig.isPortraitBgColorChanged = false;
                                        prefsEditor.putBoolean("ispotraitbgcolorchange", false);

                                        // Null theme path and package, plus -1 in both leading
                                        // flags, leave those database fields to whatever
                                        // updateTheme does with them; only the portrait color
                                        // column gets 0.
                                        MainActivity.instance.themeDb.updateTheme("1", -1, -1, null, null, -1, -1,
                                                0, -1);
                                    }
                                } else {
                                    AppConfig.applyLandscapeBackground(getApplicationContext());
                                    AppConfig.isLandscapeBgColorChanged = false;
                                    prefsEditor.putBoolean("islandscapebgcolorchange", false);
                                    MainActivity.instance.themeDb.updateTheme("1", -1, -1, null, null, -1, -1,
                                            -1, 0);
                                }
                            } else {
                                AppConfig.applyBackgrounds(getApplicationContext());
                                AppConfig.isPortraitBgColorChanged = false;
                                prefsEditor.putBoolean("ispotraitbgcolorchange", false);
                                AppConfig.isLandscapeBgColorChanged = false;
                                prefsEditor.putBoolean("islandscapebgcolorchange", false);

                                MainActivity.instance.themeDb.updateTheme("1", -1, -1, null, null, -1, -1, 0,
                                        0);
                            }
                            // photochange=false marks that custom photos were kept, unlike the
                            // true written on the Yes path.
                            prefsEditor.putBoolean("photochange", false);
                            if (AppConfig.supportsApply) {
                                prefsEditor.apply();
                            } else {
                                prefsEditor.commit();
                            }
                            // Broadcast goes out after the flags are saved, then the first theme
                            // is applied.
                            sendBroadcast(intent);
                            AppConfig.selectedThemeNo = 0;
                            AppConfig.applySelectedTheme(getApplicationContext());
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);
                            progressDialog.dismiss();
                        }
                    }
                    if (AppConfig.supportsApply) {
                        new ApplyThemeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
                    } else {
                        new ApplyThemeTask().execute(new Void[]{});
                    }
                }
            }).show();
        } else {
            // Direct task for the unchecked toggle when no custom background was set at click
            // time. Its flag branches match the select-all direct task, but it applies only the
            // first theme.
            class ApplyThemeTask extends AsyncTask<Void, Void, Void> {
                ProgressDialog progressDialog;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    progressDialog = new ProgressDialog(OnlineSubThemeActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                    progressDialog.setMessage("Please Wait");
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                }

                @Override
                protected Void doInBackground(Void... params) {
                    AppConfig.keyTransparency = 255;
                    AppConfig.topBgTransparency = 255;
                    prefsEditor.putInt("KeyTrans", 255);
                    prefsEditor.putInt("transparentTopbg", 255);
                    if (!AppConfig.isPhotoSet && !AppConfig.isLandscapePhotoSet && !AppConfig.isPortraitBgColorChanged && !AppConfig.isLandscapeBgColorChanged) {
                        AppConfig.isPhotoSet = false;
                        AppConfig.isLandscapePhotoSet = false;
                        prefsEditor.putBoolean("isPhotoSet", false);
                        prefsEditor.putBoolean("isLandScapePhotoSet", false);
                        AppConfig.isPortraitBgColorChanged = false;
                        prefsEditor.putBoolean("ispotraitbgcolorchange", false);
                        AppConfig.isLandscapeBgColorChanged = false;
                        prefsEditor.putBoolean("islandscapebgcolorchange", false);
                        // Select flag comes from selectAll, which was set false above, so this
                        // writes 0.
                        MainActivity.instance.themeDb.updateTheme("1", selectAll ? 1 : 0, 0, themeList.get(0), packageName, 0, 0, 0, 0);
                    } else if (AppConfig.isLandscapePhotoSet || AppConfig.isLandscapeBgColorChanged) {
                        // Landscape is customised and portrait is not: only the portrait photo and
                        // color flags are cleared (0,-1,0,-1).
                        if (!AppConfig.isPhotoSet && !AppConfig.isPortraitBgColorChanged) {
                            AppConfig.isPhotoSet = false;
                            prefsEditor.putBoolean("isPhotoSet", false);
                            AppConfig.isPortraitBgColorChanged = false;
                            prefsEditor.putBoolean("ispotraitbgcolorchange", false);
                            MainActivity.instance.themeDb.updateTheme("1", selectAll ? 1 : 0, 0, themeList.get(0), packageName, 0, -1, 0, -1);
                        }
                    } else {
                        AppConfig.isLandscapePhotoSet = false;
                        prefsEditor.putBoolean("isLandScapePhotoSet", false);
                        AppConfig.isLandscapeBgColorChanged = false;
                        prefsEditor.putBoolean("islandscapebgcolorchange", false);
                        MainActivity.instance.themeDb.updateTheme("1", selectAll ? 1 : 0, 0, themeList.get(0), packageName, -1, 0, -1, 0);
                    }
                    // photochange is set true on this path whichever flag branch ran.
                    prefsEditor.putBoolean("photochange", true);
                    if (AppConfig.supportsApply) {
                        prefsEditor.apply();
                    } else {
                        prefsEditor.commit();
                    }
                    // Sent after preferences are saved so receivers read the new values.
                    sendBroadcast(intent);

                    // Explicitly selects the first theme before applying it.
                    AppConfig.selectedThemeNo = 0;
                    AppConfig.applySelectedTheme(getApplicationContext());
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    progressDialog.dismiss();
                }
            }
            if (AppConfig.supportsApply) {
                new ApplyThemeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
            } else {
                new ApplyThemeTask().execute(new Void[]{});
            }
        }
    }

    /**
     * Sets up the screen for the package named in the "packName" extra. The toggle's start state
     * comes from preferences, and the list is built from that package's theme assets. It also
     * loads a saved keyboard image if one exists and schedules the help popup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity is shown; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_sub_theme);
        // Loads a banner ad into the layout's AdView through the app's AdHelper.
        AdHelper helper = new AdHelper();
        AdView adView = (AdView) findViewById(R.id.adView);
        helper.loadAd(adView);
        Intent intent = getIntent();
        // Every later resource and asset lookup depends on this extra.
        packageName = intent.getStringExtra("packName");

        // The back button is wired to the same path as the system back key. The empty catch keeps
        // a layout without that view from stopping onCreate.
        try {
            View Leftbtn = findViewById(R.id.BackButton);
            Leftbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();

                }
            });
        } catch (Exception e) {
        }
        // Assigned before the listeners are set up, so the static handle is ready once the screen
        // is interactive.
        instance = this;
        fromDialog = getIntent().getBooleanExtra("fromDialog", false);
        selectAllToggle = (ToggleButton) findViewById(R.id.btnkeyboardSetting);
        prefs = getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Stored select-all state, used only if the next test confirms it belongs to this package.
        selectAll = prefs.getBoolean("isSelectedAll", false);

        String folder = prefs.getString("folderName", "staticTheme");

        // Select-all shows as on only if it was saved on, the saved folder is this package and
        // AppConfig.ignoreSelectAll is false. Example: saved true for package A but opened for
        // package B gives false.
        if (selectAll && packageName.equals(folder) && !AppConfig.ignoreSelectAll) {
            selectAll = true;
        } else {
            selectAll = false;
        }
        // Set before the listener is attached, so this initial state does not trigger
        // onCheckedChanged.
        selectAllToggle.setChecked(selectAll);
        selectAllToggle.setOnCheckedChangeListener(this);

        // An IOException is only logged, leaving themeNames as it was.
        try {
            themeNames = listThemeAssets("themes");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Prefixes each asset name with "themes/", so a file listed as x becomes "themes/x". These
        // full paths are what preferences and the database store.
        for (int i = 0; i < themeNames.length; i++) {
            themeList.add("themes/" + themeNames[i]);
        }
        themeGrid = (ListView) findViewById(R.id.gridView1);
        // The saved selected theme lets the adapter mark the current choice; "staticTheme" is the
        // default when nothing was saved.
        String selectedTheme = prefs.getString("selectedTheme", "staticTheme");
        themeAdapter = new ThemeAdapter(this, themeList, selectedTheme, selectAll, packageName);
        themeGrid.setAdapter(themeAdapter);
        themeGrid.setOnItemClickListener(this);

        // Decodes the saved keyboard image in full 32-bit ARGB color when the file exists;
        // otherwise keyboardImage stays null.
        if (new File(getFilesDir().getAbsolutePath() + "/keyboard_image.png")
                .exists()) {
            imagePath = getFilesDir().getAbsolutePath()
                    + "/keyboard_image.png";
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            keyboardImage = BitmapFactory.decodeFile(imagePath, options);
        }
        try {
            // The 100 ms delay lets the activity window attach before the popup is shown over the
            // toggle. The inner catch swallows a failed show.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        showThemePopup();

                    } catch (Exception e) {
                    }

                    // popupflg is committed synchronously even when showing the popup failed.
                    prefsEditor.putBoolean("popupflg", true);
                    prefsEditor.commit();
                }
            }, 100);
            // Closes the popup after 10 seconds. The catch covers the case where the popup was
            // never created and popupWindow is still null.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        popupWindow.dismiss();
                    } catch (Exception e) {
                    }
                }
            }, 10000);
        } catch (Exception e) {
        }
    }

    /**
     * Undoes the keep-screen-on flag set in onCreate before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Only a hint to the runtime to collect garbage; it does not force a collection.
        System.gc();
        super.onDestroy();
    }

    /**
     * Applies the tapped theme alone and turns select-all off. The row position picks both the
     * asset path and the colorCode<N> and swipeColorCode<N> resources. Dialog and task logic
     * mirrors the unchecked-toggle path, but with this position instead of 0.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

        Resources resources = null;
        try {
            resources = getPackageManager().getResourcesForApplication(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        selectAll = false;
        // The guard wraps the programmatic uncheck so onCheckedChanged returns at once instead of
        // re-applying the first theme.
        ignoreCheckChange = true;
        selectAllToggle.setChecked(selectAll);
        ignoreCheckChange = false;
        prefsEditor.putBoolean("isColorCodeChange", false);
        prefsEditor.putBoolean("isSelectedAll", false);
        prefsEditor.putBoolean("staticTheme", false);
        prefsEditor.putString("packName", packageName);
        prefsEditor.putString("folderName", packageName);
        // Stores the full "themes/..." path of the tapped row.
        prefsEditor.putString("selectedTheme", themeList.get(position));

        // Select flag 0 and -1 for all four background flags. The chosen path and package are
        // recorded before any dialog.
        MainActivity.instance.themeDb.updateTheme("1", 0, 0, themeList.get(position), packageName, -1, -1, -1, -1);
        if (AppConfig.supportsApply) {
            prefsEditor.apply();
        } else {
            prefsEditor.commit();
        }
        // Final so the background tasks can capture it. Unlike the toggle path, it also carries
        // packName and folderName.
        final Intent intent = new Intent("KEYBOARD_THEME_CHANGED");
        intent.putExtra("isOnline", true);
        intent.putExtra("isSelectAll", false);
        intent.putExtra("onlineSelectedPackageName", packageName);
        intent.putExtra("packName", packageName);
        intent.putExtra("folderName", packageName);
        intent.putExtra("onlineSelectedThemeNo", position);
        // Example: tapping row 2 reads colorCode2 from the package, and row 2's swipe color comes
        // from swipeColorCode2 below.
        intent.putExtra("textColorCode", resources.getColor(resources.getIdentifier("colorCode" + position, "color", packageName)));
        // A missing swipeColorCode<N> makes getColor throw, and swipe color falls back to white.
        try {
            AppConfig.swipeColorCode = resources.getColor(resources.getIdentifier(
                    "swipeColorCode" + position, "color", packageName));
        } catch (Exception e) {
            AppConfig.swipeColorCode = Color.WHITE;
        }
        intent.putExtra("swipeColorCode", AppConfig.swipeColorCode);
        // Same customisation test as the toggle paths: the dialog appears only when a custom photo
        // or color is active.
        if (AppConfig.isPhotoSet || AppConfig.isLandscapePhotoSet || AppConfig.isPortraitBgColorChanged || AppConfig.isLandscapeBgColorChanged) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage(R.string.Alert_string).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // On this path the transparency resets run on the UI thread when Yes is
                    // clicked. They are saved by the task's apply or commit because they share the
                    // same Editor.
                    AppConfig.keyTransparency = 255;
                    AppConfig.topBgTransparency = 255;
                    prefsEditor.putInt("KeyTrans", 255);
                    prefsEditor.putInt("transparentTopbg", 255);
                    class ApplyThemeTask extends AsyncTask<Void, Void, Void> {
                        ProgressDialog progressDialog;

                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            progressDialog = new ProgressDialog(OnlineSubThemeActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                            progressDialog.setMessage("Please Wait");
                            progressDialog.setCancelable(false);
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.show();
                        }

                        @Override
                        protected Void doInBackground(Void... params) {
                            // Clears every custom photo and color flag and marks photochange so
                            // the new theme's images replace them.
                            AppConfig.isPhotoSet = false;
                            AppConfig.isLandscapePhotoSet = false;
                            prefsEditor.putBoolean("isPhotoSet", false);
                            prefsEditor.putBoolean("isLandScapePhotoSet", false);
                            prefsEditor.putBoolean("photochange", true);
                            AppConfig.isPortraitBgColorChanged = false;
                            prefsEditor.putBoolean("ispotraitbgcolorchange", false);
                            AppConfig.isLandscapeBgColorChanged = false;
                            prefsEditor.putBoolean("islandscapebgcolorchange", false);
                            if (AppConfig.supportsApply) {
                                prefsEditor.apply();
                            } else {
                                prefsEditor.commit();
                            }

                            // Four zeros because all four custom flags were cleared just above.
                            MainActivity.instance.themeDb.updateTheme("1", 0, 0, themeList.get(position), packageName, 0, 0, 0, 0);
                            sendBroadcast(intent);
                            // No selectedThemeNo assignment here. It relies on the one made at the
                            // end of onItemClick, which runs before the user can answer the
                            // dialog.
                            AppConfig.applySelectedTheme(getApplicationContext());
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);
                            progressDialog.dismiss();
                        }
                    }
                    if (AppConfig.supportsApply) {
                        new ApplyThemeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
                    } else {
                        new ApplyThemeTask().execute(new Void[]{});
                    }
                }
            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    class ApplyThemeTask extends AsyncTask<Void, Void, Void> {
                        ProgressDialog progressDialog;

                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            progressDialog = new ProgressDialog(OnlineSubThemeActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                            progressDialog.setMessage("Please Wait");
                            progressDialog.setCancelable(false);
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.show();
                        }

                        @Override
                        protected Void doInBackground(Void... params) {
                            // Written first so it is included in this task's single save below.
                            prefsEditor.putBoolean("photochange", false);
                            if (AppConfig.isPhotoSet || AppConfig.isLandscapePhotoSet || AppConfig.isPortraitBgColorChanged || AppConfig.isLandscapeBgColorChanged) {
                                if (AppConfig.isLandscapePhotoSet || AppConfig.isLandscapeBgColorChanged) {
                                    // Keeps the customised landscape side and takes only the
                                    // portrait background from the theme. Here the database is
                                    // updated before applyPortraitBackground runs.
                                    if (!AppConfig.isPhotoSet && !AppConfig.isPortraitBgColorChanged) {
                                        AppConfig.isPortraitBgColorChanged = false;
                                        prefsEditor.putBoolean("ispotraitbgcolorchange", false);
                                        MainActivity.instance.themeDb.updateTheme("1", -1, -1, themeList.get(position), packageName, -1, -1, 0, -1);
                                        AppConfig.applyPortraitBackground(getApplicationContext());
                                    }
                                } else {
                                    AppConfig.applyLandscapeBackground(getApplicationContext());
                                    AppConfig.isLandscapeBgColorChanged = false;
                                    prefsEditor.putBoolean("islandscapebgcolorchange", false);
                                    MainActivity.instance.themeDb.updateTheme("1", -1, -1, themeList.get(position), packageName, -1, -1, -1, 0);
                                }
                            } else {
                                AppConfig.applyBackgrounds(getApplicationContext());
                                AppConfig.isPortraitBgColorChanged = false;
                                prefsEditor.putBoolean("ispotraitbgcolorchange", false);
                                AppConfig.isLandscapeBgColorChanged = false;
                                prefsEditor.putBoolean("islandscapebgcolorchange", false);

                                MainActivity.instance.themeDb.updateTheme("1", -1, -1, themeList.get(position), packageName, -1, -1, 0, 0);
                            }
                            if (AppConfig.supportsApply) {
                                prefsEditor.apply();
                            } else {
                                prefsEditor.commit();
                            }
                            // The broadcast follows the save so receivers see the updated flags,
                            // then the tapped theme is applied.
                            sendBroadcast(intent);
                            AppConfig.applySelectedTheme(getApplicationContext());
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);
                            progressDialog.dismiss();
                        }
                    }
                    if (AppConfig.supportsApply) {
                        new ApplyThemeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
                    } else {
                        new ApplyThemeTask().execute(new Void[]{});
                    }
                }
            }).show();
        } else {
            // Direct task when no custom background was set at tap time. It re-checks the flags on
            // the background thread and clears only what each branch allows.
            class ApplyThemeTask extends AsyncTask<Void, Void, Void> {
                ProgressDialog progressDialog;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    progressDialog = new ProgressDialog(OnlineSubThemeActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                    progressDialog.setMessage("Please Wait");
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                }

                @Override
                protected Void doInBackground(Void... params) {
                    AppConfig.keyTransparency = 255;
                    AppConfig.topBgTransparency = 255;
                    prefsEditor.putInt("KeyTrans", 255);
                    prefsEditor.putInt("transparentTopbg", 255);
                    if (!AppConfig.isPhotoSet && !AppConfig.isLandscapePhotoSet && !AppConfig.isPortraitBgColorChanged && !AppConfig.isLandscapeBgColorChanged) {
                        AppConfig.isPhotoSet = false;
                        AppConfig.isLandscapePhotoSet = false;
                        prefsEditor.putBoolean("isPhotoSet", false);
                        prefsEditor.putBoolean("isLandScapePhotoSet", false);
                        AppConfig.isPortraitBgColorChanged = false;
                        prefsEditor.putBoolean("ispotraitbgcolorchange", false);
                        AppConfig.isLandscapeBgColorChanged = false;
                        prefsEditor.putBoolean("islandscapebgcolorchange", false);
                        MainActivity.instance.themeDb.updateTheme("1", 0, 0, themeList.get(position), packageName, 0, 0, 0, 0);
                    } else if (AppConfig.isLandscapePhotoSet || AppConfig.isLandscapeBgColorChanged) {
                        if (!AppConfig.isPhotoSet && !AppConfig.isPortraitBgColorChanged) {
                            AppConfig.isPhotoSet = false;
                            prefsEditor.putBoolean("isPhotoSet", false);
                            AppConfig.isPortraitBgColorChanged = false;
                            prefsEditor.putBoolean("ispotraitbgcolorchange", false);
                            MainActivity.instance.themeDb.updateTheme("1", 0, 0, themeList.get(position), packageName, 0, -1, 0, -1);
                        }
                    } else {
                        AppConfig.isLandscapePhotoSet = false;
                        prefsEditor.putBoolean("isLandScapePhotoSet", false);
                        AppConfig.isLandscapeBgColorChanged = false;
                        prefsEditor.putBoolean("islandscapebgcolorchange", false);
                        MainActivity.instance.themeDb.updateTheme("1", 0, 0, themeList.get(position), packageName, -1, 0, -1, 0);
                    }
                    prefsEditor.putBoolean("photochange", true);
                    if (AppConfig.supportsApply) {
                        prefsEditor.apply();
                    } else {
                        prefsEditor.commit();
                    }
                    sendBroadcast(intent);

                    // Set inside the task as well, so applySelectedTheme sees this position even
                    // if the UI-thread assignment below has not run yet.
                    AppConfig.selectedThemeNo = position;
                    AppConfig.applySelectedTheme(getApplicationContext());
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    progressDialog.dismiss();
                }
            }
            if (AppConfig.supportsApply) {
                new ApplyThemeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
            } else {
                new ApplyThemeTask().execute(new Void[]{});
            }
        }
        // Runs right after the dialog is shown or the task is started, so the stored index and the
        // list highlight update at once, before any theme is applied.
        AppConfig.selectedThemeNo = position;
        themeAdapter.setSelectedTheme(themeList.get(position));
    }

}
