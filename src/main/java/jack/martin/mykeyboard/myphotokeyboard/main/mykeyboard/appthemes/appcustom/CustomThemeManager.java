/*
 * Keeps the user's custom theme slots and the index of the selected one, both stored in shared
 * preferences: the list as a string made by DensityUtils.serialize from a LinkedList, the index as
 * an int. getSlots loads the list on first use and gives each slot a fresh installed-theme
 * description, and saveSlots writes it back. The per-slot getters read the slot at currentIndex
 * and return fixed defaults when that index is outside the list. They dereference slots, so
 * getSlots must have run first.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom;

import android.content.Context;
import android.graphics.Shader;
import android.net.Uri;
import android.util.Log;

import app.util.MultiHandler;
import helpers.DensityUtils;
import prefs.PrefsHelper;
import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

import java.io.File;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class CustomThemeManager {
    /**
     * Shared manager; getInstance throws IllegalStateException while this is still null.
     */
    public static CustomThemeManager instance;
    /**
     * Null until getSlots loads it; holds MyAppCustomSlot objects, and a slot's position is the
     * number used in its file paths.
     */
    public AbstractList slots;
    /**
     * SlotChangeListener objects; being a set, the same listener object is held at most once.
     */
    public HashSet listeners;
    public MyKeyboardApplication application;
    /**
     * getCurrentIndex treats -1 as not loaded and then reads the stored value, 0 if none was
     * stored.
     */
    public int currentIndex;

    public interface SlotChangeListener {
        void onSlotsChanged(ArrayList arrayList);
    }

    /**
     * The preview Uri points at getPreviewPath(i) under OnlineDataPaths.getMainPath(), and i
     * doubles as the description id. Only the parent folder is created, so the preview file itself
     * may not exist yet.
     */
    public final MyAppCustomInstalledThemeDescription createInstalledTheme(int i) {
        String previewPath = getPreviewPath(i);
        Context context = this.application;
        File file = new File(OnlineDataPaths.getMainPath(), previewPath);
        file.getParentFile().mkdirs();

        Log.d("TAG", "file is oke, adding to installed theme");

        return new MyAppCustomInstalledThemeDescription(Uri.fromFile(file), context.getString(R.string.Yourtheme), i);
    }

    public static String getPreviewPath(int i) {
        return MultiHandler.concatIntBetween(i, "/themes/custom/", "/preview.jpg");
    }

    public static CustomThemeManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException();
        }
        return instance;
    }

    /**
     * Copies each slot's description in list order into a new list on every call.
     */
    public final ArrayList getSlotDescriptions() {
        ArrayList arrayList = new ArrayList();
        Iterator it = this.slots.iterator();
        while (it.hasNext()) {
            arrayList.add(((MyAppCustomSlot) it.next()).description);
        }
        return arrayList;
    }

    /**
     * On first call it reads the stored string and keeps the result only if it deserializes to a
     * LinkedList. A missing string or any other result gives an empty ArrayList.
     */
    public final List<MyAppCustomSlot> getSlots() {
        if (this.slots == null) {
            Context context = this.application;
            String string = PrefsHelper.getPrefs(context).getString(context.getResources().getString(R.string.list), null);

            AbstractList arrayList = new ArrayList();
            if (string != null) {
                Object deserialize = DensityUtils.deserialize(string);
                if (deserialize instanceof LinkedList) {
                    arrayList = (LinkedList) deserialize;
                }
            }

            this.slots = arrayList;
            // Descriptions are transient and come back null after deserialization, so they are
            // rebuilt by position. For example, the third slot gets createInstalledTheme(2).
            for (int i = 0; i < this.slots.size(); i++) {
                ((MyAppCustomSlot) this.slots.get(i)).description = createInstalledTheme(i);
            }
        }
        return this.slots;
    }

    /**
     * Stores a LinkedList copy, the one type getSlots accepts on load. Does nothing before the
     * list has been loaded.
     */
    public final void saveSlots() {
        if (this.slots != null) {
            Context context = this.application;
            PrefsHelper.getPrefs(context).edit().putString(context.getResources().getString(R.string.list), DensityUtils.serialize(new LinkedList(this.slots))).apply();
        }
    }

    public final int getCurrentIndex() {
        if (this.currentIndex == -1) {
            Context context = this.application;
            this.currentIndex = PrefsHelper.getPrefs(context).getInt(context.getResources().getString(R.string.not_selected), 0);
        }
        return this.currentIndex;
    }

    /**
     * Returns null, not a default, when the index is outside the list.
     */
    public final MyAppCustomSlot getCurrentSlot() {
        int i = this.currentIndex;
        if (i < 0 || i >= this.slots.size()) {
            return null;
        }
        return (MyAppCustomSlot) this.slots.get(this.currentIndex);
    }

    /**
     * With no valid slot, this returns a default palette. Otherwise it returns the slot's own
     * list, so changes to it change the slot.
     */
    public final ArrayList<Integer> getColors() {
        int i = this.currentIndex;
        if (i < 0 || i >= this.slots.size()) {
            return app.util.RgbColors.defaults(this.application);
        }
        return ((MyAppCustomSlot) this.slots.get(this.currentIndex)).al_rbg_colors;
    }

    // Bounds are checked against the current index; any failure falls back to the current slot.
    public final MyAppCustomSlot getSlot(int i) {
        try {
            int i2 = this.currentIndex;
            if (i2 < 0 || i2 >= this.slots.size()) {
                return null;
            }
            return (MyAppCustomSlot) this.slots.get(i);
        } catch (Exception unused) {
            return (MyAppCustomSlot) this.slots.get(this.currentIndex);
        }
    }

    /**
     * The per-slot getters below share this pattern, with defaults of 0, 0 and MIRROR.
     */
    public final int getCurrentTopTransparency() {
        int i = this.currentIndex;
        if (i < 0 || i >= this.slots.size()) {
            return 0;
        }
        return ((MyAppCustomSlot) this.slots.get(this.currentIndex)).top_transparancy;
    }

    public final int getLedEffectType() {
        int i = this.currentIndex;
        if (i < 0 || i >= this.slots.size()) {
            return 0;
        }
        return ((MyAppCustomSlot) this.slots.get(this.currentIndex)).led_effect_type;
    }

    public final Shader.TileMode getLedEffectMode() {
        int i = this.currentIndex;
        if (i < 0 || i >= this.slots.size()) {
            return Shader.TileMode.MIRROR;
        }
        return ((MyAppCustomSlot) this.slots.get(this.currentIndex)).led_effect_mode;
    }

    /**
     * A new description list is built for each listener.
     */
    public final void notifyListeners() {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((SlotChangeListener) it.next()).onSlotsChanged(getSlotDescriptions());
        }
    }
    /**
     * Out-of-range values are stored as 0, as is any value when the list is empty. For example, 5
     * with three slots stores 0.
     */
    public final void setCurrentIndex(int i) {
        if (i < 0 || i >= this.slots.size()) {
            i = 0;
        }
        this.currentIndex = i;
        Context context = this.application;
        PrefsHelper.getPrefs(context).edit().putInt(context.getResources().getString(R.string.not_selected), i).apply();
    }

    /**
     * Uses the slot's gif_bg_path when it is non-empty; otherwise, or with no slots, it builds a
     * path from the index. Index 2, for example, gives /themes/custom/2/custom_theme_image.png.
     */
    public final String getCustomImagePath() {
        String formatIntBetween;
        int i2 = this.currentIndex;
        StringBuilder stringBuilder = new StringBuilder();
        if (this.slots != null && this.slots.size() >= 1) {
            if (((MyAppCustomSlot) this.slots.get(i2)).gif_bg_path.equals("")) {
                stringBuilder.append("/themes/custom/");
                stringBuilder.append(i2);
                stringBuilder.append("/custom_theme_image.png");
                formatIntBetween = stringBuilder.toString();
            } else {
                formatIntBetween = ((MyAppCustomSlot) this.slots.get(i2)).gif_bg_path;
            }
        } else {
            stringBuilder.append("/themes/custom/");
            stringBuilder.append(i2);
            stringBuilder.append("/custom_theme_image.png");
            formatIntBetween = stringBuilder.toString();
        }

        return formatIntBetween;
    }
}
