/*
 * Holds one theme's settings as plain public fields, named as they appear in resources.json: image
 * file names, colour strings, on/off flags, sizes, transparencies, effect paths, sound, package,
 * and the LED and RGB colour settings. The accessor pairs at the end give the DIY save different
 * names for some of these same fields. Reading or writing through either name changes the same
 * value.
 */
package app.keyboard.theme;

import java.util.ArrayList;

/**
 * The values of a theme folder's resources.json as they are written there: file names and colour
 * strings, flags, sizes, transparencies, effect paths and the RGB effect settings.
 */
public final class ThemeDownloader {
    /**
     * File names for the keyboard and key backgrounds, with pressed and unpressed variants where
     * both exist.
     */
    public String background;
    public String fontFile;
    public String keyPressed;
    public String keyUnpressed;
    public String sideKeyPressed;
    public String sideKeyUnpressed;
    public String spaceKeyPressed;
    public String spaceKeyUnpressed;
    public String topBg;
    public String popupBg;
    public String spaceLongPressBg;
    public String topMenu;
    public String topEmoji;
    public String topVoice;
    public String topMenuRight;
    public String topMenuRightClean;
    public String topBattery;
    public String topBoost;
    public String topCool;
    /**
     * One symbol image per special key state, including the three shift states.
     */
    public String symDelete;
    public String symDone;
    public String symEnter;
    public String symGo;
    public String symNext;
    public String symSearch;
    public String symSend;
    public String symShiftDef;
    public String symShiftLocked;
    public String symShiftPressed;
    public String symSpace;
    public String optBgImg;
    public String optRam;
    public String optCancelPress;
    public String optCancelUp;
    public String optFixPress;
    public String optFixUp;
    /**
     * The DIY accessors read and write this as the colour code.
     */
    public String keyLabelColor;
    /**
     * The DIY accessors read and write this as the menu colour; isMenuColorApply is their menu
     * colour check.
     */
    public String topMenuColor;
    public String hintColor;
    public String popupTextColor;
    public String optBgColor;
    public String optStatusColor;
    public String optPercentColor;
    public String optFullColor;
    public String optFillColor;
    public String optUnfillColor;
    public boolean isBgColorApply;
    public boolean isMenuColorApply;
    public boolean isTextShadow;
    public boolean isEffectOn;
    public boolean prevEnable;
    public boolean isRgbEditable;
    public int keyboardHeight;
    /**
     * Stored as a packed colour int, unlike the string colours above; only the preview-colour
     * accessors turn it into text.
     */
    public int bgColor;
    public int textSize;
    public int suggestionTextSize;
    public float textShadowValue;
    public int effectPos;
    /**
     * The DIY accessors read and write this as the text alpha value.
     */
    public int keyTrans;
    /**
     * The DIY accessors read and write this as the text red value.
     */
    public int topTrans;
    public int sparkleTrans;
    public int animationTrans;
    public int fallingTrans;
    public String effectPath;
    public String sparklePath;
    public String animationPath;
    public String fallingPath;
    /**
     * The DIY accessors read and write this as the sound path.
     */
    public String selectedSoundId;
    public String packageName;
    public int ledType;
    public int ledMode;
    public int ledSpeed;
    public int ledColorRange;
    public int ledAngle;
    /**
     * The RGB effect's colour list, read together with the led fields above.
     */
    public ArrayList<Integer> rgbColors;
    public boolean useSystemFont;

    // The DIY save (AppDiyActivity) writes these under its own names; they are the same values
    // as the resources.json fields above.
    public String getFontPath() { return fontFile; }
    public void setFontPath(String value) { fontFile = value; }
    public String getColorCode() { return keyLabelColor; }
    public void setColorCode(String value) { keyLabelColor = value; }
    /**
     * Keeps only the low 24 bits and pads to six hex digits, so 0xFF112233 gives "#112233" and
     * 0x0000FF gives "#0000FF". Alpha is always dropped.
     */
    public String getPreviewColor() { return String.format("#%06X", 0xFFFFFF & bgColor); }
    /**
     * Color.parseColor makes "#112233" opaque (0xFF112233) and throws IllegalArgumentException for
     * text it cannot parse.
     */
    public void setPreviewColor(String value) { bgColor = android.graphics.Color.parseColor(value); }
    public boolean getMenuColorCheck() { return isMenuColorApply; }
    public void setMenuColorCheck(boolean value) { isMenuColorApply = value; }
    public String getMenuColor() { return topMenuColor; }
    public void setMenuColor(String value) { topMenuColor = value; }
    public int getTextAlphaValue() { return keyTrans; }
    public void setTextAlphaValue(int value) { keyTrans = value; }
    public int getTextRedValue() { return topTrans; }
    public void setTextRedValue(int value) { topTrans = value; }
    public boolean getTextShadowEnabled() { return isTextShadow; }
    public void setTextShadowEnabled(boolean value) { isTextShadow = value; }
    public boolean getEffectEnabled() { return isEffectOn; }
    public void setEffectEnabled(boolean value) { isEffectOn = value; }
    public String getSoundPath() { return selectedSoundId; }
    public void setSoundPath(String value) { selectedSoundId = value; }
}
