/*
 * Shows a panel inside the keyboard that opens AppRamBoostActivity, and styles it from the current
 * keyboard theme. onCreateInputView looks up the panel's views, hands the suggestion strip a click
 * listener and a RAM-button controller built from those views, wires the boost and close buttons,
 * then calls applyTheme. applyTheme does more than style the panel: it also pushes the theme's
 * font to FontManager, passes the chosen key sound to SoundManager, and writes effect, sparkle,
 * animation, falling and text-shadow settings to SharedPrefs before asking MyAppInputView to
 * reload them. context and theme must be set before onCreateInputView runs for any of this to
 * apply.
 */
package app.keyboard.ime;

import app.emoji.EmojiKeyboardService;
import app.font2.FontManager;
import app.font2.FontName;
import app.keyboard.theme.SharedPrefs;
import sound.SoundKeys;
import sound.SoundManager;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyAppPreferences;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appboost.AppRamBoostActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.MySuggestionStripView;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.KeyboardThemeStyle;

import java.io.File;

public final class DoctorPanel
  extends KeyboardEventBase
{
  /**
   * Used for resources and SharedPrefs in applyTheme; this class never assigns it, so it must be
   * set from outside first.
   */
  public Context context;
  public ImageView closeButton;
  public ImageView iconView;
  public final DoctorClickHandler listener = new DoctorClickHandler();
  public ImageView boostButton;
  public ProgressBar progressBar;
  public LinearLayout rootLayout;
  public TextView subtitleView;
  public TextView actionView;
  public TextView titleView;
  public ViewGroup panelView;
  /**
   * Source of every color, drawable, font, sound and effect value in applyTheme; when null,
   * applyTheme throws on its first read and onCreateInputView only logs it.
   */
  public KeyboardThemeStyle theme;
  
  public DoctorPanel(EmojiKeyboardService service)
  {
    super(service);
  }
  
  @Override
  public final void onCreateInputView(MyAppInputView inputView)
  {
    inputView.getSuggestionStripView().setDoctorClickListener(listener);
    panelView = inputView.getDoctorRootView();
    rootLayout = ((LinearLayout)panelView.findViewById(R.id.doctor_back_layout));
    progressBar = ((ProgressBar)panelView.findViewById(R.id.doctor_progress_bar));
    titleView = ((TextView)panelView.findViewById(R.id.doctor_textView));
    subtitleView = ((TextView)panelView.findViewById(R.id.doctor_opimize_details));
    actionView = ((TextView)panelView.findViewById(R.id.doctor_boost_now));
    iconView = ((ImageView)panelView.findViewById(R.id.boost_icon));
    boostButton = ((ImageView)panelView.findViewById(R.id.doctor_button));
    closeButton = ((ImageView)panelView.findViewById(R.id.doctor_close_button));
    // The controller receives the panel and the title, subtitle, action and progress views, so
    // this must come after the findViewById calls above.
    inputView.getSuggestionStripView().ramListener = new strip.StripPanelController.RamButtonListener(new strip.StripPanelController(service, panelView, titleView, subtitleView, actionView, progressBar));
    boostButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      @SuppressLint("WrongConstant")
      public final void onClick(View view)
      {
        // The boost button records the notification preference, hides both this panel and a strip
        // view found by its resource id, then opens the boost screen.
        MyAppPreferences.getInstance().setShowDoctorNotification();
        panelView.setVisibility(View.GONE);
        EmojiKeyboardService keyboardService = service;
        keyboardService.viewHolder.inputView.getSuggestionStripView().findViewById(2131427969).setVisibility(View.GONE);
        Intent intent = new Intent(keyboardService, AppRamBoostActivity.class);
        // Starting an activity from the service, which is not an Activity context, needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        keyboardService.startActivity(intent);
      }
    });
    closeButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        panelView.setVisibility(View.GONE);
      }
    });
    try
    {
      // A failure partway leaves every step before it applied; the remaining steps are skipped.
      applyTheme();
    }
    catch (Exception e)
    {
      Log.i("Exception:", e.getMessage());
    }
  }
  
  public final void applyTheme()
  {
    FontName emptyFont = FontName.EMPTY;
    SoundKeys defaultSound = SoundKeys.DEFAULT_SOUND;
    // Each drawable falls back to a bundled resource when null; each color below falls back when
    // it is 0, so a fully transparent black theme color counts as unset.
    Drawable popupBackground = theme.popupBackground;
    if (popupBackground != null) {
      rootLayout.setBackground(popupBackground);
    } else {
      rootLayout.setBackgroundResource(2131231451);
    }
    if (theme.popupPressedBackground != null) {
      iconView.setBackground(theme.popupPressedBackground);
    } else {
      iconView.setBackgroundResource(2131231459);
    }
    if (theme.keyStateDrawable != null) {
      closeButton.setImageDrawable(theme.keyStateDrawable);
    } else {
      closeButton.setBackgroundResource(2131231454);
    }
    if (theme.toolbarStateDrawable != null) {
      boostButton.setImageDrawable(theme.toolbarStateDrawable);
    } else {
      boostButton.setBackgroundResource(2131231457);
    }
    if (theme.keyTextColor != 0) {
      panelView.setBackgroundColor(theme.keyTextColor);
    } else {
      panelView.setBackgroundColor(context.getResources().getColor(2131100476));
    }
    if (theme.keyHintColor != 0) {
      titleView.setTextColor(theme.keyHintColor);
    } else {
      titleView.setTextColor(context.getResources().getColor(2131100480));
    }
    if (theme.shiftTextColor != 0) {
      subtitleView.setTextColor(theme.shiftTextColor);
    } else {
      subtitleView.setTextColor(context.getResources().getColor(2131100479));
    }
    if (theme.paddingHorizontal != 0) {
      actionView.setTextColor(theme.paddingHorizontal);
    } else {
      actionView.setTextColor(context.getResources().getColor(2131100478));
    }
    // A custom bar is built only when both colors are set: a rounded rectangle track in
    // keyTextSize under a ClipDrawable of a rounded rectangle in labelTextSize. Gravity 3 is LEFT
    // and orientation 1 is HORIZONTAL, so the filled part grows from the left as the level rises.
    if ((theme.labelTextSize != 0) && (theme.keyTextSize != 0))
    {
      ProgressBar bar = progressBar;
      GradientDrawable background = new GradientDrawable();
      background.setShape(0);
      background.setColor(theme.keyTextSize);
      background.setCornerRadius(200.0F);
      GradientDrawable progress = new GradientDrawable();
      progress.setShape(0);
      progress.setColor(theme.labelTextSize);
      progress.setCornerRadius(200.0F);
      ClipDrawable clip = new ClipDrawable(progress, 3, 1);
      bar.setProgressDrawable(new LayerDrawable(new Drawable[] { background, clip }));
    }
    else
    {
      progressBar.setProgressDrawable(context.getResources().getDrawable(2131231079));
    }
    try
    {
      Typeface typeface;
      // The "fontfrom" setting picks the source: "Default", "assets", or anything else, which
      // reads a file path from "curr_font". Every branch sets the local typeface for the three
      // texts and also hands a font to FontManager, so the choice reaches beyond this panel.
      if (SharedPrefs.getString2(context, "fontfrom").equals("Default"))
      {
        typeface = Typeface.DEFAULT;
        FontManager.getInstance().applyFontFromFile(emptyFont, new File(""), -1);
      }
      else if (SharedPrefs.getString2(context, "fontfrom").equals("assets"))
      {
        // For an enabled theme, labelText "Default" means the "font.ttf" asset of the package
        // named by hintText, and any other value is a file path; for a theme that is not enabled,
        // labelText is an asset name inside that package.
        if (theme.enabled)
        {
          if (theme.labelText.equals("Default"))
          {
            // getResourcesForApplication throws when the package is not installed; the catch below
            // then falls back to the default typeface.
            Resources resources = context.getPackageManager().getResourcesForApplication(theme.hintText);
            typeface = Typeface.createFromAsset(resources.getAssets(), "font.ttf");
            FontManager.getInstance().updateFont(new FontName(""), typeface);
          }
          else if (new File(theme.labelText).exists())
          {
            File fontFile = new File(theme.labelText);
            typeface = Typeface.createFromFile(fontFile);
            FontManager.getInstance().applyFontFromFile(new FontName(fontFile.getName()), fontFile, 0);
          }
          else
          {
            typeface = Typeface.DEFAULT;
            FontManager.getInstance().applyFontFromFile(emptyFont, new File(""), -1);
          }
        }
        else
        {
          Resources resources = context.getPackageManager().getResourcesForApplication(theme.hintText);
          typeface = Typeface.createFromAsset(resources.getAssets(), theme.labelText);
          FontManager.getInstance().updateFont(new FontName(""), typeface);
        }
      }
      else
      {
        String str;
        // Matched with endsWith, so any value ending in "Default" counts as the default font.
        if (SharedPrefs.getString2(context, "curr_font").endsWith("Default"))
        {
          typeface = Typeface.DEFAULT;
          FontManager.getInstance().applyFontFromFile(emptyFont, new File(""), -1);
        }
        else
        {
          str = SharedPrefs.getString2(context, "curr_font");
          if (new File(str).exists())
          {
            File fontFile = new File(str);
            typeface = Typeface.createFromFile(fontFile);
            FontManager.getInstance().applyFontFromFile(new FontName(fontFile.getName()), fontFile, 0);
          }
          else
          {
            typeface = Typeface.DEFAULT;
            FontManager.getInstance().applyFontFromFile(emptyFont, new File(""), -1);
          }
        }
      }
      titleView.setTypeface(typeface);
      subtitleView.setTypeface(typeface);
      actionView.setTypeface(typeface);
    }
    catch (Exception e)
    {
      Typeface typeface = Typeface.DEFAULT;
      FontManager.getInstance().applyFontFromFile(emptyFont, new File(""), -1);
      titleView.setTypeface(typeface);
      subtitleView.setTypeface(typeface);
      actionView.setTypeface(typeface);
    }
    // The "soundfrom" setting chooses: "no_sound", "Default", "raw" from the theme, or else a file
    // path stored in "curr_sound"; any exception plays the default sound.
    try
    {
      if (SharedPrefs.getString2(context, "soundfrom").equals("no_sound"))
      {
        SoundManager.getInstance().play(SoundKeys.NO_SOUND, -1);
      }
      else if (SharedPrefs.getString2(context, "soundfrom").equals("Default"))
      {
        SoundManager.getInstance().play(defaultSound, -1);
      }
      else
      {
        if (SharedPrefs.getString2(context, "soundfrom").equals("raw"))
        {
          if (theme.enabled)
          {
            if (new File(theme.versionName).exists())
            {
              File soundFile = new File(theme.versionName);
              SoundManager.getInstance().playFile(soundFile, 0);
            }
            else
            {
              SoundManager.getInstance().play(defaultSound, -1);
            }
          }
          else
          {
            // The theme's package holds a string named "sound_path" that names a raw resource;
            // getIdentifier returns 0 when no such raw resource exists, which falls back to the
            // default sound. A missing "sound_path" string makes getString throw, reaching the
            // catch.
            Resources resources = context.getPackageManager().getResourcesForApplication(theme.hintText);
            String soundName = resources.getString(resources.getIdentifier("sound_path", "string", theme.hintText));
            int i = resources.getIdentifier(soundName, "raw", theme.hintText);
            if (i != 0) {
              SoundManager.getInstance().play(new SoundKeys(null, "raw", i), i);
            } else {
              SoundManager.getInstance().play(defaultSound, -1);
            }
          }
        }
        else
        {
          // As with the font, any stored value ending in "Default" means the default sound;
          // otherwise the path must exist as a file.
          if (SharedPrefs.getString2(context, "curr_sound").endsWith("Default"))
          {
            SoundManager.getInstance().play(defaultSound, -1);
          }
          else
          {
            String soundPath = SharedPrefs.getString2(context, "curr_sound");
            if (new File(soundPath).exists())
            {
              File soundFile = new File(soundPath);
              SoundManager.getInstance().playFile(soundFile, 0);
            }
            else
            {
              SoundManager.getInstance().play(defaultSound, -1);
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      SoundManager.getInstance().play(defaultSound, -1);
    }
    try
    {
      // The path and position are written before the flag; if any of these steps throws, the flag
      // is forced off while the path already written stays.
      SharedPrefs.putString2(context, "effect_path", theme.fontFamily);
      SharedPrefs.putInt2(context, theme.paddingLeft, "effect_pos");
      if (theme.longPressEnabled)
      {
        SharedPrefs.putBoolean2(context, "keyboard_effect_on", true);
      }
      else
      {
        SharedPrefs.putBoolean2(context, "keyboard_effect_on", false);
      }
      MyAppInputView.reloadEffect();
    }
    catch (Exception e)
    {
      SharedPrefs.putBoolean2(context, "keyboard_effect_on", false);
    }
    // Sparkle, animation and falling each sit in their own try, so one failure does not stop the
    // others; a failed reload leaves the new path saved without a reload.
    try
    {
      SharedPrefs.putString2(context, "sparkle_path", theme.titleText);
      MyAppInputView.reloadSparkle();
    }
    catch (Exception e) {}
    try
    {
      SharedPrefs.putString2(context, "animation_path", theme.subtitleText);
      MyAppInputView.reloadAnimation();
    }
    catch (Exception e) {}
    try
    {
      SharedPrefs.putString2(context, "falling_path", theme.fallingPath);
      MyAppInputView.reloadFalling();
    }
    catch (Exception e) {}
    try
    {
      // The shadow value is theme.scale only when popupEnabled is set; otherwise, and on any
      // failure, it is 0.
      if (theme.popupEnabled) {
        SharedPrefs.putFloat2(context, "text_shadow_value", theme.scale);
      } else {
        SharedPrefs.putFloat2(context, "text_shadow_value", 0.0F);
      }
    }
    catch (Exception e)
    {
      SharedPrefs.putFloat2(context, "text_shadow_value", 0.0F);
    }
  }
  
  /**
   * An inner class, so each instance is bound to its panel; it declares no members and is
   * registered with the strip as the doctor click listener.
   */
  public final class DoctorClickHandler
    implements MySuggestionStripView.DoctorClickListener
  {}
}
