/*
 * Callback receiving an emoji together with the image view it belongs to.
 */
package app.emoji.listener;

import jack.martin.mykeyboard.myphotokeyboard.emoji.AppEEmojiImageView;
import jack.martin.mykeyboard.myphotokeyboard.emoji.emoji.AppEEmoji;

public interface EmojiClickCallback {
	void onEmojiSelected(
			AppEEmojiImageView imageView,
			AppEEmoji emoji
	);
}
