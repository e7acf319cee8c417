package emojilisteners;

import android.view.View;

/** The emoji panel's backspace key. */
public interface OnBackspaceClickListener {
    void onBackspaceClick(View view);
}
