package app.translator.ui;

import android.content.DialogInterface;

import callbacks.ActionCallback;
import jack.martin.mykeyboard.myphotokeyboard.main.translatorapp.AppTranslatorActivity;

/**
 * Invoked when the dialog is cancelled.
 *
 * <p>Logic:
 * <ul>
 *   <li>Translate the picked text</li>
 *   <li>Ask the ad manager to show the "TranlatorFull" ad (with a callback)</li>
 * </ul>
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final AppTranslatorActivity activity;

    public DialogCancelListener(AppTranslatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // This also runs when the dialog is cancelled by back press or an outside touch.
        // spokenText then holds whatever was last set.
        activity.translateIfNotBlank(activity.spokenText);

        // The placement name is passed as written, spelling included; the ad manager receives it
        // unchanged.
        activity.adManager.showFullScreenAd(activity, "TranlatorFull", new ActionCallback(13));
    }
}
