/*
 * A plain holder with every field public and mutable, so readers and writers of a theme share one
 * object. The constructor copies each argument into the field of the same name in the order
 * listed, with no checks or defaults, which keeps nulls and out-of-range numbers exactly as given.
 */
package model;

import java.util.ArrayList;

/**
 * The settings of a DIY theme being saved (AppDiyActivity's SaveDiyTask). ThemeSettingsSaver
 * writes them to the live keyboard preferences, DiyThemeSaveThread copies the files they name into
 * the theme folder (repointing the path fields at the copies) and AppDiyActivity writes them to
 * the theme's resources.json. The five transparencies are 0..255.
 */
public final class ThemeConfig {
    public String themeName;
    /** Background image path. */
    public String primaryFilePath;
    public int textColor;
    public int hintColor;
    /** Font file path, or "Default". */
    public String secondaryFilePath;
    public boolean isBgColorApply;
    public boolean isMenuColorApply;
    public boolean isTextShadow;
    public boolean isEffectOn;
    public boolean prevEnable;
    public int bgColor;
    public int topMenuColor;
    public int keyTrans;
    public String selectedSoundId;
    public int effectPos;
    public int suggestionTextSize;
    public int textSize;
    public int textShadowValue;
    public String keyboardGifBigPreview;
    public String keyboardGifSmallPreview;
    public String keyboardGifBgImage;
    /** Folder of the tap effect. */
    public String effectPath;
    public int keyboardHeight;
    public String sparklePath;
    /** Folder of the animation images. */
    public String animationPath;
    public String fallingPath;
    public int sparkleTrans;
    public int animationTrans;
    public int fallingTrans;
    public int topTrans;
    public int popupTextColor;
    public ArrayList<Integer> rgbColors;

    /**
     * The arguments are all positional and many neighbours share a type, such as the run of int
     * sizes or the three GIF path strings. Swapping two of them still compiles but silently stores
     * each value in the other's field, so callers must match this order exactly.
     */
    public ThemeConfig(String themeName, String primaryFilePath, int textColor, int hintColor,
                       String secondaryFilePath, boolean isBgColorApply, boolean isMenuColorApply,
                       boolean isTextShadow, boolean isEffectOn, boolean prevEnable, int bgColor,
                       int topMenuColor, int keyTrans, String selectedSoundId, int effectPos,
                       int suggestionTextSize, int textSize, int textShadowValue,
                       String keyboardGifBigPreview, String keyboardGifSmallPreview,
                       String keyboardGifBgImage, String effectPath, int keyboardHeight,
                       String sparklePath, String animationPath, String fallingPath,
                       int sparkleTrans, int animationTrans, int fallingTrans, int topTrans,
                       int popupTextColor, ArrayList<Integer> rgbColors) {
        // Nothing here is validated, so a null name or path stays null and any transparency
        // outside 0..255 stays as passed.
        this.themeName = themeName;
        this.primaryFilePath = primaryFilePath;
        this.textColor = textColor;
        this.hintColor = hintColor;
        this.secondaryFilePath = secondaryFilePath;
        this.isBgColorApply = isBgColorApply;
        this.isMenuColorApply = isMenuColorApply;
        this.isTextShadow = isTextShadow;
        this.isEffectOn = isEffectOn;
        this.prevEnable = prevEnable;
        this.bgColor = bgColor;
        this.topMenuColor = topMenuColor;
        this.keyTrans = keyTrans;
        this.selectedSoundId = selectedSoundId;
        this.effectPos = effectPos;
        this.suggestionTextSize = suggestionTextSize;
        this.textSize = textSize;
        this.textShadowValue = textShadowValue;
        this.keyboardGifBigPreview = keyboardGifBigPreview;
        this.keyboardGifSmallPreview = keyboardGifSmallPreview;
        this.keyboardGifBgImage = keyboardGifBgImage;
        this.effectPath = effectPath;
        this.keyboardHeight = keyboardHeight;
        this.sparklePath = sparklePath;
        this.animationPath = animationPath;
        this.fallingPath = fallingPath;
        this.sparkleTrans = sparkleTrans;
        this.animationTrans = animationTrans;
        this.fallingTrans = fallingTrans;
        this.topTrans = topTrans;
        this.popupTextColor = popupTextColor;
        // The list is stored by reference, not copied. Any change the caller makes to it
        // afterwards is seen through this field, and a null list is kept as null.
        this.rgbColors = rgbColors;
    }
}
