package sound;

import android.content.SharedPreferences;

import java.io.File;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyAppPreferences;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication;
import observer.ObserverList;
import prefs.PrefsHelper;

/**
 * Holds the current key-press sound and tells registered listeners when it changes. The
 * application stores the one instance in {@link #instance}.
 */
public final class SoundManager {
    public static SoundManager instance;
    public final ObserverList<Listener> listeners = new ObserverList<>();
    public final SharedPreferences prefs;
    public SoundKeys keySound;

    /** Told after the sound changed; reloads it. */
    public interface Listener {
        void loadSound();
    }

    /** Restores the saved choice: no sound, a sound file that still exists, or the default. */
    public SoundManager(MyKeyboardApplication application) {
        this.prefs = PrefsHelper.getPrefs(application.getApplicationContext());
        String from = this.prefs.getString("soundfrom", "Default");
        String path = this.prefs.getString("curr_sound", "Default");
        if ("no_sound".equals(from)) {
            this.keySound = SoundKeys.NO_SOUND;
        } else if ("sdcard".equals(from) && new File(path).exists()) {
            this.keySound = SoundKeys.fromFile(new File(path));
        } else {
            this.keySound = SoundKeys.DEFAULT_SOUND;
        }
    }

    public static SoundManager getInstance() {
        SoundManager soundManager = instance;
        if (soundManager != null) {
            return soundManager;
        }
        // Thrown while no instance has been stored.
        throw new IllegalStateException();
    }

    /** Makes the sound current, saves it with its list position soundId and tells the listeners. */
    public final void setSoundOption(SoundKeys sound, int soundId) {
        SharedPreferences.Editor editor = this.prefs.edit();
        if (sound == SoundKeys.NO_SOUND) {
            editor.putString("soundfrom", "no_sound");
        } else if (sound == SoundKeys.DEFAULT_SOUND) {
            editor.putString("curr_sound", "Default");
            editor.putString("soundfrom", "Default");
        } else {
            editor.putString("curr_sound", sound.source);
            editor.putString("soundfrom", "sdcard");
        }
        editor.putBoolean("isSoundExternal", true);
        editor.commit();
        this.keySound = sound;
        MyAppPreferences.getInstance().setCurrentSoundName(sound);
        for (Listener listener : this.listeners) {
            listener.loadSound();
        }
        MyAppPreferences.getInstance().setCurrentSoundById(soundId);
    }

    /** Makes the sound current (a theme's choice), as setSoundOption does. */
    public final void play(SoundKeys sound, int soundId) {
        setSoundOption(sound, soundId);
    }

    /** Makes the sound file current (a theme's choice), as setSoundFile does. */
    public final void playFile(File file, int soundId) {
        setSoundFile(file, soundId);
    }

    public final void setSoundFile(File file, int soundId) {
        setSoundOption(SoundKeys.fromFile(file), soundId);
    }
}
