/*
 * Describes an installed theme, adding its storage type, path and id to the base description; only
 * downloaded themes report that they can be deleted.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appdraw;

import android.net.Uri;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppInstalledThemeDescription;

class MyInstalledThemeDescription extends MyAppInstalledThemeDescription {

    public static final int TYPE_ASSETS = 0;
    public static final int TYPE_DOWNLOADED = 1;
    public final String path;
    public final int type;
    public final int id;

    public MyInstalledThemeDescription(Uri uri, String str, String str2, int i, int i2, String str3) {
        super(uri, str, str2, i);
        // Only TYPE_ASSETS (0) and TYPE_DOWNLOADED (1) are accepted; any other type throws
        // IllegalArgumentException.
        if (i2 == 0 || i2 == 1) {
            this.type = i2;
            path = str3;
            id = i;
            return;
        }

        throw new IllegalArgumentException();
    }

    @Override
    public boolean canDelete() {

        // True only for TYPE_DOWNLOADED.
        return type == 1;
    }
}
