// Stand-in for the Android SDK's compile-time annotation androidx.annotation.RecentlyNonNull (in the SDK's android.jar,
// which this build does not have): marks a value that is never null.
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
