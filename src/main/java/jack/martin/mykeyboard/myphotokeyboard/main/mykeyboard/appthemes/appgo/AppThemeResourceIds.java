/*
 * Holds one theme's settings as public fields with no logic: background, top-menu, option-menu,
 * key-background and key-symbol entries, label, swipe and candidate colors, and font and sound
 * paths. Every int starts at 0, isEdited at false and each String at null until a caller assigns
 * it.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * removing fields stops older serialized instances from deserializing.
 */
class AppThemeResourceIds implements Serializable {

    public String packageName;

    public boolean isEdited;

    public int backgroundDrawable;
    public int landscapeBackgroundDrawable;

    public int top_menu;
    public int top_menu_right;
    public int top_menu_right_clean;
    public int top_voice;
    public int top_emoji;
    public int top_cool;
    public int top_boost;
    public int top_battery;
    public int top_bg;

    public int opt_fill_color;
    public int opt_full_color;
    public int opt_unfill_color;
    public int opt_percent_color;
    public int opt_status_color;
    public int opt_ram;
    public int opt_bg_color;
    public int opt_cancel_up;
    public int opt_cancel_press;
    public int opt_fix_press;
    public int opt_fix_up;
    public int opt_bg_img;

    /**
     * Stays null unless a caller assigns it, so readers must expect null, just as for sound_path.
     */
    public String font_path;

    public String sound_path;

    public int topMenuCenterButtonTextColor;

    public int previewTextColor;

    public int popupBgDrawable;

    public int keyBackgroundNormalDrawable;
    public int keyBackgroundNormalPressedDrawable;
    public int keyBackgroundFunctionalDrawable;
    public int keyBackgroundFunctionalPressedDrawable;
    public int keyBackgroundSpaceDrawable;
    public int keyBackgroundSpacePressedDrawable;

    public int spaceLongPressBgDrawable;

    public int symbolDeleteDrawable;
    public int symbolSpaceDrawable;
    public int symbolShiftDrawable;
    public int symbolShiftPressedDrawable;
    public int symbolShiftLockedDrawable;

    public int normalKeyLabelColor;
    public int bigNormalKeyLabelColor;
    public int bigNoPreviewKeyLabelColor;
    public int functionalKeyLabelColor;
    public int spaceKeyLabelColor;

    public int swipeColor;

    public int symbolDoneDrawable;
    public int symbolGoDrawable;
    public int symbolSearchDrawable;
    public int symbolSendDrawable;
    public int symbolNextDrawable;
    public int symbolReturnDrawable;

    public int candidateNormalColor;

    /**
     * Leaves every field at its Java default.
     */
    public AppThemeResourceIds() {
    }
}
