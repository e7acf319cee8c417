/*
 * Shows a list of fancy fonts whose JSON index is downloaded from the BASE_URL preference.
 * onCreate sets up the window, ad banner, list and retry button, then either calls fetchFancyFonts
 * or shows the offline screen. fetchFancyFonts queues a Volley request, and its response string
 * goes to LandeNorListTask, which parses entries off the UI thread and then puts them on screen.
 * LandeNorItemsTask turns one font's glyph list into a character-code-to-glyph map, stores it in
 * LandeNorStore.fontMaps and saves the whole store as JSON under "hm_fancy". Both tasks decode
 * text with unescapeUnicode.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.fancyfontapp;

import app.keyboard.theme.SharedPrefs;

import app.wallpaper.DeviceUtils;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.landenor.LandeNorItem;
import app.landenor.LandeNorListAdapter;
import app.landenor.LandeNorStore;

import ads.AdManager;

import callbacks.ActionCallback;

import androidx.appcompat.app.AppCompatActivity;

import prefs.PrefsHelper;

import app.util.MultiHandler;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.gson.Gson;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppMainActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import network.JsonRequest;
import network.RequestQueueHolder;
import android.view.WindowManager;

/**
 * Lists fancy fonts fetched from BASE_URL. The static instance always points at the most recently
 * created screen and is cleared when that screen is destroyed.
 */
public class AppLandeNorDownloadActivity extends AppCompatActivity {

    public static AppLandeNorDownloadActivity instance;
    /**
     * Backing list for the adapter; it is only appended to, in LandeNorListTask.onPostExecute, and
     * nothing here clears it, so each completed fetch adds its entries after the existing ones.
     */
    public ArrayList<LandeNorItem> fancyFonts;
    /**
     * Created in onCreate and replaced by a new instance each time LandeNorListTask finishes, so
     * the field always holds the adapter currently set on fontListView.
     */
    public LandeNorListAdapter adapter;
    public ListView fontListView;
    public TextView loadingText;
    /**
     * Configured in onCreate; LandeNorItemsTask dismisses it once a font's glyph map has been
     * stored.
     */
    public ProgressDialog progressDialog;
    public SharedPreferences preferences;
    public AdManager adHelper;

    public RelativeLayout offlineLayout, contentLayout;
    public MaterialRippleLayout backButton;

    @SuppressLint({"WrongConstant"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Only API 26 gets -1 (SCREEN_ORIENTATION_UNSPECIFIED); every other level is locked to 1
        // (SCREEN_ORIENTATION_PORTRAIT).
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(-1);
        } else {
            setRequestedOrientation(1);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        DeviceUtils.applyFullScreen(this, getWindow());
        setContentView(R.layout.activity_fancy_font_download);
        instance = this;
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Downloading LandeNor");
        progressDialog.setMessage("Loading...");
        // Style 0 is ProgressDialog.STYLE_SPINNER, an indeterminate spinner rather than a bar.
        progressDialog.setProgressStyle(0);
        progressDialog.setCanceledOnTouchOutside(false);
        fontListView = findViewById(R.id.font_list_view);
        loadingText = findViewById(R.id.loadingText);
        backButton = findViewById(R.id.back_ripple);
        fancyFonts = new ArrayList<>();
        SharedPreferences prefs = PrefsHelper.getPrefs(getApplicationContext());
        preferences = prefs;
        prefs.edit();
        adHelper = new AdManager(this.getApplicationContext());
        // The skeleton placeholder over the header is shown at once and handed to loadBanner
        // together with the banner container.
        com.faltenreich.skeletonlayout.Skeleton skeletonBanner = com.faltenreich.skeletonlayout.SkeletonLayoutUtils.createSkeleton(findViewById(R.id.header_lyt));
        skeletonBanner.showSkeleton();
        adHelper.loadBanner(this, findViewById(R.id.banner_container), "LandeNorBanner", skeletonBanner);

        contentLayout = findViewById(R.id.content_section);
        offlineLayout = findViewById(R.id.offline_screen);

        ((MaterialRippleLayout) findViewById(R.id.ripple_retry)).setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            @Override
            public void onClick(View v) {
                // Retry acts only when a network is reported; otherwise the click does nothing and
                // the offline screen stays.
                if (AppCommonMethods.isNetworkConnected(getApplicationContext())) {
                    contentLayout.setVisibility(View.VISIBLE);
                    offlineLayout.setVisibility(View.GONE);

                    AppLandeNorDownloadActivity.this.fetchFancyFonts();
                    // The request is asynchronous, so this notify runs before any response
                    // arrives; the new entries reach the screen later, through onPostExecute.
                    adapter.notifyDataSetChanged();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The shared font-map store is loaded only when it is empty, so maps added by an earlier
        // screen in the same process are kept.
        if (LandeNorStore.fontMaps.size() == 0) {
            LandeNorStore.loadFontMaps(getApplicationContext());
        }

        adapter = new LandeNorListAdapter(this, fancyFonts);
        fontListView.setAdapter(adapter);
        // Any exception from the connectivity check or the fetch setup is swallowed, leaving
        // whichever layout was already visible.
        try {
            if (AppCommonMethods.isNetworkConnected(getApplicationContext())) {
                contentLayout.setVisibility(View.VISIBLE);
                offlineLayout.setVisibility(View.GONE);

                AppLandeNorDownloadActivity.this.fetchFancyFonts();
                adapter.notifyDataSetChanged();
            } else {
                contentLayout.setVisibility(View.GONE);
                offlineLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }

    }

    @Override
    public final void onBackPressed() {
        // Back always returns to AppMainActivity; CLEAR_TOP drops activities above an existing
        // instance of it, and this screen finishes either way.
        Intent intent = new Intent(this, AppMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @SuppressLint({"WrongConstant"})
    public final String fetchFancyFonts() {
        loadingText.setVisibility(View.VISIBLE);
        String baseUrl = preferences.getString("BASE_URL", "");
        String fancyUrl = MultiHandler.concatPair(baseUrl, "json/Fancy_Fonts.json");
        JsonRequest storeJsonRequest = new JsonRequest(fancyUrl, new com.android.volley.Response.Listener<String>() {
            @Override
            public final void onResponse(String response) {
                // The base URL is passed along because the file and thumbnail paths in the
                // response are appended to it.
                new LandeNorListTask(response, baseUrl).execute();
            }
        }, new LandeNorErrorListener());
        RequestQueueHolder.get(getApplicationContext()).add(storeJsonRequest);
        return "";
    }

    /**
     * Parses fancy_list off the UI thread and appends one LandeNorItem per entry to fancyFonts.
     */
    public final class LandeNorListTask extends AsyncTask<String, Void, String> {
        /**
         * Filled on the background thread and read only in onPostExecute, so the UI-owned
         * fancyFonts list is never touched off the UI thread.
         */
        private final ArrayList<LandeNorItem> parsedFonts = new ArrayList<>();
        public final String baseUrl;
        public final String json;

        public LandeNorListTask(String json, String baseUrl) {
            this.json = json;
            this.baseUrl = baseUrl;
        }

        @SuppressLint({"WrongConstant"})
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final String doInBackground(String... strings) {
            String baseUrl = this.baseUrl;
            try {
                // Any missing key or wrong type throws JSONException, which the catch below
                // ignores; entries parsed before the failure are kept and the rest are dropped.
                JSONArray items = new JSONObject(this.json).getJSONArray("fancy_list");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    String name = AppLandeNorDownloadActivity.unescapeUnicode(item.getString("fancy_name"));
                    // Plain string concatenation with no separator added: a base of "B/" and a
                    // fancy_file of "f.json" give "B/f.json".
                    String fontUrl = baseUrl + item.getString("fancy_file");
                    String imageUrl = baseUrl + item.getString("fancy_thumb");
                    // is_unicode becomes isFree, which LandeNorItemsTask uses to decide whether
                    // items need unescaping.
                    boolean isFree = item.getBoolean("is_unicode");
                    boolean isImage = item.getBoolean("is_thumb_display");

                    LandeNorItem landeNorItem = new LandeNorItem();
                    landeNorItem.name = name;
                    landeNorItem.fontUrl = fontUrl;
                    landeNorItem.imageUrl = imageUrl;
                    landeNorItem.isFree = isFree;
                    landeNorItem.isImage = isImage;
                    // Collected here and appended to fancyFonts on the UI thread in onPostExecute,
                    // which rebuilds the adapter rather than notifying it.
                    parsedFonts.add(landeNorItem);
                }
            } catch (JSONException ignored) {
            }
            return null;
        }

        @SuppressLint({"WrongConstant"})
        @Override
        public final void onPostExecute(String result) {
            // Runs on the UI thread after doInBackground, so hiding the loading text and appending
            // happen together.
            loadingText.setVisibility(View.GONE);
            fancyFonts.addAll(parsedFonts);
            adapter = new LandeNorListAdapter(AppLandeNorDownloadActivity.this, fancyFonts);
            fontListView.setAdapter(adapter);
        }
    }

    /**
     * Decodes the glyph list of one font, started by LandeNorResponseListener with the downloaded
     * JSON and the LandeNorItem it belongs to.
     */
    public final class LandeNorItemsTask extends AsyncTask<String, Void, String> {
        public final String json;
        public final LandeNorItem font;
        public String[] decodedItems;

        public LandeNorItemsTask(String json, LandeNorItem font) {
            this.json = json;
            this.font = font;
        }

        @SuppressLint({"WrongConstant"})
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final String doInBackground(String... strings) {
            try {
                JSONArray items = new JSONObject(this.json).getJSONArray("items");
                // Sized to the "items" count. If the JSON fails before this point, decodedItems
                // stays null and onPostExecute skips the map step.
                this.decodedItems = new String[items.length()];
                for (int i = 0; i < items.length(); i++) {
                    String itemStr = items.getString(i);
                    // Only fonts whose isFree flag is set (taken from is_unicode) have their
                    // escape sequences decoded; the others keep the raw strings.
                    if (font.isFree) {
                        this.decodedItems[i] = unescapeUnicode(itemStr);
                    } else {
                        this.decodedItems[i] = itemStr;
                    }
                }
            } catch (Exception e) {
                Log.i("Something wrong..!", e.getMessage());
            }
            return null;
        }

        @SuppressLint({"WrongConstant"})
        @Override
        public final void onPostExecute(String result) {
            if (this.decodedItems != null && this.decodedItems.length > 0) {
                String[] charMap = LandeNorStore.circledFonts;
                HashMap<Integer, String> fontMap = new HashMap<>();
                int index = 0;

                // Glyphs are listed in the order a-z, A-Z, 0-9.
                try {
                    // The index covers 62 slots: codes 97–122 take items 0–25, 65–90 take 26–51
                    // and 48–57 take 52–61. With 30 items, a–z and A–D are filled, then reading
                    // index 30 throws, the catch logs it, and the map keeps only what was filled;
                    // items past 61 are ignored.
                    for (int i = 97; i <= 122; i++) {
                        fontMap.put(i, this.decodedItems[index]);
                        index++;
                    }

                    for (int i = 65; i <= 90; i++) {
                        fontMap.put(i, this.decodedItems[index]);
                        index++;
                    }

                    for (int i = 48; i <= 57; i++) {
                        fontMap.put(i, this.decodedItems[index]);
                        index++;
                    }
                } catch (Exception e) {
                    Log.v("Exception :", e.getMessage());
                }

                Context context = AppLandeNorDownloadActivity.this.getApplicationContext();
                String fontName = this.font.name;
                LinkedHashMap<String, HashMap<Integer, String>> landeNorMaps = LandeNorStore.fontMaps;
                // Stored under the font's name, replacing any earlier map with that name; the
                // whole store, not just this font, is then written to "hm_fancy" as Gson JSON.
                if (landeNorMaps != null) {
                    landeNorMaps.put(fontName, fontMap);
                    SharedPrefs.putString(context, "hm_fancy", new Gson().toJson(LandeNorStore.fontMaps));
                }
                // Dismissal and the list refresh happen only when at least one item was decoded.
                progressDialog.dismiss();
                adapter.notifyDataSetChanged();

            }
            // A full-screen ad is offered after every completed task, whether or not a map was
            // stored.
            adHelper.maybeShowFull(AppLandeNorDownloadActivity.this, "LandeNorFull", new ActionCallback(16));

        }
    }

    // Decodes unicode escape sequences and tab, CR, LF and form-feed escapes.
    public static String unescapeUnicode(String str) {
        // Walks the input once with index x into a buffer sized to the input length; every escape
        // shrinks, so the output never outgrows it.
        int len = str.length();
        StringBuffer sb = new StringBuffer(len);
        int x = 0;
        while (x < len) {
            int x2 = x + 1;
            char ch = str.charAt(x);
            if (ch != '\\') {
                sb.append(ch);
                x = x2;
            } else {
                int x3 = x2 + 1;
                char ch2 = str.charAt(x2);
                // A backslash followed by t, r, n or f becomes that control character; any other
                // character after a backslash is kept and the backslash dropped, so "\\q" yields
                // "q". A trailing lone backslash makes charAt throw
                // StringIndexOutOfBoundsException.
                if (ch2 != 'u') {
                    if (ch2 == 't') {
                        ch2 = '\t';
                    } else if (ch2 == 'r') {
                        ch2 = '\r';
                    } else if (ch2 == 'n') {
                        ch2 = '\n';
                    } else if (ch2 == 'f') {
                        ch2 = '\f';
                    }
                    sb.append(ch2);
                    x = x3;
                } else {
                    int value = 0;
                    x = x3;
                    int i2 = 0;
                    while (i2 < 4) {
                        x3 = x + 1;
                        char ch3 = str.charAt(x);
                        switch (ch3) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                // Subtracting 48 ('0') turns the digit character into its value.
                                value = (value << 4) + ch3 - 48;
                                break;
                            default:
                                switch (ch3) {
                                    case 'A':
                                    case 'B':
                                    case 'C':
                                    case 'D':
                                    case 'E':
                                    case 'F':
                                        // 'A' (65) maps to 10, through 'F' to 15; the lowercase
                                        // branch below does the same from 97.
                                        value = (value << 4) + 10 + ch3 - 65;
                                        break;
                                    default:
                                        switch (ch3) {
                                            case 'a':
                                            case 'b':
                                            case 'c':
                                            case 'd':
                                            case 'e':
                                            case 'f':
                                                value = (value << 4) + 10 + ch3 - 97;
                                                break;
                                            default:
                                                throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
                                        }
                                }
                                break;
                        }
                        i2++;
                        x = x3;
                    }
                    // Each escape yields one UTF-16 unit, so a character outside the BMP needs two
                    // consecutive escapes.
                    sb.append((char) value);
                }
            }
        }
        return sb.toString();
    }

    @Override
    public final void onDestroy() {
        // 128 is FLAG_KEEP_SCREEN_ON, matching the flag added in onCreate.
        getWindow().clearFlags(128);
        // A newer screen may already have replaced instance, so it is cleared only if it still
        // refers to this one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
