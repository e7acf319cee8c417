/*
 * Runs the record-audio permission flow as a full-screen activity. onCreate sets the orientation
 * and layout, then passes the request to PermissionHelper.requestPermissions with type 1, and
 * either listener callback closes the activity. onRequestPermissionsResult also closes it when a
 * result arrives with request code 100. In that case it checks the permission held in the
 * permissions field and shows a long toast when that permission is not granted.
 */
package jack.martin.mykeyboard.myphotokeyboard.permission;

import androidx.core.content.ContextCompat;
import app.wallpaper.DeviceUtils;
import androidx.appcompat.app.AppCompatActivity;
import jack.martin.mykeyboard.myphotokeyboard.R;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

public class AppRecordAudioPermission extends AppCompatActivity {
    /**
     * Only element 0 is read, by onRequestPermissionsResult. The request itself passes its own new
     * array, so any in-place rewriting by the helper never touches this one.
     */
    public final String[] permissions = {Manifest.permission.RECORD_AUDIO};
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 26 the orientation is left unspecified (-1); on every other level it is locked to
        // portrait (1).
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(-1);
        } else {
            setRequestedOrientation(1);
        }
        DeviceUtils.applyFullScreen(this, getWindow());
        setContentView(R.layout.activity_app_record_audio_permission);

        // Type 1 selects the helper's second pair of dialog resources. If audio is already
        // granted, the helper calls onFinished at once and the activity closes without showing a
        // dialog.
        PermissionHelper.requestPermissions(1, this,
                new PermissionHelper.PermissionFinishListener() {
                    @Override
                    public void onFinished() {
                        finish();
                    }

                    @Override
                    public void onDismiss() {
                        finish();
                    }
                }, new String[]{Manifest.permission.RECORD_AUDIO}
        );
    }

    @SuppressLint("WrongConstant")
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Both denial branches below finish and show the same toast, whether or not the system
        // would show a rationale.
        if (requestCode == 100) {
            // Permission has been granted
            if ((ContextCompat.checkSelfPermission(this, this.permissions[0]) == PackageManager.PERMISSION_GRANTED)) {

                finish();
            }
            else {
                // Permission has been denied
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, this.permissions[0])) {
                    finish();
                    Toast.makeText(getBaseContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                } else {
                    finish();
                    Toast.makeText(getBaseContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

}
