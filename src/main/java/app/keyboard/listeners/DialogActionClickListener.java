/*
 * Handles a dialog button for several screens. The kind chosen at construction picks a branch,
 * which casts the stored target to that screen's type and runs its action: opening app settings,
 * opening the text-to-speech store page, opening the remove-ads screen, closing a task, or
 * resetting a theme. Kinds 0 to 4 have their own branches, and any other value takes the
 * main-screen branch. The target must be of the type its branch casts to, or the cast throws
 * ClassCastException before the dialog is dismissed.
 */
package app.keyboard.listeners;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;

import com.crowdfire.cfalertdialog.CFAlertDialog;

import jack.martin.mykeyboard.myphotokeyboard.main.insidekbapp.AppDownloadDeleteActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.introapp.RemoveAdsActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.AppCustomActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppMainActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import jack.martin.mykeyboard.myphotokeyboard.main.themesapp.AppThemeDetailActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.translatorapp.AppTranslatorActivity;
import ui.keyboardsettings.KeyboardThemeFragment;

/**
 * Dialog button listener; actionKind selects which screen's action runs on the target.
 */
public final class DialogActionClickListener implements DialogInterface.OnClickListener {
    /**
     * The object the chosen branch acts on; each branch casts it to one specific view or activity
     * type.
     */
    public final KeyEvent.Callback target;
    /**
     * Selects the branch in onClick: 0 keyboard view, 1 theme detail, 2 translator, 3
     * download/delete, 4 custom keyboard, and any other value the main activity.
     */
    public final int actionKind;

    public DialogActionClickListener(KeyEvent.Callback target, int actionKind) {
        this.actionKind = actionKind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        KeyEvent.Callback target = this.target;
        switch (actionKind) {
            case 0:
                Context appContext = MyAppInputView.appContext;
                ((MyAppInputView) target).getClass();
                try {
                    // Opens the system app-details settings page for the Google search app. Any
                    // failure to start it is swallowed, so the dialog still gets dismissed.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:com.google.android.googlequicksearchbox"));
                    intent.addCategory("android.intent.category.DEFAULT");
                    // NEW_TASK is needed because the activity is started through the keyboard's
                    // application context, not through an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyAppInputView.appContext.startActivity(intent);
                } catch (Exception e) {
                }
                dialog.dismiss();
                return;
            case 1:
                int notSet = AppThemeDetailActivity.NOT_SET;
                Context themeContext = (AppThemeDetailActivity) target;
                themeContext.getClass();
                // Starts the remove-ads screen from the theme detail activity, building the intent
                // with that activity's application context.
                themeContext.startActivity(new Intent(themeContext.getApplicationContext(), (Class<?>) RemoveAdsActivity.class));
                dialog.dismiss();
                return;
            case 2:
                int initialIndex = AppTranslatorActivity.INITIAL_INDEX;
                AppTranslatorActivity translatorActivity = (AppTranslatorActivity) target;
                translatorActivity.getClass();
                try {
                    // The translator screen finishes first, and then the Play Store market link is
                    // tried. Only ActivityNotFoundException leads to the web fallback.
                    translatorActivity.finish();
                    translatorActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.google.android.tts")));
                } catch (ActivityNotFoundException notFound) {
                    // No store app; fall back to the web page
                    try {
                        // Any failure in the fallback is swallowed, so the dismiss below still
                        // runs.
                        translatorActivity.finish();
                        translatorActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.tts")));
                    } catch (Exception e) {
                    }
                }
                dialog.dismiss();
                return;
            case 3:
                int defaultIndex = AppDownloadDeleteActivity.defaultIndex;
                AppDownloadDeleteActivity downloadDeleteActivity = (AppDownloadDeleteActivity) target;
                downloadDeleteActivity.getClass();
                // The dialog is dismissed first. Then the activity finishes and its task is
                // removed from the recents list.
                dialog.dismiss();
                downloadDeleteActivity.finishAndRemoveTask();
                return;
            case 4:
                AppCustomActivity appCustomActivity = (AppCustomActivity) target;
                KeyboardThemeFragment keyboardThemeFragment = appCustomActivity.editorFragment;
                // The editor fragment may be absent, so the theme reset is skipped when it is
                // null.
                if (keyboardThemeFragment != null) {
                    keyboardThemeFragment.resetThemeAndExit();
                }
                dialog.dismiss();
                // Half a second later, a DeferredTask with code 7 runs against the custom activity
                // on the current thread's looper.
                new Handler().postDelayed(new DeferredTask(appCustomActivity, 7), 500L);
                return;
            default:
                CFAlertDialog.Builder exitDialog = AppMainActivity.exitDialog;
                Context context = (AppMainActivity) target;
                context.getClass();
                // Any kind other than 0 to 4 treats the target as the main activity and opens the
                // remove-ads screen from it.
                context.startActivity(new Intent(context.getApplicationContext(), (Class<?>) RemoveAdsActivity.class));
                dialog.dismiss();
                return;
        }
    }
}
