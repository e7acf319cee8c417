package speech;

import android.content.Context;

import java.util.Arrays;

import jack.martin.mykeyboard.myphotokeyboard.R;

/** The voice-typing language chosen by name: its place in the language list (0 when unknown). */
public class VoiceLanguageHelper {
    public final Context context;
    public int selectedIndex;

    public VoiceLanguageHelper(Context context, String languageName) {
        this.context = context;
        int index = Arrays.asList(context.getResources().getStringArray(R.array.voice_language_names)).indexOf(languageName);
        this.selectedIndex = Math.max(index, 0);
    }
}
