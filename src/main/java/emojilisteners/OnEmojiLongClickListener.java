package emojilisteners;

import jack.martin.mykeyboard.myphotokeyboard.emoji.AppEEmojiImageView;
import jack.martin.mykeyboard.myphotokeyboard.emoji.emoji.AppEEmoji;

/** A long press on an emoji of the emoji panel. */
public interface OnEmojiLongClickListener {
    void onEmojiLongClick(AppEEmojiImageView view, AppEEmoji emoji);
}
