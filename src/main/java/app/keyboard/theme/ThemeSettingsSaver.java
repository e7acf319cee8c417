/*
 * Copies each field of a ThemeConfig into the shared preferences store through SharedPrefs, one
 * key per setting, so those values become the keyboard's active settings. Text colour and
 * suggestion size are each written under two keys, so readers using either key see the same value.
 * Every write uses apply(), and a null context makes every write a no-op. The keyboard height is
 * also copied into a static field of KeyboardBackgroundUtils.
 */
package app.keyboard.theme;

import android.Manifest;
import android.content.Context;

import model.ThemeConfig;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils;
import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper;

public final class ThemeSettingsSaver {

    public static void saveTheme(Context context, ThemeConfig config) {
        // config must be non-null, because the first field access would throw. A null string field
        // removes its key instead of storing "".
        SharedPrefs.putString2(context, "keyboard_bg_path", config.primaryFilePath);
        SharedPrefs.putString2(context, "themeName", config.themeName);

        int textColor = config.textColor;
        SharedPrefs.putInt2(context, textColor, "text_color");
        // The same colour goes under both keys so either reader stays in step.
        SharedPrefs.putInt2(context, textColor, "textColorCode");

        SharedPrefs.putInt2(context, config.hintColor, "hintColorCode");
        SharedPrefs.putInt2(context, config.popupTextColor, "popTextColorCode");
        SharedPrefs.putString2(context, "font_path", config.secondaryFilePath);

        SharedPrefs.putBoolean2(context, "image_preview_color", config.isBgColorApply);
        SharedPrefs.putBoolean2(context, "menu_color_check_save", config.isMenuColorApply);
        SharedPrefs.putBoolean2(context, "text_shadow_main", config.isTextShadow);

        SharedPrefs.putInt2(context, config.bgColor, "preview_color");
        SharedPrefs.putInt2(context, config.topMenuColor, "menu_color_final");

        SharedPrefs.putInt2(context, config.keyTrans, "KeyTrans");
        SharedPrefs.putInt2(context, config.topTrans, "TopTrans");
        SharedPrefs.putInt2(context, config.sparkleTrans, "SparkleTrans");
        SharedPrefs.putInt2(context, config.animationTrans, "AnimationTrans");
        SharedPrefs.putInt2(context, config.fallingTrans, "FallingTrans");

        SharedPrefs.putString2(context, "selectedSountID", config.selectedSoundId);
        SharedPrefs.putString2(context, "sparkle_path", config.sparklePath);
        SharedPrefs.putString2(context, "animation_path", config.animationPath);
        SharedPrefs.putString2(context, "falling_path", config.fallingPath);

        SharedPrefs.putInt2(context, config.effectPos, "effect_pos");
        SharedPrefs.putBoolean2(context, "keyboard_effect_on", config.isEffectOn);

        int size = config.suggestionTextSize;
        SharedPrefs.putInt2(context, size, "suggestion_size");
        // Both spellings of the size key are written, and readers may use either one.
        SharedPrefs.putInt2(context, size, "suggetiontextsize");
        SharedPrefs.putInt2(context, config.textSize, "keypadtextSize");

        // This is the only float setting, so it uses the key-first putFloat2 signature.
        SharedPrefs.putFloat2(context, "text_shadow_value", config.textShadowValue);

        SharedPrefs.putString2(context, "keyboard_gif_bigPreview", config.keyboardGifBigPreview);
        SharedPrefs.putString2(context, "keyboard_gif_smallPreview", config.keyboardGifSmallPreview);
        SharedPrefs.putString2(context, "keyboardGif_bg_image", config.keyboardGifBgImage);
        SharedPrefs.putString2(context, "effect_path", config.effectPath);

        int height = config.keyboardHeight;
        SharedPrefs.putInt2(context, height, "height");

        // This static field is assigned even when the context is null and no preference was
        // written.
        KeyboardBackgroundUtils.selectedIndex = height;

        PermissionHelper.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }
}
