/*
 * Holds one wallpaper category: its items, name and type, plus a list that maps display positions
 * to item indexes. A static list of every category can be looked up by index with null instead of
 * an exception.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp;

import app.wallpaper.FlaggedString;
import app.wallpaper.WallpaperUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AppWallPCategory {
    public static ArrayList categories = new ArrayList();
    public int index;
    public final String name;
    public final List<Integer> positions;
    public final CategoryType type;
    public final FlaggedString[] wallpapers;

    public enum CategoryType {
        STD,
        RATE,
        GIF,
        UNKNOWN,
        DWALL,
        FAVORITES
    }

    public AppWallPCategory(FlaggedString[] flaggedStringArr, String str, CategoryType categoryType) {
        this.wallpapers = flaggedStringArr;
        this.name = str;
        this.type = categoryType;
        int length = flaggedStringArr.length;
        int status = WallpaperUtils.status;
        Integer[] numArr = new Integer[length];
        // positions starts as an identity map, so 3 wallpapers give [0, 1, 2]. Arrays.asList backs
        // it with the array, so entries can be replaced but none can be added or removed.
        for (int i = 0; i < length; i++) {
            numArr[i] = Integer.valueOf(i);
        }
        this.positions = Arrays.asList(numArr);
    }

    public static AppWallPCategory getByIndex(int i) {
        List list = categories;
        // A negative index or one past the end gives null; with 2 categories, index 2 returns
        // null.
        if (list == null || i < 0 || list.size() < i + 1) {
            return null;
        }
        return (AppWallPCategory) categories.get(i);
    }
}
