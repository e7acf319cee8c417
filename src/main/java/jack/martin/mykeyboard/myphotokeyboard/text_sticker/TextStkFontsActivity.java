/*
 * Shows a two-column grid of fonts fetched as JSON. onCreate wires the buttons, builds the
 * FontsAdapter with its preferences, font folder, ad helper, the shared fonts list and the stored
 * selection, then calls loadFonts. loadFonts refills the same list object the adapter holds,
 * clearing it in place and telling the adapter to redraw instead of replacing it.
 */
package jack.martin.mykeyboard.myphotokeyboard.text_sticker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import ads.AdManager;
import app.system.DispatchRunnable;
import app.util.MultiHandler;
import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import jack.martin.mykeyboard.myphotokeyboard.text_sticker.color.TextStkColorActivity;
import model.FontItem;
import network.JsonRequest;
import network.RequestQueueHolder;

/**
 * Font screen of the text stickers (opened from the sticker popup with extra "isFromKb"). Lists
 * the online fonts; a tap downloads a font into the text-sticker font folder or toggles it in the
 * selected list "altextstk" (FontsAdapter and FontDownloadClickListener do that). The colours
 * button opens TextStkColorActivity.
 */
public class TextStkFontsActivity extends AppCompatActivity {
    /** One font download at a time: set when a download starts, cleared when it ends. */
    public static boolean isDownloading = false;

    public View progressContainer;
    public RecyclerView recyclerView;
    public View emptyView;
    public FontsAdapter adapter;
    public SharedPreferences prefs;
    /**
     * This list is final and shared with the adapter. Replacing it instead of mutating it would
     * leave the adapter showing the old list.
     */
    public final ArrayList<FontItem> fonts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_stk_fonts_activity);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults are set before the selected list is read below.
        FontPreferences.initDefaults(this);

        progressContainer = findViewById(R.id.text_stk_fonts_progress);
        recyclerView = findViewById(R.id.text_stk_fonts_list);
        emptyView = findViewById(R.id.text_stk_fonts_empty);
        findViewById(R.id.text_stk_fonts_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.text_stk_fonts_colors).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(TextStkFontsActivity.this, TextStkColorActivity.class));
            }
        });

        adapter = new FontsAdapter();
        adapter.activity = this;
        adapter.prefs = prefs;
        adapter.fontDir = OnlineDataPaths.getTextStickerFontPath();
        adapter.adHelper = new AdManager(this);
        adapter.fonts = fonts;
        // The selection is read once here, and the adapter keeps that list.
        adapter.selectedFonts = FontPreferences.readStringList(prefs, "altextstk");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
        loadFonts();
    }

    /** Fetches the font list (BASE_URL + json/Fonts.json, "font_list") and shows it. */
    public void loadFonts() {
        // While loading, only the progress view shows, until a response or an error arrives.
        emptyView.setVisibility(View.GONE);
        progressContainer.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        final String baseUrl = prefs.getString("BASE_URL", "");
        JsonRequest request = new JsonRequest(MultiHandler.concatPair(baseUrl, "json/Fonts.json"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Cleared first, so a reload never appends to the previous result.
                fonts.clear();
                try {
                    JSONArray list = new JSONObject(response).getJSONArray("font_list");
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject font = list.getJSONObject(i);
                        // The preview and file URLs are the base URL plus the relative paths from
                        // the JSON; for example, base "b/" and "fonts/x.ttf" give "b/fonts/x.ttf".
                        // A missing key throws.
                        fonts.add(new FontItem(font.getString("font_name"), baseUrl + font.getString("font_big_preview"), baseUrl + font.getString("font_file")));
                    }
                } catch (Exception e) {
                    // Any parse error, even one partway through, drops every font read so far, so
                    // a partial list is never shown.
                    fonts.clear();
                }
                adapter.notifyDataSetChanged();
                if (fonts.isEmpty()) {
                    showEmpty();
                } else {
                    // With at least one font, the rest of the UI update is left to
                    // DispatchRunnable; this method does not hide the progress view itself.
                    new DispatchRunnable(TextStkFontsActivity.this, 7).run();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors end in the same empty state as an empty or unreadable list.
                showEmpty();
            }
        });
        RequestQueueHolder.get(getApplicationContext()).add(request);
    }

    public void showEmpty() {
        progressContainer.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        Toast.makeText(this, R.string.text_stk_fonts_error, Toast.LENGTH_SHORT).show();
    }
}
