package mellevio;

import kotlin.reflect.jvm.internal.impl.name.b_2;

/**
 * Holds the b_2 built from kotlin.internal.PlatformDependent.
 */
public final class PlatformDependentNames {
    public static final b_2 platformDependentName;
    static {
        b_2 b = new b_2("kotlin.internal.PlatformDependent");
        platformDependentName = b;
    }
}
