/*
 * Keeps the shared table of fancy fonts, each a map from an ASCII code to the string that replaces
 * that character. loadFontMaps loads saved maps through AppCommonMethods.loadFancyMap and, if none
 * come back, builds ten built-in fonts from the alphabet arrays, saves them as JSON under
 * "hm_fancy" and keeps them in fontMaps. getFontMap reads one font by name and loads the table on
 * first use. Both adapters read the keys of the static fontMaps as font names.
 */
package app.landenor;

import app.keyboard.theme.SharedPrefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

@SuppressLint("UseSparseArrays")
public final class LandeNorStore {

    /**
     * Each alphabet lists 26 lowercase replacements, then 26 uppercase ones; only this array and
     * fullWidthFonts add 10 more for the digits 0 to 9, giving the 62 entries buildFontMap reads
     * for indices 0 and 1.
     */
    public static final String[] circledFonts = {"\u24d0", "\u24d1", "\u24d2", "\u24d3", "\u24d4", "\u24d5", "\u24d6", "\u24d7", "\u24d8", "\u24d9", "\u24da", "\u24db", "\u24dc", "\u24dd", "\u24de", "\u24df", "\u24e0", "\u24e1", "\u24e2", "\u24e3", "\u24e4", "\u24e5", "\u24e6", "\u24e7", "\u24e8", "\u24e9", "\u24b6", "\u24b7", "\u24b8", "\u24b9", "\u24ba", "\u24bb", "\u24bc", "\u24bd", "\u24be", "\u24bf", "\u24c0", "\u24c1", "\u24c2", "\u24c3", "\u24c4", "\u24c5", "\u24c6", "\u24c7", "\u24c8", "\u24c9", "\u24ca", "\u24cb", "\u24cc", "\u24cd", "\u24ce", "\u24cf", "\u24ea", "\u2460", "\u2461", "\u2462", "\u2463", "\u2464", "\u2465", "\u2466", "\u2467", "\u2468"};
    public static final String[] fullWidthFonts = {"\uff41", "\uff42", "\uff43", "\uff44", "\uff45", "\uff46", "\uff47", "\uff48", "\uff49", "\uff4a", "\uff4b", "\uff4c", "\uff4d", "\uff4e", "\uff4f", "\uff50", "\uff51", "\uff52", "\uff53", "\uff54", "\uff55", "\uff56", "\uff57", "\uff58", "\uff59", "\uff5a", "\uff41", "\uff42", "\uff43", "\uff44", "\uff45", "\uff46", "\uff47", "\uff48", "\uff49", "\uff4a", "\uff4b", "\uff4c", "\uff4d", "\uff4e", "\uff4f", "\uff50", "\uff51", "\uff52", "\uff53", "\uff54", "\uff55", "\uff56", "\uff57", "\uff58", "\uff59", "\uff5a", "\uff10", "\uff11", "\uff12", "\uff13", "\uff14", "\uff15", "\uff16", "\uff17", "\uff18", "\uff19"};
    public static final String[] cyrillicFonts = {"\u03b1", "\u0432", "\u00a2", "\u2202", "\u0454", "\u04fb", "g", "\u043d", "\u03b9", "\u05e0", "\u043a", "\u2113", "\u043c", "\u0438", "\u03c3", "\u03c1", "q", "\u044f", "\u0455", "\u0442", "\u03c5", "\u03bd", "\u03c9", "\u03c7", "\u0443", "z", "\u03b1", "\u0412", "\u00a2", "\u2202", "\u0404", "\u04fa", "G", "\u041d", "\u0399", "\u029d", "\u041a", "\u2113", "\u041c", "\u0418", "\u03c3", "\u03c1", "q", "\u042f", "\u0405", "\u0422", "\u03c5", "\u03bd", "\u03c9", "\u03a7", "\u0423", "Z"};
    /**
     * Some glyphs here are surrogate pairs, so one entry can be two Java chars; buildFontMap
     * counts array entries, not chars, so positions still line up with letters.
     */
    public static final String[] emojiFonts = {"\uD83C\uDD70", "\uD83C\uDD71", "\uD83C\uDF49", "\uD83D\uDC4C", "\uD83D\uDCE7", "\uD83C\uDF8F", "\u2761", "\u2653", "\uD83D\uDCCD", "\uD83C\uDFB7", "\uD83C\uDF8B", "\uD83D\uDC62", "\u264F", "\u264C", "\u2B55", "\uD83C\uDD7F", "\uD83C\uDF73", "\u00AE", "\u26A1", "\uD83C\uDF34", "\u26CE", "\u2648", "\uD83D\uDC50", "\u274C", "\uD83C\uDF31", "\uD83C\uDF43", "\uD83C\uDD70", "\uD83C\uDD71", "\uD83C\uDF49", "\uD83D\uDC4C", "\uD83D\uDCE7", "\uD83C\uDF8F", "\u2761", "\u2653", "\uD83D\uDCCD", "\uD83C\uDFB7", "\uD83C\uDF8B", "\uD83D\uDC62", "\u264F", "\u264C", "\u2B55", "\uD83C\uDD7F", "\uD83C\uDF73", "\u00AE", "\u26A1", "\uD83C\uDF34", "\u26CE", "\u2648", "\uD83D\uDC50", "\u274C", "\uD83C\uDF31", "\uD83C\uDF43"};
    public static final String[] greekFonts = {"\u0394", "\u03b2", "\u03c2", "\u2202", "\u03a3", "\u0492", "\u0262", "\u043d", "\u03ca", "\u0458", "\u03ba", "\u0142", "\u046b", "\u03b7", "\u03a9", "\u048f", "\u03c6", "\u0393", "\u03b4", "\u03c4", "\u03cb", "\u2207", "\u0428", "\u03c7", "\u03a8", "Z", "\u0394", "\u03b2", "\u03c2", "\u2202", "\u03a3", "\u0492", "\u0262", "\u0397", "\u03aa", "\u0408", "\u039a", "\u0141", "\u046b", "\u0438", "\u03a9", "\u048f", "\u03c6", "\u0393", "\u0218", "\u03a4", "\u03c5", "\u2207", "\u0428", "\u04fe", "\u03a8", "\u046f"};
    public static final String[] smallMixFonts = {"\u03b1", "\u0432", "c", "d", "e", "\u0493", "g", "\u043d", "\u03b9", "j", "\u0138", "l", "\u043c", "n", "o", "p", "q", "r", "\u0455", "\u0442", "\u03c5", "v", "\u03c9", "\u0445", "y", "z", "\u03b1", "\u0432", "c", "d", "e", "\u0493", "g", "\u043d", "\u03b9", "j", "\u0138", "l", "\u043c", "n", "o", "p", "q", "r", "\u0455", "\u0442", "\u03c5", "v", "\u03c9", "\u0445", "y", "z"};
    public static final String[] latinExtFonts = {"\u0105", "\u10EA", "\u0188", "\u0256", "\u025B", "\u0284", "\u0260", "\u0267", "\u0131", "\u029D", "\u0199", "\u0196", "\u0271", "\u014B", "\u01A1", "\u2118", "\u0566", "\u0F5E", "\u0282", "\u026C", "\u0173", "\u06F7", "\u1FF3", "\u04B3", "\u10E7", "\u0291", "\u0105", "\u10EA", "\u0188", "\u0256", "\u025B", "\u0284", "\u0260", "\u0267", "\u0131", "\u029D", "\u0199", "\u0196", "\u0271", "\u014B", "\u01A1", "\u2118", "\u0566", "\u0F5E", "\u0282", "\u026C", "\u0173", "\u06F7", "\u1FF3", "\u04B3", "\u10E7", "\u0291"};
    public static final String[] parenthesizedFonts = {"\u249c", "\u249d", "\u249e", "\u249f", "\u24a0", "\u24a1", "\u24a2", "\u24a3", "\u24a4", "\u24a5", "\u24a6", "\u24a7", "\u24a8", "\u24a9", "\u24aa", "\u24ab", "\u24ac", "\u24ad", "\u24ae", "\u24af", "\u24b0", "\u24b1", "\u24b2", "\u24b3", "\u24b4", "\u24b5", "\u249c", "\u249d", "\u249e", "\u249f", "\u24a0", "\u24a1", "\u24a2", "\u24a3", "\u24a4", "\u24a5", "\u24a6", "\u24a7", "\u24a8", "\u24a9", "\u24aa", "\u24ab", "\u24ac", "\u24ad", "\u24ae", "\u24af", "\u24b0", "\u24b1", "\u24b2", "\u24b3", "\u24b4", "\u24b5"};
    public static final String[] upsideDownFonts = {"\u0250", "q", "\u0254", "p", "\u0259", "\u025f", "\u0411", "\u0265", "\u0131", "\u027e", "\u029e", "l", "\u026f", "u", "o", "d", "b", "\u0279", "s", "\u0287", "n", "\u028c", "\u028d", "x", "\u028e", "z", "\u0250", "q", "\u0254", "p", "\u0259", "\u025f", "\u0411", "\u0265", "\u0131", "\u027e", "\u029e", "l", "\u026f", "u", "o", "d", "b", "\u0279", "s", "\u0287", "n", "\u028c", "\u028d", "x", "\u028e", "z"};
    public static final String[] symbolFonts = {"\u0466", "\u266d", "\u00a2", "\u2202", "\u212e", "\u0192", "\u210a", "\u210c", "\u0457", "\u029d", "\u043a", "\u2113", "\u043c", "\u03b7", "\u25ce", "\u2118", "\u24e0", "\u0491", "\ufe69", "\u2020", "\u028a", "\u1e7d", "\u1e98", "\u04fd", "\u00a5", "\u1e95", "\u0466", "\u266d", "\u00a2", "\u2202", "\u212e", "\u0192", "\u210a", "\u210c", "\u0457", "\u029d", "\u043a", "\u2113", "\u043c", "\u03b7", "\u25ce", "\u2118", "\u24e0", "\u0491", "\ufe69", "\u2020", "\u028a", "\u1e7d", "\u1e98", "\u04fd", "\u00a5", "\u1e95"};


    /**
     * Position in this list is the index passed to buildFontMap, so the add order in loadFontMaps
     * fixes which array each built-in font uses.
     */
    public static final ArrayList<String[]> fontAlphabets = new ArrayList<String[]>();
    /**
     * Insertion order is kept, so the built-in fonts are listed in the order loadFontMaps adds
     * them; each load replaces the whole table rather than merging into it.
     */
    public static LinkedHashMap<String, HashMap<Integer, String>> fontMaps = new LinkedHashMap<String, HashMap<Integer, String>>();

    /**
     * Walks the chosen alphabet with one running counter: codes 97 to 122 take entries 0 to 25,
     * codes 65 to 90 take 26 to 51, and for indices 0 and 1 codes 48 to 57 take 52 to 61. For
     * example 'c' is code 99, the third lowercase step, so it gets entry 2, and 'C' (67) gets
     * entry 28.
     */
    public static HashMap<Integer, String> buildFontMap(int index) {

        HashMap<Integer, String> asciiMap = new HashMap<Integer, String>();
        int count = 0;
        try {
            if (fontAlphabets != null) {

                String[] fontAlphabetArr = fontAlphabets.get(index);
                for (int i = 97; i <= 122; i++) {

                    asciiMap.put(i, fontAlphabetArr[count]);
                    count++;
                }
                for (int i = 65; i <= 90; i++) {

                    asciiMap.put(i, fontAlphabetArr[count]);
                    count++;
                }
                // The other alphabets hold only 52 entries, so digits are read just for these two;
                // in the rest, digits have no mapping.
                if (index == 0 || index == 1) {
                    for (int i = 48; i <= 57; i++) {
                        asciiMap.put(i, fontAlphabetArr[count]);
                        count++;
                    }
                }
            }
        } catch (Exception e) {
            Log.v("Exception :", e.getMessage());
        }
        return asciiMap;
    }

    public static HashMap<Integer, String> getFontMap(Context context, String fontName) {

        // Loads only while the table is empty, so once it holds fonts later calls read memory; a
        // name not in the table gives null.
        if (fontMaps.size() == 0) {
            fontMaps = AppCommonMethods.loadFancyMap(context);
        }
        return fontMaps.get(fontName);
    }

    public static void loadFontMaps(Context context) {

        // Saved maps replace whatever is in memory; the built-in set is rebuilt only when nothing
        // was saved.
        fontMaps = AppCommonMethods.loadFancyMap(context);
        if (fontMaps.size() == 0) {

            // Cleared first so repeated calls keep exactly these ten arrays at indices 0 to 9.
            fontAlphabets.clear();
            fontAlphabets.add(circledFonts);
            fontAlphabets.add(fullWidthFonts);
            fontAlphabets.add(cyrillicFonts);
            fontAlphabets.add(emojiFonts);
            fontAlphabets.add(greekFonts);
            fontAlphabets.add(smallMixFonts);
            fontAlphabets.add(latinExtFonts);
            fontAlphabets.add(parenthesizedFonts);
            fontAlphabets.add(upsideDownFonts);
            fontAlphabets.add(symbolFonts);

            // This first key is the same string LandeNorAdapter falls back to as the selected
            // font.
            fontMaps.put("\u24d2\u24d8\u24e1\u24d2\u24db\u24d4\u24e2 \u24d5\u24de\u24dd\u24e3", buildFontMap(0));
            // The keys double as display names, and each value comes from the alphabet added at
            // the same position above.
            fontMaps.put("\uff55-\uff4c\uff49\uff47\uff48\uff54 \uff46\uff4f\uff4e\uff54", buildFontMap(1));
            fontMaps.put("\u2113\u03c3\u03bd\u0454\u2113\u0443 \u0192\u03c3\u03b7\u0442", buildFontMap(2));
            fontMaps.put("\uD83D\uDCE7\u264F\u2B55\uD83C\uDFB7\uD83D\uDCCD \uD83C\uDF8F\u2B55\u264C\uD83C\uDF34", buildFontMap(3));
            fontMaps.put("\u0492R\u0394IGHT H\u03A9US\u03A3 \u0492\u03A9\u03A0T", buildFontMap(4));
            fontMaps.put("co\u043cpac\u0442 \u0493on\u0442", buildFontMap(5));
            fontMaps.put("\u0282\u0449\u03b3\u03b3\u03b3\u0131\u03b9\u03b9 \u0284\u01a1\u014b\u026c", buildFontMap(6));
            fontMaps.put("\u249d\u24ad\u249c\u24ae\u24ae \u24a1\u24aa\u24a9\u24af", buildFontMap(7));
            fontMaps.put("nds\u0131p\u0259 po\u028du \u025fou\u0287", buildFontMap(8));
            fontMaps.put("\u1e98\u212e\u0457\u0491\u2202 \u0192\u25ce\u03b7\u2020", buildFontMap(9));

            // Saved after all ten fonts are added, so the stored JSON holds the full built-in
            // table in insertion order.
            SharedPrefs.putString2(context, "hm_fancy", new Gson().toJson(fontMaps));
        }
    }
}
