/*
 * Hides the view with a numeric id, then requests the full-screen ad for the "isShowFullOnGift"
 * placement. After the ad completes, and only if isRemoveAdsOptionIsOn is true, it builds a
 * non-cancelable alert with a custom header view and Yes and No buttons. Yes goes to a
 * DialogActionClickListener bound to the activity, No to a DialogDismissClickListener, and any
 * builder failure is caught and ignored.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main;

import jack.martin.mykeyboard.myphotokeyboard.R;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.crowdfire.cfalertdialog.CFAlertDialog;

import app.keyboard.listeners.DialogActionClickListener;
import app.keyboard.listeners.DialogDismissClickListener;
import ads.AdCallback;

public final class ShowGiftRunnable implements Runnable {
    public final AppMainActivity mainActivity;

    public ShowGiftRunnable(AppMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void run() {
        AppMainActivity appMainActivity = mainActivity;
        ((RelativeLayout) appMainActivity.findViewById(2131427443)).setVisibility(View.GONE);
        appMainActivity.adHelper.showFullAd(appMainActivity, "isShowFullOnGift", new AdCallback() {
            @Override
            public void onAdComplete() {
                // With the preference unset, the default false ends the callback here and no
                // dialog appears.
                if (!mainActivity.prefs.getBoolean("isRemoveAdsOptionIsOn", false)) {

                    return;
                }

                // The header is inflated with the application context and no parent, then passed
                // to the builder as its header view.
                View addgiftView = View.inflate(mainActivity.getApplicationContext(), R.layout.app_dialog_add_gift, null);
                try {
                    CFAlertDialog.Builder builder = new CFAlertDialog.Builder(mainActivity);
                    builder.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT);
                    builder.setHeaderView(addgiftView);
                    builder.setTitle("Premium App");
                    builder.setMessage("Are You Want to Ads free App?");
                    // Turning off cancel means the dialog closes only through one of its two
                    // buttons.
                    builder.setCancelable(false);
                    builder.addButton("Yes", -1, Color.RED, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogActionClickListener(mainActivity, 5));
                    builder.addButton("No", -1, Color.GREEN, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogDismissClickListener(4));
                    builder.create();
                    builder.show();
                } catch (Exception e) {
                }
            }
        });
    }
}
