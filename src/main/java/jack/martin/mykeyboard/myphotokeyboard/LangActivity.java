/*
 * Lets the user pick keyboard languages from a fixed list, offers a popup menu of settings,
 * sharing, rating, privacy and page links, and reloads dictionaries for the current language on
 * confirmation. The static languages list is filled once per process and handed to LanguageAdapter
 * for the list view. AppConstants.selectedLanguages is seeded with three English layouts when
 * empty. Those entries carry a "(variant)" or ".index" suffix, which the confirm button strips to
 * find the matching system and user dictionary files. The confirm button then starts
 * DictionaryCopyTask and DictionaryLoadTask on those files, clears AppConstants.wordCache and
 * leaves through onBackPressed.
 */
package jack.martin.mykeyboard.myphotokeyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import jack.martin.adapter.LanguageAdapter;
import jack.martin.dictionary.DictionaryCopyTask;
import jack.martin.dictionary.DictionaryLoadTask;

import java.io.File;
import java.util.ArrayList;

/**
 * Screen holding the language list, the popup menu behind the settings button, and a confirm
 * button that reloads dictionaries before closing.
 */
@SuppressLint("InlinedApi")
public class LangActivity extends Activity {
    AdHelper adLoader;
    ListView listView;
    SharedPreferences prefs;
    /**
     * Static, so it is shared by every instance and outlives the activity; onCreate fills it only
     * while it is empty, and the adapter shows it in insertion order.
     */
    public static ArrayList<String> languages = new ArrayList<>();
    ImageButton settingButton;
    PopupWindow popupWindow;
    String[] menuItems = {"Setting", "Tell Your Friend",
            "Rate Us", "Follow On Facebook",};

    /**
     * Appends each name in display order with no duplicate check, so a second call would list
     * every language twice; onCreate guards against that with isEmpty.
     */
    public void addLanguages() {
        languages.add("English");
        languages.add("English(AZERTY)");
        languages.add("English(QWERTZ)");
        languages.add("Arabic");
        languages.add("Bulgarian");
        languages.add("Catalan");
        languages.add("Croatian");
        languages.add("Czech");
        languages.add("Danish");
        languages.add("Dutch");
        languages.add("Dutch(Belgi\u00eb)");
        languages.add("French");
        languages.add("Finnish");
        languages.add("Georgian");
        languages.add("German");
        languages.add("Greek");
        languages.add("Hebrew");
        languages.add("Hindi");
        languages.add("Hungarian");
        languages.add("Indonesian");
        languages.add("Italian");
        languages.add("Japanese");
        languages.add("Korean");
        languages.add("Korean(한국어)");
        languages.add("Lithuanian");
        languages.add("Malay");
        languages.add("Norwegian");
        languages.add("Persian");
        languages.add("Polish");
        languages.add("Portuguese");
        languages.add("Romanian");
        languages.add("Russian");
        languages.add("Serbian");
        languages.add("Spanish");
        languages.add("Slovak");
        languages.add("Swedish");
        languages.add("Tagalog");
        languages.add("Thai");
        languages.add("Turkish");
        languages.add("Turkish(F key)");
        languages.add("Ukrainian");
        languages.add("Urdu");
        languages.add("Vietnamese");
        languages.add("倉頡");
        languages.add("注音");
        languages.add("速頡");
        languages.add("Belarusian");
        languages.add("Estonian");
        languages.add("Icelandic");
        languages.add("Kirghiz");
        languages.add("Latvian");
        languages.add("Macedonain");
    }

    @SuppressLint("NewApi")
    public void showPopupMenu(final Context context, ImageButton v) {
        popupWindow = new PopupWindow(
                LangActivity.this);

        // Closes the popup window when touch outside.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        LayoutInflater layoutInflater
                = getLayoutInflater();
        // Inflated with no parent, so the root's XML layout size is not applied; the window is
        // sized by the wrap-content layout mode set below.
        View view = layoutInflater.inflate(R.layout.pop_window, null);
        // Set content view
        popupWindow.setContentView(view);
        LinearLayout setting_layout = (LinearLayout) view.findViewById(R.id.llSetting);
        LinearLayout tellurfiend_layout = (LinearLayout) view.findViewById(R.id.lltellurfrd);
        LinearLayout rateus_layout = (LinearLayout) view.findViewById(R.id.llrateus);
        LinearLayout followonfb_layout = (LinearLayout) view.findViewById(R.id.ll_followonfb);
        LinearLayout privacy_layout = (LinearLayout) view.findViewById(R.id.ll_privacy);
        privacy_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LangActivity.this, PrivacyPolicyActivity.class);
                startActivity(intent);
                popupWindow.dismiss();

            }
        });

        setting_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        LangActivity.this, KeypadSettingActivity.class);
                intent.putExtra("backflg", false);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        tellurfiend_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Plain-text share whose body is share_message with the package name appended
                    // directly, with no separator added between them.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");

                    intent.putExtra(Intent.EXTRA_SUBJECT,
                            getResources().getString(R.string.app_name));
                    String shareMessage = getResources().getString(R.string.share_message);
                    shareMessage = shareMessage + getPackageName();
                    intent.putExtra(Intent.EXTRA_TEXT, shareMessage);

                    // Any failure while building or launching the chooser is swallowed, and the
                    // popup still closes below.
                    startActivity(Intent.createChooser(intent, "Choose one"));
                } catch (Exception e) {
                }
                popupWindow.dismiss();
            }

        });
        rateus_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Store page for this package; if no app handles the view intent, the failure is
                // caught and the popup still closes.
                Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
                popupWindow.dismiss();
            }
        });
        followonfb_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the address in AppConstants.facebookPageUrl; unlike the other handlers, no
                // exception is caught here.
                Uri uri = Uri.parse(AppConstants.facebookPageUrl);
                Intent fbIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(fbIntent);
                popupWindow.dismiss();
            }
        });
        // Focusable together with the background drawable and outside-touchable lets a tap outside
        // or the back key dismiss the popup.
        popupWindow.setFocusable(true);
        popupWindow.setWindowLayoutMode(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // Anchors the popup under the settings button, shifted 20 pixels down.
        popupWindow.showAsDropDown(v, 0, 20);
    }

    /**
     * Finishes the screen by the default route; the back button and the confirm button both go
     * through here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake while this screen exists; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_lang);
        final RelativeLayout adsLayout = (RelativeLayout) findViewById(R.id.tmplays);
        adLoader = new AdHelper();
        AdView admobAds = (AdView) findViewById(R.id.adView);
        adLoader.loadAd(admobAds);
        prefs = this.getSharedPreferences(
                AppConstants.prefsName, Context.MODE_PRIVATE);
        settingButton = (ImageButton) this.findViewById(R.id.btnkeyboardSetting);
        settingButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Passes the application context, whose package name the rate handler uses.
                showPopupMenu(getApplicationContext(), settingButton);
            }
        });
        findViewById(R.id.BackButton).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                onBackPressed();
            }
        });

        findViewById(R.id.button1).setOnClickListener(new OnClickListener() {

            @SuppressLint("NewApi")
            @Override
            public void onClick(View arg0) {
                // When doRate is set, rateCount is written as 2; commit writes synchronously
                // before the dictionary work starts.
                if (prefs.getBoolean("doRate", false)) {
                    final SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("rateCount", 2);
                    editor.commit();
                }
                try {
                    // Requires currentLanguageIndex to be within selectedLanguages and each entry
                    // to hold a "(" or a ".". For "English(AZERTY).1" the cut at "(" gives
                    // "English", and for "English.0" the cut at "." also gives "English".
                    String s5 = AppConstants.selectedLanguages.get(AppConstants.currentLanguageIndex);
                    // Language name without the "(variant)" or ".index" suffix
                    String s6 = s5.substring(0, s5.contains("(") ? s5.indexOf("(", 0) : s5.indexOf(".", 0));
                    // Builds dataPath + "/dictionaries/English.txt" for the example above. On
                    // Honeycomb and later the thread-pool executor lets the copy and load tasks
                    // run in parallel, instead of queuing on the serial default executor.
                    File file2 = new File((new StringBuilder(String.valueOf(AppConstants.dataPath))).append("/dictionaries/").append(s6).append(".txt").toString());
                    if (file2.exists()) {
                        if (AppConstants.isHoneycombOrAbove)
                            new DictionaryCopyTask(getApplicationContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new File[]{file2});
                        else
                            new DictionaryCopyTask(getApplicationContext()).execute(new File[]{file2});
                    }
                    // userDictionaryPath is joined directly to the name with no "/" added, unlike
                    // the dataPath path above; the load task runs only if that file exists.
                    File file3 = new File((new StringBuilder(String.valueOf(AppConstants.userDictionaryPath))).append(s6).append(".txt").toString());
                    if (file3.exists()) {
                        if (AppConstants.isHoneycombOrAbove)
                            new DictionaryLoadTask(getApplicationContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new File[]{file3});
                        else
                            new DictionaryLoadTask(getApplicationContext()).execute(new File[]{file3});
                    }
                    // Cleared as soon as the tasks are started, not when they finish, since both
                    // run asynchronously.
                    AppConstants.wordCache.clear();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Leaves the screen whether or not either dictionary file was found.
                onBackPressed();
            }
        });


        // On first use, seeds three English layouts whose ".0", ".1" and ".2" suffixes match their
        // positions, then persists them through saveLanguages.
        if (AppConstants.selectedLanguages.size() <= 0) {
            AppConstants.selectedLanguages.add("English.0");
            AppConstants.selectedLanguages.add("English(AZERTY).1");
            AppConstants.selectedLanguages.add("English(QWERTZ).2");
            AppConstants.saveLanguages(this);
        }
        listView = (ListView) findViewById(R.id.listlang);
        if (languages.isEmpty())
            addLanguages();
        LanguageAdapter lan = new LanguageAdapter(this, languages);
        listView.setAdapter(lan);


    }

    @Override
    protected void onDestroy() {
        // Clears the keep-screen-on flag that onCreate added.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onDestroy();
    }
}
