/*
 * Reports whether a package is installed by asking the PackageManager for its info. A successful
 * lookup means installed, and any Throwable, such as a missing package, means not installed.
 */
package app.system;

import android.annotation.SuppressLint;
import android.content.Context;

public final class PackageChecker {

    @SuppressLint({"WrongConstant"})
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 1);
            return true;
        } catch (Throwable unused) {
            return false;
        }
    }
}
