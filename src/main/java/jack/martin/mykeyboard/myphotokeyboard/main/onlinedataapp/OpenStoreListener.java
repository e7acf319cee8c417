/*
 * Dialog button listener that opens the Play Store details page for packageName with a VIEW
 * intent, then dismisses the dialog and, when finishActivity is true, finishes the activity.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class OpenStoreListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final boolean finishActivity;
    public final String packageName;

    public OpenStoreListener(Activity activity2, String str, boolean z) {
        this.packageName = str;
        this.activity = activity2;
        this.finishActivity = z;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        String str = this.packageName;
        Activity activity2 = this.activity;
        // If no app can handle the intent, startActivity throws ActivityNotFoundException; it is
        // caught so the dialog still closes.
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + str));
            activity2.startActivity(intent);
        } catch (Exception e) {
        }
        dialogInterface.dismiss();
        // Any exception from finish is ignored so the click handler returns normally.
        if (this.finishActivity) {
            try {
                activity2.finish();
            } catch (Exception e2) {
            }
        }
    }
}
