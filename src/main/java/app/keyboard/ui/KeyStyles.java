/*
 * Maps keyboard keys to theme drawables and text colors. Three static single-color drawables act
 * as markers: Key.selectDrawable is given all three, and the one returned shows which of its three
 * options the key currently takes. getKeyTextColor uses that to pick a color list, and
 * getPressedKeyState supplies the state set for the lookup. Icons are chosen by comparing the
 * key's icon id against IconSet ids looked up by name.
 */
package app.keyboard.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.android.inputmethod.keyboard.Key;
import com.android.inputmethod.keyboard.Keyboard;
import com.android.inputmethod.keyboard.IconSet;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.KeyboardThemeStyle;

/** Picks theme drawables and text colors for keyboard keys. */
public final class KeyStyles {
  /**
   * Shared by all calls; getKeyTextColor tells the markers apart by reference, so they must stay
   * distinct instances.
   */
  public static final ColorDrawable redDrawable = new ColorDrawable(Color.RED);

  public static final ColorDrawable greenDrawable = new ColorDrawable(Color.GREEN);

  public static final ColorDrawable blueDrawable = new ColorDrawable(Color.BLUE);

  public static int[] getPressedKeyState(Key key) {
    // The result is the state set of whichever marker the key selects, used as the lookup state
    // for a ColorStateList.
    Drawable background = key.selectDrawable(redDrawable, greenDrawable, blueDrawable);
    return background.getState();
  }

  /** Whether the key is one of the space keys. */
  public static boolean isSpaceKey(final Key key) {
    final int keyCode = key.iconId;
    // Both the regular and the number-layout space icons count, and both IconSet lookups run on
    // every call.
    return keyCode == IconSet.getId("space_key")
        || keyCode == IconSet.getId("space_key_for_number_layout");
  }

  /** Picks the key background from the theme's key drawables. */
  public static Drawable getKeyBackground(
      final Key key, final KeyboardThemeStyle keyboardThemeStyle, final boolean isFunctionalKey) {
    // Functional keys use the highlight, state and disabled drawables, while other keys use
    // pressed, normal and checked backgrounds, in the same three argument positions.
    Drawable pressedBackground = isFunctionalKey ? keyboardThemeStyle.keyDrawables.keyHighlightStateDrawable : keyboardThemeStyle.keyDrawables.keyPressedBackground;
    Drawable normalBackground = isFunctionalKey ? keyboardThemeStyle.keyDrawables.keyStateDrawable : keyboardThemeStyle.keyDrawables.keyBackground;
    Drawable disabledBackground = isFunctionalKey ? keyboardThemeStyle.keyDrawables.keyDisabledDrawable : keyboardThemeStyle.keyDrawables.keyCheckedBackground;
    return key.selectDrawable(pressedBackground, normalBackground, disabledBackground);
  }

  public static Drawable getKeyIcon(
      final Keyboard keyboard, final Key key, final KeyboardThemeStyle keyboardThemeStyle) {
    final int code = key.iconId;
    if (code == IconSet.getId("shift_key")) {
      return keyboardThemeStyle.buttonDrawables.normalDrawable;
    } else if (code == IconSet.getId("shift_key_shifted")) {
      // shift states 4 and 3 take the locked shift icon
      if (keyboard.params.shiftState == 4
              ||  keyboard.params.shiftState == 3) {
        return keyboardThemeStyle.buttonDrawables.pressedDrawable;
      }
      // Any other shifted state gets the button set's disabled drawable.
      return keyboardThemeStyle.buttonDrawables.disabledDrawable;
    } else if (code == IconSet.getId("delete_key")) {
      return keyboardThemeStyle.backgroundDrawable;
    } else if (isSpaceKey(key)) {
      return keyboardThemeStyle.iconDrawable;
    } else if (code == IconSet.getId("done_key")) {
      return keyboardThemeStyle.backgroundDrawables.background;
    } else if (code == IconSet.getId("search_key")) {
      return keyboardThemeStyle.backgroundDrawables.rightDrawable;
    } else if (code == IconSet.getId("go_key")) {
      return keyboardThemeStyle.backgroundDrawables.bottomDrawable;
    } else if (code == IconSet.getId("send_key")) {
      return keyboardThemeStyle.backgroundDrawables.centerDrawable;
    } else if (code == IconSet.getId("next_key")) {
      return keyboardThemeStyle.backgroundDrawables.leftDrawable;
    } else if (code == IconSet.getId("enter_key")) {
      return keyboardThemeStyle.backgroundDrawables.topDrawable;
    } else if (code == IconSet.getId("emoji_action_key")) {
      return keyboardThemeStyle.keyBackground;
    }
    // Keys whose icon id matches none of the names above get no themed icon, so callers must
    // accept null.
    return null;
  }

  public static int getKeyTextColor(
      final Key key,
      final KeyboardThemeStyle keyboardThemeStyle,
      final boolean isFunctionalKey) {
    ColorStateList textColor;
    // Space keys always take the hint colors, whether or not they are functional.
    if (isSpaceKey(key)){
      textColor = keyboardThemeStyle.textColors.hintTextColor;
    }
    else {
      Drawable redDrawable = KeyStyles.redDrawable;
      Drawable greenDrawable = KeyStyles.greenDrawable;
      Drawable blueDrawable = KeyStyles.blueDrawable;
      Drawable background = key.selectDrawable(redDrawable, greenDrawable, blueDrawable);
      // Example: if the selection returns the green marker, a functional key gets
      // checkedTextColor; if it returns red or blue, it gets disabledTextColor. Non-functional
      // keys get normalTextColor and pressedTextColor in the same two cases.
      textColor =
              background != greenDrawable
                      ? (isFunctionalKey ? keyboardThemeStyle.textColors.disabledTextColor : keyboardThemeStyle.textColors.pressedTextColor)
                      : (isFunctionalKey ? keyboardThemeStyle.textColors.checkedTextColor : keyboardThemeStyle.textColors.normalTextColor);
    }
    // The list's default color is used when no entry matches the marker's state set.
    return textColor.getColorForState(getPressedKeyState(key), textColor.getDefaultColor());
  }
}
