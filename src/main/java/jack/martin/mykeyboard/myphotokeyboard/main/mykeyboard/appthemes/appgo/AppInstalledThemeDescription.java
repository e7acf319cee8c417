/*
 * Describes an installed keyboard theme whose type field marks it as local or zip. One constructor
 * takes an AppThemeResourceIds table and fixes the type as local, while the other takes the type,
 * resource strings and id from the caller.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo;

import android.net.Uri;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppInstalledThemeDescription;

public class AppInstalledThemeDescription extends MyAppInstalledThemeDescription {

    /** 主题资源存在本地 */
    public static final int TYPE_LOCAL_RESOURCES = 0;

    /**
     * 主题资源需要从zip读取
     */
    public static final int TYPE_ZIP_RESOURCES = 1;

    public int type;

    /** 主题包名 */
    public String packageName;

    public String resType;

    public String path;
    public int id;

    /** 主题的资源ID */
    public AppThemeResourceIds resourceIds;

    /**
     * Builds a local description; the superclass receives className.hashCode() as its id, so equal
     * className strings give equal ids. resType and path stay null, and the id field stays 0.
     */
    public AppInstalledThemeDescription(Uri packageUri, String themePackageName, String packagePath, String className,
                                        AppThemeResourceIds resourceIds) {
        super(packageUri, themePackageName, packagePath, className.hashCode());

        this.packageName = className;
        this.resourceIds = resourceIds;

        type = TYPE_LOCAL_RESOURCES;
    }

    /**
     * The caller's id goes to both the superclass and the id field, and type is stored unchecked.
     * resourceIds stays null.
     */
    public AppInstalledThemeDescription(Uri packageUri, String themePackageName, String packageName, String className,
                                        String path, int id, int type, String path1) {
        super(packageUri, themePackageName, packageName, id);

        this.type = type;
        this.packageName = className;

        this.resType = path;
        this.path = path1;
        this.id = id;
    }
}
