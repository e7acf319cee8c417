/*
 * Drives the keyboard's quick menu. findButton wraps each item's RelativeLayout in a
 * MenuItemHolder and routes its clicks to onClick, which switches on the clicked layout's id. Each
 * case either flips a setting in MyAppPreferences, starts an app activity in a new task, or fills
 * a list adapter and swaps which of MyAppInputView's static panels is visible. The set*Enabled
 * methods and setKeyboardTheme only store flags and redraw icons through applyThemeIcon, and
 * setKeyboardTheme repaints every MenuItemHolder field from the stored flags. onClick does not
 * redraw icons itself, so the setters must be called for an icon to follow a changed preference,
 * and nothing happens on a click until setListener has run.
 */
package app.keyboard.menu;

import app.keyboard.ime.KeyboardMenuController;

import app.keyboard.listeners.SelectAllTextClickListener;
import app.keyboard.listeners.ShowSearchPanelClickListener;
import app.keyboard.listeners.MetaKeyToggleClickListener;
import app.keyboard.listeners.StaticHandlerClickListener;
import app.keyboard.listeners.PasteClickListener;
import app.keyboard.listeners.MoveCursorLeftClickListener;
import app.keyboard.listeners.MoveCursorRightClickListener;
import app.keyboard.listeners.ArrowUpClickListener;
import app.keyboard.listeners.ArrowDownClickListener;
import app.keyboard.listeners.ShowKeyboardPanelClickListener;

import app.emoji.download.TemplateListAdapter;
import app.emoji.download.ClipboardListAdapter;
import app.emoji.listener.RepeatClickTouchListener;
import app.landenor.LandeNorStore;
import app.landenor.LandeNorAdapter;
import app.language.LanguageManager;
import app.theme.FontListAdapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.inputmethod.latin.KeyboardService;

import jack.martin.mykeyboard.myphotokeyboard.main.fontsapp.AppFontsActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.introapp.RemoveAdsActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyAppPreferences;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.CopyClickListener;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.CutClickListener;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.KeyboardThemeStyle;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils;
import jack.martin.mykeyboard.myphotokeyboard.main.settingsapp.AppSettingsActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.soundsapp.AppSoundListActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.translatorapp.AppTranslatorActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.AppWallpaperActivity;

import java.util.ArrayList;

public final class KeyboardMenuView extends FrameLayout implements View.OnClickListener {
   /**
    * Each boolean flag holds the value last passed to its set*Enabled setter; setKeyboardTheme
    * reads these flags to choose between each item's on and off icon when the theme changes.
    */
   public boolean animEnabled;
   /**
    * Each MenuItemHolder field pairs a menu item's layout with its icon, and gets a new icon from
    * applyThemeIcon whenever its setter or setKeyboardTheme runs.
    */
   public MenuItemHolder arrowsButton;
   public MenuItemHolder autoCorrectButton;
   public MenuItemHolder effectButton;
   public boolean fallingEnabled;
   public MenuItemHolder landeNorButton;
   public MenuItemHolder fontsButton;
   public MenuItemHolder fontsListButton;
   public boolean landeNorEnabled;
   public boolean arrowsEnabled;
   /**
    * Gate for onClick: while null, every tap is ignored. Several cases cast it to
    * KeyboardMenuController.MenuHandler to reach the service, so a listener of any other
    * MenuListener type makes those cases throw ClassCastException.
    */
   public MenuListener listener;
   public MenuItemHolder keyboardButton;
   public boolean effectEnabled;
   public SharedPreferences preferences;
   /**
    * Theme last given to setKeyboardTheme; the single-item setters reuse it, and while it is null
    * applyThemeIcon fails inside its try and the icon keeps its old image.
    */
   public KeyboardThemeStyle keyboardTheme;
   /**
    * Used by applyThemeIcon to load drawables; the constructor only passes its argument to super
    * and does not assign this field.
    */
   public Context context;
   public MenuItemHolder animButton;
   public MenuItemHolder numbersRowButton;
   public MenuItemHolder oneHandedButton;
   public boolean numbersRowEnabled;
   public boolean autoCorrectEnabled;
   public boolean oneHandedEnabled;
   public boolean predictionsEnabled;
   public boolean soundEnabled;
   public MenuItemHolder predictionsButton;
   public MenuItemHolder templatesButton;
   public MenuItemHolder settingsButton;
   public MenuItemHolder soundsListButton;
   public MenuItemHolder clipboardButton;
   public MenuItemHolder translatorButton;
   public MenuItemHolder wallpapersButton;
   public MenuItemHolder openAppButton;
   public MenuItemHolder soundButton;
   public MenuItemHolder fallingButton;
   public MenuItemHolder removeAdsButton;

   public KeyboardMenuView(Context context) {
      super(context);
   }

   /**
    * Looks up the item layout by id, wraps it, and registers this view as its click listener, so a
    * tap reaches onClick with that layout as the view and its id selects the case. An id not found
    * in this view gives a null layout, and the MenuItemHolder constructor then throws a
    * NullPointerException.
    */
   public final MenuItemHolder findButton(int layoutId) {
      RelativeLayout layout = (RelativeLayout)this.findViewById(layoutId);
      MenuItemHolder holder = new KeyboardMenuView.MenuItemHolder(layout);
      layout.setOnClickListener((OnClickListener)this);
      return holder;
   }

   /**
    * Loads the drawable for iconRes and sets it on the holder's icon. The getClass call on
    * theme.extras throws when the theme or its extras is null, and the outer catch swallows that
    * and any other failure, including a null holder or icon, so the icon keeps whatever image it
    * had.
    */
   public final void applyThemeIcon(KeyboardMenuView.MenuItemHolder holder, KeyboardThemeStyle theme, int iconRes) {
      try {
         ImageView icon = holder.icon;
         theme.extras.getClass();

         Drawable drawable;
         try {
            // mutate gives this drawable its own state, so later changes to it do not affect other
            // drawables loaded from the same resource.
            drawable = ContextCompat.getDrawable(this.context, iconRes).mutate();
         } catch (Exception e) {
            // fall back to the shared drawable when it cannot be mutated
            drawable = ContextCompat.getDrawable(this.context, iconRes);
         }

         icon.setImageDrawable(drawable);
      } catch (Exception e) {
      }

   }

   @Override
   public final void onClick(View view) {
      // With no listener, every tap is ignored, including the cases that never use the listener.
      if (this.listener == null) {
         return;
      }

      switch (view.getId()) {
         // The three effect cases only pass a key string, anim, effect or falling, to
         // MyAppInputView.showEffectPanel.
         case 2131427473:
            MyAppInputView.showEffectPanel("anim");
            break;
         case 2131427496:
            // XOR with true negates the stored value, so each tap flips the preference; the menu
            // icon is not redrawn here.
            MyAppPreferences.getInstance().setArrowsLineEnabled(MyAppPreferences.getInstance().isArrowsEnabled() ^ true);
            break;
         case 2131427514:
            // Auto-correct can be flipped only while word predictions are on; otherwise the tap
            // does nothing.
            if (MyAppPreferences.getInstance().isWordPredictionsEnabled()) {
               MyAppPreferences.getInstance().setAutoCorrectionEnabled(MyAppPreferences.getInstance().isAutoCorrectEnabled() ^ true);
            }
            break;
         case 2131427700:
            // Hides the keyboard views and the templates, language and fancy-font panels, and
            // shows the clipboard panel, its list, header and toolbar.
            MyAppInputView.keyboardFrame.setVisibility(View.GONE);
            MyAppInputView.keyboardHeader.setVisibility(View.GONE);
            MyAppInputView.keyboardHolder.container.setVisibility(View.GONE);
            MyAppInputView.keyboardView.setVisibility(View.GONE);
            MyAppInputView.keyboardOverlay.setVisibility(View.GONE);
            MyAppInputView.keyboardFooter.setVisibility(View.GONE);
            MyAppInputView.templatesPanel.setVisibility(View.GONE);
            MyAppInputView.templatesHeader.setVisibility(View.GONE);
            MyAppInputView.clipboardPanel.setVisibility(View.VISIBLE);
            MyAppInputView.clipboardListPanel.setVisibility(View.VISIBLE);
            MyAppInputView.clipboardHeader.setVisibility(View.VISIBLE);
            MyAppInputView.clipboardToolbar.setVisibility(View.VISIBLE);
            MyAppInputView.clipboardSecondaryPanel.setVisibility(View.GONE);
            MyAppInputView.languagePanel.setVisibility(View.GONE);
            MyAppInputView.landeNorPanel.setVisibility(View.GONE);
            // The toolbar listeners are created anew on each opening and replace those set before;
            // the touch-driven buttons all pass the same 200L argument to
            // RepeatClickTouchListener.
            MyAppInputView.selectAllButton.setOnClickListener(new SelectAllTextClickListener());
            MyAppInputView.copyButton.setOnClickListener(new CopyClickListener());
            MyAppInputView.searchButton.setOnClickListener(new ShowSearchPanelClickListener());
            MyAppInputView.metaKeyButton.setOnClickListener(new MetaKeyToggleClickListener());
            MyAppInputView.cutButton.setOnClickListener(new CutClickListener());
            MyAppInputView.staticHandlerButton.setOnTouchListener(new RepeatClickTouchListener(200L, new StaticHandlerClickListener()));
            MyAppInputView.pasteButton.setOnClickListener(new PasteClickListener());
            MyAppInputView.cursorLeftButton.setOnTouchListener(new RepeatClickTouchListener(200L, new MoveCursorLeftClickListener()));
            MyAppInputView.cursorRightButton.setOnTouchListener(new RepeatClickTouchListener(200L, new MoveCursorRightClickListener()));
            MyAppInputView.clipboardArrowUpButton.setOnTouchListener(new RepeatClickTouchListener(200L, new ArrowUpClickListener()));
            MyAppInputView.clipboardArrowDownButton.setOnTouchListener(new RepeatClickTouchListener(200L, new ArrowDownClickListener()));
            MyAppInputView.showKeyboardButton.setOnClickListener(new ShowKeyboardPanelClickListener());
            ClipboardManager clipboard = (ClipboardManager)KeyboardService.q.getSystemService(Context.CLIPBOARD_SERVICE);
            // history is the static list itself, not a copy, so texts added here stay in
            // MyAppInputView.clipboardHistory for later openings and are what the adapter below
            // shows.
            ArrayList history = MyAppInputView.clipboardHistory;

            // add clipboard texts that are not in the history yet
            try {
               // Each clip item's text is trimmed and added only if that trimmed string is not
               // already in history, and items with null or zero-length text are skipped. Example:
               // a clip holding " hi " adds "hi"; reopening the panel finds "hi" already there and
               // adds nothing. With no primary clip the loop header throws, and the catch leaves
               // history as it was.
               for(int index = 0; index < clipboard.getPrimaryClip().getItemCount(); ++index) {
                  if (clipboard.getPrimaryClip() != null && clipboard.getPrimaryClip().getItemAt(index) != null && clipboard.getPrimaryClip().getItemAt(index).getText() != null && clipboard.getPrimaryClip().getItemAt(index).getText().length() != 0 && !history.contains((new StringBuilder()).append("").append(clipboard.getPrimaryClip().getItemAt(index).getText()).toString().trim())) {
                     history.add((new StringBuilder()).append("").append(clipboard.getPrimaryClip().getItemAt(index).getText()).toString().trim());
                  }
               }
            } catch (Exception e) {
            }

            Context inputContext = MyAppInputView.themedContext;
            ClipboardListAdapter clipAdapter = new ClipboardListAdapter();
            clipAdapter.items = history;
            clipAdapter.inflater = (LayoutInflater)inputContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            MyAppInputView.clipboardAdapter = clipAdapter;
            MyAppInputView.clipboardListView.setAdapter(clipAdapter);
            // setEmptyView makes the list show clipboardEmptyView in its place while the adapter
            // has no items, for example before anything has been copied.
            MyAppInputView.clipboardListView.setEmptyView(MyAppInputView.clipboardEmptyView);
            break;
         case 2131427817:
            MyAppInputView.showEffectPanel("effect");
            break;
         case 2131427943:
            MyAppInputView.showEffectPanel("falling");
            break;
         case 2131427948:
            KeyboardMenuController.MenuHandler fancyHandler = (KeyboardMenuController.MenuHandler)this.listener;
            // The fancy-font setting can only be switched when
            // KeyboardBackgroundUtils.isEnglishLanguage returns true; otherwise the setting stays
            // as it was and a toast is shown on the listener's service.
            if (KeyboardBackgroundUtils.isEnglishLanguage()) {
               boolean landeNorOn = MyAppPreferences.getInstance().isLandeNorEnabled();
               MyAppPreferences.getInstance().setLandeNorEnabled(landeNorOn ^ true);
               // landeNorOn is the value before the flip, so applyLandeNor runs only when
               // switching it on.
               if (!landeNorOn) {
                  MyAppInputView.applyLandeNor();
               }
            } else {
               Toast.makeText(fancyHandler.getService(), "Fancy font only works with english!", Toast.LENGTH_SHORT).show();
            }
            break;
         case 2131427949:
            // The list opens only while the fancy-font setting is on. On each opening the font
            // maps are reloaded from themedContext into the static LandeNorStore.fontMaps, and the
            // adapter lists the map's keys.
            if (MyAppPreferences.getInstance().isLandeNorEnabled()) {
               LandeNorStore.fontMaps = AppCommonMethods.loadFancyMap(MyAppInputView.themedContext);
               ArrayList fontNames = new ArrayList(LandeNorStore.fontMaps.keySet());
               LandeNorAdapter fontAdapter = new LandeNorAdapter();
               fontAdapter.themeContext = MyAppInputView.themedContext;
               fontAdapter.names = fontNames;
               fontAdapter.keyboardView = MyAppInputView.keyboardView;
               fontAdapter.inflater = (LayoutInflater)MyAppInputView.themedContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
               MyAppInputView.landeNorListView.setAdapter(fontAdapter);
               // Hides the keyboard views and the clipboard, templates and language panels so the
               // fancy-font panel takes their place.
               MyAppInputView.keyboardFrame.setVisibility(View.GONE);
               MyAppInputView.keyboardHeader.setVisibility(View.GONE);
               MyAppInputView.keyboardHolder.container.setVisibility(View.GONE);
               MyAppInputView.keyboardView.setVisibility(View.GONE);
               MyAppInputView.keyboardOverlay.setVisibility(View.GONE);
               MyAppInputView.keyboardFooter.setVisibility(View.GONE);
               MyAppInputView.clipboardPanel.setVisibility(View.GONE);
               MyAppInputView.clipboardListPanel.setVisibility(View.GONE);
               MyAppInputView.templatesPanel.setVisibility(View.GONE);
               MyAppInputView.templatesHeader.setVisibility(View.GONE);
               MyAppInputView.languagePanel.setVisibility(View.GONE);
               MyAppInputView.landeNorPanel.setVisibility(View.VISIBLE);
            } else {
               Toast.makeText(MyAppInputView.themedContext, "First Enable The Fancy Fonts Option.", Toast.LENGTH_SHORT).show();
            }
            break;
         case 2131427986:
            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context
            // that is not an Activity; this launch and the others in this switch set it, along
            // with a boolean extra set to true.
            MyAppInputView.themedContext.startActivity(new Intent(MyAppInputView.themedContext, AppFontsActivity.class).putExtra("ifFromKbd", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            break;
         case 2131428333:
            LanguageManager.getInstance();
            // Lists the selected languages through a FontListAdapter and shows the language panel
            // in place of the keyboard and the other panels.
            ArrayList languages = LanguageManager.getSelectedLanguages();
            FontListAdapter languageAdapter = new FontListAdapter();
            languageAdapter.context = MyAppInputView.themedContext;
            languageAdapter.items = languages;
            languageAdapter.inflater = (LayoutInflater)MyAppInputView.themedContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            MyAppInputView.languageListView.setAdapter(languageAdapter);
            MyAppInputView.keyboardFrame.setVisibility(View.GONE);
            MyAppInputView.keyboardHeader.setVisibility(View.GONE);
            MyAppInputView.keyboardHolder.container.setVisibility(View.GONE);
            MyAppInputView.keyboardView.setVisibility(View.GONE);
            MyAppInputView.keyboardOverlay.setVisibility(View.GONE);
            MyAppInputView.keyboardFooter.setVisibility(View.GONE);
            MyAppInputView.clipboardPanel.setVisibility(View.GONE);
            MyAppInputView.clipboardListPanel.setVisibility(View.GONE);
            MyAppInputView.templatesPanel.setVisibility(View.GONE);
            MyAppInputView.templatesHeader.setVisibility(View.GONE);
            MyAppInputView.languagePanel.setVisibility(View.VISIBLE);
            MyAppInputView.landeNorPanel.setVisibility(View.GONE);
            break;
         case 2131428550:
            // The settings and remove-ads launches build their intent on the listener's service
            // rather than on themedContext, so they depend on the listener cast succeeding.
            KeyboardMenuController.MenuHandler settingsHandler = (KeyboardMenuController.MenuHandler)this.listener;
            Intent settingsIntent = new Intent(settingsHandler.getService(), AppSettingsActivity.class);
            settingsIntent.putExtra("ifFromKbd", true);
            settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            settingsHandler.getService().startActivity(settingsIntent);
            break;
         case 2131428645:
            MyAppPreferences.getInstance().setNumbersRowEnabled(MyAppPreferences.getInstance().isNumbersRowEnabled() ^ true);
            break;
         case 2131428654:
            // Cycles the one-handed preference: any value other than 3 becomes 3, and 3 becomes 1.
            // Example: 1 goes to 3 and back to 1, and a stored 2 also goes to 3.
            if (MyAppPreferences.getInstance().getOneHandedPref() != 3) {
               MyAppPreferences.getInstance().setOneHandedPref(3);
            } else {
               MyAppPreferences.getInstance().setOneHandedPref(1);
            }
            break;
         case 2131428706:
            // predictionsOn is read before the flip. Turning predictions off, when predictionsOn
            // is true, also writes false to auto-correct because predictionsOn ^ true is false;
            // turning them on leaves auto-correct unchanged.
            boolean predictionsOn = MyAppPreferences.getInstance().isWordPredictionsEnabled();
            MyAppPreferences.getInstance().setWordPredictionEnabled(predictionsOn ^ true);
            if (predictionsOn) {
               MyAppPreferences.getInstance().setAutoCorrectionEnabled(predictionsOn ^ true);
            }
            break;
         case 2131428771:
            KeyboardMenuController.MenuHandler adsHandler = (KeyboardMenuController.MenuHandler)this.listener;
            Intent adsIntent = new Intent(adsHandler.getService(), RemoveAdsActivity.class);
            adsIntent.putExtra("ifFromKbd", true);
            adsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adsHandler.getService().startActivity(adsIntent);
            break;
         case 2131428955:
            // Hands the listener's service to AppCommonMethods.openFromKeyboard.
            AppCommonMethods.openFromKeyboard(((KeyboardMenuController.MenuHandler)this.listener).getService());
            break;
         case 2131428995:
            // Unlike the fancy-font and predictions cases, which keep the old value, soundOn
            // already holds the new, negated value.
            boolean soundOn = MyAppPreferences.getInstance().isSoundEnabled() ^ true;
            MyAppPreferences.getInstance().setSoundEnabled(soundOn);
            break;
         case 2131428996:
            KeyboardMenuController.MenuHandler soundHandler = (KeyboardMenuController.MenuHandler)this.listener;
            // The sounds list opens only while sound is on; otherwise a toast asks the user to
            // enable sounds first.
            if (MyAppPreferences.getInstance().isSoundEnabled()) {
               MyAppInputView.themedContext.startActivity(new Intent(MyAppInputView.themedContext, AppSoundListActivity.class).putExtra("ifFromKbd", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
               Toast.makeText(soundHandler.getService(), "First Enable The Sounds Option..!", Toast.LENGTH_SHORT).show();
            }
            break;
         case 2131429100:
            // Templates are read as a string list stored under templates_key. If that list is
            // empty, initTemplates writes the defaults and the list is read again; if it is still
            // empty the panel opens with no rows.
            ArrayList storedTemplates = AppCommonMethods.loadStringList(MyAppInputView.appContext, "templates_key");
            ArrayList templates = storedTemplates;
            // fill in the default templates on first use
            if (storedTemplates.size() == 0) {
               KeyboardBackgroundUtils.initTemplates(MyAppInputView.themedContext);
               templates = AppCommonMethods.loadStringList(MyAppInputView.appContext, "templates_key");
            }

            TemplateListAdapter templateAdapter = new TemplateListAdapter();
            templateAdapter.context = MyAppInputView.themedContext;
            // The adapter gets its own copy of the list, so changes it makes to its items leave
            // templates untouched.
            templateAdapter.items = new ArrayList(templates);
            templateAdapter.inflater = (LayoutInflater)MyAppInputView.themedContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            MyAppInputView.templatesListView.setAdapter(templateAdapter);
            // Turns on the ListView's type-to-filter behaviour, which only takes effect if the
            // adapter implements Filterable.
            MyAppInputView.templatesListView.setTextFilterEnabled(true);
            MyAppInputView.keyboardFrame.setVisibility(View.GONE);
            MyAppInputView.keyboardHeader.setVisibility(View.GONE);
            MyAppInputView.keyboardHolder.container.setVisibility(View.GONE);
            MyAppInputView.keyboardView.setVisibility(View.GONE);
            MyAppInputView.keyboardOverlay.setVisibility(View.GONE);
            MyAppInputView.keyboardFooter.setVisibility(View.GONE);
            MyAppInputView.clipboardPanel.setVisibility(View.GONE);
            MyAppInputView.clipboardListPanel.setVisibility(View.GONE);
            MyAppInputView.templatesPanel.setVisibility(View.VISIBLE);
            MyAppInputView.templatesHeader.setVisibility(View.VISIBLE);
            MyAppInputView.languagePanel.setVisibility(View.GONE);
            MyAppInputView.landeNorPanel.setVisibility(View.GONE);
            break;
         case 2131429243:
            MyAppInputView.themedContext.startActivity(new Intent(MyAppInputView.themedContext, AppTranslatorActivity.class).putExtra("ifFromKbd", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            break;
         case 2131429320:
            // This launch passes the extra isfromkeyboard rather than the ifFromKbd used by the
            // other launches, so the wallpaper activity must read that key.
            MyAppInputView.themedContext.startActivity(new Intent(MyAppInputView.themedContext, AppWallpaperActivity.class).putExtra("isfromkeyboard", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            break;
         default:
            // A tap on a registered layout whose id matches no case throws, so each item wired
            // through findButton needs its own case here.
            throw new RuntimeException();
      }

   }

   /**
    * Like the other toggle setters, this stores its flag before applying the icon, so a later
    * setKeyboardTheme repaints the same state even if this icon load failed. The on and off icons
    * match the pair setKeyboardTheme chooses from.
    */
   public void setAnimEnabled(boolean enabled) {
      this.animEnabled = enabled;
      int iconRes;
      if (enabled) {
         iconRes = 2131231497;
      } else {
         iconRes = 2131231496;
      }

      this.applyThemeIcon(this.animButton, this.keyboardTheme, iconRes);
   }

   public void setArrowsEnabled(boolean enabled) {
      this.arrowsEnabled = enabled;
      int iconRes;
      if (enabled) {
         iconRes = 2131231499;
      } else {
         iconRes = 2131231498;
      }

      this.applyThemeIcon(this.arrowsButton, this.keyboardTheme, iconRes);
   }

   public void setAutoCorrectEnabled(boolean enabled) {
      this.autoCorrectEnabled = enabled;
      int iconRes;
      if (enabled) {
         iconRes = 2131231501;
      } else {
         iconRes = 2131231500;
      }

      this.applyThemeIcon(this.autoCorrectButton, this.keyboardTheme, iconRes);
   }

   public void setEffectEnabled(boolean enabled) {
      this.effectEnabled = enabled;
      int iconRes;
      if (enabled) {
         iconRes = 2131231527;
      } else {
         iconRes = 2131231526;
      }

      this.applyThemeIcon(this.effectButton, this.keyboardTheme, iconRes);
   }

   public void setFallingEnabled(boolean enabled) {
      this.fallingEnabled = enabled;
      int iconRes;
      if (enabled) {
         iconRes = 2131231529;
      } else {
         iconRes = 2131231528;
      }

      this.applyThemeIcon(this.fallingButton, this.keyboardTheme, iconRes);
   }

   public void setLandeNorEnabled(boolean enabled) {
      this.landeNorEnabled = enabled;
      int iconRes;
      if (enabled) {
         iconRes = 2131231531;
      } else {
         iconRes = 2131231530;
      }

      this.applyThemeIcon(this.landeNorButton, this.keyboardTheme, iconRes);
   }

   /**
    * The theme is stored first because every applyThemeIcon call after the first reads
    * this.keyboardTheme. Items without a toggle get a fixed icon, and toggle items pick their on
    * or off icon from the flags their setters stored. Example: setSoundEnabled(true) called before
    * any theme leaves the sound icon unchanged, since applyThemeIcon fails on the null theme; this
    * method later applies the on icon.
    */
   public void setKeyboardTheme(KeyboardThemeStyle theme) {
      this.keyboardTheme = theme;
      this.applyThemeIcon(this.keyboardButton, theme, 2131231543);
      this.applyThemeIcon(this.openAppButton, this.keyboardTheme, 2131231537);
      this.applyThemeIcon(this.removeAdsButton, this.keyboardTheme, 2131231522);
      int iconRes;
      if (this.soundEnabled) {
         iconRes = 2131231564;
      } else {
         iconRes = 2131231563;
      }

      this.applyThemeIcon(this.soundButton, this.keyboardTheme, iconRes);
      this.applyThemeIcon(this.translatorButton, this.keyboardTheme, 2131231562);
      if (this.landeNorEnabled) {
         iconRes = 2131231531;
      } else {
         iconRes = 2131231530;
      }

      this.applyThemeIcon(this.landeNorButton, this.keyboardTheme, iconRes);
      this.applyThemeIcon(this.fontsButton, this.keyboardTheme, 2131231534);
      this.applyThemeIcon(this.templatesButton, this.keyboardTheme, 2131231577);
      this.applyThemeIcon(this.settingsButton, this.keyboardTheme, 2131231574);
      this.applyThemeIcon(this.wallpapersButton, this.keyboardTheme, 2131231571);
      if (this.autoCorrectEnabled) {
         iconRes = 2131231501;
      } else {
         iconRes = 2131231500;
      }

      this.applyThemeIcon(this.autoCorrectButton, this.keyboardTheme, iconRes);
      if (this.predictionsEnabled) {
         iconRes = 2131231568;
      } else {
         iconRes = 2131231567;
      }

      this.applyThemeIcon(this.predictionsButton, this.keyboardTheme, iconRes);
      if (this.numbersRowEnabled) {
         iconRes = 2131231545;
      } else {
         iconRes = 2131231544;
      }

      this.applyThemeIcon(this.numbersRowButton, this.keyboardTheme, iconRes);
      if (this.oneHandedEnabled) {
         iconRes = 2131231547;
      } else {
         iconRes = 2131231546;
      }

      this.applyThemeIcon(this.oneHandedButton, this.keyboardTheme, iconRes);
      if (this.arrowsEnabled) {
         iconRes = 2131231499;
      } else {
         iconRes = 2131231498;
      }

      this.applyThemeIcon(this.arrowsButton, this.keyboardTheme, iconRes);
      if (this.effectEnabled) {
         iconRes = 2131231527;
      } else {
         iconRes = 2131231526;
      }

      this.applyThemeIcon(this.effectButton, this.keyboardTheme, iconRes);
      if (this.animEnabled) {
         iconRes = 2131231497;
      } else {
         iconRes = 2131231496;
      }

      this.applyThemeIcon(this.animButton, this.keyboardTheme, iconRes);
      if (this.fallingEnabled) {
         iconRes = 2131231529;
      } else {
         iconRes = 2131231528;
      }

      this.applyThemeIcon(this.fallingButton, this.keyboardTheme, iconRes);
      this.applyThemeIcon(this.fontsListButton, this.keyboardTheme, 2131231556);
      this.applyThemeIcon(this.clipboardButton, this.keyboardTheme, 2131231559);
      this.applyThemeIcon(this.soundsListButton, this.keyboardTheme, 2131231553);
   }

   /**
    * Until this is called, onClick ignores every tap; the listener is only checked and cast there,
    * never called back by this class.
    */
   public void setListener(MenuListener listener) {
      this.listener = listener;
   }

   public void setNumbersRowEnabled(boolean enabled) {
      this.numbersRowEnabled = enabled;
      int iconRes;
      if (enabled) {
         iconRes = 2131231545;
      } else {
         iconRes = 2131231544;
      }

      this.applyThemeIcon(this.numbersRowButton, this.keyboardTheme, iconRes);
   }

   public void setOneHandedEnabled(boolean enabled) {
      this.oneHandedEnabled = enabled;
      int iconRes;
      if (enabled) {
         iconRes = 2131231547;
      } else {
         iconRes = 2131231546;
      }

      this.applyThemeIcon(this.oneHandedButton, this.keyboardTheme, iconRes);
   }

   public void setPredictionsEnabled(boolean enabled) {
      this.predictionsEnabled = enabled;
      int iconRes;
      if (enabled) {
         iconRes = 2131231568;
      } else {
         iconRes = 2131231567;
      }

      this.applyThemeIcon(this.predictionsButton, this.keyboardTheme, iconRes);
   }

   public void setSoundEnabled(boolean enabled) {
      this.soundEnabled = enabled;
      int iconRes;
      if (enabled) {
         iconRes = 2131231564;
      } else {
         iconRes = 2131231563;
      }

      this.applyThemeIcon(this.soundButton, this.keyboardTheme, iconRes);
   }

   public void setSparkleEnabled(boolean enabled) {
   }

   /**
    * Declares no methods; onClick reaches the keyboard service by casting the listener to
    * KeyboardMenuController.MenuHandler.
    */
   public interface MenuListener {
   }

   /**
    * Pairs a menu item's layout with its icon ImageView, found once by a fixed id inside that
    * layout; a null layout makes the constructor throw.
    */
   public static final class MenuItemHolder {
      public final RelativeLayout layout;
      public final ImageView icon;

      public MenuItemHolder(RelativeLayout layout) {
         this.layout = layout;
         this.icon = (ImageView)layout.findViewById(2131428058);
      }
   }
}
