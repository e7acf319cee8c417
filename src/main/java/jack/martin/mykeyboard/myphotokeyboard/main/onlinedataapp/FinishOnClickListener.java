/*
 * Dialog button listener that always dismisses the dialog and, when finishOnClick was true at
 * construction, also finishes the given activity.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final boolean finishOnClick;
    public final Activity activity;

    public FinishOnClickListener(boolean bool, Activity activity2) {
        this.finishOnClick = bool;
        this.activity = activity2;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        Activity activity2 = this.activity;
        // Dismissing first closes the dialog before its activity goes away; any exception thrown
        // by finish is ignored.
        dialogInterface.dismiss();
        if (this.finishOnClick) {
            try {
                activity2.finish();
            } catch (Exception exception) {

            }
        }
    }
}
