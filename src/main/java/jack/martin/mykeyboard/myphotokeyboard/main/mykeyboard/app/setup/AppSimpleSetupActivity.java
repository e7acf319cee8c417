/*
 * Guides the user through two system steps: enabling this keyboard, then choosing it as the
 * default input method. The SetupState field records progress and is recomputed from InputMethods
 * each time the window gains focus. Once both steps are met, the activity opens AppMainActivity
 * and finishes. A content observer on secure settings watches for the enable step while the user
 * is in system settings and brings AppSetupActivity back to the front. The back button asks for
 * confirmation through a dialog unless setup is DONE.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.setup;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.crowdfire.cfalertdialog.CFAlertDialog;

import app.keyboard.listeners.DialogButtonClickListener;
import app.keyboard.listeners.DismissClickListener;

import androidx.appcompat.app.AppCompatActivity;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.AppCustomActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppMainActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppPrivacyPolicyActivity;

import app.system.InputMethods;

import app.keyboard.theme.SharedPrefs;

public class AppSimpleSetupActivity extends AppCompatActivity {
    /**
     * Points to the most recently created instance; onDestroy clears it only if it still points to
     * the instance being destroyed.
     */
    public static AppSimpleSetupActivity instance;

    /**
     * Each step has three states: it should be done, its system screen was opened, or the user
     * came back without doing it. DONE means the keyboard is both enabled and the default.
     */
    public enum SetupState {
        USER_SHOULD_ENABLE_KEYBOARD,
        USER_OPENED_ENABLE_SCREEN,
        USER_DID_NOT_ENABLE_KEYBOARD,
        USER_SHOULD_ACTIVATE_KEYBOARD,
        USER_OPENED_ACTIVATE_SCREEN,
        USER_DID_NOT_ACTIVATE_KEYBOARD,
        DONE
    }

    public InputMethodManager inputMethodManager;
    public SettingsObserver settingsObserver;
    /**
     * Reset to false whenever a step button is pressed and read by SetupDismissListener when the
     * enable dialog closes.
     */
    public boolean settingsReturned = false;
    public SetupState setupState;
    public ImageView enableButtonImage, activateButtonImage;
    public ImageView enableStepIcon, activateStepIcon;
    public ImageView privacyImage;


    /**
     * Opens the privacy policy screen; any failure to start it is ignored.
     */
    public final View.OnClickListener privacyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Context context = AppSimpleSetupActivity.this;
            try {
                Intent intent = new Intent(context, AppPrivacyPolicyActivity.class);
                context.startActivity(intent);
            } catch (Exception ignore){}
        }
    };


    /**
     * Subclasses override this and call it first. It settles the state and, on DONE, launches the
     * main screen with "show_loading" set and finishes.
     */
    public void checkSetupState() {
        updateSetupState();
        if (setupState == SetupState.DONE) {
            startActivity(new Intent(this, AppMainActivity.class).putExtra("show_loading", true));
            finish();
        }
    }

    /**
     * Works as a fixed-point loop: it recurses while the state keeps changing. For example,
     * starting from USER_OPENED_ENABLE_SCREEN with the keyboard enabled and set as default, the
     * first pass gives USER_SHOULD_ACTIVATE_KEYBOARD, the second gives DONE and the third makes no
     * change, so it stops.
     */
    public final void updateSetupState() {

        SetupState lastState = this.setupState;

        // Both checks are read once per call, so every recursive pass re-queries the system.
        boolean usable = InputMethods.isInputMethodEnabled(this);
        boolean isDefault = InputMethods.isDefaultInputMethod(this);

        if (usable) {
            // setupState is assigned in onCreate before any focus event can reach this switch.
            switch(setupState) {
                case USER_SHOULD_ENABLE_KEYBOARD:
                    if(usable) {
                        setupState = SetupState.USER_SHOULD_ACTIVATE_KEYBOARD;
                    }
                    break;
                case USER_OPENED_ENABLE_SCREEN:
                    setupState = usable ? SetupState.USER_SHOULD_ACTIVATE_KEYBOARD : SetupState.USER_DID_NOT_ENABLE_KEYBOARD;
                    break;
                case USER_DID_NOT_ENABLE_KEYBOARD:
                    if(usable) {
                        setupState = SetupState.USER_SHOULD_ACTIVATE_KEYBOARD;
                    }
                    break;
                case USER_SHOULD_ACTIVATE_KEYBOARD:
                    if(isDefault) {
                        setupState = SetupState.DONE;
                    }
                    break;
                case USER_OPENED_ACTIVATE_SCREEN:
                    setupState = isDefault ? SetupState.DONE : SetupState.USER_DID_NOT_ACTIVATE_KEYBOARD;
                    break;
                case USER_DID_NOT_ACTIVATE_KEYBOARD:
                    if(isDefault) {
                        setupState = SetupState.DONE;
                    }
                    break;
                // If another keyboard was picked as default after setup finished, the flow falls
                // back to the activate step.
                case DONE:
                    if(!isDefault) {
                        setupState = SetupState.USER_SHOULD_ACTIVATE_KEYBOARD;
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Once the keyboard is not enabled, every earlier state collapses to the enable step.
            setupState = SetupState.USER_SHOULD_ENABLE_KEYBOARD;
        }

        // Re-evaluate until the state settles.
        if (setupState != lastState) {
            updateSetupState();
        }

    }

    @Override
    public final void onBackPressed() {
        String message, title;
        // The back button behaves normally only once setup is DONE.
        if (setupState == SetupState.DONE) {
            super.onBackPressed();
            return;
        }
        if(setupState == SetupState.USER_SHOULD_ENABLE_KEYBOARD || setupState == SetupState.USER_OPENED_ENABLE_SCREEN || setupState == SetupState.USER_DID_NOT_ENABLE_KEYBOARD){
            message = getString(R.string.on_back_pressed_enable_message);
        }else if(setupState == SetupState.USER_SHOULD_ACTIVATE_KEYBOARD || setupState == SetupState.USER_OPENED_ACTIVATE_SCREEN || setupState == SetupState.USER_DID_NOT_ACTIVATE_KEYBOARD){
            message = getString(R.string.on_back_pressed_activate_message);
        }else{
            // The else branch is reached only for DONE, which returned above, so this empty
            // message is a fallback.
            message="";
        }
        title = getString(R.string.on_back_pressed_title);
        try {
            CFAlertDialog.Builder dialogBuilder = new CFAlertDialog.Builder(this);
            dialogBuilder.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT);
            dialogBuilder.setTitle(title);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setMessage(message);
            // Exit is handled by DialogButtonClickListener and cancel by DismissClickListener; the
            // dialog cannot be cancelled by tapping outside it.
            dialogBuilder.addButton(getString(R.string.on_back_pressed_press_exit), -1, Color.RED, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogButtonClickListener(this, 1));
            dialogBuilder.addButton(getString(R.string.on_back_pressed_press_cancel), -1, Color.GREEN, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DismissClickListener(1));
            dialogBuilder.show();

        }catch (Exception e){
            if( AppCustomActivity.class.isInstance(this)){
                SharedPrefs.putFloat2(this,"text_shadow_value",AppCustomActivity.textShadowValue);
            }
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.setStatusBarColor(getColor(R.color.clr_splash_status_bar));
        setContentView(R.layout.activity_setup_app);
        instance = this;
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        settingsObserver = new SettingsObserver();
        // Watches all of Settings.Secure, including descendant URIs, so changes to input method
        // settings are reported. The observer is unregistered in onDestroy.
        this.getContentResolver().registerContentObserver(Settings.Secure.CONTENT_URI, true, settingsObserver);
        enableButtonImage = findViewById(R.id.settings_button_1);
        activateButtonImage = findViewById(R.id.settings_button_2);
        enableStepIcon = findViewById(R.id.step_1_icon);
        activateStepIcon = findViewById(R.id.step_2_icon);
        privacyImage = findViewById(R.id.settings_privacy);
        enableButtonImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The state is marked before the dialog is shown, and SetupDismissListener opens
                // the input method settings when the dialog closes.
                setupState = SetupState.USER_OPENED_ENABLE_SCREEN;
                settingsReturned = false;

                CFAlertDialog.Builder dialogBuilder = new CFAlertDialog.Builder(AppSimpleSetupActivity.this);
                dialogBuilder.setCancelable(true);
                dialogBuilder.setDialogStyle(CFAlertDialog.CFAlertStyle.NOTIFICATION);
                dialogBuilder.setMessage(getString(R.string.dialog_message));
                dialogBuilder.setTitle(getString(R.string.dialog_title));
                CFAlertDialog
                        dialog = dialogBuilder.show();
                dialog.setOnDismissListener(new SetupDismissListener(AppSimpleSetupActivity.this));
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
            }
        });

        activateButtonImage.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                setupState = SetupState.USER_OPENED_ACTIVATE_SCREEN;
                settingsReturned = false;

                // The system picker takes focus away. When the picker closes, onWindowFocusChanged
                // rechecks the state, and the USER_OPENED_ACTIVATE_SCREEN state becomes DONE or
                // USER_DID_NOT_ACTIVATE_KEYBOARD.
                AppSimpleSetupActivity.this.inputMethodManager.showInputMethodPicker();
            }
        });
        // The default check comes first because a default keyboard counts as finished whether or
        // not the enable step was seen.
        if(InputMethods.isDefaultInputMethod(this)) {
            setupState = SetupState.DONE;
        } else {
            if(InputMethods.isInputMethodEnabled(this)) {
                setupState = SetupState.USER_SHOULD_ACTIVATE_KEYBOARD;
            } else {
                setupState = SetupState.USER_SHOULD_ENABLE_KEYBOARD;
            }
        }

        if (setupState == SetupState.DONE) {
            startActivity(new Intent(this, AppMainActivity.class).putExtra("show_loading", true));
            // onCreate continues past finish, so the privacy listener is still attached below.
            finish();
        }

        privacyImage.setOnClickListener(privacyClickListener);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(settingsObserver);
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus returns after the settings screen, the picker or a dialog closes, which is when
        // the setup state can have changed.
        if(hasFocus) {
            checkSetupState();
        }
    }

    /**
     * Built without a Handler, so onChange is not posted to the main looper. It reacts only while
     * the user is on the enable screen.
     */
    public final class SettingsObserver extends ContentObserver {
        public SettingsObserver() {
            super(null);
        }

        @Override
        public final boolean deliverSelfNotifications() {
            return false;
        }

        @Override
        public final void onChange(final boolean selfChange) {
            AppSimpleSetupActivity app = AppSimpleSetupActivity.this;
            if (app.setupState == SetupState.USER_OPENED_ENABLE_SCREEN){
                // If the keyboard has been enabled, AppSetupActivity is relaunched with NEW_TASK
                // and CLEAR_TOP, plus the "back_from_enable_settings" extra, so setup returns to
                // the front.
                if (InputMethods.isInputMethodEnabled(app.getBaseContext())) {

                    Intent enableIntent = new Intent(app.getApplicationContext(), AppSetupActivity.class);
                    enableIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    enableIntent.putExtra("back_from_enable_settings", true);
                    app.startActivity(enableIntent);
                }
            }
        }
    }
}
