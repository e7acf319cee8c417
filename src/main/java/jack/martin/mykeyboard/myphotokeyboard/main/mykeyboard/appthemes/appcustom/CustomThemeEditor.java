/*
 * Holds the theme a user is building in a custom slot and turns a slot's stored indices and picker
 * colors into ThemeSettings objects for the keyboard. Most parts are either a preset picked by
 * index from the ThemeLoader lists or, when the index is -1, a style derived from a picker color
 * through lightenColor and darkenColor. selectSlot and addSlot switch CustomThemeManager's current
 * slot and rebuild workingState through reloadState. The setters then change workingState as the
 * user edits, and saveSlotWithPreview writes the result back as a new slot plus a PNG preview.
 * loadSlot rebuilds state from a stored slot and selects it as the applied theme, while
 * hasBackgroundFile and loadBackgroundDrawable resolve the background image path the same way.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import keystyles.AltKeyTheme;
import keystyles.BubbleDimens;
import keystyles.FuncKeyLabelColorStyle;

import app.theme2.ThemeItem;
import thumbnails.ImageItem;
import ui.keyboardsettings.ThemeSettings;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.BaseThemeLoader;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppThemeBackgroundDrawable;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

import pl.droidsonroids.gif.GifDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/* Управляет рабочим и активным состоянием пользовательских слотов темы */
public final class CustomThemeEditor {

    /**
     * Used to resolve the app files directory for relative image paths, to load the preset lists
     * from ThemeLoader and to get resources for bitmap drawables; it must be set before any
     * instance method runs.
     */
    public Context context;

    /**
     * The settings being edited: the setters write here, and reloadState replaces it with a fresh
     * ThemeSettings before filling it.
     */
    public ThemeSettings workingState;
    /**
     * Settings handed to the keyboard; after reloadState or loadSlot it refers to the same object
     * as workingState, so later edits through either field show in both.
     */
    public ThemeSettings activeState;

    /**
     * Preset positions chosen for each part of the theme; -1 means the part uses a picker color
     * instead of a preset, and saveSlotWithPreview then stores that color alongside the index.
     */
    public int backgroundIndex;
    public int keyColorIndex;
    public int keyLabelColorIndex;
    public int keyShapeIndex;
    public int funcKeyLabelColorIndex;

    /**
     * Slot being edited, set by selectSlot and addSlot; savedSlotIndex keeps the manager's current
     * index from just before that switch.
     */
    public int slotIndex;
    public int savedSlotIndex;

    // цвета из пикера
    public int bgColor;
    /**
     * A zero picker color counts as not chosen: with index -1 the setters then fall back to a
     * preset (0 for background and keys, 1 for the two label styles) instead of deriving shades
     * from it.
     */
    public int keyColor;
    public int fontColor;
    public int funcFontColor;

    /**
     * getInstance throws IllegalStateException until this is assigned.
     */
    public static CustomThemeEditor instance;

    /**
     * Never creates an editor; it only returns the one already stored in instance.
     */
    public static CustomThemeEditor getInstance() {
        if (instance == null) {
            throw new IllegalStateException();
        }
        return instance;
    }

    /**
     * Reads the current slot's transparency straight from the slots list and returns 0 when
     * currentIndex is outside 0..size-1, for example -1.
     */
    public static int getTransparency() {
        CustomThemeManager manager = CustomThemeManager.getInstance();

        if (manager.currentIndex >= 0 && manager.currentIndex < manager.slots.size()) {
            // получаем уровень прозрачности нужного слота
            return ((MyAppCustomSlot) manager.slots.get(manager.currentIndex)).transparency;
        } else {
            return 0;
        }
    }

    /**
     * Same bounds check as getTransparency; an out-of-range current index gives speed 0.
     */
    public static int getLedEffectSpeed() {
        CustomThemeManager manager = CustomThemeManager.getInstance();
        if (manager.currentIndex >= 0 && manager.currentIndex < manager.slots.size()) {
            return ((MyAppCustomSlot) manager.slots.get(manager.currentIndex)).led_effect_speed;
        } else {
            return 0;
        }
    }

    /**
     * Same bounds check; an out-of-range current index gives angle 0.
     */
    public static int getLedEffectAngle(){
        CustomThemeManager manager = CustomThemeManager.getInstance();
        if (manager.currentIndex >= 0 && manager.currentIndex < manager.slots.size()) {
            return ((MyAppCustomSlot) manager.slots.get(manager.currentIndex)).led_effect_angle;
        } else {
            return 0;
        }
    }

    /**
     * Same bounds check; an out-of-range current index gives color range 0.
     */
    public static int getLedEffectColorRange(){
        CustomThemeManager manager = CustomThemeManager.getInstance();
        if (manager.currentIndex >= 0 && manager.currentIndex < manager.slots.size()) {
            return ((MyAppCustomSlot) manager.slots.get(manager.currentIndex)).led_effect_color_range;
        } else {
            return 0;
        }
    }

    public static boolean isCustomSlotSelected(int slotIndex){
        MyAppInstalledThemeDescription theme =
                ThemeManager.getInstance().getAppliedTheme2();
        // True only when the applied theme carries the id that loadSlot selects and the manager's
        // current slot is the one asked about.
        if (theme.id == 999999999 &&
                CustomThemeManager.getInstance().getCurrentIndex() == slotIndex) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * These static helpers read and write whatever slot getCurrentSlot returns, with no range
     * check of their own.
     */
    public static boolean hasCustomImage() {
        CustomThemeManager mgr = CustomThemeManager.getInstance();
        return mgr.getCurrentSlot().hasImage;
    }



    /**
     * Changes only the in-memory current slot; this method does not call saveSlots.
     */
    public static void setHasImage(boolean hasImage) {
        CustomThemeManager mgr = CustomThemeManager.getInstance();
        mgr.getCurrentSlot().hasImage = hasImage;
    }

    /**
     * The path set here is what applyBackground reads, and saveSlotWithPreview copies it from the
     * current slot into the saved slot.
     */
    public static void setGifBgPath(String path){
        CustomThemeManager mgr = CustomThemeManager.getInstance();
        mgr.getCurrentSlot().gif_bg_path = path;
    }

    /**
     * Resolves the path like loadBackgroundDrawable: a path ending in .gif or containing the main
     * online data path is used as is, and any other path is appended directly to the app files
     * directory, so it needs its own leading separator. For example a stored /bg.png is checked as
     * the files directory followed by /bg.png.
     */
    public final boolean hasBackgroundFile() {
        
        StringBuilder sb = new StringBuilder();

        String customImagePath = CustomThemeManager.getInstance().getCustomImagePath();
        if(customImagePath.endsWith(".gif")){
            sb.append(customImagePath);
        } else if (customImagePath.contains(OnlineDataPaths.getMainPath())){
            sb.append(customImagePath);
        }
        else {
            sb.append(context.getFilesDir());
            sb.append(CustomThemeManager.getInstance().getCustomImagePath());
        }
        return new File(sb.toString()).exists();
    }

    
    /**
     * Builds the drawable for the current slot's custom image; for non-GIF paths the result is
     * null when Drawable.createFromPath cannot decode the file.
     */
    public final Drawable loadBackgroundDrawable() {
        
        String customImagePath = CustomThemeManager.getInstance().getCustomImagePath();

        Drawable drawable = null;
        if(customImagePath.endsWith(".gif")){
            // For /a/b/c.gif this gives folder /a/b and name /c.gif; the name keeps its leading
            // slash.
            String folderPath = customImagePath.substring(0, customImagePath.lastIndexOf('/')); // путь к папке от корневой папки
            String imagePath = customImagePath.substring(customImagePath.lastIndexOf('/')); // имя нужной анимации

            try {
                // считываем gif анимацию по пути
                BaseThemeLoader.FileThemeSource fileThemeSource =
                        new BaseThemeLoader.FileThemeSource(folderPath, 0);
                byte[] sourceArrayGif = null;

                try {
                    // A read failure becomes a RuntimeException that the outer catch takes, so a
                    // missing or unreadable GIF falls back to createFromPath on the same full
                    // path, as does a GIF that GifDrawable rejects.
                    sourceArrayGif = BaseThemeLoader.readBytes(fileThemeSource, imagePath);
                } catch (IOException e) {
                    throw new RuntimeException("Missing " + fileThemeSource.getUri(imagePath));
                }
                drawable = new GifDrawable(sourceArrayGif);
            } catch (Exception e) {
                e.printStackTrace();
                drawable = Drawable.createFromPath(customImagePath);
            }
        }
        else if (customImagePath.contains(OnlineDataPaths.getMainPath())) {
            drawable = Drawable.createFromPath(customImagePath);
        } else {
            drawable = Drawable.createFromPath(context.getFilesDir() +
                    customImagePath);
        }
        return drawable;
    }

    
    /**
     * Rebuilds editor and active state from the stored slot at index and makes it the applied
     * theme. Both workingState and activeState, with their appearanceSettings, must already exist,
     * since the setters and the blocks below write into them before any new object is made.
     */
    public final void loadSlot(int index) {
        CustomThemeManager.getInstance().setCurrentIndex(index);
        MyAppCustomSlot slot = CustomThemeManager.getInstance().getSlot(index);

        // подгружаем цвета пикера
        bgColor = slot.bg_color;
        fontColor = slot.font_color;
        keyColor = slot.key_color;
        funcFontColor = slot.func_font_color;

        {
            // setBackgroundIndex fills workingState from this choice; the rest of the block
            // repeats the same choice for activeState.
            setBackgroundIndex(slot.indexBackground);
            int themeIndex = slot.indexBackground;
            ImageItem activeTheme = null;

            // Index -1 with a nonzero bgColor derives lighter and darker shades from it with
            // factors 0.8F and 1.0F; index -1 with bgColor 0 uses preset 0.
            if (themeIndex == -1) {
                // проверяем изменения цвета для генерации темы
                if (bgColor != 0) {
                    int light1 = AppCommonMethods.lightenColor(0.8F, bgColor);
                    int dark1 = AppCommonMethods.darkenColor(0.8F, bgColor);
                    int bg_bar_img_dark = AppCommonMethods.darkenColor(1.0F, bgColor);
                    int icon_key_color_light = AppCommonMethods.lightenColor(1.0F, bgColor);
                    activeTheme = new ImageItem(bgColor, light1, dark1, bgColor, "custom", bg_bar_img_dark, icon_key_color_light);
                } else {
                    // если нет назначим основной
                    activeTheme = ThemeLoader.loadBackgroundThemes(context).get(0);
                }
            } else {
                // назначим отмеченный
                activeTheme = ThemeLoader.loadBackgroundThemes(context).get(themeIndex);
            }

            // применяем изменения к предустановленной теме
            ImageItem appearance = activeState.appearanceSettings;
            // Only the six color fields are copied, so the drawable and loaded flag of
            // activeState's existing ImageItem stay as they were.
            appearance.left = activeTheme.left;
            appearance.right = activeTheme.right;
            appearance.width = activeTheme.width;
            appearance.height = activeTheme.height;
            appearance.bottom = activeTheme.bottom;
            appearance.top = activeTheme.top;
        }

        {
            // setKeyColorIndex also resets funcKeyLabelColorIndex to -1 and overwrites
            // fontSettings, so the function label block further down must run after it to restore
            // the slot's own choice.
            setKeyColorIndex(slot.indexKeyColor);
            // подгружаем предустановленную тему
            int keyThemeIndex = slot.indexKeyColor;
            BubbleDimens keyStyle = null;

            if (keyThemeIndex == -1) {
                if (keyColor != 0) { // если был выбран цвет
                    int light1 = AppCommonMethods.lightenColor(0.8F, keyColor);
                    int dark1 = AppCommonMethods.darkenColor(0.8F, keyColor);
                    // The hover label color is read from the static instance's working state, so
                    // getInstance must already return an editor here.
                    int labelColorDependsOnKeyHoverColor = getInstance().workingState.getBackgroundColor();
                    int keyBackgroundDown = AppCommonMethods.darkenColor(0.8F, keyColor);
                    int keyBackgroundUp = AppCommonMethods.lightenColor(0.8F, keyColor);
                    keyStyle = new BubbleDimens(keyColor, light1, dark1, labelColorDependsOnKeyHoverColor, keyBackgroundDown, keyBackgroundUp);
                } else {
                    keyStyle = ThemeLoader.loadKeyStyles(context).get(0);
                }
            } else {
                // используем предустановку
                keyStyle = ThemeLoader.loadKeyStyles(context).get(keyThemeIndex);
            }

            // сразу загружаем другие элементы в этом блоке
            BubbleDimens keyColorStyle = new BubbleDimens(keyStyle);
            // activeState's fontSettings set here is replaced again by the function label block
            // below.
            activeState.keyboardSettings = keyColorStyle;
            activeState.fontSettings = new FuncKeyLabelColorStyle(keyColorStyle.labelColor);
            activeState.appearanceSettings.width = keyColorStyle.topBarColor; // цвет верхней панели берётся из стиля клавиш
        }

        {
            // With -1 and fontColor 0 the fallback is alt style 1, not 0 as for the background and
            // key color.
            setKeyLabelColorIndex(slot.indexKeyLabelColor);
            // подгружаем предустановленную тему
            int keyLabelTheme = slot.indexKeyLabelColor;
            AltKeyTheme keyLabelStyle = null;


            if (keyLabelTheme == -1) {
                if (fontColor != 0) {
                    int light1 = AppCommonMethods.lightenColor(0.8F, fontColor);
                    int dark1 = AppCommonMethods.darkenColor(0.8F, fontColor);
                    int altLabelColorDependsOnKeyHoverColor = fontColor;
                    int bottomSeparationLine = AppCommonMethods.darkenColor(1.0F, fontColor);
                    int mainLine = AppCommonMethods.lightenColor(1.0F, fontColor);
                    keyLabelStyle = new AltKeyTheme(fontColor, light1, dark1, altLabelColorDependsOnKeyHoverColor, bottomSeparationLine, mainLine);
                } else {
                    keyLabelStyle = ThemeLoader.loadAltKeyStyles(context).get(1);
                }
            } else {
                keyLabelStyle = ThemeLoader.loadAltKeyStyles(context).get(keyLabelTheme);
            }

            activeState.colorSettings = new AltKeyTheme(keyLabelStyle);


        }

        {

            // Runs after the key color block so the stored index replaces the -1 that
            // setKeyColorIndex left in funcKeyLabelColorIndex.
            setFuncKeyLabelColorIndex(slot.indexFuncKeyLabelColor);
            // подгружаем предустановленную тему
            int keyLabelTheme = slot.indexFuncKeyLabelColor;


            FuncKeyLabelColorStyle keyLabelColorStyle = null;
            if (keyLabelTheme == -1){
                if (funcFontColor != 0) {
                    // A picker color builds the style straight from funcFontColor, with no derived
                    // shades.
                    keyLabelColorStyle = new FuncKeyLabelColorStyle(funcFontColor);
                } else {
                    keyLabelColorStyle = ThemeLoader.loadKeyBaseColors(context).get(1);
                }
            } else {
                // The cast requires loadKeyBaseColors to return an ArrayList; any other list type
                // throws ClassCastException.
                keyLabelColorStyle = ((ArrayList<FuncKeyLabelColorStyle>) ThemeLoader.loadKeyBaseColors(context)).get(keyLabelTheme);
            }

            activeState.fontSettings = new FuncKeyLabelColorStyle(keyLabelColorStyle);
        }


        {

            // атрибуты клавиш
            int keyAttributes = slot.indexKeyShape < 0 ? 0 : slot.indexKeyShape;
            // The shape index is used as stored, so the slot must hold an index that exists in
            // createKeyModes. Negative values are clamped to 0 here, as reloadState does.
            ThemeItem keyAtt =
                    ThemeLoader.createKeyModes().get(keyAttributes);
            // keyShapeIndex takes the clamped value, so a slot holding -1 is saved back with shape
            // 0 the next time saveSlotWithPreview runs.
            keyShapeIndex = keyAttributes;
            workingState.shadowSettings = new ThemeItem(keyAtt);

            ThemeItem keyActive =
                    ThemeLoader.createKeyModes().get(keyAttributes);
            activeState.shadowSettings = new ThemeItem(keyActive);

            // The slot's transparency and top transparency live in keyFontSize and labelFontSize,
            // the same fields saveSlotWithPreview reads them back from.
            int transparencyNum = slot.transparency;
            workingState.keyFontSize = transparencyNum;
            activeState.keyFontSize = transparencyNum;


            workingState.labelFontSize = slot.top_transparancy;

            activeState.labelFontSize = slot.top_transparancy;


            // The file check runs once per state; with hasImage false or the file gone, loaded is
            // set false and any existing drawable is left in place.
            if (slot.hasImage && hasBackgroundFile()) {
                workingState.appearanceSettings.setDrawable(loadBackgroundDrawable());
            } else {
                workingState.appearanceSettings.loaded = false;
            }

            if (slot.hasImage && hasBackgroundFile()) {
                activeState.appearanceSettings.setDrawable(loadBackgroundDrawable());
            } else {
                activeState.appearanceSettings.loaded = false;
            }

            // Runs after the key color block, which had copied the key style's top bar color into
            // width, so the slot's own bar and menu colors win.
            setTopBarColor(slot.topBarColor);
            setTopMenuColor(slot.topMenuColor);

            // The LED effect values are kept in the hint, preview, key height, key width, tileMode
            // and colorList fields, as in reloadState; saveSlotWithPreview passes them on from the
            // same fields in the same order.
            workingState.hintFontSize = slot.led_effect_type;
            workingState.previewFontSize = slot.led_effect_speed;
            workingState.keyHeight = slot.led_effect_angle;
            workingState.keyWidth = slot.led_effect_color_range;

            workingState.tileMode = slot.led_effect_mode;
            workingState.colorList = slot.al_rbg_colors;

            // colorList is assigned by reference, so both states and the slot share one list.
            activeState.hintFontSize = workingState.hintFontSize;
            activeState.previewFontSize = workingState.previewFontSize;
            activeState.keyHeight = workingState.keyHeight;
            activeState.keyWidth = workingState.keyWidth;

            activeState.tileMode = workingState.tileMode;
            activeState.colorList = workingState.colorList;

            // рабочее состояние становится активным
            activeState = workingState;

            // This id, together with the current index set at the top of this method, is what
            // isCustomSlotSelected checks.
            ThemeManager.getInstance().selectTheme(999999999);
        }
    }
    
    /**
     * Rebuilds workingState from the manager's current slot. Each index is read with the same
     * bounds check and a default when currentIndex is out of range: 0 for background, key color
     * and key shape, 1 for key label and function label colors. With createDefaults true, -1
     * indices are replaced by those defaults and every part comes from a preset; otherwise -1
     * parts are derived from the slot's picker colors.
     */
    public final void reloadState(boolean createDefaults) {

        CustomThemeManager mgr = CustomThemeManager.getInstance();
        // This local shadows the field: the defaults branch reads the field, which may have been
        // reset from -1 to 0, while the picker branch tests the local.
        int backgroundIndex = 0;
        if (mgr.currentIndex >= 0 && mgr.currentIndex < mgr.slots.size()) {
            backgroundIndex = ((MyAppCustomSlot) mgr.slots.get(mgr.currentIndex)).indexBackground;
        } else {
            backgroundIndex = 0;
        }
        this.backgroundIndex = backgroundIndex;

        int keyThemeIndex = 0;
        if (mgr.currentIndex >= 0 && mgr.currentIndex < mgr.slots.size()) {
            keyThemeIndex = ((MyAppCustomSlot) mgr.slots.get(mgr.currentIndex)).indexKeyColor;
        } else {
            keyThemeIndex = 0;
        }
        this.keyColorIndex = keyThemeIndex;


        int keyLabelThemeIndex = 1;
        if (mgr.currentIndex >= 0 && mgr.currentIndex < mgr.slots.size()) {
            keyLabelThemeIndex = ((MyAppCustomSlot) mgr.slots.get(mgr.currentIndex)).indexKeyLabelColor;
        } else {
            keyLabelThemeIndex = 1;
        }
        this.keyLabelColorIndex = keyLabelThemeIndex;


        int keyShape = 0;
        if (mgr.currentIndex >= 0 && mgr.currentIndex < mgr.slots.size()) {
            keyShape = ((MyAppCustomSlot) mgr.slots.get(mgr.currentIndex)).indexKeyShape;
        }
        // A negative shape is clamped because key modes have no picker fallback; a stored -1 uses
        // mode 0.
        if (keyShape < 0) {
            keyShape = 0;
        }
        this.keyShapeIndex = keyShape;

        int funcKeyLabel = 1;
        if (mgr.currentIndex >= 0 && mgr.currentIndex < mgr.slots.size()) {
            funcKeyLabel = ((MyAppCustomSlot) mgr.slots.get(mgr.currentIndex)).indexFuncKeyLabelColor;
        } else {
            funcKeyLabel = 1;
        }
        this.funcKeyLabelColorIndex = funcKeyLabel;

        // значение по умолчанию, если слот не выбран
        int keyTransparency = 0;
        int getKeyTransparency = mgr.currentIndex;
        if (getKeyTransparency >= 0 && getKeyTransparency < mgr.slots.size()) {
            keyTransparency = ((MyAppCustomSlot) mgr.slots.get(mgr.currentIndex)).transparency;
        } else {
            keyTransparency = 0;
        }

        // These values come through manager getters rather than the bounds-checked reads above, so
        // their out-of-range behaviour is whatever CustomThemeManager does.
        int labelTransparency = mgr.getCurrentTopTransparency();
        int ledEffectType = mgr.getLedEffectType();

        int ledEffectSpeed = 0;
        if (mgr.currentIndex >= 0 && mgr.currentIndex < mgr.slots.size()) {
            ledEffectSpeed = ((MyAppCustomSlot) mgr.slots.get(mgr.currentIndex)).led_effect_speed;
        }

        int ledEffectAngle = 0;
        if (mgr.currentIndex >= 0 && mgr.currentIndex < mgr.slots.size()) {
            ledEffectAngle = ((MyAppCustomSlot) mgr.slots.get(mgr.currentIndex)).led_effect_angle;
        }

        int ledEffectColorRange = 0;
        if (mgr.currentIndex >= 0 && mgr.currentIndex < mgr.slots.size()) {
            ledEffectColorRange = ((MyAppCustomSlot) mgr.slots.get(mgr.currentIndex)).led_effect_color_range;
        }

        Shader.TileMode ledEffectMode = mgr.getLedEffectMode();
        ArrayList<Integer> al_rgb_colors = mgr.getColors();

        {
            // A new ThemeSettings is made each time, so nothing edited in the previous working
            // state carries over; the background image is attached again at the end.
            workingState = new ThemeSettings();
            if (createDefaults) {
                // основной фон
                if (backgroundIndex == -1) {
                    this.backgroundIndex = 0;
                }

                if (keyThemeIndex == -1) {
                    this.keyColorIndex = 0;
                }

                // кнопки
                if (keyLabelThemeIndex == -1) {
                    this.keyLabelColorIndex = 1;
                }

                // кнопки с цветом
                if (funcKeyLabel == -1) {
                    this.funcKeyLabelColorIndex = 1;
                }

                // The field indices are used here because the lines above may have reset them from
                // -1; keyShapeIndex is already clamped.
                workingState.appearanceSettings = new ImageItem(ThemeLoader.loadBackgroundThemes(context).get(this.backgroundIndex));
                workingState.shadowSettings = new ThemeItem(ThemeLoader.createKeyModes().get(keyShapeIndex));
                workingState.colorSettings = new AltKeyTheme(ThemeLoader.loadAltKeyStyles(context).get(keyLabelColorIndex));
                workingState.keyboardSettings = new BubbleDimens(ThemeLoader.loadKeyStyles(context).get(keyColorIndex));
                workingState.fontSettings = new FuncKeyLabelColorStyle(ThemeLoader.loadKeyBaseColors(context).get(funcKeyLabelColorIndex));
            } else {
                MyAppCustomSlot slot = mgr.getCurrentSlot();

                // индекс -1 означает цвет, выбранный пикером
                if (backgroundIndex == -1) {
                    int bgColor = slot.bg_color;
                    int light1 = AppCommonMethods.lightenColor(0.8F, bgColor);
                    int dark1 = AppCommonMethods.darkenColor(0.8F, bgColor);
                    int bg_bar_img_dark = AppCommonMethods.darkenColor(1.0F, bgColor);
                    int icon_key_color_light = AppCommonMethods.lightenColor(1.0F, bgColor);
                    workingState.appearanceSettings = new ImageItem(bgColor, light1, dark1, bgColor, "custom", bg_bar_img_dark, icon_key_color_light);
                } else {
                    workingState.appearanceSettings = new ImageItem(ThemeLoader.loadBackgroundThemes(context).get(backgroundIndex));
                }

                // меняем цвет верхней панели
                try {
                    // The try blocks keep the background's own bar and menu colors if assigning
                    // the slot's colors throws.
                    workingState.appearanceSettings.width = slot.topBarColor;
                } catch (Exception ignored) {
                }

                // меняем цвет меню
                try {
                    workingState.appearanceSettings.height = slot.topMenuColor;
                } catch (Exception ignored) {
                }

                workingState.shadowSettings = new ThemeItem(ThemeLoader.createKeyModes().get(keyShapeIndex));

                // Label colors are built before key colors because a picker key color may take its
                // text color from colorSettings.keyLabelColor.
                if (keyLabelThemeIndex == -1) {
                    int fontColor = slot.font_color;
                    int light1 = AppCommonMethods.lightenColor(0.8F, fontColor);
                    int dark1 = AppCommonMethods.darkenColor(0.8F, fontColor);
                    int altLabelColorDependsOnKeyHoverColor = fontColor;
                    int bottomSeparationLine = AppCommonMethods.darkenColor(1.0F, fontColor);
                    int mainLine = AppCommonMethods.lightenColor(1.0F, fontColor);
                    workingState.colorSettings = new AltKeyTheme(fontColor, light1, dark1, altLabelColorDependsOnKeyHoverColor, bottomSeparationLine, mainLine);
                } else {
                    workingState.colorSettings = new AltKeyTheme(ThemeLoader.loadAltKeyStyles(context).get(keyLabelColorIndex));
                }

                if (keyThemeIndex == -1) {
                    int keyColor = slot.key_color;
                    int light1 = AppCommonMethods.lightenColor(0.8F, keyColor);
                    int dark1 = AppCommonMethods.darkenColor(0.8F, keyColor);
                    int keyTextColor;
                    // With a dark key mode and keyTransparency below 70 the key text uses the
                    // label color, otherwise the background's top color; for example transparency
                    // 80 picks appearanceSettings.top whatever the mode.
                    if (workingState.shadowSettings.dark && keyTransparency < 70) {
                        keyTextColor = workingState.colorSettings.keyLabelColor;
                    } else {
                        keyTextColor = workingState.appearanceSettings.top;
                    }
                    int keyBackgroundDown = AppCommonMethods.darkenColor(0.8F, keyColor);
                    int keyBackgroundUp = AppCommonMethods.lightenColor(0.8F, keyColor);
                    workingState.keyboardSettings = new BubbleDimens(keyColor, light1, dark1, keyTextColor, keyBackgroundDown, keyBackgroundUp);
                } else {
                    workingState.keyboardSettings = new BubbleDimens(ThemeLoader.loadKeyStyles(context).get(keyThemeIndex));
                }

                if (funcKeyLabel == -1) {
                    int funcFontColor = slot.func_font_color;
                    workingState.fontSettings = new FuncKeyLabelColorStyle(funcFontColor);
                } else {
                    workingState.fontSettings = new FuncKeyLabelColorStyle(ThemeLoader.loadKeyBaseColors(context).get(funcKeyLabelColorIndex));
                }
            }

            // общая для всех схем
            workingState.keyFontSize = keyTransparency;
            workingState.labelFontSize = labelTransparency;
            workingState.hintFontSize = ledEffectType;
            workingState.previewFontSize = ledEffectSpeed;
            workingState.keyHeight = ledEffectAngle;
            workingState.keyWidth = ledEffectColorRange;
            workingState.tileMode = ledEffectMode;
            workingState.colorList = al_rgb_colors;

            // From here activeState and workingState are one object, so the drawable below is set
            // twice on the same appearanceSettings.
            activeState = workingState;

            // The image is attached whenever the file exists, even when the slot's hasImage is
            // false; then loaded is cleared so the drawable is kept but marked not loaded. A null
            // drawable leaves appearanceSettings untouched.
            if (mgr.getCurrentSlot() != null && hasBackgroundFile()) {
                Drawable drawable = loadBackgroundDrawable();
                if (drawable != null) {
                    workingState.appearanceSettings.setDrawable(drawable);
                    activeState.appearanceSettings.setDrawable(drawable);
                    if (!mgr.getCurrentSlot().hasImage) {
                        workingState.appearanceSettings.loaded = false;
                        activeState.appearanceSettings.loaded = false;
                    }
                }
            }
        }
    }

    
    /**
     * Sets workingState's background from the current slot's gif_bg_path, or from the custom image
     * when that path is empty. Only workingState changes, reached through the static instance.
     * gif_bg_path must not be null, since equals is called on it.
     */
    public final void applyBackground() {
        String gifBgPath = CustomThemeManager.getInstance().getCurrentSlot().gif_bg_path;

        if(gifBgPath.equals("")) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // The custom image path is always appended to the files directory here, with no .gif
            // or main path check as in loadBackgroundDrawable.
            Bitmap bitmap = BitmapFactory.decodeFile(context.getFilesDir() +
                    CustomThemeManager.getInstance().getCustomImagePath(), options);

            // For a 1000 pixel high image y is 600 and the crop is the lower 400 rows; the casts
            // truncate, so a 999 high image gives y 599 and height 399, which still fits inside
            // the bitmap.
            int y = (int) (bitmap.getHeight() * 0.6); // отрезаем первые 60%
            Bitmap cropped = Bitmap.createBitmap(bitmap, 0, y, bitmap.getWidth(), (int) (bitmap.getHeight() * 0.4));

            CustomThemeEditor.getInstance().workingState.appearanceSettings.setDrawable(
                    // передаем полное изображение и нижние 40%
                    new MyAppThemeBackgroundDrawable(context, new BitmapDrawable(context.getResources(), bitmap),
                            new BitmapDrawable(context.getResources(), cropped)));
        } else {
            // загружаем gif или изображение по сохранённому пути
            try {
                // A GIF path is split into folder and name as in loadBackgroundDrawable; any other
                // non-empty path goes to createFromPath.
                if(gifBgPath.endsWith(".gif")){

                    String folderPath = gifBgPath.substring(0, gifBgPath.lastIndexOf('/')); // путь к папке от корневой папки
                    String imagePath = gifBgPath.substring(gifBgPath.lastIndexOf('/')); // имя нужной анимации

                    // считываем gif анимацию по пути
                    BaseThemeLoader.FileThemeSource fileThemeSource =
                            new BaseThemeLoader.FileThemeSource(folderPath, 0);
                    byte[] sourceArrayGif = null;

                    try {
                        sourceArrayGif = BaseThemeLoader.readBytes(fileThemeSource, imagePath);
                    } catch (IOException e) {
                        throw new RuntimeException("Missing " + fileThemeSource.getUri(imagePath));
                    }

                    GifDrawable gifDrawable = new GifDrawable(sourceArrayGif);
                    CustomThemeEditor.getInstance().workingState.appearanceSettings.setDrawable(gifDrawable);
                }
                else {
                    CustomThemeEditor.getInstance().workingState.appearanceSettings.setDrawable(Drawable.createFromPath(gifBgPath));
                }
            } catch (Exception e){
                // Exceptions are only printed; when one is thrown the previous drawable stays in
                // workingState.
                e.printStackTrace();
            }
        }
    }

    
    /**
     * Stores the working state as a new slot at slotIndex, saves all slots, renders the preview
     * into a PNG under the main online data path, then makes that slot current and notifies
     * listeners. slotIndex must already exist in slots, since set replaces an entry rather than
     * adding one.
     */
    public final void saveSlotWithPreview(int slotIndex, View preview) {
        CustomThemeManager manager = CustomThemeManager.getInstance();

        // A picker color is saved only for a part whose index is -1; a preset index stores 0 in
        // its color field. For example backgroundIndex 3 saves bgIndex 0, while backgroundIndex -1
        // saves the working background's left color.
        int bgIndex = backgroundIndex >= 0 ? 0 : workingState.appearanceSettings.left;
        int iconIndex = keyLabelColorIndex >= 0 ? 0 : workingState.colorSettings.fontColor;
        int keyBackgroundIndex = keyColorIndex >= 0 ? 0 : workingState.keyboardSettings.keyColor;
        int funcLabelColor = funcKeyLabelColorIndex >= 0 ? 0 : workingState.fontSettings.funcFontColor;

        // The GIF path comes from the manager's current slot, which may differ from slotIndex; the
        // image flag is true only when a drawable is set and marked loaded.
        MyAppCustomSlot slot = new MyAppCustomSlot(manager.getCurrentSlot().gif_bg_path,
                backgroundIndex,
                workingState.appearanceSettings.drawable != null && workingState.appearanceSettings.loaded,
                keyColorIndex, keyLabelColorIndex, keyShapeIndex, workingState.keyFontSize, workingState.labelFontSize, null,
                bgIndex, iconIndex, keyBackgroundIndex, funcLabelColor, this.funcKeyLabelColorIndex,
                workingState.appearanceSettings.width, workingState.appearanceSettings.height,
                workingState.hintFontSize, workingState.previewFontSize, workingState.keyHeight, workingState.keyWidth,
                workingState.tileMode, workingState.colorList);

        // Slots are persisted before the preview is drawn, so a preview that fails still leaves
        // the saved settings in place.
        manager.slots.set(slotIndex, slot);
        manager.saveSlots();

        String previewPath = CustomThemeManager.getPreviewPath(slotIndex);
        File previewFile = new File(OnlineDataPaths.getMainPath(), previewPath);
        // Creates the preview's parent folder when missing; the result of mkdirs is not checked.
        previewFile.getParentFile().mkdirs();

        // компонуем превью темы
        Bitmap fullBitmap = null;
        if (preview == null) {
            Log.d("BitmapUtils", "view is null");
        } else {
            // A view that has not been laid out reports 0, so the preview falls back to 600 by 375
            // pixels.
            int width = preview.getWidth();
            if (width <= 0) {
                Log.d("BitmapUtils", "problem getting w");
                width = 600;
            }

            int height = preview.getHeight();
            if (height <= 0) {
                Log.d("BitmapUtils", "problem getting h");
                height = 375;
            }

            try {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // layout sets the view to the chosen size so that draw renders it onto the whole
                // bitmap.
                preview.layout(0, 0, width, height);
                preview.draw(canvas);

                fullBitmap = bitmap;
            } catch (Exception e) {
            }
        }

        // сохраняем превью в папку
        try {
            // PNG ignores the quality argument of 100. When no bitmap was made, compress throws
            // inside the inner try, which prints it and still closes the stream, leaving an empty
            // preview file.
            FileOutputStream fos = new FileOutputStream(previewFile);
            try {
                fullBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // currentIndex is set directly, not through setCurrentIndex, before createInstalledTheme
        // builds the slot's description.
        manager.currentIndex = slotIndex;
        slot.description = manager.createInstalledTheme(slotIndex);
        CustomThemeManager.getInstance().notifyListeners();
    }

    
    /**
     * Switches the manager to slotIndex and rebuilds workingState, remembering the previous
     * current index in savedSlotIndex. A slot whose five indices are all -1 and whose four picker
     * colors are all 0 gets reloadState(true) so presets fill it; any other slot is rebuilt from
     * its stored values. callback runs after the rebuild.
     */
    public final void selectSlot(int slotIndex, Runnable callback) {
        this.slotIndex = slotIndex;
        savedSlotIndex = CustomThemeManager.getInstance().getCurrentIndex();

        CustomThemeManager mgr = CustomThemeManager.getInstance();
        mgr.setCurrentIndex(slotIndex);

        // getSlot must return a slot for slotIndex, since its fields are read right away.
        MyAppCustomSlot slot = CustomThemeManager.getInstance().getSlot(slotIndex);

        if (slot.indexBackground == -1
                && slot.indexKeyColor == -1 && slot.indexKeyLabelColor == -1
                && slot.indexKeyShape == -1 &&
                slot.indexFuncKeyLabelColor == -1 &&
                slot.bg_color == 0 &&
                slot.key_color == 0 &&
                slot.font_color == 0 &&
                slot.func_font_color == 0) {
            reloadState(true);
        } else {
            reloadState(false);
        }

        callback.run();
    }


    
    /**
     * Appends a new slot, saves, runs callback and notifies listeners, then makes the new slot
     * current and fills workingState with presets. The callback and listeners run before the
     * switch, so they still see the previous current index. For example with two slots the new one
     * gets slotIndex 2.
     */
    public final void addSlot(Runnable callback) {
        CustomThemeManager manager = CustomThemeManager.getInstance();
        MyAppCustomSlot slot = new MyAppCustomSlot();
        manager.slots.add(slot);
        manager.saveSlots();


        callback.run();

        CustomThemeManager.getInstance().notifyListeners();

        slotIndex = CustomThemeManager.getInstance().slots.size() - 1;

        savedSlotIndex = CustomThemeManager.getInstance().getCurrentIndex();
        CustomThemeManager.getInstance().setCurrentIndex(slotIndex);

        // reloadState(true) never reads the slot's picker colors, so every part of the new slot
        // starts from a preset.
        reloadState(true);
    }

    
    /**
     * Records imageThemeIndex and copies the six colors of the chosen background into
     * workingState.appearanceSettings, leaving its drawable as is. With -1 and bgColor 0 it shows
     * preset 0 while backgroundIndex stays -1, so a later save stores preset 0's left color as a
     * picker color.
     */
    public final void setBackgroundIndex(int imageThemeIndex) {
        ImageItem activeTheme = null;

        if (imageThemeIndex == -1) {
            // проверяем изменения цвета для генерации темы
            if (bgColor != 0) {
                int light1 = AppCommonMethods.lightenColor(0.8F, bgColor);
                int dark1 = AppCommonMethods.darkenColor(0.8F, bgColor);
                int bg_bar_img_dark = AppCommonMethods.darkenColor(1.0F, bgColor);
                int icon_key_color_light = AppCommonMethods.lightenColor(1.0F, bgColor);
                activeTheme = new ImageItem(bgColor, light1, dark1, bgColor, "custom", bg_bar_img_dark, icon_key_color_light);
            } else {
                // если нет назначим основной
                activeTheme = ThemeLoader.loadBackgroundThemes(context).get(0);
            }
        } else {
            // назначим отмеченный
            activeTheme = ThemeLoader.loadBackgroundThemes(context).get(imageThemeIndex);
        }
        backgroundIndex = imageThemeIndex;


        // не только назначаем фон, но и применяем изменения к предустановленной теме
        ImageItem appearance = workingState.appearanceSettings;
        appearance.left = activeTheme.left;
        appearance.right = activeTheme.right;
        appearance.width = activeTheme.width;
        appearance.height = activeTheme.height;
        appearance.bottom = activeTheme.bottom;
        appearance.top = activeTheme.top;
    }

    /**
     * Replaces the key style, derives function label colors from its labelColor and resets
     * funcKeyLabelColorIndex to -1, then moves the style's top bar color into
     * appearanceSettings.width. A following setFuncKeyLabelColorIndex overrides the label choice,
     * and a following setTopBarColor overrides the bar color.
     */
    public final void setKeyColorIndex(int keyThemeIndex) {
        BubbleDimens keyStyle = null;

        if (keyThemeIndex == -1) {
            if (keyColor != 0) { // если был выбран цвет
                int light1 = AppCommonMethods.lightenColor(0.8F, keyColor);
                int dark1 = AppCommonMethods.darkenColor(0.8F, keyColor);
                int labelColorDependsOnKeyHoverColor = getInstance().workingState.getBackgroundColor();
                int keyBackgroundDown = AppCommonMethods.darkenColor(0.8F, keyColor);
                int keyBackgroundUp = AppCommonMethods.lightenColor(0.8F, keyColor);
                keyStyle = new BubbleDimens(keyColor, light1, dark1, labelColorDependsOnKeyHoverColor, keyBackgroundDown, keyBackgroundUp);
            } else {
                keyStyle = ThemeLoader.loadKeyStyles(context).get(0);
            }
        } else {
            // используем предустановку
            keyStyle = ThemeLoader.loadKeyStyles(context).get(keyThemeIndex);
        }
        keyColorIndex = keyThemeIndex;

        // сразу загружаем другие элементы в этом блоке
        BubbleDimens keyColorStyle = new BubbleDimens(keyStyle);
        workingState.keyboardSettings = keyColorStyle;
        funcKeyLabelColorIndex = -1;
        workingState.fontSettings = new FuncKeyLabelColorStyle(keyColorStyle.labelColor);
        workingState.appearanceSettings.width = keyColorStyle.topBarColor; // цвет верхней панели берётся из стиля клавиш

    }

    /**
     * Only colorSettings changes; -1 with fontColor 0 falls back to preset 1 while the stored
     * index stays -1.
     */
    public final void setKeyLabelColorIndex(int keyLabelTheme) {
        AltKeyTheme keyLabelStyle = null;


        if (keyLabelTheme == -1) {
            if (fontColor != 0) {
                int light1 = AppCommonMethods.lightenColor(0.8F, fontColor);
                int dark1 = AppCommonMethods.darkenColor(0.8F, fontColor);
                int altLabelColorDependsOnKeyHoverColor = fontColor;
                int bottomSeparationLine = AppCommonMethods.darkenColor(1.0F, fontColor);
                int mainLine = AppCommonMethods.lightenColor(1.0F, fontColor);
                keyLabelStyle = new AltKeyTheme(fontColor, light1, dark1, altLabelColorDependsOnKeyHoverColor, bottomSeparationLine, mainLine);
            } else {
                keyLabelStyle = ThemeLoader.loadAltKeyStyles(context).get(1);
            }
        } else {
            keyLabelStyle = ThemeLoader.loadAltKeyStyles(context).get(keyLabelTheme);
        }
        keyLabelColorIndex = keyLabelTheme;

        workingState.colorSettings = new AltKeyTheme(keyLabelStyle);
    }

    /**
     * Only fontSettings changes. With -1 the index stays -1, so saveSlotWithPreview stores the
     * working funcFontColor; with funcFontColor 0 that is preset 1's color.
     */
    public final void setFuncKeyLabelColorIndex(int keyLabelTheme) {
        FuncKeyLabelColorStyle keyLabelColorStyle = null;
        if (keyLabelTheme == -1){
            if (funcFontColor != 0) {
                keyLabelColorStyle = new FuncKeyLabelColorStyle(funcFontColor);
            } else {
                keyLabelColorStyle = ThemeLoader.loadKeyBaseColors(context).get(1);
            }
        } else {
            keyLabelColorStyle = ((ArrayList<FuncKeyLabelColorStyle>) ThemeLoader.loadKeyBaseColors(context)).get(keyLabelTheme);
        }

        funcKeyLabelColorIndex = keyLabelTheme;

        workingState.fontSettings = new FuncKeyLabelColorStyle(keyLabelColorStyle);
    }

    /**
     * Picks key shape index from the fixed key modes for the working state.
     */
    public final void setKeyPatternIndex(int index) {
        // No clamping here, unlike loadSlot and reloadState, so index must be a valid position in
        // createKeyModes.
        keyShapeIndex = index;
        workingState.shadowSettings = new ThemeItem(ThemeLoader.createKeyModes().get(index));
    }

    /**
     * Writes both states; after loadSlot or reloadState they are the same object. The width and
     * height of appearanceSettings hold the bar and menu colors that saveSlotWithPreview passes on
     * when saving.
     */
    public final void setTopBarColor(int color) {
        workingState.appearanceSettings.width = color;
        activeState.appearanceSettings.width = color;
    }

    /**
     * Same pattern as setTopBarColor, using height for the menu color.
     */
    public final void setTopMenuColor(int color) {
        workingState.appearanceSettings.height = color;
        activeState.appearanceSettings.height = color;
    }

}
