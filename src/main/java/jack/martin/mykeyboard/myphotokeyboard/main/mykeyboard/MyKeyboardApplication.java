/*
 * Sets up the application process: crash reporting, the ad request settings, default shared
 * preferences, the push SDK, a theme broadcast receiver, the GIF API client and a connectivity
 * receiver, with the keyboard's service singletons created at start or on demand. loadRemoteConfig
 * checks for a validated network, posts the package name and a signature-derived key to a server,
 * and copies the reply, field by field, into the default preferences through one shared editor and
 * into CoinPrefs. After that it may preload full-screen ads and set up billing, then tells the
 * caller's ApplyErrorRunnable true or false. The billing inventory listener decides
 * removeAdsPurchased from four subscription items and flips the remove-ads and gift flags.
 * onCreate must run before a loadRemoteConfig reply arrives, because the reply handler uses
 * preferences, editor, adConfig and preloader, which onCreate assigns.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.emoji.PreferenceKeyboardUpdater;

import adsupport.PrefsListReader;

import animation.BubbleOverlay;

import app.keyboard.theme.SharedPrefs;

import jack.martin.mykeyboard.myphotokeyboard.main.iapp.Inventory;

import text.Strings;

import app.util.MultiHandler;

import app.ads.AdHolder;

import app.prefs.CoinPrefs;

import ads.AdManager;

import app.language.LanguageManager;

import app.font2.FontManager;

import app.themes.TaskRunnable;

import app.keyboard.ime.ApiCompat;

import helpers.ApplyErrorRunnable;

import startup.StartupRunnable;


import app.settings.AppSettingsHolder;

import prefs.PrefsHelper;

import sound.SoundManager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.lifecycle.MutableLiveData;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.onesignal.OneSignal;
import com.tenor.android.core.network.ApiClient;
import com.tenor.android.core.network.ApiService;
import com.tenor.android.core.network.IApiClient;

import cz.msebera.android.httpclient.Header;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.AppOpenManager;
import jack.martin.mykeyboard.myphotokeyboard.main.InterNetReceiver;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appdraw.MyApkThemeInstaller;
import jack.martin.mykeyboard.myphotokeyboard.main.iapp.BillingResult;
import jack.martin.mykeyboard.myphotokeyboard.main.iapp.IabHelper;
import jack.martin.mykeyboard.myphotokeyboard.main.iapp.Purchase;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppSuperThemeReceiver;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeEditor;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeManager;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MyKeyboardApplication extends MultiDexApplication implements Thread.UncaughtExceptionHandler {
   /**
    * Set by initDataLibs once its work succeeds, so later calls on the same instance return at
    * once; it is not saved, unlike the MyAppPreferences flag that is set beside it.
    */
   public boolean initialized;

   /**
    * Assigned at the start of onCreate, so code that reads it earlier sees null.
    */
   public static MyKeyboardApplication instance;
   /**
    * Created when the class is loaded, before onCreate runs, and shared by every user of the
    * class.
    */
   public static app.sparkle.TwinkleAnimator twinkle = new app.sparkle.TwinkleAnimator();
   /**
    * Built in onCreate with this application; null until then.
    */
   public static AppOpenManager appOpenManager;
   /**
    * Built in onCreate from a new detached View, the ic_loading_gif bitmap and a new
    * RelativeLayout.
    */
   public static BubbleOverlay splashView;
   /**
    * Static handles assigned in onCreate; windowManager comes from the application context's
    * WINDOW_SERVICE, and both are null before onCreate.
    */
   public static WindowManager windowManager;
   public static Context appContext;

   /**
    * Raw list; onCreate inserts the application context at index 0, so any entries already present
    * shift up by one.
    */
   public static final ArrayList contexts = new ArrayList<>();

   /**
    * Lowercase two-letter country codes in a fixed order; final fixes only the array reference, so
    * callers can still overwrite its elements.
    */
   public static final String[] countryCodes = new String[]{
      "in",
      "id",
      "ph",
      "br",
      "mx",
      "ar",
      "pk",
      "us",
      "co",
      "bd",
      "vn",
      "ng",
      "my",
      "eg",
      "th",
      "za",
      "pe",
      "ec",
      "do",
      "tr",
      "ir",
      "dz",
      "ru",
      "mm",
      "ke",
      "ma",
      "cl",
      "tz",
      "iq",
      "gt",
      "np",
      "bo",
      "hn",
      "pa",
      "ve",
      "jm",
      "lk",
      "sa",
      "ua",
      "py",
      "gh",
      "ni",
      "sv",
      "cm",
      "ci",
      "kz",
      "sn",
      "uz",
      "cr",
      "ae",
      "mz",
      "ug",
      "il",
      "az",
      "uy",
      "sy",
      "tn",
      "kg",
      "zw",
      "sd",
      "lb",
      "tw",
      "jo",
      "zm",
      "kh",
      "na",
      "la",
      "qa",
      "sg",
      "by",
      "bj",
      "cg",
      "kw",
      "ca",
      "rs",
      "ge",
      "ga",
      "tj",
      "ao",
      "af",
      "ly",
      "ht",
      "mg",
      "et",
      "om",
      "tg",
      "mn",
      "au",
      "ye",
      "hk",
      "so",
      "mu",
      "ml",
      "bw",
      "tt",
      "ne",
      "cu",
      "kr",
      "ba",
      "md",
      "fj",
      "bf",
      "rw",
      "gy",
      "jp",
      "ch",
      "nz",
      "bz",
      "sr",
      "sl",
      "cd",
      "am",
      "mr",
      "re",
      "lr",
      "gn",
      "no",
      "bt",
      "tl",
      "bh",
      "mw",
      "gp",
      "cn",
      "pr",
      "mv",
      "gm",
      "al",
      "pf",
      "mk",
      "pg",
      "bi",
      "ls",
      "bs",
      "bn",
      "cv",
      "ws",
      "sz",
      "vu",
      "me",
      "ss",
      "sb",
      "sc",
      "gq",
      "tm",
      "ag",
      "gw",
      "gd",
      "nc",
      "ai",
      "mo",
      "ki",
      "dj",
      "is",
      "dm",
      "cf",
      "fm",
      "pw",
      "bb",
      "to",
      "ky",
      "kn",
      "mh",
      "st",
      "ad",
      "ms",
      "ck",
      "vc",
      "bm",
      "tv",
      "aw",
      "as",
      "km",
      "wf",
      "gl",
      "td"
   };
   /**
    * Default shared preferences of the application context, set in onCreate; the reply handler and
    * inventoryListener read it, so if either ran before onCreate the NullPointerException would
    * land in its catch block (the reply handler then reports false).
    */
   public SharedPreferences preferences;
   /**
    * Receives the coin, day-count and gift settings from reply fields 36 to 44, and the remove-ads
    * and gift flags from inventoryListener.
    */
   public CoinPrefs adConfig;
   /**
    * After a successful reply, used to preload AdMob and Ad Manager full-screen ads when the
    * matching preference is true or absent.
    */
   public AdManager preloader;
   /**
    * Null until setupBilling runs; inventoryListener returns without changes while it is null, and
    * each setupBilling call replaces any earlier helper.
    */
   public IabHelper billingHelper;
   /**
    * Becomes true only after FontManager, the last singleton in initServices, is created, so a
    * throw part-way leaves it false.
    */
   public boolean servicesInit = false;
   /**
    * Assigned only on the first-run branch of onCreate, so it stays null in a process where the
    * data libraries were already marked initialised.
    */
   public Handler handler;
   public boolean pendingFlag;
   /**
    * One editor shared by every write in the reply handler, including the getPackagenamee write;
    * values put but not yet committed stay pending in it until the next commit or apply.
    */
   public SharedPreferences.Editor editor;

   /**
    * Final, so every observer attaches to the same LiveData instance.
    */
   public final MutableLiveData<AdHolder> appState = new MutableLiveData<>();

   /**
    * Recomputed on each inventory query that returns code 0; any other result leaves the previous
    * value.
    */
   public boolean removeAdsPurchased = false;
   /**
    * Callback for the billing inventory query. With response code 0 it checks the four
    * subscription items and, when the isRemoveAdsOptionIsOn preference is true, writes the result
    * into adConfig; any other code, or any exception, changes nothing.
    */
   public final IabHelper.QueryInventoryFinishedListener inventoryListener
           = new IabHelper.QueryInventoryFinishedListener() {
      @Override
      public void onQueryInventoryFinished(BillingResult billingResult, Inventory inv) {
         try {
            // A query that finishes while the helper field is null is ignored.
            if (billingHelper == null) {
               return;
            }
            // Response code 0 is billing's OK result; other codes leave removeAdsPurchased and
            // adConfig as they were.
            if (billingResult.responseCode == 0) {
               Purchase sub;
               sub = inv.findAppItem("onemonth_sub");
               Purchase sub2 = inv.findAppItem("threemonth_sub");
               Purchase sub3 = inv.findAppItem("sixmonth_sub");
               Purchase sub4 = inv.findAppItem("oneyear_sub");
               // Owning any one item is enough. Example: with only sixmonth_sub owned the lookups
               // give null, null, non-null, so the third branch sets true; with none owned the
               // last line evaluates sub4 != null as false.
               if (sub != null) {
                  removeAdsPurchased = true;
               } else if (sub2 != null) {
                  removeAdsPurchased = true;
               } else if (sub3 != null) {
                  removeAdsPurchased = true;
               } else removeAdsPurchased = sub4 != null;
               // The flags change only while the remote option is on: a purchase sets removeAds
               // true and gift false, otherwise removeAds false and gift true.
               if (preferences.getBoolean("isRemoveAdsOptionIsOn", false)) {
                  if (removeAdsPurchased) {
                     adConfig.setRemoveAds(true);
                     adConfig.setGift(false);
                  } else {
                     adConfig.setRemoveAds(false);
                     adConfig.setGift(true);
                  }
               }
            }
         } catch (Exception e) {
         }
      }
   };

   /**
    * Reads the signing certificates of this app's own package, not of packageName, which is only
    * forwarded to the server as PName. If the package lookup or the SHA digest lookup throws,
    * loadRemoteConfig is not called and verifier receives no result at all.
    */
   public final void verifyPackage(String packageName, ApplyErrorRunnable verifier) {
      PackageInfo packageInfo;
      String keyHashCode = "";
      try {
         packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_SIGNATURES);
         Signature[] sigArray = packageInfo.signatures;
         for (Signature sigSignature : sigArray) {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA");
            messageDigest.update(sigSignature.toByteArray());
            // Overwritten on each pass, so with several certificates only the last one's
            // hashCode() is sent; with an empty array the key stays an empty string.
            keyHashCode = "" + sigSignature.hashCode();
         }
         loadRemoteConfig(packageName, keyHashCode, verifier);
      } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException ignored) {
      }
   }

   /**
    * Asks the server for the app's ad and feature settings and stores them. It reports false
    * without any request when there is no active network, the network is not validated, or the
    * check throws; otherwise the result comes later from the HTTP callback, so the preferences are
    * not yet updated when this method returns.
    */
   public final void loadRemoteConfig(final String packageName, final String keyHash, final ApplyErrorRunnable verifier) {
      getApplicationContext();
      Context appCtx = getApplicationContext();
      try {
         ConnectivityManager cm = (ConnectivityManager) appCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
         // getNetworkCapabilities gives null when there is no active network, which is treated as
         // offline.
         NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
         if (capabilities == null) {
            verifier.onResult(false);
            return;
         }
         // A connected but unvalidated network, such as one held behind a sign-in page, also
         // counts as offline.
         if (!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            verifier.onResult(false);
            return;
         }
      } catch (Exception e) {
         // Any failure in the check, such as a null ConnectivityManager, is also reported as
         // false.
         verifier.onResult(false);
         return;
      }
      // A new client is made for each call; the parameters go out as form fields in a POST.
      AsyncHttpClient client = new AsyncHttpClient();
      RequestParams params = new RequestParams();
      params.put("PName", packageName);
      params.put("Key", keyHash);
      // Update is always 1; PName and Key carry the package name and signature-derived key passed
      // in.
      params.put("Update", "1");
      String dynamicDomain = Strings.concat("https://", MultiHandler.concatPair(getResources().getString(R.string.domInd).replace("Q", "").replace("q", "").replace("W", "").replace("w", "").replace("P", "").replace("p", "").replace("Z", "").replace("z", "").replace("X", "").replace("x", ""), "keyboard.php"));
      client.post(dynamicDomain, params, new AsyncHttpResponseHandler() {
         // Runs for a successful response; every field index read below must exist, or the whole
         // handler drops into its catch and reports false.
         @Override
         public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
            try {
               // The response is a fixed-order list of '@'-separated settings
               String responseString = new String(responseBytes);
               // String.split drops trailing empty strings, so the array can be shorter than the
               // number of fields sent. Index 177 is the highest read, so at least 178 entries
               // must survive; e.g. a reply whose 178th field is blank and last leaves 177
               // entries, and reading index 177 throws ArrayIndexOutOfBoundsException, caught
               // below.
               String[] dataArray = responseString.split("@");
               // Most fields follow one rule: a non-blank trimmed value is stored, a blank one
               // stores a default. The defaults are none for per-screen ad slots, a bundled string
               // resource for the main ad unit ids, and this app's package name for package
               // fields.
               if (!dataArray[0].trim().equals("")) {
                  editor.putString("isSplash", dataArray[0].trim());
               } else {
                  editor.putString("isSplash", "none");
               }
               // A blank field falls back to the app_id resource; the stored value is later passed
               // to updateAdMobAppId.
               if (!dataArray[1].trim().equals("")) {
                  editor.putString("AAppId", dataArray[1].trim());
               } else {
                  editor.putString("AAppId", getResources().getString(R.string.app_id));
               }
               if (!dataArray[2].trim().equals("")) {
                  editor.putString("ABanner", dataArray[2].trim());
               } else {
                  editor.putString("ABanner", getResources().getString(R.string.admob_banner));
               }
               if (!dataArray[3].trim().equals("")) {
                  editor.putString("AFull", dataArray[3].trim());
               } else {
                  editor.putString("AFull", getResources().getString(R.string.admob_full));
               }
               if (!dataArray[4].trim().equals("")) {
                  editor.putString("ANative", dataArray[4].trim());
               } else {
                  editor.putString("ANative", getResources().getString(R.string.admob_native));
               }
               if (!dataArray[5].trim().equals("")) {
                  editor.putString("AReward", dataArray[5].trim());
               } else {
                  editor.putString("AReward", getResources().getString(R.string.admob_video));
               }
               if (!dataArray[6].trim().equals("")) {
                  // Boolean.parseBoolean is true only for the text true in any letter case; values
                  // such as 1 or yes store false.
                  editor.putBoolean("isABannerShow", Boolean.parseBoolean(dataArray[6].trim()));
               } else {
                  editor.putBoolean("isABannerShow", false);
               }
               if (!dataArray[7].trim().equals("")) {
                  editor.putBoolean("isAFullShow", Boolean.parseBoolean(dataArray[7].trim()));
               } else {
                  editor.putBoolean("isAFullShow", false);
               }
               if (!dataArray[8].trim().equals("")) {
                  editor.putBoolean("isANativeShow", Boolean.parseBoolean(dataArray[8].trim()));
               } else {
                  editor.putBoolean("isANativeShow", false);
               }
               if (!dataArray[9].trim().equals("")) {
                  editor.putBoolean("isARewardShow", Boolean.parseBoolean(dataArray[9].trim()));
               } else {
                  editor.putBoolean("isARewardShow", false);
               }
               if (!dataArray[10].trim().equals("")) {
                  editor.putString("FBanner", dataArray[10].trim());
               } else {
                  editor.putString("FBanner", getResources().getString(R.string.fb_banner));
               }
               if (!dataArray[11].trim().equals("")) {
                  editor.putString("FFull", dataArray[11].trim());
               } else {
                  editor.putString("FFull", getResources().getString(R.string.fb_full));
               }
               if (!dataArray[12].trim().equals("")) {
                  editor.putString("FNative", dataArray[12].trim());
               } else {
                  editor.putString("FNative", getResources().getString(R.string.fb_native));
               }
               if (!dataArray[13].trim().equals("")) {
                  editor.putString("FReward", dataArray[13].trim());
               } else {
                  editor.putString("FReward", getResources().getString(R.string.fb_video));
               }
               if (!dataArray[14].trim().equals("")) {
                  editor.putBoolean("isFBannerShow", Boolean.parseBoolean(dataArray[14].trim()));
               } else {
                  editor.putBoolean("isFBannerShow", false);
               }
               if (!dataArray[15].trim().equals("")) {
                  editor.putBoolean("isFFullShow", Boolean.parseBoolean(dataArray[15].trim()));
               } else {
                  editor.putBoolean("isFFullShow", false);
               }
               if (!dataArray[16].trim().equals("")) {
                  editor.putBoolean("isFNativeShow", Boolean.parseBoolean(dataArray[16].trim()));
               } else {
                  editor.putBoolean("isFNativeShow", false);
               }
               if (!dataArray[17].trim().equals("")) {
                  editor.putBoolean("isFRewardShow", Boolean.parseBoolean(dataArray[17].trim()));
               } else {
                  editor.putBoolean("isFRewardShow", false);
               }
               // CurrPkg and the four InPkg fields fall back to this app's own package name when
               // blank.
               if (!dataArray[18].trim().equals("")) {
                  editor.putString("CurrPkg", dataArray[18].trim());
               } else {
                  editor.putString("CurrPkg", getPackageName());
               }
               if (!dataArray[19].trim().equals("")) {
                  editor.putString("InPkg1", dataArray[19].trim());
               } else {
                  editor.putString("InPkg1", getPackageName());
               }
               if (!dataArray[20].trim().equals("")) {
                  editor.putString("InPkg2", dataArray[20].trim());
               } else {
                  editor.putString("InPkg2", getPackageName());
               }
               if (!dataArray[21].trim().equals("")) {
                  editor.putString("InPkg3", dataArray[21].trim());
               } else {
                  editor.putString("InPkg3", getPackageName());
               }
               if (!dataArray[22].trim().equals("")) {
                  editor.putString("InPkg4", dataArray[22].trim());
               } else {
                  editor.putString("InPkg4", getPackageName());
               }
               if (!dataArray[23].trim().equals("")) {
                  editor.putString("ThemeReward", dataArray[23].trim());
               } else {
                  editor.putString("ThemeReward", "none");
               }
               if (!dataArray[24].trim().equals("")) {
                  editor.putString("ThemeNative", dataArray[24].trim());
               } else {
                  editor.putString("ThemeNative", "none");
               }
               if (!dataArray[25].trim().equals("")) {
                  editor.putString("StickerReward", dataArray[25].trim());
               } else {
                  editor.putString("StickerReward", "none");
               }
               if (!dataArray[26].trim().equals("")) {
                  editor.putString("StickerNative", dataArray[26].trim());
               } else {
                  editor.putString("StickerNative", "none");
               }
               if (!dataArray[27].trim().equals("")) {
                  editor.putString("FBNativeBanner", dataArray[27].trim());
               } else {
                  editor.putString("FBNativeBanner", getResources().getString(R.string.fb_native_banner));
               }
               if (!dataArray[28].trim().equals("")) {
                  editor.putBoolean("isFBNativeBannerShow", Boolean.parseBoolean(dataArray[28].trim()));
               } else {
                  editor.putBoolean("isFBNativeBannerShow", false);
               }

               if (!dataArray[29].trim().equals("")) {
                  editor.putString("GifReward", dataArray[29].trim());
               } else {
                  editor.putString("GifReward", "none");
               }
               if (!dataArray[30].trim().equals("")) {
                  editor.putString("GifNative", dataArray[30].trim());
               } else {
                  editor.putString("GifNative", "none");
               }
               if (!dataArray[31].trim().equals("")) {
                  editor.putString("ArtReward", dataArray[31].trim());
               } else {
                  editor.putString("ArtReward", "none");
               }
               if (!dataArray[32].trim().equals("")) {
                  editor.putString("ArtNative", dataArray[32].trim());
               } else {
                  editor.putString("ArtNative", "none");
               }
               if (!dataArray[33].trim().equals("")) {
                  editor.putString("BackNative", dataArray[33].trim());
               } else {
                  editor.putString("BackNative", "none");
               }

               if (!dataArray[34].trim().equals("")) {
                  editor.putString("KTestNative", dataArray[34].trim());
               } else {
                  editor.putString("KTestNative", "none");
               }
               if (!dataArray[35].trim().equals("")) {
                  editor.putString("KPreviewNative", dataArray[35].trim());
               } else {
                  editor.putString("KPreviewNative", "none");
               }

               // Fields 36 to 44 go to CoinPrefs and have no else branch, so a blank field keeps
               // whatever CoinPrefs held before. Integer.parseInt throws on text such as 10 coins,
               // which stops the handler here and reports false with the editor's earlier puts
               // still uncommitted.
               if (!dataArray[36].trim().equals("")) {
                  adConfig.setFirstCoins(Integer.parseInt(dataArray[36].trim()));
               }
               if (!dataArray[37].trim().equals("")) {
                  adConfig.setRewardVideoCoins(Integer.parseInt(dataArray[37].trim()));
               }
               if (!dataArray[38].trim().equals("")) {
                  adConfig.setWatchVideoPerDay(Integer.parseInt(dataArray[38].trim()));
               }
               if (!dataArray[39].trim().equals("")) {
                  adConfig.setSpinLimitPerDay(Integer.parseInt(dataArray[39].trim()));
               }
               if (!dataArray[40].trim().equals("")) {
                  adConfig.setCoinConcept(Boolean.parseBoolean(dataArray[40].trim()));
               }
               if (!dataArray[41].trim().equals("")) {
                  // Day counts here and reward days below are passed on as trimmed text, without
                  // parsing.
                  adConfig.saveDayCounts(dataArray[41].trim());
               }
               if (!dataArray[42].trim().equals("")) {
                  adConfig.setRemoveAdsBtnShow(Boolean.parseBoolean(dataArray[42].trim()));
               }
               if (!dataArray[43].trim().equals("")) {
                  adConfig.saveRewardDays(dataArray[43].trim());
               }
               if (!dataArray[44].trim().equals("")) {
                  adConfig.setGift(Boolean.parseBoolean(dataArray[44].trim()));
               }
               if (!dataArray[45].trim().equals("")) {
                  editor.putString("isThemeSetStart", dataArray[45].trim());
               } else {
                  editor.putString("isThemeSetStart", "none");
               }
               if (!dataArray[46].trim().equals("")) {
                  editor.putString("isThemeSetStartNative", dataArray[46].trim());
               } else {
                  editor.putString("isThemeSetStartNative", "none");
               }
               // Boolean fields with no else branch keep the stored value when blank, or stay
               // absent if never sent.
               if (!dataArray[47].trim().equals("")) {
                  editor.putBoolean("isPaidThemeShowFull", Boolean.parseBoolean(dataArray[47].trim()));
               }
               if (!dataArray[48].trim().equals("")) {
                  editor.putString("CategoryBanner", dataArray[48].trim());
               } else {
                  editor.putString("CategoryBanner", "none");
               }
               if (!dataArray[49].trim().equals("")) {
                  editor.putString("SearchNativeBanner", dataArray[49].trim());
               } else {
                  editor.putString("SearchNativeBanner", "none");
               }
               if (!dataArray[50].trim().equals("")) {
                  editor.putString("LangBanner", dataArray[50].trim());
               } else {
                  editor.putString("LangBanner", "none");
               }
               if (!dataArray[51].trim().equals("")) {
                  editor.putString("FontFull", dataArray[51].trim());
               } else {
                  editor.putString("FontFull", "none");
               }
               if (!dataArray[52].trim().equals("")) {
                  editor.putString("WallBanner", dataArray[52].trim());
               } else {
                  editor.putString("WallBanner", "none");
               }
               if (!dataArray[53].trim().equals("")) {
                  editor.putString("WallFull", dataArray[53].trim());
               } else {
                  editor.putString("WallFull", "none");
               }
               if (!dataArray[54].trim().equals("")) {
                  editor.putString("3dBanner", dataArray[54].trim());
               } else {
                  editor.putString("3dBanner", "none");
               }
               if (!dataArray[55].trim().equals("")) {
                  editor.putString("3dFull", dataArray[55].trim());
               } else {
                  editor.putString("3dFull", "none");
               }
               if (!dataArray[56].trim().equals("")) {
                  editor.putString("TranlatorBanner", dataArray[56].trim());
               } else {
                  editor.putString("TranlatorBanner", "none");
               }
               if (!dataArray[57].trim().equals("")) {
                  editor.putString("TranlatorFull", dataArray[57].trim());
               } else {
                  editor.putString("TranlatorFull", "none");
               }
               if (!dataArray[58].trim().equals("")) {
                  editor.putString("GifBanner", dataArray[58].trim());
               } else {
                  editor.putString("GifBanner", "none");
               }
               if (!dataArray[59].trim().equals("")) {
                  editor.putString("SettingBanner", dataArray[59].trim());
               } else {
                  editor.putString("SettingBanner", "none");
               }
               if (!dataArray[60].trim().equals("")) {
                  editor.putString("SettingFull", dataArray[60].trim());
               } else {
                  editor.putString("SettingFull", "none");
               }
               if (!dataArray[61].trim().equals("")) {
                  editor.putString("SoundBanner", dataArray[61].trim());
               } else {
                  editor.putString("SoundBanner", "none");
               }
               if (!dataArray[62].trim().equals("")) {
                  editor.putString("SoundFull", dataArray[62].trim());
               } else {
                  editor.putString("SoundFull", "none");
               }
               if (!dataArray[63].trim().equals("")) {
                  editor.putString("EffectBanner", dataArray[63].trim());
               } else {
                  editor.putString("EffectBanner", "none");
               }
               if (!dataArray[64].trim().equals("")) {
                  editor.putString("EffectFull", dataArray[64].trim());
               } else {
                  editor.putString("EffectFull", "none");
               }
               if (!dataArray[65].trim().equals("")) {
                  editor.putString("AnimationBanner", dataArray[65].trim());
               } else {
                  editor.putString("AnimationBanner", "none");
               }
               if (!dataArray[66].trim().equals("")) {
                  editor.putString("AnimationFull", dataArray[66].trim());
               } else {
                  editor.putString("AnimationFull", "none");
               }
               if (!dataArray[67].trim().equals("")) {
                  editor.putString("FallingBanner", dataArray[67].trim());
               } else {
                  editor.putString("FallingBanner", "none");
               }
               if (!dataArray[68].trim().equals("")) {
                  editor.putString("FallingFull", dataArray[68].trim());
               } else {
                  editor.putString("FallingFull", "none");
               }
               if (!dataArray[69].trim().equals("")) {
                  editor.putBoolean("isSettingClickFullAds", Boolean.parseBoolean(dataArray[69].trim()));
               }
               if (!dataArray[70].trim().equals("")) {
                  editor.putString("FancyThemeBackNative", dataArray[70].trim());
               } else {
                  editor.putString("FancyThemeBackNative", "none");
               }
               if (!dataArray[71].trim().equals("")) {
                  editor.putString("FancyThemeFull", dataArray[71].trim());
               } else {
                  editor.putString("FancyThemeFull", "none");
               }
               if (!dataArray[72].trim().equals("")) {
                  editor.putString("SimpleThemeBackNative", dataArray[72].trim());
               } else {
                  editor.putString("SimpleThemeBackNative", "none");
               }
               if (!dataArray[73].trim().equals("")) {
                  editor.putString("SimpleThemeFull", dataArray[73].trim());
               } else {
                  editor.putString("SimpleThemeFull", "none");
               }
               if (!dataArray[74].trim().equals("")) {
                  editor.putBoolean("SetActFbItSelf", Boolean.parseBoolean(dataArray[74].trim()));
               }
               if (!dataArray[75].trim().equals("")) {
                  editor.putString("SimpleBgFull", dataArray[75].trim());
               } else {
                  editor.putString("SimpleBgFull", "none");
               }
               if (!dataArray[76].trim().equals("")) {
                  editor.putString("AnimatedBgFull", dataArray[76].trim());
               } else {
                  editor.putString("AnimatedBgFull", "none");
               }
               if (!dataArray[77].trim().equals("")) {
                  editor.putString("LandeNorBanner", dataArray[77].trim());
               } else {
                  editor.putString("LandeNorBanner", "none");
               }
               if (!dataArray[78].trim().equals("")) {
                  editor.putString("LandeNorFull", dataArray[78].trim());
               } else {
                  editor.putString("LandeNorFull", "none");
               }
               if (!dataArray[79].trim().equals("")) {
                  editor.putString("isCopyDataFull", dataArray[79].trim());
               } else {
                  editor.putString("isCopyDataFull", "none");
               }
               if (!dataArray[80].trim().equals("")) {
                  editor.putString("isShowFullOnGift", dataArray[80].trim());
               } else {
                  editor.putString("isShowFullOnGift", "none");
               }

               if (!dataArray[81].trim().equals("")) {
                  editor.putString("BatteryBoostFull", dataArray[81].trim());
               } else {
                  editor.putString("BatteryBoostFull", "none");
               }
               if (!dataArray[82].trim().equals("")) {
                  editor.putString("RamBoostFull", dataArray[82].trim());
               } else {
                  editor.putString("RamBoostFull", "none");
               }
               if (!dataArray[83].trim().equals("")) {
                  editor.putString("CpuCoolFull", dataArray[83].trim());
               } else {
                  editor.putString("CpuCoolFull", "none");
               }
               if (!dataArray[84].trim().equals("")) {
                  editor.putString("SpecialNative", dataArray[84].trim());
               } else {
                  editor.putString("SpecialNative", "none");
               }
               if (!dataArray[85].trim().equals("")) {
                  editor.putString("TrendingNative", dataArray[85].trim());
               } else {
                  editor.putString("TrendingNative", "none");
               }
               if (!dataArray[86].trim().equals("")) {
                  editor.putString("NewNative", dataArray[86].trim());
               } else {
                  editor.putString("NewNative", "none");
               }
               if (!dataArray[87].trim().equals("")) {
                  editor.putString("AnimatedNatvie", dataArray[87].trim());
               } else {
                  editor.putString("AnimatedNatvie", "none");
               }
               if (!dataArray[88].trim().equals("")) {
                  editor.putString("StickerActNative", dataArray[88].trim());
               } else {
                  editor.putString("StickerActNative", "none");
               }
               if (!dataArray[89].trim().equals("")) {
                  editor.putString("GifActNative", dataArray[89].trim());
               } else {
                  editor.putString("GifActNative", "none");
               }
               if (!dataArray[90].trim().equals("")) {
                  editor.putString("EmojiArtActNative", dataArray[90].trim());
               } else {
                  editor.putString("EmojiArtActNative", "none");
               }
               if (!dataArray[91].trim().equals("")) {
                  editor.putBoolean("isFailLoad", Boolean.parseBoolean(dataArray[91].trim()));
               }
               if (!dataArray[92].trim().equals("")) {
                  editor.putString("CatFragNative", dataArray[92].trim());
               } else {
                  editor.putString("CatFragNative", "none");
               }
               if (!dataArray[93].trim().equals("")) {
                  editor.putBoolean("isSharable", Boolean.parseBoolean(dataArray[93].trim()));
               }
               if (!dataArray[94].trim().equals("")) {
                  editor.putBoolean("isSettingBackFull", Boolean.parseBoolean(dataArray[94].trim()));
               }
               if (!dataArray[95].trim().equals("")) {
                  editor.putString("EmojiActNative", dataArray[95].trim());
               } else {
                  editor.putString("EmojiActNative", "none");
               }
               if (!dataArray[96].trim().equals("")) {
                  editor.putString("EmojiActFull", dataArray[96].trim());
               } else {
                  editor.putString("EmojiActFull", "none");
               }
               if (!dataArray[97].trim().equals("")) {
                  editor.putBoolean("isFbPreLoad", Boolean.parseBoolean(dataArray[97].trim()));
               }
               if (!dataArray[98].trim().equals("")) {
                  editor.putBoolean("isAdmobPreLoad", Boolean.parseBoolean(dataArray[98].trim()));
               }
               if (!dataArray[99].trim().equals("")) {
                  editor.putBoolean("isAdxmobPreLoad", Boolean.parseBoolean(dataArray[99].trim()));
               }
               // Fields 100 to 107 and 171 to 177 test length() on the untrimmed text, so a field
               // of only spaces passes and stores its trimmed form: two spaces give an empty
               // AXBanner instead of the admanager_banner resource, and false for a boolean field.
               if (dataArray[100].length() > 0) {
                  editor.putString("AXBanner", dataArray[100].trim());
               } else {
                  editor.putString("AXBanner", getResources().getString(R.string.admanager_banner));
               }
               if (dataArray[101].length() > 0) {
                  editor.putString("AXFull", dataArray[101].trim());
               } else {
                  editor.putString("AXFull", getResources().getString(R.string.admanager_full));
               }
               if (dataArray[102].length() > 0) {
                  editor.putString("AXNat", dataArray[102].trim());
               } else {
                  editor.putString("AXNat", getResources().getString(R.string.admanager_native));
               }

               if (dataArray[103].length() > 0) {
                  editor.putBoolean("isAXBannerShow", Boolean.parseBoolean(dataArray[103].trim()));
               } else {
                  editor.putBoolean("isAXBannerShow", false);
               }
               if (dataArray[104].length() > 0) {
                  editor.putBoolean("isAXFullShow", Boolean.parseBoolean(dataArray[104].trim()));
               } else {
                  editor.putBoolean("isAXFullShow", false);
               }
               if (dataArray[105].length() > 0) {
                  editor.putBoolean("isAXNatShow", Boolean.parseBoolean(dataArray[105].trim()));
               } else {
                  editor.putBoolean("isAXNatShow", false);
               }
               if (dataArray[106].length() > 0) {
                  editor.putBoolean("isAOpenShow", Boolean.parseBoolean(dataArray[106].trim()));
               } else {
                  editor.putBoolean("isAOpenShow", false);
               }
               if (dataArray[107].length() > 0) {
                  editor.putString("AOpen", dataArray[107].trim());
               } else {
                  editor.putString("AOpen", getResources().getString(R.string.admob_open_ad));
               }
               if (!dataArray[108].trim().equals("")) {
                  editor.putString("ThemeClickFull", dataArray[108].trim());
               } else {
                  editor.putString("ThemeClickFull", "none");
               }
               if (!dataArray[109].trim().equals("")) {
                  editor.putBoolean("isLoadOnResumeAppOpen", Boolean.parseBoolean(dataArray[109].trim()));
               }
               if (!dataArray[110].trim().equals("")) {
                  editor.putBoolean("ShowBannerOnKeyboard", Boolean.parseBoolean(dataArray[110].trim()));
               }

               if (!dataArray[111].trim().equals("")) {
                  editor.putString("FunctionClickFull", dataArray[111].trim());
               } else {
                  editor.putString("FunctionClickFull", "none");
               }

               // Read again after the commits below, this flag decides whether setupBilling runs
               // and whether inventoryListener touches adConfig.
               if (!dataArray[112].trim().equals("")) {
                  editor.putBoolean("isRemoveAdsOptionIsOn", Boolean.parseBoolean(dataArray[112].trim()));
               }

               if (!dataArray[113].trim().equals("")) {
                  editor.putBoolean("ForceUpdate", Boolean.parseBoolean(dataArray[113].trim()));
               }

               if (!dataArray[114].trim().equals("")) {
                  editor.putString("UpdatePkg", dataArray[114].trim());
               } else {
                  editor.putString("UpdatePkg", getPackageName());
               }


               // Fields 115 to 129 are not read; ClickCount comes from field 130 and defaults to 2
               // when blank.
               if (!dataArray[130].trim().equals("")) {
                  editor.putInt("ClickCount", Integer.parseInt(dataArray[130].trim()));
               } else {
                  editor.putInt("ClickCount", 2);
               }

               if (!dataArray[131].trim().equals("")) {
                  editor.putBoolean("ShowAdsOnDrawerClick", Boolean.parseBoolean(dataArray[131].trim()));
               }

               if (!dataArray[132].trim().equals("")) {
                  editor.putString("TabFull", dataArray[132].trim());
               } else {
                  editor.putString("TabFull", "none");
               }

               if (!dataArray[133].trim().equals("")) {
                  editor.putBoolean("withHandler", Boolean.parseBoolean(dataArray[133].trim()));
               }
               if (!dataArray[134].trim().equals("")) {
                  editor.putString("ExtraThemeClickFull", dataArray[134].trim());
               } else {
                  editor.putString("ExtraThemeClickFull", "none");
               }

               if (!dataArray[135].trim().equals("")) {
                  editor.putString("ExtraFullAds", dataArray[135].trim());
               } else {
                  editor.putString("ExtraFullAds", "none");
               }

               if (!dataArray[136].trim().equals("")) {
                  editor.putString("ExtraCategoryFullads", dataArray[136].trim());
               } else {
                  editor.putString("ExtraCategoryFullads", "none");
               }

               if (!dataArray[137].trim().equals("")) {
                  editor.putString("PermissionFull", dataArray[137].trim());
               } else {
                  editor.putString("PermissionFull", "none");
               }
               if (!dataArray[138].trim().equals("")) {
                  editor.putBoolean("ClickDialogShowFull", Boolean.parseBoolean(dataArray[138].trim()));
               }

               if (!dataArray[139].trim().equals("")) {
                  editor.putBoolean("ShowAdsinIntro", Boolean.parseBoolean(dataArray[139].trim()));
               }

               if (!dataArray[140].trim().equals("")) {
                  editor.putBoolean("isShowCopy", Boolean.parseBoolean(dataArray[140].trim()));
               }

               if (!dataArray[141].trim().equals("")) {
                  editor.putString("AdSmallNative", dataArray[141].trim());
               } else {
                  editor.putString("AdSmallNative", "none");
               }

               if (!dataArray[142].trim().equals("")) {
                  editor.putBoolean("isShowAdSmallNative", Boolean.parseBoolean(dataArray[142].trim()));
               }

               if (!dataArray[143].trim().equals("")) {
                  editor.putString("AdMediumNative", dataArray[143].trim());
               } else {
                  editor.putString("AdMediumNative", "none");
               }
               if (!dataArray[144].trim().equals("")) {
                  editor.putBoolean("isShowAdMediumNative", Boolean.parseBoolean(dataArray[144].trim()));
               }
               if (!dataArray[145].trim().equals("")) {
                  editor.putString("AdxSmallNative", dataArray[145].trim());
               } else {
                  editor.putString("AdxSmallNative", "none");
               }
               if (!dataArray[146].trim().equals("")) {
                  editor.putBoolean("isShowAdxSmallNative", Boolean.parseBoolean(dataArray[146].trim()));
               }
               if (!dataArray[147].trim().equals("")) {
                  editor.putString("AdxMediumNative", dataArray[147].trim());
               } else {
                  editor.putString("AdxMediumNative", "none");
               }
               if (!dataArray[148].trim().equals("")) {
                  editor.putBoolean("isShowAdxMediumNative", Boolean.parseBoolean(dataArray[148].trim()));
               }


               // Fields 149 to 153 are skipped. Field 154 is stored through
               // SharedPrefs.putBoolean2 under the key named by the isShowAdsOnFailBilling
               // resource, not through the shared editor, so the commits below do not cover it.
               if (!dataArray[154].trim().equals("")) {
                  SharedPrefs.putBoolean2(getApplicationContext(), getResources().getString(R.string.isShowAdsOnFailBilling), Boolean.parseBoolean(dataArray[154].trim()));
               }

               if (!dataArray[155].trim().equals("")) {
                  editor.putBoolean("isShowAppOpenInSplash", Boolean.parseBoolean(dataArray[155].trim()));
               }

               if (!dataArray[156].trim().equals("")) {
                  editor.putBoolean("showViewPager", Boolean.parseBoolean(dataArray[156].trim()));
               }

               // Native ad display type and banner type both default to multiple when blank.
               if (!dataArray[157].trim().equals("")) {
                  editor.putString("NativeAdsDisplayType", dataArray[157].trim());
               } else {
                  editor.putString("NativeAdsDisplayType", "multiple");
               }
               if (!dataArray[158].trim().equals("")) {
                  editor.putString("BannerType", dataArray[158].trim());
               } else {
                  editor.putString("BannerType", "multiple");
               }

               // tmppkgName is stored even when blank, as an empty string, and feeds the
               // getPackagenamee path built after the commits.
               if (!dataArray[159].trim().equals("")) {
                  editor.putString("tmppkgName", dataArray[159].trim());
               } else {
                  editor.putString("tmppkgName", "");
               }

               if (!dataArray[160].trim().equals("")) {
                  editor.putBoolean("BannerisPreload", Boolean.parseBoolean(dataArray[160].trim()));
               } else {
                  editor.putBoolean("BannerisPreload", false);
               }

               // Preload flags 160 to 163 store false when blank, unlike fields 97 to 99, which
               // keep their old value.
               if (!dataArray[161].trim().equals("")) {
                  editor.putBoolean("FullisPreload", Boolean.parseBoolean(dataArray[161].trim()));
               } else {
                  editor.putBoolean("FullisPreload", false);
               }
               if (!dataArray[162].trim().equals("")) {
                  editor.putBoolean("NativeisPreload", Boolean.parseBoolean(dataArray[162].trim()));
               } else {
                  editor.putBoolean("NativeisPreload", false);
               }

               if (!dataArray[163].trim().equals("")) {
                  editor.putBoolean("RewardisPreload", Boolean.parseBoolean(dataArray[163].trim()));
               } else {
                  editor.putBoolean("RewardisPreload", false);
               }

               if (!dataArray[164].trim().equals("")) {
                  editor.putBoolean("isShowAdsLoadingDialog", Boolean.parseBoolean(dataArray[164].trim()));
               } else {
                  editor.putBoolean("isShowAdsLoadingDialog", false);
               }

               if (!dataArray[165].trim().equals("")) {
                  editor.putBoolean("isShowAdDialogScreen", Boolean.parseBoolean(dataArray[165].trim()));
               } else {
                  editor.putBoolean("isShowAdDialogScreen", false);
               }

               if (!dataArray[166].trim().equals("")) {
                  editor.putString("SplashBanner", dataArray[166].trim());
               } else {
                  editor.putString("SplashBanner", "none");
               }

               // AdTime defaults to 0, TimeoutTime to 10 and HowManyImpression to 3; each
               // non-blank value must parse as an int or the handler stops with false.
               if (!dataArray[167].trim().equals("")) {
                  editor.putInt("AdTime", Integer.parseInt(dataArray[167].trim()));
               } else {
                  editor.putInt("AdTime", 0);
               }

               if (!dataArray[168].trim().equals("")) {
                  editor.putBoolean("isTimeoutConcept", Boolean.parseBoolean(dataArray[168].trim()));
               } else {
                  editor.putBoolean("isTimeoutConcept", false);
               }
               if (!dataArray[169].trim().equals("")) {
                  editor.putInt("TimeoutTime", Integer.parseInt(dataArray[169].trim()));
               } else {
                  editor.putInt("TimeoutTime", 10);
               }

               if (!dataArray[170].trim().equals("")) {
                  editor.putInt("HowManyImpression", Integer.parseInt(dataArray[170].trim()));
               } else {
                  editor.putInt("HowManyImpression", 3);
               }
               // Ad Manager reward and open ids fall back to their own string resources, with the
               // same untrimmed length test as fields 100 to 107.
               if (dataArray[171].length() > 0) {
                  editor.putString("AdxReward", dataArray[171].trim());
               } else {
                  editor.putString("AdxReward", getResources().getString(R.string.admanager_reward));
               }
               if (dataArray[172].length() > 0) {
                  editor.putBoolean("isShowAdxReward", Boolean.parseBoolean(dataArray[172].trim()));
               } else {
                  editor.putBoolean("isShowAdxReward", false);
               }
               if (dataArray[173].length() > 0) {
                  editor.putString("AdxOpen", dataArray[173].trim());
               } else {
                  editor.putString("AdxOpen", getResources().getString(R.string.admanager_open_ad));
               }
               if (dataArray[174].length() > 0) {
                  editor.putBoolean("isShowAdxOpen", Boolean.parseBoolean(dataArray[174].trim()));
               } else {
                  editor.putBoolean("isShowAdxOpen", false);
               }
               if (dataArray[175].length() > 0) {
                  editor.putBoolean("isShowSkeletonAlways", Boolean.parseBoolean(dataArray[175].trim()));
               } else {
                  editor.putBoolean("isShowSkeletonAlways", false);
               }

               if (dataArray[176].length() > 0) {
                  editor.putBoolean("NativeOnDemand", Boolean.parseBoolean(dataArray[176].trim()));
               } else {
                  editor.putBoolean("NativeOnDemand", false);
               }


               if (dataArray[177].length() > 0) {
                  editor.putBoolean("isShowClickCountOnOther", Boolean.parseBoolean(dataArray[177].trim()));
               } else {
                  editor.putBoolean("isShowClickCountOnOther", false);
               }

               if (dataArray[177].length() > 0) {
                  editor.putBoolean("isShowClickCountOnBack", Boolean.parseBoolean(dataArray[177].trim()));
               } else {
                  editor.putBoolean("isShowClickCountOnBack", false);
               }

               editor.commit();
               editor.apply();

               // Uses the AAppId just committed, which is the server value or the app_id resource.
               updateAdMobAppId(MyKeyboardApplication.this, preferences.getString("AAppId", getResources().getString(R.string.app_id)));

               // Stores getPackagenamee as tmppkgName plus /FinalData/: a tmppkgName of abc gives
               // abc/FinalData/, and a blank one gives /FinalData/. The second commit below is
               // what saves this write.
               try {
                  SharedPreferences.Editor pathEditor = editor;
                  String tmpPackageName = preferences.getString("tmppkgName", "");
                  String appPackage = OnlineDataPaths.mainPath;
                  pathEditor.putString("getPackagenamee", tmpPackageName + "/FinalData/");
               } catch (Exception ignored) {
               }
               editor.commit();
               editor.apply();

               // Preloading runs when the flag is true or was never stored, since fields 97 to 99
               // are written only when non-blank; e.g. a first reply with field 98 blank still
               // preloads AdMob.
               if (preferences.getBoolean("isAdmobPreLoad", true)) {
                  preloader.preloadAdmobFull(getApplicationContext());
               }

               if (preferences.getBoolean("isAdxmobPreLoad", true)) {
                  preloader.preloadAdxFull(getApplicationContext());
               }

               // Billing is set up only while the remote option is on, creating the billingHelper
               // that inventoryListener requires.
               if (preferences.getBoolean("isRemoveAdsOptionIsOn", false)) {
                  setupBilling(MyKeyboardApplication.this);
               }
               // True is reported only after every field, both commits and the preload calls
               // finished without an exception.
               verifier.onResult(true);
            } catch (Exception e) {
               // Any exception, from a short reply, a bad number or a preload call, reports false;
               // puts made before the throw but not yet committed stay pending in the shared
               // editor.
               verifier.onResult(false);
            }
         }

         // Transport errors and error responses report false and write nothing.
         @Override
         public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
            verifier.onResult(false);
         }
      });
   }

   /**
    * Creates a fresh IabHelper on the application, turns on its debug logging and starts setup
    * with a BillingSetupListener for this application; any exception is swallowed, so the field
    * may then hold a helper whose setup never started.
    */
   public static void setupBilling(MyKeyboardApplication application) {
      try {
         application.billingHelper = new IabHelper(application);
         application.billingHelper.checkNotDisposed();
         application.billingHelper.debugLog = true;
         application.billingHelper.startSetup(new BillingSetupListener(application));
      } catch (Exception e) {
      }
   }

   /**
    * Writes appId into the metaData bundle of the ApplicationInfo fetched here, reads it back and
    * logs it under the AppId tag. When the manifest has no metadata the bundle is null, and the
    * resulting NullPointerException is swallowed, as is a failed package lookup.
    */
   public static void updateAdMobAppId(MyKeyboardApplication application, String appId) {
      try {
         ApplicationInfo applicationInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
         Bundle bundle = applicationInfo.metaData;
         String versionValue = bundle.getString("com.google.android.gms.ads.APPLICATION_ID");
         applicationInfo.metaData.putString("com.google.android.gms.ads.APPLICATION_ID", appId);
         final String NewValueToPrint = bundle.getString("com.google.android.gms.ads.APPLICATION_ID");
         Log.d("AppId", "ReNamed Found: " + NewValueToPrint);
      } catch (Exception ignored) {
      }
   }

   /**
    * Runs once per process, so every process of the app does the SDK, preference and connectivity
    * receiver setup; only the process named after the package also registers the theme receiver,
    * sets the keyboard updater, starts the GIF client and initialises the data libraries.
    */
   @Override
   public void onCreate() {
      super.onCreate();
      // Statics are set first, before the startup thread below is started.
      MyKeyboardApplication.instance = this;
      appContext = getApplicationContext();
      MyApkThemeInstaller.appContext = appContext;
      contexts.add(0, getApplicationContext());

      // The test device list is passed empty, so no device is marked as a test device.
      ArrayList<String> testDeviceIds = new ArrayList<>();
      String android_id = Settings.Secure.getString(this.getContentResolver(),
              Settings.Secure.ANDROID_ID);
      PrefsListReader.hashId(android_id).toUpperCase();
      // Caps the maximum ad content rating at PG for ad requests made after this global setting.
      RequestConfiguration configuration =
              new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_PG).build();
      MobileAds.setRequestConfiguration(configuration);
      // The startup runnable runs on its own thread, started before preferences, editor, adConfig
      // and preloader are assigned below, so it runs alongside the rest of this method.
      new Thread(new StartupRunnable(this, 7)).start();
      // Firebase is initialised before Crashlytics is touched, since
      // FirebaseCrashlytics.getInstance needs a default FirebaseApp.
      FirebaseApp.initializeApp(this);
      FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

      // These four must be set before any loadRemoteConfig reply arrives; the reply handler uses
      // all of them.
      this.preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
      this.editor = this.preferences.edit();
      this.adConfig = new CoinPrefs(getApplicationContext());
      this.preloader = new AdManager(getApplicationContext());
      appOpenManager = new AppOpenManager(this);
      Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.ic_loading_gif);
      splashView = new BubbleOverlay(new View(getApplicationContext()), image, new RelativeLayout(getApplicationContext()));
      windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
      SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
      Display display = windowManager.getDefaultDisplay();

      PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
      // Verbose output to logcat and no on-screen alerts from the push SDK.
      OneSignal.LOG_LEVEL logLevel = OneSignal.LOG_LEVEL.VERBOSE;
      OneSignal.LOG_LEVEL visualLevel = OneSignal.LOG_LEVEL.NONE;
      OneSignal.setLogLevel(logLevel, visualLevel);
      OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
      // The opened-notification handler is registered before the SDK is started with this context.
      OneSignal.setNotificationOpenedHandler(new MyKeyboardApplication.OneSignalHandler());
      OneSignal.initWithContext(this);

      // Must run before the MyAppPreferences.getInstance calls later in this method.
      MyAppPreferences.initialize(this);

      // Finds this process's name by matching its pid among the running app processes; the name
      // stays empty when ActivityManager is null, no entry matches, or the lookup throws.
      String currentProcessName = "";
      try {
         int myPid = android.os.Process.myPid();
         ActivityManager activityManager = (ActivityManager) this.appContext.getSystemService(Context.ACTIVITY_SERVICE);
         if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo runningAppProcess : runningAppProcesses) {
               if (runningAppProcess.pid == myPid) {
                  currentProcessName = runningAppProcess.processName;
                  break;
               }
            }
         }
      } catch (Exception ignored) {
      }

      // Only the process whose name equals the package name takes this block: a secondary process
      // named like package:service differs and skips it, as does an empty name from a failed
      // lookup.
      boolean isAppProcess = currentProcessName.equals(this.getPackageName());
      if (isAppProcess) {
         int version = Build.VERSION.SDK_INT;
         // On API 26 and up the theme receiver is registered through ApiCompat.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (version >= Build.VERSION_CODES.O) {
               ApiCompat.registerThemeReceiver(this, new MyAppSuperThemeReceiver(), new IntentFilter("com.example.mykeyboard.myphotokeyboard.main.mykeyboard.intent.action.THEME_APPLIED"));
            } else {
               this.registerReceiver(new MyAppSuperThemeReceiver(), new IntentFilter("com.example.mykeyboard.myphotokeyboard.main.mykeyboard.intent.action.THEME_APPLIED"));
            }
            IntentFilter asyncFilter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
            asyncFilter.addAction("android.intent.action.DATE_CHANGED");
            asyncFilter.addAction("com.android.inputmethod.dictionarypack.aosp.UPDATE_NOW");
            asyncFilter.addAction("com.android.inputmethod.dictionarypack.aosp.INIT_AND_UPDATE_NOW");
         }
         // Only one keyboard updater may exist per process; if one is already set, the
         // IllegalStateException is not caught and leaves onCreate.
         PreferenceKeyboardUpdater updater = new PreferenceKeyboardUpdater(MyAppPreferences.getInstance());
         if (AppSettingsHolder.keyboardUpdater != null) {
            throw new IllegalStateException();
         }
         AppSettingsHolder.keyboardUpdater = updater;

         // Initialises the GIF API client with the key set on the builder, before the first-run
         // check below.
         ApiService.IBuilder builder = new ApiService.Builder<>(this, IApiClient.class);
         builder.apiKey("YOUR_TENOR_API_KEY");
         ApiClient.init(this, builder);
         // getDataLibsInit stays false until initDataLibs has run once and saved the flag. On such
         // a first run, the two country checks go through AsyncTask's serial executor, one after
         // the other, and TaskRunnable is posted 50 ms later; on later runs initDataLibs is called
         // at once.
         if (!MyAppPreferences.getInstance().getDataLibsInit()) {
            TelephonyManager simManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            // onCreate runs on the main thread, so this handler and the one that posts
            // taskRunnable both use the main looper.
            handler = new Handler();
            AsyncTask.execute(new SimCountryChecker(this, simManager));
            AsyncTask.execute(new NetworkCountryChecker(this, simManager));
            final TaskRunnable taskRunnable = new TaskRunnable(this, 10);
            new Handler().postDelayed(taskRunnable, 50);
         } else {
            initDataLibs();
         }
      }

      // Registered in every process, after the main-process block; on API 26 and up with the
      // RECEIVER_EXPORTED flag.
      InterNetReceiver receiver = new InterNetReceiver();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         IntentFilter filter = new IntentFilter();
         filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
         this.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
      } else {
         IntentFilter filter = new IntentFilter();
         filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
         this.registerReceiver(receiver, filter);
      }
   }

   /**
    * Creates the keyboard's service singletons in a fixed order: sound, custom theme manager,
    * custom theme editor, theme manager, language and font. Each one except ThemeManager must
    * still be null, or IllegalStateException propagates, leaving the later singletons uncreated
    * and servicesInit false; a second call after full success does nothing.
    */
   public final void initServices() {
      if (!this.servicesInit) {
         if (SoundManager.instance != null) {
            throw new IllegalStateException();
         } else {
            SoundManager.instance = new SoundManager(this);
            if (CustomThemeManager.instance != null) {
               throw new IllegalStateException();
            } else {
               // Fields are filled before getSlots runs and the instance is published only
               // afterwards, so CustomThemeManager.instance never holds a half-built manager.
               // currentIndex is set to -1 first, then replaced by the preferred_custom_theme
               // preference, or 0 when unset.
               CustomThemeManager customThemeManager = new CustomThemeManager();
               customThemeManager.listeners = new HashSet<>();
               customThemeManager.currentIndex = -1;
               customThemeManager.application = this;
               customThemeManager.currentIndex = PrefsHelper.getPrefs(this).getInt(getResources().getString(R.string.preferred_custom_theme), 0);
               customThemeManager.getSlots();
               CustomThemeManager.instance = customThemeManager;
               if (CustomThemeEditor.instance != null) {
                  throw new IllegalStateException();
               } else {
                  // Slot indexes start at -1 and the four colours at 0 before reloadState(false)
                  // runs; the instance is published after that call.
                  CustomThemeEditor customThemeEditor = new CustomThemeEditor();
                  customThemeEditor.slotIndex = -1;
                  customThemeEditor.savedSlotIndex = -1;
                  customThemeEditor.bgColor = 0;
                  customThemeEditor.fontColor = 0;
                  customThemeEditor.keyColor = 0;
                  customThemeEditor.funcFontColor = 0;
                  customThemeEditor.context = getApplicationContext();
                  customThemeEditor.reloadState(false);
                  CustomThemeEditor.instance = customThemeEditor;
                  // An existing ThemeManager is kept: the exception is caught at once, so setup
                  // goes on to LanguageManager.
                  if (ThemeManager.instance != null) {
                     try {
                        throw new IllegalStateException();
                     } catch (Exception ignored) {
                     }
                  } else {
                     // loadThemes runs right after construction, before the language and font
                     // managers exist.
                     ThemeManager.instance = new ThemeManager(this);
                     ThemeManager.instance.loadThemes();
                  }
                  if (LanguageManager.instance != null) {
                     throw new IllegalStateException();
                  } else {
                     LanguageManager.instance = new LanguageManager(this);
                     if (FontManager.instance != null) {
                        throw new IllegalStateException();
                     } else {
                        FontManager.instance = new FontManager(this);
                        // Set only here, after FontManager, the last singleton in the chain.
                        this.servicesInit = true;
                     }
                  }
               }
            }
         }
      }
   }

   /** The theme, font, language and sound services with the data libraries: initDataLibs. */
   public final void initThemeLibraries() {
      initDataLibs();
   }

   /**
    * Runs initServices at most once per instance, then saves the DataLibsInit flag so the next
    * process start skips the first-run branch in onCreate. If initServices throws, neither flag is
    * set but the singletons made before the throw remain, so a retry hits IllegalStateException on
    * the first of them.
    */
   public final void initDataLibs() {
      if (!this.initialized) {
         initServices();
         MyAppPreferences.getInstance().setDataLibsInit(true);
         this.initialized = true;
      }
   }

   /**
    * The body is empty, so a call here does nothing with the thread or the throwable.
    */
   @Override
   public void uncaughtException(Thread thread, Throwable throwable) {
   }

   /**
    * Inner class, so each instance holds a reference to the application; onCreate passes one to
    * OneSignal as the notification-opened handler.
    */
   public final class OneSignalHandler implements OneSignal.OSNotificationOpenedHandler {
      /** The push SDK stand-in opens no notifications, so nothing reaches this handler. */
      @Override
      public void notificationOpened(com.onesignal.OSNotificationOpenedResult result) {
         // Routes the opened notification by its "customkey" (store page, copy screen, web page or splash).
         new app.sounds.UiTask(result, 4).run();
      }
   }
}
