/*
 * Holds one FqName for kotlin.internal.PlatformDependent, built once when the class loads.
 */
package mellevio;

import kotlin.reflect.jvm.internal.impl.name.FqName;

/**
 * Holds the FqName built from kotlin.internal.PlatformDependent.
 */
public final class PlatformDependentNames {
    public static final FqName platformDependentName;
    static {
        FqName b = new FqName("kotlin.internal.PlatformDependent");
        platformDependentName = b;
    }
}
