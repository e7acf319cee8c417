/*
 * Stores a preference float that is always clamped to the range 0 to 1, with 0.5 as the fallback.
 * The XML default is clamped in onGetDefaultValue. When no persisted value is being restored,
 * onSetInitialValue clamps that default and writes it. Each of the three constructors reads the
 * styleable attributes through initAttributes.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.Preference;

import jack.martin.mykeyboard.myphotokeyboard.R;

public class AppSeekBarPreference extends Preference {

    public AppSeekBarPreference(Context context, AttributeSet attrs,
                             int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initAttributes(context, attrs);
    }

    public AppSeekBarPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initAttributes(context, attrs);
    }

    public AppSeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initAttributes(context, attrs);
    }

    @Override
    public final Object onGetDefaultValue(TypedArray typedarray, int i) {
        // A missing default becomes 0.5. Out-of-range values are pinned to the bounds: 1.7 becomes
        // 1.0 and -0.2 becomes 0.0.
        return Math.max(0.0f, Math.min(typedarray.getFloat(i, 0.5f), 1.0f));
    }

    @Override
    public final void onSetInitialValue(boolean z, Object obj) {
        // z is the restore-persisted-value flag; when true, nothing is written.
        if (z) {
            // The persisted value is only read and clamped here.
            Math.max(0.0f, Math.min(getPersistedFloat(0.5f), 1.0f));
            return;
        }
        // obj is the default produced by onGetDefaultValue and must be a non-null Float for the
        // unboxing cast. For example, a default of 0.5 stores 0.5.
        float value = Math.max(0.0f, Math.min(((Float) obj).floatValue(), 1.0f));
        // persistFloat skips the write when the stored value is already equal.
        persistFloat(value);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        // obtainStyledAttributes must be matched by the recycle call below, with no reads from
        // typedarray after it.
        TypedArray typedarray = context.obtainStyledAttributes(attrs, R.styleable.AppSeekBarPreference);
        if(typedarray.getBoolean(7, true)){
            typedarray.getBoolean(3, true);
            typedarray.getString(4);
        }
        typedarray.recycle();
    }
}
