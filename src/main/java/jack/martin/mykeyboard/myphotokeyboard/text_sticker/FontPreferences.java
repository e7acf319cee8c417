/*
 * Stores string lists in default SharedPreferences as Gson JSON arrays. It also seeds the two
 * lists the text sticker screens read: font file names under "altextstk" and colors under
 * "altextcolor". initDefaults writes a list only when its stored list is empty, so repeated calls
 * keep the user's choices.
 */
package jack.martin.mykeyboard.myphotokeyboard.text_sticker;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FontPreferences {
    public static int colorVersion = 0;

    public static int fontVersion = 0;

    /**
     * Returns a new list on each call. A missing key or an empty stored string yields an empty
     * list, not null.
     */
    public static ArrayList<String> readStringList(SharedPreferences sharedPreferences, String str) {
        Gson gson;
        ArrayList<String> outputList = new ArrayList<String>();
        gson = new Gson();
        String stringedList = sharedPreferences.getString(str, "");
        if (!stringedList.isEmpty()) {

            for (String item : (List<String>) gson.fromJson(stringedList, new TypeToken<List<String>>() {
            }.getType())) {
                outputList.add(item);

            }
        }
        return outputList;
    }

    public static void initDefaults(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        ArrayList<String> selectedFonts = FontPreferences.readStringList(sharedPreferences, "altextstk");
        ArrayList<String> selectedColors = FontPreferences.readStringList(sharedPreferences, "altextcolor");
        if (selectedFonts.size() == 0) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            ArrayList<String> arrayList = new ArrayList<String>();
            // listFiles returns null when the directory is missing or cannot be listed. In that
            // case, or when the directory is empty, no font default is written and the font list
            // stays empty.
            File[] listFiles = new File(OnlineDataPaths.getTextStickerFontPath()).listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (File name : listFiles) {
                    arrayList.add(name.getName());
                }
            }
            if (!arrayList.isEmpty()) {
                ArrayList arrayList2 = new ArrayList();
                // Only one font is selected by default: the first entry in listFiles order, which
                // the File API does not sort.
                arrayList2.add(arrayList.get(0));
                saveStringList(arrayList2, "altextstk", edit);
            }
        }
        if (selectedColors.size() == 0) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            // The color default is the whole string array resource, stored as one JSON list.
            saveStringList(new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(2130903073))),
                    "altextcolor", edit);
        }
    }

    public static void saveStringList(ArrayList<String> list, String str, SharedPreferences.Editor editor) {
        Gson gson = new Gson();
        editor.putString(str, gson.toJson(list));
        // commit writes synchronously and waits for the disk before returning, so a caller on the
        // main thread waits for the write.
        editor.commit();
    }
}
