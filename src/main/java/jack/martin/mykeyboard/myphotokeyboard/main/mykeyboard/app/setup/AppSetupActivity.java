/*
 * Adds animated guidance on top of the basic setup screen. After the base class recalculates the
 * setup state, checkSetupState posts a runnable that highlights either the enable button or the
 * activate button and fades it in. The fade animations are loaded in onCreate, and fresh fade
 * listeners are attached on each check that is not DONE. onStart clears
 * ActionCallback.loadOnResumeAppOpen, and onDestroy restores it from preferences, so that flag
 * stays off while this screen is running.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.setup;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import callbacks.ActionCallback;

import jack.martin.mykeyboard.myphotokeyboard.R;

import listeners.FadeInAnimationListener;
import listeners.FadeOutAnimationListener;

import prefs.PrefsHelper;

import app.wallpaper.DeviceUtils;

public class AppSetupActivity extends AppSimpleSetupActivity {

    /**
     * The step button currently being animated. Each check resets it to null, and updateRunnable
     * assigns it; blinkRunnable dereferences it, so blinkRunnable must not run before
     * updateRunnable has set it.
     */
    public ImageView selectedImage;
    public Handler handler;
    public Animation inAnimation, outAnimation;
    public SharedPreferences prefs;


    /**
     * Chooses which step to highlight. Both activate-step waiting states mark step 1 as done and
     * make step 2 active. Both enable-step waiting states make step 1 active and grey out step 2.
     * The two USER_OPENED_* states match neither branch, so the images are left unchanged.
     */
    public final Runnable updateRunnable = new Runnable() {

        @Override
        public void run() {
            AppSimpleSetupActivity.SetupState setupState = AppSetupActivity.this.setupState;
            if(setupState == AppSimpleSetupActivity.SetupState.USER_SHOULD_ACTIVATE_KEYBOARD || setupState == AppSimpleSetupActivity.SetupState.USER_DID_NOT_ACTIVATE_KEYBOARD) {
                selectedImage = activateButtonImage;
                selectedImage.startAnimation(inAnimation);
                enableStepIcon.setImageResource(R.drawable.ic_success);
                activateStepIcon.setImageResource(R.drawable.ic_step_2_circle_blue);
                enableButtonImage.setImageResource(R.drawable.ic_step_1_button_inactive);
                activateButtonImage.setImageResource(R.drawable.ic_step_2_button_active);
            }
            if(setupState == AppSimpleSetupActivity.SetupState.USER_SHOULD_ENABLE_KEYBOARD || setupState == AppSimpleSetupActivity.SetupState.USER_DID_NOT_ENABLE_KEYBOARD) {
                selectedImage = enableButtonImage;
                selectedImage.startAnimation(inAnimation);
                enableStepIcon.setImageResource(R.drawable.ic_circle_blue);
                activateStepIcon.setImageResource(R.drawable.ic_circle_grey);
                enableButtonImage.setImageResource(R.drawable.ic_step_1_button_active);
                activateButtonImage.setImageResource(R.drawable.ic_step_2_button_inactive);
            }
        }
    };

    /**
     * Restarts the fade-in on the selected button; it requires selectedImage to be non-null.
     */
    public final Runnable blinkRunnable = new Runnable() {

        @Override
        public void run() {
            selectedImage.startAnimation(inAnimation);
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any failure to lock the screen to portrait is ignored, and setup continues.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }catch (Exception ignore){ }
        DeviceUtils.applyFullScreen(this,getWindow());
        prefs = PrefsHelper.getPrefs(getApplicationContext());
        // Created on the main thread during onCreate, so posted runnables run on the main looper.
        handler = new Handler();
        inAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
        outAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeout);

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Restores the flag from preferences when the screen is destroyed, using true when no
        // value is stored.
        ActionCallback.loadOnResumeAppOpen = prefs.getBoolean("isLoadOnResumeAppOpen",true);
    }

    @Override
    public final void onStart() {
        // The flag is cleared before super.onStart, so it is already false when the base start
        // logic runs.
        ActionCallback.loadOnResumeAppOpen = false;
        super.onStart();
    }

    @Override
    public final void checkSetupState() {
        super.checkSetupState();
        // In the DONE state the base class has already started the main screen and finished this
        // one, so no animation is set up.
        if(setupState != SetupState.DONE){
            inAnimation.setAnimationListener((new FadeInAnimationListener(this)));
            outAnimation.setAnimationListener((new FadeOutAnimationListener(this)));
            enableButtonImage.setVisibility(View.VISIBLE);
            activateButtonImage.setVisibility(View.VISIBLE);
            // Animations are cleared and pending runnables removed because this runs on every
            // focus gain; without this, the runnables and animations would stack up.
            enableButtonImage.clearAnimation();
            activateButtonImage.clearAnimation();
            selectedImage = null;
            handler.removeCallbacks(updateRunnable);
            handler.removeCallbacks(blinkRunnable);
            handler.post(updateRunnable);
        }
    }
}
