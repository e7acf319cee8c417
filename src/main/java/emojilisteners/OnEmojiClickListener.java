package emojilisteners;

import jack.martin.mykeyboard.myphotokeyboard.emoji.AppEEmojiImageView;
import jack.martin.mykeyboard.myphotokeyboard.emoji.emoji.AppEEmoji;

/** A tap on an emoji of the emoji panel. */
public interface OnEmojiClickListener {
    void onEmojiClick(AppEEmojiImageView view, AppEEmoji emoji);
}
