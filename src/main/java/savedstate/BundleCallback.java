/*
 * Single-method callback handed a Bundle, so it can be written as a lambda.
 */
package savedstate;

import android.os.Bundle;

public interface BundleCallback {
    void onBundle(Bundle bundle);
}
