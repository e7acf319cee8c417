/*
 * Dismisses a dialog when one of its buttons is clicked. The kind given at construction picks a
 * switch branch, and each branch reads a static field of a related screen: the keyboard view's
 * context, theme detail, translator, custom keyboard or main activity. Every branch then ends the
 * same way, by calling dismiss and returning, so the kind never changes the visible outcome.
 */
package app.keyboard.listeners;

import android.content.DialogInterface;
import android.content.Context;

import com.crowdfire.cfalertdialog.CFAlertDialog;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.AppCustomActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppMainActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import jack.martin.mykeyboard.myphotokeyboard.main.themesapp.AppThemeDetailActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.translatorapp.AppTranslatorActivity;

/** Click listener that only dismisses the dialog. */
public final class DialogDismissClickListener implements DialogInterface.OnClickListener {
    /**
     * Branch selector: values 0 to 3 name specific screens, and any other value falls to the
     * main-activity default.
     */
    public final int dismissKind;

    public DialogDismissClickListener(int kind) {
        this.dismissKind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int w) {
        switch (dismissKind) {
            case 0:
                Context appContext = MyAppInputView.appContext;
                dialog.dismiss();
                return;
            case 1:
                int notSet = AppThemeDetailActivity.NOT_SET;
                dialog.dismiss();
                return;
            case 2:
                int initialIndex = AppTranslatorActivity.INITIAL_INDEX;
                dialog.dismiss();
                return;
            case 3:
                float textShadowValue = AppCustomActivity.textShadowValue;
                dialog.dismiss();
                return;
            default:
                CFAlertDialog.Builder exitDialog = AppMainActivity.exitDialog;
                dialog.dismiss();
                return;
        }
    }
}
