/*
 * Describes a custom theme by passing the preview Uri, name, id, the fixed string "diy_simple" and
 * the current time in milliseconds to the superclass.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom;

import android.net.Uri;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppInstalledThemeDescription;

public class MyAppCustomInstalledThemeDescription extends MyAppInstalledThemeDescription {
    public MyAppCustomInstalledThemeDescription(Uri uri, String name, int id) {
        super(uri, name, "diy_simple", id, System.currentTimeMillis());
    }
}
