/*
 * A PreferenceCategory that adds no behaviour; its three constructors pass straight to the
 * superclass, so it can be built in code or inflated from XML.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appapi;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceCategory;

public class AppMyPreferenceCategory extends PreferenceCategory {

    public AppMyPreferenceCategory(Context context) {
        super(context);
    }

    public AppMyPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppMyPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
