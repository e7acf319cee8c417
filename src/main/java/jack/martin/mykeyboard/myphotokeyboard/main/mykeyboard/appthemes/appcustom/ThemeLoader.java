/*
 * Parses the app's theme JSON into cached lists of background and key color styles, and builds a
 * fixed list of key modes. Each JSON loader gets the text from
 * app.system.ThemeLoader.readThemeJson, converts color strings with Color.parseColor and stores
 * the list in its own static field. Later calls return that field without reading the JSON again.
 * The top-level "white" and "black" strings supply the two font colors: a per-item font field
 * equal to "white" picks the first, and any other value picks the second. Backgrounds come from
 * the "backgrounds" array, while key styles, alternate key styles and key base colors all read the
 * same "keys" array.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.theme2.ThemeItem;
import keystyles.AltKeyTheme;
import keystyles.BubbleDimens;
import keystyles.FuncKeyLabelColorStyle;
import thumbnails.ImageItem;

public final class ThemeLoader {
    /**
     * Static caches, each null until its loader first gets JSON; after that the list is returned
     * as it stands on every later call, even if it is empty or only partly filled.
     */
    public static ArrayList<ImageItem> backgroundThemes;
    public static ArrayList<BubbleDimens> keyStyles;
    public static ArrayList<AltKeyTheme> altKeyStyles;
    public static ArrayList<ThemeItem> keyModes;
    public static ArrayList<FuncKeyLabelColorStyle> keyBaseColors;

    public static List<ImageItem> loadBackgroundThemes(Context context) {
        if (backgroundThemes != null) {
            return backgroundThemes;
        }
        String readThemeJson = app.system.ThemeLoader.readThemeJson(context, new app.system.ThemeLoader.ThemeScheme());
        if (readThemeJson == null) {
            // A null JSON text returns null and leaves the cache unset, so the next call tries to
            // read it again.
            return null;
        }
        ArrayList arrayList = new ArrayList(18);
        // The list is cached before parsing starts, so a parse error still leaves it cached with
        // the entries added before the error.
        backgroundThemes = arrayList;
        try {
            JSONObject jSONObject = new JSONObject(readThemeJson);
            int parseColor = Color.parseColor(jSONObject.getString("white"));
            int parseColor2 = Color.parseColor(jSONObject.getString("black"));
            JSONArray jSONArray = jSONObject.getJSONArray("backgrounds");
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                // The default argument is evaluated before optString runs, so "dark" and
                // "darkFont" must exist even when "light" and "lightFont" are present. If "light"
                // is absent it falls back to the dark color, and the light font falls back to the
                // dark font.
                String optString = jSONObject2.optString("light", jSONObject2.getString("dark"));
                String optString2 = jSONObject2.optString("lightFont", jSONObject2.getString("darkFont"));
                ArrayList arrayList2 = backgroundThemes;
                String string = jSONObject2.getString("name");
                int parseColor3 = Color.parseColor(jSONObject2.getString("base"));
                int parseColor4 = Color.parseColor(optString);
                int parseColor5 = Color.parseColor(jSONObject2.getString("dark"));
                // Example: "baseFont": "white" gives the top-level white color, while "black" or
                // any other text gives the top-level black color.
                int i2 = "white".equals(jSONObject2.getString("baseFont")) ? parseColor : parseColor2;
                String string2 = jSONObject2.getString("darkFont");
                // Argument order is base, light, dark, base font color, name, light font color,
                // dark font color.
                arrayList2.add(new ImageItem(parseColor3, parseColor4, parseColor5, i2, string, "white".equals(optString2) ? parseColor : parseColor2, "white".equals(string2) ? parseColor : parseColor2));
            }
        } catch (JSONException e) {
            // A JSON error ends the loop, and the method still returns the cached list with the
            // items parsed so far.
            e.printStackTrace();
        }
        return backgroundThemes;
    }

    /**
     * Builds one FuncKeyLabelColorStyle per "keys" entry from its "base" color alone; the entries'
     * other fields are ignored.
     */
    public static List<FuncKeyLabelColorStyle> loadKeyBaseColors(Context context) {
        if (keyBaseColors != null) {
            return keyBaseColors;
        }
        String readThemeJson = app.system.ThemeLoader.readThemeJson(context, new app.system.ThemeLoader.ThemeScheme());
        if (readThemeJson == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList(18);
        keyBaseColors = arrayList;
        try {
            JSONObject jSONObject = new JSONObject(readThemeJson);
            // The shared colors are only checked here; their values are not used
            Color.parseColor(jSONObject.getString("white"));
            Color.parseColor(jSONObject.getString("black"));
            JSONArray jSONArray = jSONObject.getJSONArray("keys");
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                String string = jSONObject2.getString("base");
                int parseColor3 = Color.parseColor(string);
                keyBaseColors.add(new FuncKeyLabelColorStyle(parseColor3));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return keyBaseColors;
    }

    /**
     * Needs no JSON or context, so it never returns null; the same 18-entry list is returned on
     * every call after the first.
     */
    public static List<ThemeItem> createKeyModes() {
        if (keyModes != null) {
            return keyModes;
        }
        ArrayList arrayList = new ArrayList();
        keyModes = arrayList;
        // Entries 0 to 5 have the second flag false and the last flag true, with the first flag
        // alternating true/false for each int 0, 1, 2. Entries 6 to 17 have the second flag true:
        // the first flag is true for 6 to 11 and false for 12 to 17, and within each group the int
        // steps 0, 1, 2 while the last flag alternates false/true.
        arrayList.add(new ThemeItem(true, false, 0, true));
        keyModes.add(new ThemeItem(false, false, 0, true));
        keyModes.add(new ThemeItem(true, false, 1, true));
        keyModes.add(new ThemeItem(false, false, 1, true));
        keyModes.add(new ThemeItem(true, false, 2, true));
        keyModes.add(new ThemeItem(false, false, 2, true));
        keyModes.add(new ThemeItem(true, true, 0, false));
        keyModes.add(new ThemeItem(true, true, 0, true));
        keyModes.add(new ThemeItem(true, true, 1, false));
        keyModes.add(new ThemeItem(true, true, 1, true));
        keyModes.add(new ThemeItem(true, true, 2, false));
        keyModes.add(new ThemeItem(true, true, 2, true));
        keyModes.add(new ThemeItem(false, true, 0, false));
        keyModes.add(new ThemeItem(false, true, 0, true));
        keyModes.add(new ThemeItem(false, true, 1, false));
        keyModes.add(new ThemeItem(false, true, 1, true));
        keyModes.add(new ThemeItem(false, true, 2, false));
        keyModes.add(new ThemeItem(false, true, 2, true));
        return keyModes;
    }

    /**
     * Unlike the background loader, this loader requires "light" and "lightFont" in every key
     * entry. A missing field throws JSONException and stops the loop.
     */
    public static List<BubbleDimens> loadKeyStyles(Context context) {
        if (keyStyles != null) {
            return keyStyles;
        }
        String readThemeJson = app.system.ThemeLoader.readThemeJson(context, new app.system.ThemeLoader.ThemeScheme());
        if (readThemeJson == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList(18);
        keyStyles = arrayList;
        try {
            JSONObject jSONObject = new JSONObject(readThemeJson);
            int parseColor = Color.parseColor(jSONObject.getString("white"));
            int parseColor2 = Color.parseColor(jSONObject.getString("black"));
            JSONArray jSONArray = jSONObject.getJSONArray("keys");
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                // Argument order is the base, light and dark colors, then the base, light and dark
                // font colors.
                arrayList.add(new BubbleDimens(Color.parseColor(jSONObject2.getString("base")), Color.parseColor(jSONObject2.getString("light")), Color.parseColor(jSONObject2.getString("dark")), "white".equals(jSONObject2.getString("baseFont")) ? parseColor : parseColor2, "white".equals(jSONObject2.getString("lightFont")) ? parseColor : parseColor2, "white".equals(jSONObject2.getString("darkFont")) ? parseColor : parseColor2));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return keyStyles;
    }

    /**
     * Reads the same "keys" fields in the same order as loadKeyStyles, but builds AltKeyTheme
     * objects into a separate cache, so its first call parses the JSON again.
     */
    public static List<AltKeyTheme> loadAltKeyStyles(Context context) {
        if (altKeyStyles != null) {
            return altKeyStyles;
        }
        String readThemeJson = app.system.ThemeLoader.readThemeJson(context, new app.system.ThemeLoader.ThemeScheme());
        if (readThemeJson == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList(18);
        altKeyStyles = arrayList;
        try {
            JSONObject jSONObject = new JSONObject(readThemeJson);
            int parseColor = Color.parseColor(jSONObject.getString("white"));
            int parseColor2 = Color.parseColor(jSONObject.getString("black"));
            JSONArray jSONArray = jSONObject.getJSONArray("keys");
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                arrayList.add(new AltKeyTheme(Color.parseColor(jSONObject2.getString("base")), Color.parseColor(jSONObject2.getString("light")), Color.parseColor(jSONObject2.getString("dark")), "white".equals(jSONObject2.getString("baseFont")) ? parseColor : parseColor2, "white".equals(jSONObject2.getString("lightFont")) ? parseColor : parseColor2, "white".equals(jSONObject2.getString("darkFont")) ? parseColor : parseColor2));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return altKeyStyles;
    }
}
