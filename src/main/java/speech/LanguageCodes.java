package speech;

import jack.martin.mykeyboard.myphotokeyboard.R;

import android.content.Context;

/**
 * The voice-typing languages: b() their language tags (in the order of the language names),
 * d() the tags the in-keyboard recogniser does not take.
 */
public class LanguageCodes {
    public final Context context;
    public final int mode;

    public LanguageCodes(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public String[] b() {
        return context.getResources().getStringArray(R.array.voice_language_codes);
    }

    public String[] d() {
        return context.getResources().getStringArray(R.array.unsupported_languages);
    }
}
