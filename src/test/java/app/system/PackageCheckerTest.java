/*
 * Asks PackageChecker.isPackageInstalled about the package manager Robolectric provides: the app's
 * own package must count as installed and a made-up name must not.
 */
package app.system;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageCheckerTest {
    @Test
    public void reportsOwnPackageInstalledAndUnknownOneNot() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(PackageChecker.isPackageInstalled(context, context.getPackageName()));
        assertFalse(PackageChecker.isPackageInstalled(context, "no.such.package"));
    }
}
