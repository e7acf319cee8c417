/*
 * Static helpers shared by the app's screens and keyboard: sharing and store links, an update
 * check, colour and density maths, directory deletion, network checks, Gson storage of string
 * lists and maps in SharedPreferences, and startup path setup. The string-list pair keeps a JSON
 * array under a single preference key. loadStringList returns an editable copy, and saveStringList
 * commits synchronously, so a load right after a save sees the new list. initStoragePaths writes
 * "BASE_URL", which checkForUpdate later reads to build its request address. ShareImageTask
 * composes an image off the main thread, saves it through saveBitmapForShare and then starts a
 * send intent, falling back to text only.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import jack.martin.mykeyboard.myphotokeyboard.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

import network.JsonRequest;
import network.RequestQueueHolder;
import app.keyboard.theme.SharedPrefs;
import app.util.MultiHandler;

public final class AppCommonMethods {

    @SuppressLint("WrongConstant")
    public static void shareApp(Context context) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // NEW_TASK on both intents lets this start from a context that is not an activity,
            // such as the keyboard service.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.sharetext) + "\n\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
            Intent intent = Intent.createChooser(shareIntent, "Share via");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } catch (Exception e) {
            Toast.makeText(context, "Failed...!", Toast.LENGTH_SHORT).show();

        }
    }

    public static void checkForUpdate(Activity activityy, SharedPreferences prefs, boolean finish) {

        // Requests "json/Update.json" joined onto the stored "BASE_URL"; with no base set, the
        // empty string is used as the prefix.
        RequestQueueHolder.getInstance(activityy).add(new JsonRequest(MultiHandler.concatPair(prefs.getString("BASE_URL", ""), "json/Update.json"), new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {
                try {
                    // Takes version_code from the first object of the "update_detail" array. Any
                    // parse failure lands in the empty catch below, so no message is shown.
                    int i = Integer.parseInt(new JSONObject(str).getJSONArray("update_detail").getJSONObject(0).getString("version_code"));
                    // Default of 1 is used only when the installed package cannot be looked up.
                    int i2 = 1;
                    try {
                        i2 = activityy.getPackageManager().getPackageInfo(activityy.getPackageName(), 0).versionCode;
                    } catch (PackageManager.NameNotFoundException unused) {
                    }
                    // Offers the update only when the server code is strictly higher. For example,
                    // server 12 against installed 11 shows the dialog, while 11 against 11 shows
                    // "Already Updated".
                    if (i > i2) {
                        // Store target comes from "UpdatePkg" and defaults to this app's own
                        // package name.
                        AppCommonMethods.showUpdateDialog(activityy, prefs.getString("UpdatePkg", activityy.getPackageName()), finish);
                    } else {
                        Toast.makeText(activityy, "Already Updated...!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception unused) {
                }
            }
        }, new Response.ErrorListener() {
            // Network failures are ignored, so the user gets no feedback.
            @Override
            public final void onErrorResponse(VolleyError error) {

            }
        }));
    }


    public static float pxToDp(Context context, float px) {
        // densityDpi / 160 is the pixels-per-dp scale. For example, at 480 dpi the scale is 3, so
        // 90 px gives 30 dp.
        return px / (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    public static int darkenColor(float factor, int i) {
        int A = Color.alpha(i);
        int R = Color.red(i);
        int G = Color.green(i);
        int B = Color.blue(i);
        // Multiplies each colour channel by factor and keeps alpha. For example, factor 0.8 turns
        // red 200 into 160; the max with 0 only matters for a negative factor.
        return Color.argb(A, Math.max((int) (R * factor), 0), Math.max((int) (G * factor), 0), Math.max((int) (B * factor), 0));
    }

    public static int lightenColor(float factor, int i) {
        int A = Color.alpha(i);
        int R = Color.red(i);
        int G = Color.green(i);
        int B = Color.blue(i);

        // Moves each channel toward 255 by the fraction factor, giving factor*255 + c*(1-factor).
        // For example, factor 0.5 and c 100 give 127.5 + 50 = 177.5, truncated to 177. Factor 0
        // leaves the colour unchanged and factor 1 gives white; alpha is kept.
        return Color.argb(A, (int) ((factor + R * (1.0f - factor) / 255.0f) * 255.0f), (int) ((factor + G * (1.0f - factor) / 255.0f) * 255.0f), (int) ((factor + B * (1.0f - factor) / 255.0f) * 255.0f));
    }


    public static void deleteRecursive(String path) {
        deleteRecursively(new File(path));
    }

    public static void deleteRecursively(File file) {
        // Children are deleted first because File.delete removes a directory only once it is
        // empty.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File file3 : files) {
                deleteRecursively(file3);
            }
        }
        // Result of delete is ignored; a file that cannot be removed is skipped silently.
        file.delete();
    }

    /**
     * Deletes every drawable density folder under path except the one getDrawableFolder picks for
     * this screen.
     */
    public static void deleteOtherDensityFolders(Context context, String path) {
        try {
            String[] folders = new String[]{"/drawable-mdpi",
                    "/drawable-hdpi", "/drawable-xhdpi", "/drawable-xxhdpi", "/drawable-xxxhdpi"};
            String folderToKeep = AppCommonMethods.getDrawableFolder(context);
            for (String folderName : folders) {
                // Folder names include the leading slash, so path is expected without a trailing
                // one.
                if (!folderName.equals(folderToKeep))
                    deleteRecursively(new File(path + folderName));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static String getDrawableFolder(Context context) {
        final String dpi = "/drawable-mdpi";
        final String hdpi = "/drawable-hdpi";
        final String xhdpi = "/drawable-xhdpi";
        final String xxhdpi = "/drawable-xxhdpi";
        final String xxxhdpi = "/drawable-xxxhdpi";
        int density = context.getResources().getDisplayMetrics().densityDpi;
        // Maps the exact densityDpi to a folder. Low and medium give mdpi, high gives hdpi, 480
        // (DENSITY_XXHIGH) gives xxhdpi and 640 gives xxxhdpi. Every other value, including 320
        // and in-between densities such as 420, falls to xhdpi.
        switch (density) {
            case DisplayMetrics.DENSITY_LOW:
            case DisplayMetrics.DENSITY_MEDIUM:
                return dpi;
            case DisplayMetrics.DENSITY_HIGH:
                return hdpi;
            case 640:
                return xxxhdpi;
            case DisplayMetrics.DENSITY_XXHIGH:
                return xxhdpi;
            default:
                return xhdpi;
        }
    }


    public static void clearDirectory(String path) {
        try {
            try {
                File dir = new File(path);
                String[] arr = dir.list();
                // Subdirectories are removed with deleteRecursively and plain files deleted
                // directly, emptying the directory.
                for (String s : arr) {
                    if (new File(dir, s).isDirectory()) {
                        deleteRecursively(new File(dir, s));
                    } else {
                        new File(dir, s).delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            try {
                // Runs even if listing or deleting failed; the directory itself is removed only
                // when it ended up empty.
                new File(path).delete();
            } catch (Exception ignored) {
            }
        }
    }

    // 5dp converted to pixels, rounded up
    public static int getFiveDpInPx(Activity activity) {
        // applyDimension returns 5 × the display density. For example, density 3 gives 15.0, plus
        // 0.5 is 15.5, which rounds to 16.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, activity.getResources().getDisplayMetrics()) + 0.5f);
    }

    /** The default cell padding: the same 5dp in pixels as getFiveDpInPx. */
    public static int getDefaultPaddingPx(Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // True when any active network reports connected, even if it has no working internet
        // route.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean hasInternetAccess(Context context) {
        boolean z = false;
        try {
            ConnectivityManager connectivityManager2 = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetwork needs API 23 or later. VALIDATED means the system has confirmed the
            // network actually reaches the internet; any exception leaves the result false.
            NetworkCapabilities nc = connectivityManager2.getNetworkCapabilities(connectivityManager2.getActiveNetwork());
            if (nc != null && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                z = true;
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception unused) {
            }
        }
        return z;
    }

    /**
     * The keyboard menu's "open app" item: starts the app as its launcher icon does, in a new task
     * because the keyboard is no activity.
     */
    public static void openFromKeyboard(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // No launcher intent for this package falls back to starting LauncherSplashActivity
        // directly.
        if (intent == null) {
            intent = new Intent(context, jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.LauncherSplashActivity.class);
        }
        // Needed because the context here is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The list saved under key in the app's preferences file. */
    public static ArrayList<String> loadStringList(Context context, String key) {
        return loadStringList(prefs.PrefsHelper.getPrefs(context), key);
    }

    public static ArrayList<String> loadStringList(SharedPreferences prefs, String key) {
        ArrayList<String> stringList = new ArrayList<String>();
        Gson gson = new Gson();
        String json = prefs.getString(key, "");
        // A missing key or empty string returns an empty list, never null.
        if (!json.isEmpty()) {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            List<String> draftList = gson.fromJson(json, type);
            // Copies into a fresh ArrayList so callers can add and remove regardless of the list
            // type Gson built.
            for (String str : draftList) {
                stringList.add(str);
            }
        }
        return stringList;
    }

    public static void saveStringList(ArrayList<String> stringList, String key, SharedPreferences.Editor editor) {
        Gson gson = new Gson();
        String json = gson.toJson(stringList);
        editor.putString(key, json);
        // commit writes synchronously, so the next loadStringList call reads the new value.
        editor.commit();
    }

    public static LinkedHashMap loadFancyMap(Context context) {
        LinkedHashMap<String, HashMap<Integer, String>> fancyList =
                new LinkedHashMap<String, HashMap<Integer, String>>();
        Gson gson = new Gson();
        String json = SharedPrefs.getString2(context, "hm_fancy");
        // A missing or empty "hm_fancy" value returns an empty map.
        if (!json.isEmpty()) {
            // LinkedHashMap keeps the entry order of the stored JSON. Inner keys are JSON strings
            // that Gson parses back into Integer.
            Type type = new TypeToken<LinkedHashMap<String, HashMap<Integer, String>>>() {
            }.getType();
            fancyList = gson.fromJson(json, type);
        }
        return fancyList;
    }

    public static void openAppInStore(Activity mActivity, String pkg) {
        try {
            // Tries the store app's market: scheme first, and opens the https store page only if
            // no app handles market:.
            mActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException unused) {
            mActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }

    }

    /**
     * Opens a pager item's click target: a web address in the browser, anything else as a package
     * on its store page.
     */
    public static void openItem(Activity activity, String target) {
        if (target.startsWith("http")) {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(target)));
        } else {
            openAppInStore(activity, target);
        }
    }

    @SuppressLint("WrongConstant")
    public static boolean isPackageInstalled(PackageManager packageManager, String str) {
        try {
            // The lookup throws when the package is absent, which is turned into false; any other
            // exception also returns false.
            packageManager.getPackageInfo(str, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Seven drawable ids in fixed order, indexed from 0.
     */
    public static final int[] iconIds = {R.drawable.t1s, R.drawable.t2s, R.drawable.t3s, R.drawable.t4s, R.drawable.t5s, R.drawable.t6s, R.drawable.t7s};

    @SuppressLint("WrongConstant")
    public static void rateApp(Context mContext, String pkgName) {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName));
        // NO_HISTORY keeps the store page off the back stack. NEW_DOCUMENT with MULTIPLE_TASK
        // opens it as its own task, and NEW_TASK allows a context that is not an activity.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // Used when no app handles market:, opening the store page over http instead.
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + pkgName)));
        } catch (Exception e) {
            Toast.makeText(mContext, "Error,Try Again Later", Toast.LENGTH_SHORT).show();
        }
    }

    public static void showUpdateDialog(Activity activityy, String str, boolean finish) {
        try {
            String appname = activityy.getResources().getString(R.string.app_name);
            CFAlertDialog.Builder aVar = new CFAlertDialog.Builder(activityy);
            aVar.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT);
            aVar.setTitle("Update App");
            aVar.setMessage("You Need To Update " + appname + " For New Features.");
            // Update opens the store page for str and leaves the calling activity running.
            aVar.addButton("Update", -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    AppCommonMethods.openAppInStore(activityy, str);
                    dialogInterface.dismiss();
                }
            });
            aVar.addButton("Cancel", -1, -1, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // With finish true, declining the update also closes the calling activity.
                    if (finish) {
                        activityy.finish();
                    }
                    dialogInterface.dismiss();
                }
            });
            // Not cancelable, so the dialog closes only through one of its two buttons.
            aVar.setCancelable(false);
            aVar.show();
        } catch (Exception unused) {
            try {
                // If building or showing the dialog throws, the store page is opened directly, and
                // the activity is finished when finish is true.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + str));
                activityy.startActivity(intent);
                if (finish) {
                    activityy.finish();
                }
            } catch (Exception unused2) {
            }
        }
    }

    /**
     * Builds a share image and starts a send intent with it, or sends text only when no image
     * could be made. Construct it with a context able to start activities.
     */
    public static final class ShareImageTask extends AsyncTask<Void, Void, Uri> {
        public final Context context;
        public final String imagePath;
        public final String appPackage;
        /**
         * True uses the built-in drawable wobatea; false reads imagePath from storage.
         */
        public final boolean useDefaultImage;

        public ShareImageTask(Context context, String imagePath,String appPackage, boolean useDefaultImage) {
            this.context = context;
            this.imagePath = imagePath;
            this.appPackage = appPackage;
            this.useDefaultImage = useDefaultImage;
        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        public Uri doInBackground(Void... params) {
            Uri uri = null;
            try {
                Bitmap bmpImage;
                if (useDefaultImage) {
                    bmpImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.wobatea);
                } else {
                    File file = new File(imagePath);
                    // A missing file leaves the bitmap null; the scaling step then throws and the
                    // task returns null.
                    if (file.exists())
                        bmpImage = BitmapFactory.decodeFile(new File(imagePath).getAbsolutePath());
                    else bmpImage = null;
                }
                Bitmap idPlaceholder = BitmapFactory.decodeResource(context.getResources(), R.drawable.metr);
                // The photo is resized to the exact size of the metr drawable.
                Bitmap photo = Bitmap.createScaledBitmap(bmpImage, idPlaceholder.getWidth(), idPlaceholder.getHeight(), true);
                Bitmap emp3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.emp3);
                // Canvas is sized to emp3, so the output has emp3's dimensions.
                Bitmap mutableBitmap = Bitmap.createBitmap(emp3.getWidth(), emp3.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas cs = new Canvas(mutableBitmap);
                Paint paint = new Paint(1);
                PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
                paint.setXfermode(xfermode);
                // Photo's top-left corner goes at 56% of the canvas width and 39.7% of its height.
                // For example, on a 1000 × 1000 canvas that is (560, 397).
                cs.drawBitmap(photo, (float) (56.0d * cs.getWidth() / 100.0d), (float) (39.7d * cs.getHeight() / 100.0d), null);
                // emp3 is drawn last, so its opaque pixels cover the photo and its transparent
                // areas let the photo show through.
                cs.drawBitmap(emp3, 0, 0, null);
                //////save new bitmap in file////
                uri = saveBitmapForShare(context, mutableBitmap);

            } catch (Exception | OutOfMemoryError e) {
            }
            // Null when any step threw or memory ran out; onPostExecute then shares text only.
            return uri;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(Uri uri) {
            super.onPostExecute(uri);
            Intent intent = new Intent(Intent.ACTION_SEND);
            // Image share carries the store link in EXTRA_TEXT and the FileProvider URI in
            // EXTRA_STREAM.
            if (uri != null) {
                try {
                    intent.setType("image/*");
                    String shareText = "\n" + context.getResources().getString(R.string.sharetext) + "\n\n";
                    intent.putExtra(Intent.EXTRA_TEXT, shareText + "https://play.google.com/store/apps/details?id=" + appPackage);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    context.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(context, "Share File Failed", Toast.LENGTH_LONG).show();
                }
            } else {
                // Text-only fallback with the same share text and store link.
                intent.setType("text/plain");
                String shareText = "\n" + context.getResources().getString(R.string.sharetext) + "\n\n";
                intent.putExtra(Intent.EXTRA_TEXT, shareText + "https://play.google.com/store/apps/details?id=" + appPackage);
                context.startActivity(intent);
            }
        }
    }

    public static Uri saveBitmapForShare(Context context, Bitmap bmp) {

        // Creates the cache directory on first use.
        if (!new File(OnlineDataPaths.getCachePath()).exists())
            new File(OnlineDataPaths.getCachePath()).mkdirs();

        // Fixed name, so each share overwrites the previous image.
        File f = new File(OnlineDataPaths.getCachePath() + "/shareImg.jpg");
        if (f.exists())
            f.delete();
        try {
            FileOutputStream out = new FileOutputStream(f);
            // JPEG at quality 90; an alpha channel is dropped in JPEG output.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();

        } catch (Exception e) {
            // Write errors are only logged, and a URI is still returned for the file path.
            Log.d("TAG", "Error accessing file: " + e.getMessage());
        }
        // Authority comes from the fileprovider string resource and must match the provider
        // declared for the app.
        return FileProvider.getUriForFile(context, context.getResources().getString(R.string.fileprovider), f);
    }

    public static void initStoragePaths(Context context, SharedPreferences prefs) {
        // Null prefs makes this a no-op.
        if (prefs == null)
            return;
        try {
            SharedPreferences.Editor editor = prefs.edit();
            // Folder suffix comes from "getPackagenamee" and defaults to "/Datatmp/". It is
            // appended to outer_storage_root for both "BASE_URL" and "mydownloadpath".
            final String packageName = prefs.getString("getPackagenamee", "/Datatmp/");
            editor.putString("BASE_URL", context.getString(R.string.outer_storage_root) + packageName);
            editor.putString("mydownloadpath", context.getString(R.string.outer_storage_root) + packageName);
            // initPrefs is called before each read of OnlineDataPaths.prefs.
            OnlineDataPaths.initPrefs();
            // Stored wallpaper paths default to OnlineDataPaths.simpleWallpaperPath and
            // wallpaper3dPath when their keys are unset.
            String Wpath = OnlineDataPaths.prefs.getString("Tsimple_wall_path", OnlineDataPaths.simpleWallpaperPath);
            editor.putString("WallaperDataPath", Wpath);
            OnlineDataPaths.initPrefs();
            File simplekk = new File(OnlineDataPaths.prefs.getString("Tsimple_wall_path", OnlineDataPaths.simpleWallpaperPath));
            OnlineDataPaths.initPrefs();
            editor.putString("GfxWallpaperDataPath", OnlineDataPaths.prefs.getString("Tpar_wall_path", OnlineDataPaths.wallpaper3dPath));
            OnlineDataPaths.initPrefs();
            File par3dkk = new File(OnlineDataPaths.prefs.getString("Tpar_wall_path", OnlineDataPaths.wallpaper3dPath));
            // Creates both wallpaper directories, including parents, when absent.
            if (!simplekk.exists())
                simplekk.mkdirs();
            if (!par3dkk.exists())
                par3dkk.mkdirs();
            final String wallLocation = OnlineDataPaths.getDcimPath(context) + "/Wallpapers";
            editor.putString("saveWallpapers", wallLocation);
            // mkdir creates only the last folder, so the DCIM parent must already exist.
            if (!new File(wallLocation).exists())
                new File(wallLocation).mkdir();
            // commit writes synchronously, and apply then queues the same already-saved values
            // again.
            editor.commit();
            editor.apply();

        } catch (Exception unused) {
        }
    }

}
