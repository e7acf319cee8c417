/*
 * Holds one custom theme's settings as a Serializable record, which CustomThemeManager saves
 * inside a serialized list. The no-argument constructor gives a slot marked deleted, with default
 * values. updateTheme or enableTheme puts it back in use, and removeTheme resets it. description
 * is transient, so it is null after deserialization until it is set again.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom;

import android.graphics.Shader;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppInstalledThemeDescription;

import java.io.Serializable;
import java.util.ArrayList;

public class MyAppCustomSlot implements Serializable {
    /**
     * After removeTheme, the index fields, transparency, topBarColor and topMenuColor hold -1, and
     * the colour fields hold 0.
     */
    int bg_color;
    int func_font_color;
    int indexBackground;
    int indexFuncKeyLabelColor;
    int indexKeyColor;
    int indexKeyLabelColor;
    int indexKeyShape;
    int key_color;
    int led_effect_angle;
    int led_effect_color_range;
    int led_effect_speed;
    int led_effect_type;
    int topBarColor;
    int topMenuColor;
    int transparency;
    int top_transparancy;

    Shader.TileMode led_effect_mode;
    boolean hasImage;
    /**
     * True after the no-argument constructor and removeTheme; false after enableTheme, updateTheme
     * and the full constructor.
     */
    private boolean isDeleted;
    transient MyAppInstalledThemeDescription description;
    /**
     * An empty string makes CustomThemeManager.getCustomImagePath build its default image path
     * instead.
     */
    String gif_bg_path;
    ArrayList<Integer> al_rbg_colors;
    int font_color;


    /**
     * removeTheme sets these defaults again, marks the slot deleted and loads the default palette.
     */
    public MyAppCustomSlot() {
        this.gif_bg_path = "";
        this.bg_color = 0;
        this.font_color = 0;
        this.key_color = 0;
        this.func_font_color = 0;
        this.led_effect_type = 0;
        this.led_effect_speed = 20;
        this.led_effect_color_range = 50;
        this.led_effect_angle = 0;
        this.led_effect_mode = Shader.TileMode.MIRROR;
        removeTheme();
    }

    public void enableTheme(MyAppInstalledThemeDescription myAppInstalledThemeDescription) {
        this.description = myAppInstalledThemeDescription;
        this.isDeleted = false;
    }

    public MyAppInstalledThemeDescription getDescription() {
        return this.description;
    }

    public boolean isDeleted() {
        return this.isDeleted;
    }

    /**
     * gif_bg_path is left unchanged; every other setting goes back to its default.
     */
    public void removeTheme() {
        this.indexBackground = -1;
        this.hasImage = false;
        this.indexKeyColor = -1;
        this.indexKeyLabelColor = -1;
        this.indexKeyShape = -1;
        this.transparency = -1;
        this.top_transparancy = 0;

        this.indexFuncKeyLabelColor = -1;
        this.topBarColor = -1;
        this.topMenuColor = -1;
        this.description = null;
        this.isDeleted = true;
        this.bg_color = 0;
        this.font_color = 0;
        this.key_color = 0;
        this.func_font_color = 0;
        this.led_effect_type = 0;
        this.led_effect_speed = 20;
        this.led_effect_color_range = 50;
        this.led_effect_angle = 0;
        this.led_effect_mode = Shader.TileMode.MIRROR;

        // The default palette is built from the application's static context.
        this.al_rbg_colors = app.util.RgbColors.defaults(MyKeyboardApplication.appContext);

    }

    /**
     * Sets only these five fields before re-enabling the slot. Label colours, LED settings and the
     * palette keep their current values.
     */
    public void updateTheme(int indexBackground, boolean hasImage, int indexKeyColor, int indexKeyShape, int transparency, MyAppInstalledThemeDescription description) {
        this.indexBackground = indexBackground;
        this.hasImage = hasImage;
        this.indexKeyColor = indexKeyColor;
        this.indexKeyShape = indexKeyShape;
        this.transparency = transparency;
        enableTheme(description);
    }

    /**
     * Builds an active slot from the arguments. al_rbg_colors keeps the caller's list object, so
     * later changes to that list show up in the slot.
     */
    public MyAppCustomSlot(String gif_bg_path,int indexBackground, boolean hasImage, int indexKeyColor,int indexKeyLabelColor, int indexKeyShape, int transparency, int top_transparancy, MyAppInstalledThemeDescription description, int bg_color, int font_color,
                           int key_color, int func_font_color, int indexFuncKeyLabelColor, int topBarColor, int topMenuColor, int led_effect_type, int led_effect_speed,
                           int led_effect_angle, int led_effect_color_range, Shader.TileMode led_effect_mode,ArrayList<Integer> al_rbg_colors) {

        this.gif_bg_path = "";
        this.bg_color = 0;
        this.font_color = 0;
        this.key_color = 0;
        this.func_font_color = 0;
        this.led_effect_type = 0;
        this.led_effect_speed = 20;
        this.led_effect_color_range = 50;
        this.led_effect_angle = 0;
        this.led_effect_mode = Shader.TileMode.MIRROR;


        this.gif_bg_path = gif_bg_path;
        this.indexBackground = indexBackground;
        this.hasImage = hasImage;
        this.indexKeyColor = indexKeyColor;
        this.indexKeyLabelColor = indexKeyLabelColor;
        this.indexKeyShape = indexKeyShape;
        this.transparency = transparency;
        this.top_transparancy = top_transparancy;
        this.description = description;
        this.isDeleted = false;
        this.bg_color = bg_color;
        this.font_color = font_color;
        this.key_color = key_color;
        this.func_font_color = func_font_color;
        this.indexFuncKeyLabelColor = indexFuncKeyLabelColor;
        this.topBarColor = topBarColor;
        this.topMenuColor = topMenuColor;
        this.led_effect_type = led_effect_type;
        this.led_effect_speed = led_effect_speed;
        this.led_effect_angle = led_effect_angle;
        this.led_effect_color_range = led_effect_color_range;
        this.led_effect_mode = led_effect_mode;
        this.al_rbg_colors = al_rbg_colors;
    }
}
