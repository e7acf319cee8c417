package app.emoji;

import com.android.inputmethod.latin.utils.m_2;

/**
 * Adds only a reference to the keyboard service; it has no behaviour of its own.
 */
public final class KeyboardSwitcherState extends m_2 {
    public EmojiKeyboardService service;
}
