/*
 * Handles the keyboard's language switching and a label popup, and keeps the keyboard's language
 * list in step with LanguageManager. onKeyAction treats action 1 as the language key: in a text or
 * class-less editor it shows a tab popup over the space key when more than one language is
 * selected, or opens the language settings screen otherwise. Action 3 shows a label popup over the
 * key with code 64. The handler joins LanguageManager's listeners in onStartInput and leaves them
 * in onFinishInputView, and each language change refreshes the list shown on the keyboard.
 */
package app.keyboard.ime;

import app.keyboard.ui.EditorState;
import app.emoji.EmojiKeyboardService;
import com.android.inputmethod.keyboard.Key;
import app.language.LanguageManager;
import app.keyboard.listeners.DeferredTask;
import app.keyboard.listeners.LabelPopupWindow;
import app.keyboard.listeners.TabPopupWindow;
import observer.ListenerIterator;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import jack.martin.mykeyboard.myphotokeyboard.main.languageapp.AppLanguageActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.MyKeyboardView;

import java.util.ArrayList;
import java.util.Iterator;

public final class LanguageSwitchHandler
  extends KeyboardEventBase
  implements LanguageManager.Listener
{
  public LanguageSwitchHandler(EmojiKeyboardService service)
  {
    super(service);
  }
  
  @Override
  public final boolean onKeyAction(int action)
  {
    EmojiKeyboardService keyboardService = service;
    // Action 1 returns true even when no keyboard view exists or switching is not allowed, so the
    // event counts as handled.
    if (action == 1)
    {
      MyKeyboardView keyboardView = keyboardService.viewHolder.getKeyboardView();
      if (keyboardView != null && keyboardView.canSwitchLanguage())
      {
        EditorState editorState = keyboardView.editorState;
        if (editorState != null)
        {
          EditorInfo editorInfo = editorState.editorInfo;
          if (editorInfo != null)
          {
            // only text editors and editors without an input class switch language
            int inputClass = editorInfo.inputType & 0xf;
            // For example, a signed number field has inputType 0x1002; 0x1002 & 0xf is 2, the
            // number class, so the method returns at once.
            if (inputClass != 1 && inputClass != 0) {
              return true;
            }
          }
        }
        LanguageManager.getInstance();
        if (LanguageManager.getSelectedLanguages().size() > 1)
        {
          // The keyboard must contain a key with code 32, the space character.
          Key key = keyboardView.getKeyboard().findKey(32);
          TabPopupWindow tabPopup = keyboardView.tabPopup;
          View anchor = tabPopup.keyboardView;
          int[] location = tabPopup.location;
          anchor.getLocationInWindow(location);
          // Centers the popup over the key and puts its bottom edge at the key's top: with key.x
          // 100, key width 200, window x 0 and popup width 400, x = 100 - 100 = 0.
          int x = key.x + location[0] - (tabPopup.getWidth() - key.width) / 2;
          int top = location[1];
          tabPopup.showAtLocation(anchor, 0, x, key.y + top - tabPopup.getHeight());
          // Posted rather than run inline, so it runs later from the scroller's message queue,
          // after showAtLocation returns.
          DeferredTask task = new DeferredTask(tabPopup, 0);
          tabPopup.scroller.post(task);
        }
        else
        {
          Intent intent = new Intent(keyboardService, AppLanguageActivity.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.putExtra("ifFromKbd", true);
          keyboardService.startActivity(intent);
        }
      }
      return true;
    }
    // Any action other than 1 or 3 is left unhandled.
    if (action != 3) {
      return false;
    }
    MyKeyboardView keyboardView = keyboardService.viewHolder.getKeyboardView();
    Key key = keyboardView.getKeyboard().findKey(64);
    LabelPopupWindow labelPopup = keyboardView.labelPopup;
    labelPopup.keyY = key.y;
    // The popup is three key heights plus padding above and below, and four keys wide: a key
    // height of 100 and padding of 10 give 320 by 400. With keyY 500, scale is 490, offsetX 390
    // and offsetY 290, each one key height above the last.
    float rowsHeight = (labelPopup.keySize = key.height) * 3;
    float padding = labelPopup.padding;
    labelPopup.setHeight((int)(2.0F * padding + rowsHeight));
    labelPopup.setWidth(labelPopup.keySize * 4);
    float firstRowY = labelPopup.scale = labelPopup.keyY - padding;
    float keySize = labelPopup.keySize;
    labelPopup.offsetY = (labelPopup.offsetX = firstRowY - keySize) - keySize;
    View anchor = labelPopup.keyboardView;
    int[] location = labelPopup.location;
    anchor.getLocationInWindow(location);
    int left = location[0];
    int x = key.x + left - (labelPopup.getWidth() - key.width) / 2;
    int top = location[1];
    labelPopup.showAtLocation(anchor, 0, x, key.y + top - labelPopup.getHeight());
    // Reapplies the popup's current selection after it is shown.
    labelPopup.applySelection(labelPopup.selection);
    return true;
  }
  
  @Override
  public final void onStartInput(EditorInfo editorInfo, boolean restarting)
  {
    // Refreshed before registering, so the keyboard shows the current list even if no change event
    // follows.
    refreshLanguageList();
    // This adds only when no entry is registered yet. Each onFinishInputView removes only one
    // matching entry.
    Iterator iterator = LanguageManager.getInstance().listeners.iterator();
    while (iterator.hasNext()) {
      if (iterator.next().equals(this)) {
        return;
      }
    }
    LanguageManager.getInstance().listeners.add(this);
  }
  
  @Override
  public final void onFinishInputView(boolean finishing)
  {
    // Stops at the first listener equal to this and removes it; if none matches, nothing changes.
    // The iterator must be a ListenerIterator, since current and advance come from that type.
    Iterator iterator = LanguageManager.getInstance().listeners.iterator();
    ListenerIterator listenerIterator;
    Object current;
    do
    {
      listenerIterator = (ListenerIterator)iterator;
      if (!listenerIterator.hasNext()) {
        return;
      }
      current = listenerIterator.current;
      listenerIterator.advance();
    } while (!current.equals(this));
    listenerIterator.remove();
  }
  
  @Override
  public final void onLanguagesChanged()
  {
    refreshLanguageList();
  }
  
  @Override
  public final void onLanguageSelected()
  {
    refreshLanguageList();
  }
  
  @Override
  public final void onCreateInputView(MyAppInputView inputView)
  {
    // Each call creates new listener instances bound to this handler.
    inputView.getKeyboardView().setLanguageListener(this.new LanguageListener());
    inputView.getKeyboardView().setEmailExtensionListener(this.new EmailExtensionListener());
  }
  
  public final void refreshLanguageList()
  {
    LanguageManager.getInstance();
    ArrayList list = LanguageManager.getSelectedLanguages();
    // indexOf gives -1 when the selected language is not in the list; the keyboard view receives
    // that index together with the list.
    service.viewHolder.getKeyboardView().updateLanguages(list.indexOf(LanguageManager.getInstance().getSelectedLanguage()), list);
  }
  
  public final class EmailExtensionListener
    implements LabelPopupWindow.SelectionListener
  {
    /** The handler this listener belongs to; the key view reaches the service through it. */
    public final LanguageSwitchHandler handler = LanguageSwitchHandler.this;
  }
  
  public final class LanguageListener
    implements TabPopupWindow.SelectionListener
  {
    /** The handler this listener belongs to; the key view reaches the service through it. */
    public final LanguageSwitchHandler handler = LanguageSwitchHandler.this;
  }
}
