/*
 * Mutable holder for theme attribute values: drawables, colors, sizes, text and flags, some
 * grouped into nested holder classes. It has no methods or logic of its own, so other code reads
 * and writes every field directly, and most fields stay empty until that code assigns them.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes;

import android.content.res.ColorStateList;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.util.ArrayList;

/**
 * Final, with only the implicit no-argument constructor, so a new instance has null objects, zero
 * numbers and false flags, except where a field has its own initializer.
 */
public final class KeyboardThemeStyle {
    // this object is used to save the values of the theme attributes

    public String description;
    public boolean enabled;
    public String versionName;
    /**
     * Starts null; a caller must create the list before adding key codes.
     */
    public ArrayList<Integer> keyCodes;
    public float scale;
    /**
     * Defaults to MIRROR rather than null, so code that reads it before anything is assigned gets
     * mirrored tiling.
     */
    public Shader.TileMode tileMode = Shader.TileMode.MIRROR;
    /**
     * These four explicit zeros equal the Java default and change nothing at runtime.
     */
    public int gravity =0;
    public int orientation =0;
    public int alignment =0;
    public int layoutMode =0;

    public BackgroundDrawables backgroundDrawables;
    public Drawable backgroundDrawable;
    public int keyTextSize;
    public int keyTextColor;
    public Drawable keyBackground;
    public Drawable keyPressedBackground;
    /**
     * Key drawables appear both here and in KeyDrawables; nothing in this class keeps the two
     * copies in step.
     */
    public StateListDrawable keyStateDrawable;
    public StateListDrawable toolbarStateDrawable;
    public Drawable keyDisabledBackground;
    public Drawable keyHighlightBackground;
    public StateListDrawable keyHighlightStateDrawable;
    public Drawable spaceBackground;
    public Drawable enterBackground;
    public Drawable deleteBackground;
    public int shadowColor;
    public int shadowRadius;
    public int labelTextSize;
    public int shiftTextColor;
    public Drawable keyCheckedBackground;
    public int keyHintColor;
    public TextButtonStyle textButtonStyle;
    public TextColors textColors;
    public ImageStyle imageStyle;
    public IndicatorStyle indicatorStyle;
    public Drawable hintDrawable;
    public KeyDrawables keyDrawables;
    public ButtonDrawables buttonDrawables;
    public Drawable iconDrawable;
    public int iconHeight;
    public int iconWidth;
    /**
     * The only nested holder created up front, so extras is never null on a new instance even
     * though EmptyExtras carries no data.
     */
    public KeyboardThemeStyle.EmptyExtras extras = new EmptyExtras();
    public Drawable popupBackground;
    public Drawable popupPressedBackground;
    public String fontFamily;
    public int soundId;
    public String titleText;
    public String subtitleText;
    public String fallingPath;
    public String labelText;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public int paddingHorizontal;
    public String hintText;

    /**
     * Boxed Booleans, so each flag can also be null for "not set"; unboxing a null one into a
     * boolean throws NullPointerException.
     */
    public Boolean uppercaseEnabled;
    public Boolean hintEnabled;
    public Boolean popupEnabled;
    public Boolean longPressEnabled;
    public Boolean repeatEnabled;

    public static final class EmptyExtras {

    }

    /**
     * Six independent drawable slots, all null until assigned.
     */
    public static final class BackgroundDrawables {
        public Drawable background;
        public Drawable topDrawable;
        public Drawable bottomDrawable;
        public Drawable leftDrawable;
        public Drawable rightDrawable;
        public Drawable centerDrawable;
    }

    public static final class KeyDrawables {
        public Drawable keyBackground;
        public Drawable keyPressedBackground;
        public Drawable keyCheckedBackground;
        public StateListDrawable keyStateDrawable;
        public StateListDrawable keyHighlightStateDrawable;
        public Drawable keyDisabledDrawable;
    }

    /**
     * Holds ColorStateList values, unlike the plain int colors on the outer class.
     */
    public static final class TextColors {
        public ColorStateList normalTextColor;
        public ColorStateList pressedTextColor;
        public ColorStateList checkedTextColor;
        public ColorStateList hintTextColor;
        public ColorStateList disabledTextColor;
    }

    public static final class ButtonDrawables {
        public Drawable normalDrawable;
        public Drawable pressedDrawable;
        public Drawable disabledDrawable;
    }

    public static final class TextButtonStyle {
        public Drawable textBackground;
        public Drawable textPressedBackground;
        public ColorStateList textStateColors;
    }

    public static final class ImageStyle {
        public Drawable imageDrawable;
        public int imageAlpha;
    }

    public static final class IndicatorStyle {
        public Drawable indicatorDrawable;
        public int indicatorHeight;
        public int indicatorWidth;
    }

}
