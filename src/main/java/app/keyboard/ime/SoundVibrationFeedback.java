/*
 * Gives key-press feedback in the keyboard service by vibrating, or performing haptic feedback,
 * and playing a click. The click is either a system sound effect or a sample loaded into a
 * one-stream SoundPool. attachListener builds the receiver, the services and the pool, and
 * cancelPendingSwitch tears them down. Settings are cached in fields and refreshed on input start,
 * on watched preference keys and on ringer broadcasts, so onCursorMoved only reads fields.
 */
package app.keyboard.ime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;
import android.view.inputmethod.EditorInfo;



import sound.SoundKeys;
import sound.SoundManager;

import app.emoji.EmojiKeyboardService;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyAppPreferences;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.MyKeyboardView;

public final class SoundVibrationFeedback extends KeyboardEventBase implements MyAppPreferences.Listener, SoundManager.Listener {

    /**
     * Null means play the platform key sound effect, -100 means clicks are switched off, and any
     * other value is a SoundPool sample id set by loadSound.
     */
    public Integer soundId;
    public RingerModeReceiver ringerReceiver;
    public AudioManager audioManager;
    public SoundPool soundPool;
    public Vibrator vibrator;

    public float volume;
    /**
     * A negative value selects view haptic feedback instead of the vibrator.
     */
    public long vibrationDuration;

    public boolean vibrationEnabled;
    public boolean soundEnabled;

    public SoundVibrationFeedback(EmojiKeyboardService service) {
        super(service);
    }

    public void onStart() {
        loadSound();
    }

    @Override
    public void onCursorMoved(int primaryCode, int mode, boolean allowChaining) {
        MyKeyboardView vw = this.service.viewHolder.getKeyboardView();
        if (vw != null) {
            if (vw.isBusy()) {
                return;
            }
        }
        // With mode 0, mode > 0 is false, so the ternary yields true and mode == 0 decides the
        // outcome; any other mode gives no feedback at all.
        if ((mode > 0 && (primaryCode != -5 || this.service.inputLogic.connection.count > 0) ? mode % 2 == 0 : true) && mode == 0) {
            if (this.vibrationEnabled) {
                long duration = this.vibrationDuration;
                if (duration >= 0) {
                    Vibrator vibrator = this.vibrator;
                    if (vibrator != null) {
                        vibrator.vibrate(duration);
                    }
                } else if (vw != null) {
                    // Constants 3 and 2 are HapticFeedbackConstants.KEYBOARD_TAP and
                    // FLAG_IGNORE_GLOBAL_SETTING.
                    vw.performHapticFeedback(3, 2);
                }
            }
            // This -100 check comes after the vibration step, so disabling the sound still leaves
            // vibration working.
            Integer num = this.soundId;
            if (num != null && num == -100) {
                return;
            }
            if (this.audioManager != null && this.soundEnabled) {
                Integer num2 = this.soundId;
                if (num2 == null) {
                    // Maps the key to an AudioManager key-press effect: -5 gives 7
                    // (FX_KEYPRESS_DELETE), 10 gives 8 (FX_KEYPRESS_RETURN), 32 gives 6
                    // (FX_KEYPRESS_SPACEBAR), and anything else gives 5 (FX_KEYPRESS_STANDARD).
                    this.audioManager.playSoundEffect(primaryCode != -5 ? primaryCode != 10 ? primaryCode != 32 ? 5 : 6 : 8 : 7, this.volume);
                } else {
                    this.soundPool.play(num2, this.volume, this.volume, 0, 0, 1.0f);
                }
            }
        }
    }

    @Override // app.keyboard.ime.KeyboardEventBase
    public void attachListener() {
        this.ringerReceiver = new RingerModeReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ApiCompat.registerReceiverCompat(this.service, this.ringerReceiver, new IntentFilter("android.media.RINGER_MODE_CHANGED"));
        } else {
            this.service.registerReceiver(this.ringerReceiver, new IntentFilter("android.media.RINGER_MODE_CHANGED"));
        }
        EmojiKeyboardService emojiKeyboardService = this.service;
        this.audioManager = (AudioManager) emojiKeyboardService.getSystemService(Context.AUDIO_SERVICE);
        this.vibrator = (Vibrator) emojiKeyboardService.getSystemService(Context.VIBRATOR_SERVICE);
        // Usage 13 and content type 4 are AudioAttributes USAGE_ASSISTANCE_SONIFICATION and
        // CONTENT_TYPE_SONIFICATION. With one stream, a new click stops an older one of the same
        // priority.
        this.soundPool = new SoundPool.Builder().setAudioAttributes(new AudioAttributes.Builder().setUsage(13).setContentType(4).build()).setMaxStreams(1).build();
        MyAppPreferences.getInstance().addListener(this);
        SoundManager.getInstance().listeners.add(this);
    }

    @Override // app.keyboard.ime.KeyboardEventBase
    public void cancelPendingSwitch() {
        this.soundPool.release();
        this.service.unregisterReceiver(this.ringerReceiver);
    }

    @Override
    public void onPreferenceChanged(int keyCode) {
        // Only these four preference keys trigger a refresh; any other change leaves the cached
        // values as they are.
        if (keyCode == 2131952032 || keyCode == 2131952031 || keyCode == 2131952040 || keyCode == 2131952041) {
            MyAppPreferences instance = MyAppPreferences.getInstance();
            this.vibrationEnabled = instance.isVibrationEnabled();
            this.vibrationDuration = instance.getVibrationDuration();
            // Ringer mode 2 is AudioManager.RINGER_MODE_NORMAL, so silent and vibrate modes mute
            // clicks; a null audio manager also keeps sound off.
            this.soundEnabled = this.audioManager != null && MyAppPreferences.getInstance().isSoundEnabled() && this.audioManager.getRingerMode() == 2;
            this.volume = instance.getSoundPercent();
        }
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        MyAppPreferences instance = MyAppPreferences.getInstance();
        this.vibrationEnabled = instance.isVibrationEnabled();
        this.vibrationDuration = instance.getVibrationDuration();
        this.soundEnabled = this.audioManager != null && MyAppPreferences.getInstance().isSoundEnabled() && this.audioManager.getRingerMode() == 2;
        this.volume = instance.getSoundPercent();
        loadSound();
    }

    public final void loadSound() {
        SoundKeys keySoundSettings = SoundManager.getInstance().keySound;
        // The previous sample is unloaded first so that reloads do not pile up samples; null and
        // the -100 marker have nothing to unload.
        if (this.soundId != null && this.soundId != -100) {
            this.soundPool.unload(this.soundId);
        }
        String soundName = keySoundSettings.source;
        String soundType = keySoundSettings.source;
        boolean isDisabled = soundName != null && soundName.equals("no");
        if (isDisabled) {
            this.soundId = -100;
            return;
        }
        try {
            // A source of "raw" loads the app resource at resourceId, and any other source is
            // passed to load as a file path. A null source throws here and reaches the catch,
            // which then stores null.
            if (soundType.equals("raw")) {
                this.soundId = this.soundPool.load(this.service, keySoundSettings.resourceId, 1);
            } else {
                this.soundId = this.soundPool.load(soundType, 1);
            }
        } catch (Exception e) {
            // The retry loads the source as a path; if that also throws, the exception leaves
            // loadSound.
            if (soundType != null) {
                this.soundId = this.soundPool.load(soundType, 1);
            } else {
                this.soundId = null;
            }
        }
    }

    public final class RingerModeReceiver extends BroadcastReceiver {
        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            // Recomputes only soundEnabled, with the same rule as the preference handlers, so
            // ringer changes take effect without any preference change.
            if (intent.getAction().equals("android.media.RINGER_MODE_CHANGED")) {
                SoundVibrationFeedback.this.soundEnabled = SoundVibrationFeedback.this.audioManager != null && MyAppPreferences.getInstance().isSoundEnabled() && SoundVibrationFeedback.this.audioManager.getRingerMode() == 2;
            }
        }
    }
}
