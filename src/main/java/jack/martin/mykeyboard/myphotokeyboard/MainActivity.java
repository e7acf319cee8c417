/*
 * Guides the user through enabling this keyboard in the system input-method settings, making it
 * the default, and then moves on to StartActivity. While the LoadSucess preference is unset,
 * onCreate derives OnlineSettings.packageKey from the app signature's hash through
 * GAnaylticTraker, stores it and loads settings. It also creates a folder under external storage
 * for the KeyboardThemeSender theme database and inserts default themes when none exist. If the
 * keyboard is already enabled and default, it jumps straight to StartActivity. Otherwise
 * onWindowFocusChanged re-checks both states each time focus returns, and swaps the buttons and
 * images to the next step. The enable button schedules a StatusChecker on AppConstants.timer every
 * 500 ms, and that checker is cancelled once the keyboard is seen as enabled.
 */
package jack.martin.mykeyboard.myphotokeyboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import jack.anyltic.tracker.GAnaylticTraker;
import jack.martin.online.OnlineSettings;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Timer;

/**
 * Setup screen for enabling, switching to and finishing setup of this input method.
 */
public class MainActivity extends Activity {


    /**
     * Cached results of isKeyboardEnabled and isKeyboardDefault, refreshed on every focus change.
     */
    boolean isInputMethodEnabled;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    ImageButton enableButton;
    ImageButton switchButton;
    ImageButton howToUseButton;
    ImageButton finishButton;
    ImageButton privacyButton;
    ImageButton tutorialButton;
    ImageView numberImage;
    ImageView popupImage;
    ImageView textImage;

    boolean isDefaultInputMethod;

    /**
     * Static reference to the most recently created instance, assigned at the start of onCreate.
     */
    public static MainActivity instance;
    /**
     * Timer task scheduled on AppConstants.timer by the enable button and cancelled in
     * onWindowFocusChanged once the keyboard is enabled.
     */
    StatusChecker statusChecker;

    AdHelper adLoader;

    public KeyboardThemeSender themeDb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        prefs = this.getSharedPreferences(
                AppConstants.prefsName, Context.MODE_PRIVATE);
        adLoader = new AdHelper();
        RelativeLayout adsLayout = (RelativeLayout) findViewById(R.id.fbads);
        prefsEditor = prefs.edit();
        // Runs only until LoadSucess is stored as true. For each signature, packageKey is
        // recomputed from signature.hashCode() as a decimal string, so with several signatures the
        // last one wins.
        if (!prefs.getBoolean("LoadSucess", false)) {
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
                for (Signature signature : packageInfo.signatures) {
                    MessageDigest md = MessageDigest.getInstance("SHA");
                    md.update(signature.toByteArray());
                    OnlineSettings.packageKey = new GAnaylticTraker().gmacAnaylticTracker(this, "" + signature.hashCode());
                    AppConstants.loadSettings();
                    try {
                        prefsEditor.putString("getPackagenamee", OnlineSettings.packageKey);
                        prefsEditor.putBoolean("LoadSucess", true);
                    } catch (Exception e) {
                    }
                    // Set here as well, because the editor flush just below depends on it before
                    // the later check runs.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        AppConstants.isHoneycombOrAbove = true;
                    }
                    // apply writes in the background on Honeycomb and later, while commit writes
                    // synchronously on older releases.
                    if (AppConstants.isHoneycombOrAbove) prefsEditor.apply();
                    else prefsEditor.commit();
                }
            } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {

            }
        }
        // Runs on every launch, so the flag is set even when the first-launch block is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            AppConstants.isHoneycombOrAbove = true;
        }
        if (AppConstants.isHoneycombOrAbove) prefsEditor.apply();
        else
            prefsEditor.commit();


        // Resolves to external storage + "/Android/data/<package>/"; mkdirs creates any missing
        // parents, and its result is not checked.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/"
                + getPackageName()
                + "/";
        File localFile = new File(path);
        if (!localFile.exists()) {
            localFile.mkdirs();
        }
        // The cursor is used only for its row count and closed at once; default themes are
        // inserted only when the table is empty, so they are added once.
        themeDb = new KeyboardThemeSender(getApplicationContext(), path);
        Cursor themes = themeDb.getThemes();
        boolean noThemes = themes.getCount() == 0;
        themes.close();
        if (noThemes) {
            themeDb.insertDefaultThemes();
        }
        // Created here but not scheduled; only the enable button puts a checker on the timer.
        statusChecker = new StatusChecker(getApplicationContext(), true);
        enableButton = (ImageButton) findViewById(R.id.btn_enable);
        switchButton = (ImageButton) findViewById(R.id.btn_switch);
        privacyButton = (ImageButton) findViewById(R.id.btn_privacy);
        tutorialButton = (ImageButton) findViewById(R.id.btn_tutorial);
        howToUseButton = (ImageButton) findViewById(R.id.btn_howtouse);
        finishButton = (ImageButton) findViewById(R.id.btn_finish);
        numberImage = (ImageView) findViewById(R.id.img_number);
        popupImage = (ImageView) findViewById(R.id.img_popup);
        textImage = (ImageView) findViewById(R.id.img_text);
        isInputMethodEnabled = isKeyboardEnabled();
        isDefaultInputMethod = isKeyboardDefault();
        // Already set up: NEW_TASK with CLEAR_TASK empties the back stack so back from
        // StartActivity cannot return here, and the return skips wiring the buttons.
        if (isDefaultInputMethod && isInputMethodEnabled) {
            Intent intent = new Intent(MainActivity.this, StartActivity.class);
            intent.putExtra("fromKbd", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;

        }
        privacyButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, PrivacyPolicyActivity.class));
            }
        });
        // Opens the system input-method settings and restarts polling. The purge drops cancelled
        // tasks, a fresh Timer replaces the shared one, and the old checker is cancelled. The new
        // checker first runs after 500 ms and then every 500 ms. AppConstants.timer must be
        // non-null when this is clicked.
        enableButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS);
                startActivityForResult(intent, 0);
                AppConstants.timer.purge();
                AppConstants.timer = null;
                AppConstants.timer = new Timer();
                if (statusChecker != null) {
                    statusChecker.cancel();

                }
                statusChecker = null;
                statusChecker = new StatusChecker(getApplicationContext(), true);
                AppConstants.timer.scheduleAtFixedRate(statusChecker, 500, 500);
            }
        });

        switchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The system picker is where the user makes this keyboard the default; focus
                // returns afterwards and onWindowFocusChanged updates the screen.
                InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imeManager != null)
                    imeManager.showInputMethodPicker();
                else
                    Toast.makeText(MainActivity.this, "Error", Toast.LENGTH_LONG)
                            .show();
            }
        });
        // Opens the same TutorialActivity as the how-to-use button.
        tutorialButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, TutorialActivity.class));
            }
        });

        howToUseButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, TutorialActivity.class));
            }
        });

        // On Lollipop and later it continues only once usage-stats access is allowed; otherwise it
        // shows the permission dialog and stays here. On success, StartActivity opens with
        // CLEAR_TOP and this screen finishes.
        finishButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                    boolean granted = (appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), getPackageName()) == AppOpsManager.MODE_ALLOWED);
                    if (!granted) {
                        showUsageAccessDialog();
                        return;
                    } else {

                        intent = new Intent(MainActivity.this, StartActivity.class);
                    }
                } else {
                    intent = new Intent(MainActivity.this, StartActivity.class);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });


    }

    /**
     * Matches the package name as a substring of the whole enabled list's string form, so any
     * enabled input method whose text contains this package name counts.
     */
    private boolean isKeyboardEnabled() {
        InputMethodManager manager;
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (manager.getEnabledInputMethodList().toString().contains(
                getApplicationContext().getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * Compares this app's SimpleIME component with the component unflattened from the system
     * default-input-method setting.
     */
    private boolean isKeyboardDefault() {
        String defaultInputMethod = Settings.Secure
                .getString(getApplicationContext().getContentResolver(),
                        Settings.Secure.DEFAULT_INPUT_METHOD);

        ComponentName packageName = new ComponentName(getApplicationContext(), SimpleIME.class);
        return packageName.equals(ComponentName
                .unflattenFromString(defaultInputMethod));

    }

    /**
     * Focus returns after the settings screen or the picker closes, so the buttons follow the
     * current state without polling. Not enabled shows the enable button, enabled shows the switch
     * button, and default shows the finish button. The default check runs last so its images
     * override the enabled ones.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        isInputMethodEnabled = isKeyboardEnabled();

        if (isInputMethodEnabled) {
            // Stops the 500 ms polling once the keyboard is enabled; any exception from cancelling
            // is ignored.
            try {
                if (statusChecker != null) {
                    statusChecker.cancel();
                }

            } catch (Exception e) {

            }

        }
        isDefaultInputMethod = isKeyboardDefault();
        if (isInputMethodEnabled) {
            enableButton.setVisibility(View.GONE);
            switchButton.setVisibility(View.VISIBLE);
            textImage.setImageResource(R.drawable.text1);
            numberImage.setBackgroundResource(R.drawable.number_switch);
            popupImage.setBackgroundResource(R.drawable.popup_switch);
        } else {
            enableButton.setVisibility(View.VISIBLE);
            switchButton.setVisibility(View.GONE);
            numberImage.setBackgroundResource(R.drawable.number);
            popupImage.setBackgroundResource(R.drawable.popup);
        }
        if (isDefaultInputMethod) {
            switchButton.setVisibility(View.GONE);
            finishButton.setVisibility(View.VISIBLE);
            textImage.setBackgroundResource(R.drawable.text1);
            numberImage.setBackgroundResource(R.drawable.number_finish);
            popupImage.setBackgroundResource(R.drawable.popup_finish);
        }

        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Explains the usage-access requirement. The positive button opens the usage-access settings
     * with request code 7, and the user then taps finish again to re-check.
     */
    private void showUsageAccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("Notification");
        builder.setMessage("Android Lolipop needs special permission to work with" + getResources().getString(R.string.app_name) + " " + "App.\n\nWithout permission App Will Not Work properly.");
        builder.setPositiveButton("Permissions", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent, 7);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


}
