/*
 * Adds a public emoji keyboard service field to ServiceReference.
 */
package app.emoji;

import com.android.inputmethod.latin.utils.ServiceReference;

public final class KeyboardSwitcherState extends ServiceReference {
    public EmojiKeyboardService service;
}
