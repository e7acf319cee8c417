package settings;

import java.util.ArrayList;

import model.ThemeItem;

/**
 * Builds the option pages the DIY fragments hand to AppDiyActivity.setupPages: each call appends
 * one page, a title and the source it is shown for.
 */
public final class ColorPrefs {
    public static void addItem(String title, String source, ArrayList<ThemeItem> list) {
        list.add(new ThemeItem(title, source));
    }

    public static void applyColorFromPrefs(String title, String source, ArrayList<ThemeItem> list) {
        addItem(title, source, list);
    }

    public static void logEvent(String title, String source, ArrayList<ThemeItem> list) {
        addItem(title, source, list);
    }

    public static void saveList(String title, String source, ArrayList<ThemeItem> list) {
        addItem(title, source, list);
    }
}
