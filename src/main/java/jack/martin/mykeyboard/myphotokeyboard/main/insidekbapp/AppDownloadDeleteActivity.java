/*
 * Shows a bottom-sheet dialog telling the user that a theme's apk is not installed, with Install,
 * Delete and Cancel buttons. The theme description arrives as the serializable "itd" intent extra
 * and is passed to the Install and Delete listeners, while Cancel gets only the activity and a
 * fixed code. When the activity is destroyed it calls getAllData on the shared ThemeListLayout
 * instance.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.insidekbapp;

import app.keyboard.listeners.DialogActionClickListener;

import app.wallpaper.DeviceUtils;

import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.crowdfire.cfalertdialog.CFAlertDialog;

import app.theme.DialogActionListener;
import app.theme.ThemeListLayout;
import app.theme.UninstallDialogListener;

import androidx.appcompat.app.AppCompatActivity;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;

public class AppDownloadDeleteActivity extends AppCompatActivity {
   
    public static final int defaultIndex = 0;


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only on API level O is a different requested orientation used; every other level gets
        // the same fixed value.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(-1);
        } else {
            setRequestedOrientation(1);
        }
        DeviceUtils.applyFullScreen(this , getWindow());
        setContentView(R.layout.appdownload_delete_activity);
        // The object is not kept, so only the constructor's effect matters; it runs before
        // anything here relies on OnlineDataPaths.
        new OnlineDataPaths(getApplicationContext());
        // getSerializableExtra returns null when "itd" is absent, and that null is then passed on
        // to both listeners.
        MyAppInstalledThemeDescription myAppInstalledThemeDescription = (MyAppInstalledThemeDescription) getIntent().getSerializableExtra("itd");

        try{
            final CFAlertDialog.Builder builder = new CFAlertDialog.Builder(AppDownloadDeleteActivity.this);

            builder.setDialogStyle(CFAlertDialog.CFAlertStyle.BOTTOM_SHEET);
            builder.setTitle("Apk Not Installed.");
            builder.setMessage("This Apk Does not Installed on Your Device.");
            // Back presses and outside taps do not dismiss the sheet, so the user has to pick one
            // of the three buttons.
            builder.setCancelable(false);
            builder.addButton(
                    "Install",
                    -1,
                    -16711936,
                    CFAlertDialog.CFAlertActionStyle.POSITIVE,
                    CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
                    new DialogActionListener(this , myAppInstalledThemeDescription , 0));
            builder.addButton(
                    "Delete",
                    -1,
                    -65536,
                    CFAlertDialog.CFAlertActionStyle.NEGATIVE,
                    CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
                    new UninstallDialogListener(this , myAppInstalledThemeDescription));
            builder.addButton(
                    "Cancel",
                    -1,
                    -16776961,
                    CFAlertDialog.CFAlertActionStyle.NEGATIVE,
                    CFAlertDialog.CFAlertActionAlignment.JUSTIFIED,
                    new DialogActionClickListener(this , 3));
            builder.show();
        }catch (Exception unused) {
            // Any exception while building or showing the dialog ends in this toast, leaving the
            // activity on its plain layout with no dialog.
            Toast.makeText(getApplicationContext(), "Something Went to Wrong! Try Again!", defaultIndex).show();
        }
    }

    @Override
    public final void onDestroy(){
        super.onDestroy();
        // Runs on every destroy, whichever button was pressed, so ThemeListLayout.instance must
        // already be set when this activity closes.
        ThemeListLayout.instance.getAllData();
    }
}
