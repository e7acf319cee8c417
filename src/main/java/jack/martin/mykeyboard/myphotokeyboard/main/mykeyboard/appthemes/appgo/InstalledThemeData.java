/*
 * Holds one installed theme's loaded images, colours, file paths, flags and numeric settings as
 * plain public fields, with no logic of its own. A loader fills the fields directly after
 * construction and the consumer reads them back; nothing here checks or converts the values.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * The loaded parts of one installed theme (from an APK's resources or a theme folder), from which
 * InstalledThemeProvider builds the KeyboardThemeStyle.
 */
public final class InstalledThemeData {
    /**
     * Background, key, top bar, symbol and option images each stay null until the loader assigns
     * them, so a reader must handle a missing drawable.
     */
    public Drawable background;
    public Drawable landscapeBackground;
    public Drawable keyPressed;
    public Drawable keyUnpressed;
    public Drawable sideKeyPressed;
    public Drawable sideKeyUnpressed;
    public Drawable spaceKeyPressed;
    public Drawable spaceKeyUnpressed;
    public Drawable popupBackground;
    public Drawable spaceLongPressBackground;
    public Drawable topBackground;
    public Drawable topMenu;
    public Drawable topEmoji;
    public Drawable topVoice;
    public Drawable topMenuRight;
    public Drawable topMenuRightClean;
    public Drawable topBattery;
    public Drawable topBoost;
    public Drawable topCool;
    public Drawable symDelete;
    public Drawable symDone;
    public Drawable symEnter;
    public Drawable symGo;
    public Drawable symNext;
    public Drawable symSearch;
    public Drawable symSend;
    public Drawable symShift;
    public Drawable symShiftLocked;
    public Drawable symShiftPressed;
    public Drawable symSpace;
    public Drawable optBackgroundImage;
    public Drawable optRam;
    public Drawable optCancelPressed;
    public Drawable optCancelUp;
    public Drawable optFixPressed;
    public Drawable optFixUp;
    /** Image the fallback top bar colour is picked from. */
    public Bitmap paletteBitmap;
    /**
     * Colour ints default to 0 when never set. As an Android colour, 0 is fully transparent black,
     * so an unset colour looks the same as a deliberately transparent one.
     */
    public int normalKeyLabelColor;
    public int functionalKeyLabelColor;
    public int spaceKeyLabelColor;
    public int bigNormalKeyLabelColor;
    public int bigNoPreviewKeyLabelColor;
    public int swipeColor;
    public int popupTextColor;
    public int optBackgroundColor;
    public int optStatusColor;
    public int optPercentColor;
    public int optFullColor;
    public int optFillColor;
    public int optUnfillColor;
    public int bgColor;
    /** Null when the theme has no colour of its own. */
    public Integer hintColor;
    public Integer topMenuColor;
    /**
     * The package name and every path are null until assigned.
     */
    public String packageName;
    public String fontPath;
    public String soundPath;
    public String effectPath;
    public String sparklePath;
    public String animationPath;
    public String fallingPath;
    /**
     * Boxed flags start as null rather than false, so unboxing one that was never set throws
     * NullPointerException. isEdited below is primitive and defaults to false.
     */
    public Boolean isBgColorApply;
    public Boolean isMenuColorApply;
    public Boolean isTextShadow;
    public Boolean isEffectOn;
    public Boolean prevEnable;
    public boolean isEdited;
    /**
     * Transparency, size, effect and LED settings are plain ints that default to 0; no range is
     * enforced here.
     */
    public int keyTransparency;
    public int topTransparency;
    public int sparkleTransparency;
    public int animationTransparency;
    public int fallingTransparency;
    public int textSize;
    public int effectPosition;
    public int ledType;
    public int ledMode;
    public int ledSpeed;
    public int ledColorRange;
    public int ledAngle;
    public float textShadowValue;
    /**
     * Null until a list is assigned; neither constructor creates it.
     */
    public ArrayList<Integer> rgbColors;

    /**
     * Leaves every field at its Java default.
     */
    public InstalledThemeData() {
    }

    /**
     * Same as the no-argument constructor; the int is unused.
     */
    public InstalledThemeData(int ignored) {
    }
}
