/*
 * Single-method callback handed a Bundle together with a String.
 */
package savedstate;

import android.os.Bundle;

public interface KeyedBundleCallback {
    void onKeyedBundle(Bundle bundle, String str);
}
