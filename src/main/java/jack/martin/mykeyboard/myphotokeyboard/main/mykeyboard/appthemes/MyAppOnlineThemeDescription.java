/*
 * Theme description with source fixed to "online", adding a package name and market URL. Its own
 * id hides the superclass id; the constructor sets both.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes;

import android.net.Uri;

public class MyAppOnlineThemeDescription extends MyAppInstalledThemeDescription {
    public String packageName;
    public String marketUrl;
    public int id;

    public MyAppOnlineThemeDescription(Uri thumb, String name, int id, String pack, String marketUrl) {
        super(thumb, name, "online", id);
        this.id = id;
        this.packageName = pack;
        this.marketUrl = marketUrl;
    }
}
