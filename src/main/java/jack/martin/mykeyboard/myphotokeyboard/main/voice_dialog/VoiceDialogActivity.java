/*
 * Hosts a voice dialog in a full-screen, portrait activity. The dialog is shown in onCreate and
 * dismissed on its own after 4 seconds. Any dismiss, whether from that timer, a touch outside or
 * back, finishes the activity. While the activity is started, ActionCallback.loadOnResumeAppOpen
 * is kept false. onDestroy restores it from the isLoadOnResumeAppOpen preference, which is true
 * when unset.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.voice_dialog;

import app.wallpaper.DeviceUtils;

import callbacks.ActionCallback;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import density.DensityUtils;

import jack.martin.mykeyboard.myphotokeyboard.R;

import prefs.PrefsHelper;

import voice.VoiceDialog;

public class VoiceDialogActivity extends AppCompatActivity {
    public VoiceDialog dialog;
    public SharedPreferences preferences;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.app_voice_activity);
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, passed as both the value and the
        // mask.
        getWindow().setFlags(1024, 1024);
        DeviceUtils.applyFullScreen(this, getWindow());
        // A rejected orientation request is swallowed, so the activity still opens.
        try {
            setRequestedOrientation(1);
        } catch (Exception unused) {
        }
        this.preferences = PrefsHelper.getPrefs(getApplicationContext());
        this.dialog = new VoiceDialog(this, 2132018420);
        this.dialog.screenWidth = DensityUtils.getScreenWidth(this.dialog.getContext());
        this.dialog.screenHeight = DensityUtils.getScreenHeight(this.dialog.getContext());
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setCancelable(true);
        this.dialog.autoClose = true;
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialogInterface) {
                VoiceDialogActivity.this.finish();
            }
        });
        this.dialog.show();
        // The timed dismiss goes through the same dismiss listener, so it also finishes the
        // activity. The Handler binds to the looper of the thread running onCreate.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                VoiceDialogActivity.this.dialog.dismiss();
            }
        }, 4000);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs after the dialog has closed the activity, so the flag set false in onStart returns
        // to the stored preference value.
        ActionCallback.loadOnResumeAppOpen = this.preferences.getBoolean("isLoadOnResumeAppOpen", true);
    }

    @Override
    public final void onStart() {
        super.onStart();
        ActionCallback.loadOnResumeAppOpen = false;
    }
}
