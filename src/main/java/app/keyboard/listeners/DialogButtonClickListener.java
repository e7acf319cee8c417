/*
 * Dialog button handler whose behavior is picked by an integer action fixed at construction, with
 * target as the object that action works on. Each case casts target to the type it expects, so a
 * mismatched pair fails with ClassCastException on click. Most cases do their work and then
 * dismiss the dialog. The button index passed to onClick is never read.
 */
package app.keyboard.listeners;

import app.themes.ThemePreviewDialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ContextThemeWrapper;

import jack.martin.mykeyboard.myphotokeyboard.main.AppFontTextView;
import jack.martin.mykeyboard.myphotokeyboard.main.introapp.RemoveAdsActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.AppCustomActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.setup.AppSimpleSetupActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppEmojiArtDetailActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppGifStickerDetailActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppStickerDetailActivity;

import adapters.MultiCallback;

import app.keyboard.theme.SharedPrefs;

public final class DialogButtonClickListener implements DialogInterface.OnClickListener
{
	public final int action;
	public final Object target;

	public DialogButtonClickListener(Object target, int action) {
		this.action = action;
		this.target = target;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Any action value outside 0 to 5 takes the default branch, which expects an
		// AppStickerDetailActivity.
		switch (action)
		{
			case 0: {
				android.content.Context themeContext = MyAppInputView.themeContext;
				MyAppInputView myAppInputView = ((MyAppInputView) target);
				// The market: URI is tried first; if no installed app handles it, startActivity
				// throws ActivityNotFoundException and the web store URL is tried instead.
				try {
					Intent intent = new Intent("android.intent.action.VIEW");
					intent.setData(Uri.parse("market://details?id=com.google.android.googlequicksearchbox"));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					myAppInputView.getContext().startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// Any failure of the fallback launch is swallowed, so the dialog below is
					// still dismissed.
					try {
						Intent intent = new Intent("android.intent.action.VIEW");
						intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox"));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						myAppInputView.getContext().startActivity(intent);
					} catch (Exception ignored) {
					}
				}
				dialog.dismiss();
				return;
			}
			case 1: {
				// The cast requires an AppSimpleSetupActivity; the shadow value is saved only when
				// the activity is also an AppCustomActivity, and the activity finishes in both
				// cases.
				Activity activity = (AppSimpleSetupActivity) target;
				if (AppCustomActivity.class.isInstance(activity)) {
					SharedPrefs.saveFloat(activity, "text_shadow_value", AppCustomActivity.textShadowValue);
				}
				activity.finish();
				dialog.dismiss();
				return;
			}
			case 2:
				((ThemePreviewDialog)target).onCancel.perform();
				dialog.dismiss();
				return;
			// Returns without dismissing the dialog.
			case 3:
				/* library internal, not reached by the app: ((com.onesignal.e_2.a_2)target).b(); */
				return;
			case 4: {
				AppFontTextView appFontTextView = AppEmojiArtDetailActivity.removeAdsButton;
				AppEmojiArtDetailActivity activity = (AppEmojiArtDetailActivity) target;
				// Opens the remove-ads screen and makes the static download button clickable
				// again.
				activity.startActivity(new Intent(activity.getApplicationContext(), RemoveAdsActivity.class));
				AppEmojiArtDetailActivity.downloadButton.setClickable(true);
				dialog.dismiss();
				return;
			}
			case 5: {
				AppGifStickerDetailActivity appGifStickerDetailActivity = (AppGifStickerDetailActivity)target;
				// The MultiCallback built around this activity is handed to showAd; the dialog is
				// dismissed at once, without waiting for the ad.
				appGifStickerDetailActivity.adManager.showAd(appGifStickerDetailActivity, new MultiCallback(appGifStickerDetailActivity, 19));
				dialog.dismiss();
				return;
			}
			default: {
				AppStickerDetailActivity appStickerDetailActivity = (AppStickerDetailActivity)target;
				appStickerDetailActivity.adHelper.showAd(appStickerDetailActivity, new MultiCallback(appStickerDetailActivity, 20));
				dialog.dismiss();
			}
		}
	}
}
