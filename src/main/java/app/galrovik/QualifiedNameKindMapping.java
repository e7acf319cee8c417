/*
 * Assigns the CLASS, PACKAGE and LOCAL kinds the case numbers 1, 2 and 3.
 */
package app.galrovik;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.QualifiedNameTable;

// Switch indices for the qualified name kinds
public final class QualifiedNameKindMapping {
    /**
     * Indexed by ordinal and sized to the kind count; any kind not set below keeps Java's default
     * 0.
     */
    public static final int[] CASE_BY_KIND = new int[QualifiedNameTable.QualifiedName.Kind.values().length];

    static {
        CASE_BY_KIND[QualifiedNameTable.QualifiedName.Kind.CLASS.ordinal()] = 1;
        CASE_BY_KIND[QualifiedNameTable.QualifiedName.Kind.PACKAGE.ordinal()] = 2;
        CASE_BY_KIND[QualifiedNameTable.QualifiedName.Kind.LOCAL.ordinal()] = 3;
    }
}
