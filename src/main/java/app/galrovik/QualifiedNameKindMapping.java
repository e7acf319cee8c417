package app.galrovik;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.QualifiedNameTable;

// Switch indices for the qualified name kinds
public final class QualifiedNameKindMapping {
    /**
     * Indexed by Kind.ordinal(). It holds 1 for CLASS, 2 for PACKAGE, 3 for LOCAL, and 0 for any
     * other kind, so switch case numbers stay fixed if the enum is reordered.
     */
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$QualifiedNameTable$QualifiedName$Kind = new int[QualifiedNameTable.QualifiedName.Kind.values().length];

    static {
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$QualifiedNameTable$QualifiedName$Kind[QualifiedNameTable.QualifiedName.Kind.CLASS.ordinal()] = 1;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$QualifiedNameTable$QualifiedName$Kind[QualifiedNameTable.QualifiedName.Kind.PACKAGE.ordinal()] = 2;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$QualifiedNameTable$QualifiedName$Kind[QualifiedNameTable.QualifiedName.Kind.LOCAL.ordinal()] = 3;
    }
}
