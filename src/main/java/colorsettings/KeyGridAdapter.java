/*
 * Feeds a list view with a sectioned grid of keyboard key images: each section in the list of maps
 * becomes a title row followed by rows of four image cells. getCount walks the sections to lay out
 * positions. It records the header positions, each section's first position and each section's
 * inclusive position range. getSectionKey, getItem and getView read those records, so getCount has
 * to run before them. getView loads each image with Picasso and, on a tap, hands the item to
 * KeyDownloadCallback behind a permission dialog. applySelectedKey saves the chosen key's paths to
 * preferences, pushes them into the hosting AppDiyActivity and refreshes its preview.
 */
package colorsettings;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import model.KeyImageItem;
import V6.KeyDownloadCallback;
import app.keyboard.theme.LoadBackgroundsWithContextTask;
import prefs.PrefsHelper;
import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.AppTextViewMainTitle;
import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The item type maps a section key to its item list; the overrides below read sections directly
 * rather than ArrayAdapter's own storage.
 */
public final class KeyGridAdapter extends ArrayAdapter<Map<String, List<Object>>> {
    public FileInputStream inputStream;
    /**
     * These path fields are read by applySelectedKey, and nothing in this class assigns them, so
     * they must be set before that call.
     */
    public String keyUnpressedPath;
    public String sideKeyUnpressedPath;
    public String spaceKeyUnpressedPath;
    public String popupBackgroundPath;
    public String topBackgroundPath;
    /**
     * These preview bitmaps are placed into eight preview slots by applySelectedKey; nothing in
     * this class assigns them.
     */
    public Bitmap firstKeyBitmap;
    public Bitmap secondKeyBitmap;
    public Bitmap thirdKeyBitmap;
    public Bitmap fourthKeyBitmap;
    public Bitmap fifthKeyBitmap;
    public Bitmap sixthKeyBitmap;
    public Bitmap seventhKeyBitmap;
    public Bitmap eighthKeyBitmap;
    public Context context;
    /**
     * Each element maps one or more section keys to a list of KeyImageItem values; sections are
     * laid out in list order, and keys inside one map in that map's iteration order.
     */
    public ArrayList sections;
    /**
     * These are adapter positions of title rows, stored as decimal strings so
     * contains(String.valueOf(i)) can find them.
     */
    public final ArrayList headerKeys;
    /**
     * Maps a section key to a "first,last" inclusive position range that includes its title row;
     * ten items in four columns starting at 0 give "0,3".
     */
    public final LinkedHashMap rangeByKey;
    /**
     * Maps a section key to the position of its title row, which getItem uses to find a row's
     * offset inside the section.
     */
    public final LinkedHashMap sectionIndexByKey;
    public HashMap titleMap;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public LayoutInflater inflater;
    public final int columnCount;
    public final int[] placeholderImages;
    public String keyPressedPath;
    public String sideKeyPressedPath;
    public String spaceKeyPressedPath;

    public KeyGridAdapter(LayoutInflater layoutInflater, Context context, ArrayList arrayList, HashMap hashMap) {
        super(context, R.layout.app_keyboard_test, arrayList);
        this.headerKeys = new ArrayList();
        this.rangeByKey = new LinkedHashMap();
        this.sections = new ArrayList();
        this.sectionIndexByKey = new LinkedHashMap();
        this.placeholderImages = new int[]{R.drawable.key126, R.drawable.key127, R.drawable.key128, R.drawable.key129, R.drawable.key130, R.drawable.key131};
        this.sections = arrayList;
        this.columnCount = 4;
        // Any exception here is ignored, so a failure leaves prefs, inflater, context or editor
        // unset for later calls.
        try {
            this.inflater = layoutInflater;
            this.titleMap = hashMap;
            this.context = context;
            this.prefs = PrefsHelper.getPrefs(context);
            this.prefsEditor = this.prefs.edit();
            ProgressDialog progressDialog = new ProgressDialog(context);
        } catch (Exception unused) {
        }
    }

    @Override
    public final HashMap getItem(int i) {
        // Title rows carry no data, so they return null.
        if (this.headerKeys.contains(String.valueOf(i))) {
            return null;
        }
        // Positions outside every recorded range resolve to "Unknown", which normally matches no
        // section and ends in a null result.
        String sectionKey = getSectionKey(i);
        List list = null;
        Iterator it = this.sections.iterator();
        while (true) {
            if (it.hasNext()) {
                Map map = (Map) it.next();
                if (map.containsKey(sectionKey)) {
                    list = (List) map.get(sectionKey);
                    break;
                }
            } else {
                break;
            }
        }
        if (list != null) {
            try {
                // The row offset inside the section times columnCount gives the slice start: with
                // the header at 0 and ten items, position 2 gives (2-0-1)*4 = 4 to 8, and position
                // 3 gives 8 to 12, clamped to 10, so the last row holds two items.
                int intValue = ((Integer) this.sectionIndexByKey.get(sectionKey)).intValue();
                int i2 = this.columnCount;
                int i3 = ((i - intValue) - 1) * i2;
                int i4 = i3 + i2;
                if (i4 >= list.size()) {
                    i4 = list.size();
                }
                // subList is a view over the section's list, not a copy, so the returned map
                // shares its items.
                List subList = list.subList(i3, i4);
                HashMap hashMap = new HashMap();
                hashMap.put(sectionKey, subList);
                return hashMap;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public final String getSectionKey(int i) {
        LinkedHashMap linkedHashMap = this.rangeByKey;
        // Scans ranges in insertion order and returns the first whose inclusive bounds contain the
        // position; the bounds are parsed from strings on every call.
        for (String str : (Set<String>) linkedHashMap.keySet()) {
            String[] split = ((String) linkedHashMap.get(str)).split(",");
            int intValue = Integer.valueOf(split[0]).intValue();
            int intValue2 = Integer.valueOf(split[1]).intValue();
            if (i >= intValue && i <= intValue2) {
                return str;
            }
        }
        // This fallback covers positions beyond all sections, or calls made before getCount has
        // filled the ranges.
        return "Unknown";
    }

    public final void applySelectedKey(String str) {
        String str2 = this.keyPressedPath;
        SharedPreferences.Editor editor = this.prefsEditor;
        // Every path goes under a temporary key, and commit writes synchronously, so the values
        // are stored before the method goes on.
        editor.putString("key_presed_bitmap_tmp", str2);
        editor.putString("key_unpresed_bitmap_tmp", this.keyUnpressedPath);
        editor.putString("side_unpresed_bitmap_tmp", this.sideKeyUnpressedPath);
        editor.putString("sidekey_presed_bitmap_tmp", this.sideKeyPressedPath);
        editor.putString("spacekey_unpresed_tmp", this.spaceKeyUnpressedPath);
        editor.putString("spacekey_presed_tmp", this.spaceKeyPressedPath);
        editor.putString("popup_bg_tmp", this.popupBackgroundPath);
        editor.putString("top_bg_tmp", this.topBackgroundPath);
        editor.putBoolean("key_select", true);
        editor.putString("from_key", "sdcard");
        editor.commit();
        Context context = this.context;
        // The cast requires the adapter's context to be an AppDiyActivity; any other context
        // throws ClassCastException here.
        AppDiyActivity appDiyActivity = (AppDiyActivity) context;
        String str3 = this.keyUnpressedPath;
        String str4 = this.sideKeyUnpressedPath;
        String str5 = this.sideKeyPressedPath;
        String str6 = this.spaceKeyUnpressedPath;
        String str7 = this.spaceKeyPressedPath;
        String str8 = this.popupBackgroundPath;
        String str9 = this.topBackgroundPath;
        appDiyActivity.keyUnpressedPath = str3;
        appDiyActivity.backgroundPath = str2;
        appDiyActivity.sideKeyUnpressedPath = str4;
        appDiyActivity.sideKeyPressedPath = str5;
        appDiyActivity.spaceKeyUnpressedPath = str6;
        appDiyActivity.spaceKeyPressedPath = str7;
        // 8 is View.GONE: the editing controls are switched on only while the top container is
        // still hidden, and later calls skip this block.
        if (AppDiyActivity.animContainerTop.getVisibility() == 8) {
            OnlineDataPaths.updated = false;
            AppDiyActivity.animContainerTop.setVisibility(View.VISIBLE);
            appDiyActivity.fabSecondary.setVisibility(View.VISIBLE);
            appDiyActivity.editorBottomBar.setVisibility(View.VISIBLE);
            appDiyActivity.defaultBottomBar.setVisibility(View.GONE);
            appDiyActivity.fabPrimary.setVisibility(View.GONE);
            // The bottom bar's visibility follows the migrated flag.
            if (OnlineDataPaths.migrated) {
                AppDiyActivity.bottomBar.setVisibility(View.VISIBLE);
            } else {
                AppDiyActivity.bottomBar.setVisibility(View.GONE);
            }
        }
        // The argument is used only here, saved as the activity's keyPath preference.
        AppDiyActivity.prefsEditor.putString("keyPath", str);
        AppDiyActivity.prefsEditor.commit();
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one; the task runs after 200 ms with all eight paths, popup and top backgrounds
        // included.
        new Handler().postDelayed(new LoadBackgroundsWithContextTask(appDiyActivity, str3, str2, str4, str5, str6, str7, str8, str9, context), 200L);
        Log.w("msg", "bg_temp1==");
        // Show the key bitmaps in the preview, falling back to default drawables
        AppDiyActivity.emojiIcon.setBackground(null);
        AppDiyActivity.iconOne.setBackground(null);
        AppDiyActivity.extraTileImage.setBackground(null);
        AppDiyActivity.extraTileImage.setImageBitmap(null);
        // Each slot has its own try, so one failing slot falls back to its drawable without
        // stopping the rest.
        try {
            AppDiyActivity.iconOne.setImageBitmap(this.firstKeyBitmap);
        } catch (Exception unused) {
            AppDiyActivity.iconOne.setImageResource(2131231443);
        }
        try {
            AppDiyActivity.emojiIcon.setImageBitmap(this.secondKeyBitmap);
        } catch (Exception unused) {
            AppDiyActivity.emojiIcon.setImageResource(2131231380);
        }
        try {
            AppDiyActivity.bottomTileImage.setImageBitmap(this.thirdKeyBitmap);
        } catch (Exception unused) {
            AppDiyActivity.bottomTileImage.setImageResource(2131231479);
        }
        try {
            AppDiyActivity.extraTileImage.setImageBitmap(this.fourthKeyBitmap);
        } catch (Exception unused) {
            AppDiyActivity.extraTileImage.setImageResource(2131231444);
        }
        // These four share one try with no fallback, so an exception leaves the later slots
        // unchanged.
        try {
            AppDiyActivity.bottomLeftIcon.setImageBitmap(this.fifthKeyBitmap);
            AppDiyActivity.previewImageD.setImageBitmap(this.sixthKeyBitmap);
            AppDiyActivity.previewImageE.setImageBitmap(this.seventhKeyBitmap);
            AppDiyActivity.bottomRightIcon.setImageBitmap(this.eighthKeyBitmap);
        } catch (Exception unused) {
        }
    }

    // Each non-empty section takes a header row plus rows of columnCount items;
    // header positions and row ranges are recorded for getItem and getView.
    @Override
    public final int getCount() {
        LinkedHashMap linkedHashMap = this.sectionIndexByKey;
        int i = this.columnCount;
        int i2 = 0;
        // This list is cleared on each call so header positions are rebuilt, while the two maps
        // are only overwritten key by key.
        this.headerKeys.clear();
        try {
            Iterator it = this.sections.iterator();
            while (it.hasNext()) {
                Map map = (Map) it.next();
                for (Object obj : map.keySet()) {
                    int size = ((List) map.get(obj)).size();
                    // This is ceiling division: 10 items in 4 columns give 3 rows, 8 give 2, and
                    // an empty list gives 0.
                    if (size % i == 0) {
                        size /= i;
                    } else {
                        size = (size / i) + 1;
                    }
                    // An empty section gets no title, no index and no range, and takes no
                    // positions.
                    if (size > 0) {
                        this.headerKeys.add(String.valueOf(i2));
                        linkedHashMap.put((String) obj, Integer.valueOf(i2));
                        // Sections of 10 and 4 items give A a header at 0 with range "0,3" and B a
                        // header at 4 with range "4,5", for a count of 6.
                        this.rangeByKey.put((String) obj, i2 + "," + (i2 + size));
                        i2++;
                    }
                    i2 += size;
                }
            }
        } catch (Exception unused) {
        }
        // If a value is not a List or a key is not a String, counting stops and the positions
        // counted so far are returned.
        return i2;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public final View getView(int i, View view, ViewGroup viewGroup) {
        int[] iArr = this.placeholderImages;
        String sectionKey;
        try {
            // A title row shows the section key as is, or mapped through titleMap when one was
            // given; a key missing from titleMap gives null text.
            if (this.headerKeys.contains(String.valueOf(i))) {
                View titleView = this.inflater.inflate(R.layout.theme_title_row_layout, (ViewGroup) null);
                TextView textView = (AppTextViewMainTitle) titleView.findViewById(R.id.app_txt_theme_title_row);
                sectionKey = getSectionKey(i);
                HashMap hashMap = this.titleMap;
                if (hashMap != null) {
                    sectionKey = (String) hashMap.get(sectionKey);
                }
                textView.setText(sectionKey);
                return titleView;
            } else {
                // The key directory is created, one level only via mkdir, before any item row is
                // drawn.
                if (!new File(OnlineDataPaths.getKeyPath()).exists()) {
                    new File(OnlineDataPaths.getKeyPath()).mkdir();
                }
                // A fresh row is inflated on every call; the recycled view argument is returned
                // only when something throws.
                LinearLayout rowLayout = (LinearLayout) this.inflater.inflate(R.layout.row_image_menu, (ViewGroup) null);
                HashMap item = getItem(i);
                if (item != null) {
                    List list = (List) item.get(getSectionKey(i));
                    // The loop builds columnCount cells so a short last row keeps the grid's
                    // width; cells past the end of the slice stay blank and get no click handler.
                    for (int i2 = 0; i2 < this.columnCount; i2++) {
                        FrameLayout frameLayout = (FrameLayout) this.inflater.inflate(R.layout.grid_item_key_test, rowLayout, false);
                        ImageView imageView = (ImageView) frameLayout.findViewWithTag("camera_image");
                        ImageView imageView2 = (ImageView) frameLayout.findViewWithTag("imgTick");
                        final Context context = this.context;
                        final CircleProgressBar circleProgressBar = (CircleProgressBar) frameLayout.findViewById(R.id.appprogress2);
                        if (i2 < list.size()) {
                            final KeyImageItem keyImageItem = (KeyImageItem) list.get(i2);
                            final String str = keyImageItem.imageUrl;
                            // The tick marks the item whose name matches the saved key_name_tmp
                            // preference.
                            if (this.prefs.getString("key_name_tmp", "").equals(keyImageItem.name)) {
                                imageView2.setVisibility(View.VISIBLE);
                            } else {
                                imageView2.setVisibility(View.GONE);
                            }
                            // Picks a placeholder index from 0 to length minus 1 while the image
                            // loads.
                            int nextInt = new Random().nextInt(this.placeholderImages.length);
                            imageView.setTag(R.id.image_position, Integer.valueOf(i2));
                            // Concatenating with the empty string turns a null imageUrl into the
                            // text "null" rather than passing null to Picasso.
                            RequestCreator d = Picasso.get().load("" + keyImageItem.imageUrl);
                            d.placeholder(iArr[nextInt]);
                            d.into(imageView);
                            // The listener captures this cell's item and progress bar so the
                            // download callback can report on the right cell.
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View view2) {
                                    KeyboardBackgroundUtils.customBackgroundSet = true;
                                    if (AppCommonMethods.isNetworkAvailable(context)) {
                                        // KeyDownloadCallback is handed to PermissionHelper along
                                        // with the storage-write permission; with no network only
                                        // a toast is shown.
                                        PermissionHelper.showPermissionDialog(0, context, new KeyDownloadCallback(KeyGridAdapter.this, keyImageItem, circleProgressBar), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                                        return;
                                    }
                                    Toast.makeText(context, "Network Error...!", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        // These tags record the adapter position and the column so handlers can
                        // find the cell's item.
                        frameLayout.setTag(R.id.adapter_postion, Integer.valueOf(i));
                        frameLayout.setTag(R.id.grid_item_postion, Integer.valueOf(i2));
                        rowLayout.addView(frameLayout);
                    }
                }
                return rowLayout;
            }
        } catch (Exception e) {
            // Any failure is logged and the incoming view, which may be null, is returned.
            Log.e("KeyGridAdapter", "getView failed at position " + i, e);
        }
        return view;
    }
}
