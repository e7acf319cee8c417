/*
 * Serves as one dialog button handler for several screens, choosing its action by kind: 0 applies
 * a theme preview, 1 leaves the translator for a store page, 2 closes the main activity after a
 * short delay, and any other value starts a rewarded ad on the emoji art screen. The target must
 * have the type its kind expects, or the cast in onClick throws ClassCastException. Every branch
 * dismisses the dialog.
 */
package app.themes;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.crowdfire.cfalertdialog.CFAlertDialog;

import app.callbacks.KindRouter;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppMainActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.FinishTaskRunnable;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppEmojiArtDetailActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.translatorapp.AppTranslatorActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; every value other than 0, 1 and 2 takes the default branch.
     */
    public final int kind;
    public final Object target;

    public DialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object target = this.target;
        switch (kind) {
            case 0:
                ThemePreviewDialog confirmAction = (ThemePreviewDialog) target;
                confirmAction.onApply.onApply(confirmAction);
                dialog.dismiss();
                return;
            case 1:
                int initialIndex = AppTranslatorActivity.INITIAL_INDEX;
                AppTranslatorActivity translatorActivity = (AppTranslatorActivity) target;
                // Open the Google app's store page, falling back to the web store
                try {
                    translatorActivity.finish();
                    translatorActivity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=com.google.android.googlequicksearchbox")));
                } catch (ActivityNotFoundException e) {
                    try {
                        translatorActivity.finish();
                        translatorActivity.startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox")));
                    } catch (Exception ignored) {
                    }
                }
                dialog.dismiss();
                return;
            case 2:
                CFAlertDialog.Builder exitDialog = AppMainActivity.exitDialog;
                AppMainActivity appMainActivity = (AppMainActivity) target;
                dialog.dismiss();
                // new Handler() binds to the calling thread's looper, so FinishTaskRunnable runs
                // on that thread about 500 ms after the dialog is dismissed.
                new Handler().postDelayed(new FinishTaskRunnable(appMainActivity), 500L);
                return;
            default:
                AppEmojiArtDetailActivity appEmojiArtDetailActivity = (AppEmojiArtDetailActivity) target;
                // The KindRouter with kind 15 is handed to the ad manager as the reward callback,
                // so what follows the ad is decided by that router.
                appEmojiArtDetailActivity.adManager.loadRewardAd(
                        appEmojiArtDetailActivity,
                        new KindRouter(appEmojiArtDetailActivity, 15)
                );
                dialog.dismiss();
                return;
        }
    }
}
