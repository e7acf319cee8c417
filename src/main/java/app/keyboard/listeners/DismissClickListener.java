/*
 * Dialog button handler keyed by an action number set in the constructor; the button index passed
 * to onClick is never read.
 */
package app.keyboard.listeners;

import android.content.DialogInterface;
import android.content.Context;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppEmojiArtDetailActivity;

/**
 * Every action dismisses the dialog. Only actions other than 0 and 1 first re-enable the static
 * downloadButton.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener
{

	public final int action;
	public DismissClickListener(int action) {
		this.action = action;
	}


	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Actions 0 and 1 behave the same; every other value, negatives included, takes the
		// default path.
		switch (action) {
			case 0:
				Context themeContext = MyAppInputView.themeContext;
				dialog.dismiss();
				return;
			case 1:
				dialog.dismiss();
				return;
			default:
				AppEmojiArtDetailActivity.downloadButton.setClickable(true);
				dialog.dismiss();
		}
	}
}
