/*
 * Describes a packed layout of boolean and enum flags inside an int, where each field is an offset
 * and a bit width and most fields start where an earlier one ends. The chains are built during
 * class initialisation in declaration order, since each field reads the offset and width of one
 * declared before it. Enum fields size themselves from their value arrays, and nextBooleanFlag
 * appends one-bit fields. Reading goes through getValue for single bits and fromNumber for enum
 * fields.
 */
package app.galrovik;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.protobuf.Internal;

public final class GalroVik {
    /**
     * Both one-bit fields sit at bit 0; the enum chain starts from zeroFlagCopy, so
     * visibilityFlags begins at bit 1.
     */
    public static final BooleanFlagField zeroFlag = new BooleanFlagField(0, 1);
    public static final BooleanFlagField zeroFlagCopy = new BooleanFlagField(0, 1);

    /**
     * Each enum field starts at the previous field's offset plus width; a six-value array, for
     * instance, gets width 3, pushing the next field three bits further.
     */
    public static final EnumFlagField<ProtoBuf.Visibility> visibilityFlags = new EnumFlagField<>(zeroFlagCopy.offset + zeroFlagCopy.width, ProtoBuf.Visibility.values());
    public static final EnumFlagField<ProtoBuf.Modality> modalityFlags = new EnumFlagField<>(visibilityFlags.offset + visibilityFlags.width, ProtoBuf.Modality.values());
    public static final EnumFlagField<ProtoBuf.Class.Kind> classKindFlags = new EnumFlagField<>(modalityFlags.offset + modalityFlags.width, ProtoBuf.Class.Kind.values());

    /**
     * Five one-bit fields follow classKindFlags back to back.
     */
    public static final BooleanFlagField classFlagsAfterKind = FlagField.nextBooleanFlag(classKindFlags);
    public static final BooleanFlagField classFlagsAfterFlags = FlagField.nextBooleanFlag(classFlagsAfterKind);
    public static final BooleanFlagField classFlagsAfterG = FlagField.nextBooleanFlag(classFlagsAfterFlags);
    public static final BooleanFlagField classFlagsAfterH = FlagField.nextBooleanFlag(classFlagsAfterG);
    public static final BooleanFlagField classFlagsAfterI = FlagField.nextBooleanFlag(classFlagsAfterH);

    /**
     * Starts right after visibilityFlags, so it reads the lowest bit of modalityFlags.
     */
    public static final BooleanFlagField visibilityFlagsAfterC = FlagField.nextBooleanFlag(visibilityFlags);

    /**
     * Begins at the same offset as classKindFlags, so both read the same bits of any flags int.
     */
    public static final EnumFlagField<ProtoBuf.MemberKind> memberKindFlags = new EnumFlagField<>(modalityFlags.offset + modalityFlags.width, ProtoBuf.MemberKind.values());

    public static final BooleanFlagField memberFlagsAfterL = FlagField.nextBooleanFlag(memberKindFlags);
    public static final BooleanFlagField memberFlagsAfterM = FlagField.nextBooleanFlag(memberFlagsAfterL);
    public static final BooleanFlagField memberFlagsAfterN = FlagField.nextBooleanFlag(memberFlagsAfterM);
    public static final BooleanFlagField memberFlagsAfterO = FlagField.nextBooleanFlag(memberFlagsAfterN);
    public static final BooleanFlagField memberFlagsAfterP = FlagField.nextBooleanFlag(memberFlagsAfterO);
    public static final BooleanFlagField memberFlagsAfterQ = FlagField.nextBooleanFlag(memberFlagsAfterP);
    public static final BooleanFlagField memberFlagsAfterR = FlagField.nextBooleanFlag(memberFlagsAfterQ);
    /**
     * Chains from memberKindFlags again, so this run lies on the same bits as the run starting at
     * memberFlagsAfterL.
     */
    public static final BooleanFlagField memberFlagsAfterL2 = FlagField.nextBooleanFlag(memberKindFlags);
    public static final BooleanFlagField memberFlagsAfterT = FlagField.nextBooleanFlag(memberFlagsAfterL2);
    public static final BooleanFlagField memberFlagsAfterU = FlagField.nextBooleanFlag(memberFlagsAfterT);
    public static final BooleanFlagField memberFlagsAfterV = FlagField.nextBooleanFlag(memberFlagsAfterU);
    public static final BooleanFlagField memberFlagsAfterW = FlagField.nextBooleanFlag(memberFlagsAfterV);
    public static final BooleanFlagField memberFlagsAfterX = FlagField.nextBooleanFlag(memberFlagsAfterW);
    public static final BooleanFlagField memberFlagsAfterY = FlagField.nextBooleanFlag(memberFlagsAfterX);
    public static final BooleanFlagField memberFlagsAfterZ = FlagField.nextBooleanFlag(memberFlagsAfterY);
    public static final BooleanFlagField memberFlagsAfterA = FlagField.nextBooleanFlag(memberFlagsAfterZ);

    /**
     * Starts at bit 1, the first bit of visibilityFlags.
     */
    public static final BooleanFlagField typeFlagsAfterB = FlagField.nextBooleanFlag(zeroFlagCopy);
    public static final BooleanFlagField typeFlagsAfterC = FlagField.nextBooleanFlag(typeFlagsAfterB);
    public static final BooleanFlagField typeFlagsAfterD = FlagField.nextBooleanFlag(typeFlagsAfterC);

    /**
     * Starts where classKindFlags starts, right after modalityFlags.
     */
    public static final BooleanFlagField modalityFlagsAfterD = FlagField.nextBooleanFlag(modalityFlags);
    public static final BooleanFlagField modalityFlagsAfterF = FlagField.nextBooleanFlag(modalityFlagsAfterD);
    public static final BooleanFlagField modalityFlagsAfterG = FlagField.nextBooleanFlag(modalityFlagsAfterF);

    public static final BooleanFlagField lastFlag = new BooleanFlagField(0, 1);

    public static abstract class FlagField<E> {
        public FlagField(int offset, int width) {
            this.offset = offset;
            this.width = width;
        }

        public final int offset;
        public final int width;

        /**
         * A field at offset 3 with width 2 yields a one-bit field at offset 5.
         */
        public static BooleanFlagField nextBooleanFlag(FlagField<?> field) {
            int offset = field.offset + field.width;
            return new BooleanFlagField(offset, 1);
        }
    }

    public static final class BooleanFlagField extends FlagField<Boolean> {
        public BooleanFlagField(int offset, int width) {
            super(offset, width);
        }

        /**
         * Tests only the bit at offset and ignores width: flags 0b100 with offset 2 gives true.
         */
        public final Boolean getValue(int flags) {
            return (flags & (1 << offset)) != 0;
        }
    }

    public static final class EnumFlagField<E extends Internal.EnumLite> extends FlagField<E> {
        public final E[] values;

        public EnumFlagField(int offset, E[] values) {
            super(offset, widthFor(values));
            this.values = values;
        }

        // Number of bits needed to store the highest enum index
        private static int widthFor(Object[] values) {
            int lastOneBit = values.length - 1;

            // A one-value array has highest index 0, which has no set bit, so the width is forced
            // to 1 rather than 0.
            if (lastOneBit == 0) return 1;

            // Finds the highest set bit of the last index: 5 is binary 101, highest bit 2, so the
            // width is 3.
            for (int i = 31; i >= 0; i--) {
                if (((1 << i) & lastOneBit) != 0) return i + 1;
            }

            throw new IllegalStateException("Empty enum: " + values.getClass());
        }

        public final Object fromNumber(int flags) {
            int maskInLowestBits = ((1 << width) - 1);
            // Width 3 gives mask 7; with offset 1 and flags 0b1010, (0b1010 & 0b1110) >> 1 is 5.
            int number = (flags & (maskInLowestBits << offset)) >> offset;
            // Matches by getNumber(), not ordinal, and returns null when no constant carries that
            // number.
            for (E result : values) {
                if (result.getNumber() == number) {
                    return result;
                }
            }
            return null;
        }
    }
}
