package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appdraw.MyApkThemeInstaller;

/**
 * Receives the "install this theme" broadcast, from MyAppusThemeProvider or from a theme app's
 * THEME_APPLIED action, and hands it with its extras ("package-name", "selected-font",
 * "selected-sound") to MyApkThemeInstaller.
 */
public class MyAppSuperThemeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent work = new Intent(context, MyApkThemeInstaller.class);
        work.putExtras(intent);
        JobIntentService.enqueueWork(context, MyApkThemeInstaller.class, MyApkThemeInstaller.jobId, work);
    }
}
