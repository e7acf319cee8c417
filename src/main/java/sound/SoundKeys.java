package sound;

/**
 * A key-press sound choice. source is "no" (no sound), "raw" (the raw resource resourceId) or the
 * path of a sound file; name is the name saved as the current sound (the file's name, or null for
 * the default and no sound).
 */
public class SoundKeys {
    public static final SoundKeys DEFAULT_SOUND = new SoundKeys(null, "raw", jack.martin.mykeyboard.myphotokeyboard.R.raw.default_sound);
    public static final SoundKeys NO_SOUND = new SoundKeys(null, "no", 0);

    public final String name;
    public final String source;
    public final int resourceId;

    public SoundKeys(String name, String source, int resourceId) {
        this.name = name;
        this.source = source;
        this.resourceId = resourceId;
    }

    /** A sound file, played from its path. */
    public static SoundKeys fromFile(java.io.File file) {
        return new SoundKeys(file.getName(), file.getAbsolutePath(), 0);
    }
}
