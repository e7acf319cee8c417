/*
 * Applies FontManager's current typeface to the input view on each input start and on font change
 * notifications. When a request cannot be applied yet, it keeps a pending flag.
 */
package app.keyboard.ime;

import android.view.inputmethod.EditorInfo;

import app.emoji.EmojiKeyboardService;
import app.font2.FontManager;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

public final class TypefaceFeedback extends KeyboardEventBase implements FontManager.FontChangeListener {

    /**
     * True while a typeface is waiting to be applied; applyTypeface clears it once it sets one.
     */
    public boolean typefaceApplied;

    public TypefaceFeedback(EmojiKeyboardService service) {
        super(service);
    }

    @Override
    public void onFontChanged(boolean manualOnly) {
        applyTypeface(manualOnly);
    }

    @Override
    public void attachListener() {
        FontManager.getInstance().listeners.add(this);
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        applyTypeface(true);
    }

    public final void applyTypeface(boolean manualOnly) {
        MyAppInputView mainView = service.viewHolder.inputView;
        if (mainView != null) {
            // A font change with manualOnly false applies only if a request is pending, such as
            // one made at input start before the view existed.
            if (typefaceApplied || manualOnly) {
                mainView.setTypeface(FontManager.getInstance().currentTypeface);
                typefaceApplied = false;
                return;
            }
        }
        // Without a view yet, remember to apply the typeface later
        if (manualOnly) {
            typefaceApplied = true;
        }
    }
}
