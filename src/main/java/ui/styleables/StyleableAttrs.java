/*
 * Publishes fixed int tables for other code to read by field name; nothing here reads or builds
 * them. Every array lists its values in ascending order, and many values recur across several
 * arrays, such as 2130969984 and 2130969987 in D, E, N, T, X and AG. Each copy is a separate
 * element, so changing a value in one table leaves it unchanged in the others.
 */
package ui.styleables;

/**
 * Has only static members, so code reaches the arrays through the class name; final fixes each
 * field's array reference but not its elements.
 */
public final class StyleableAttrs {

    /**
     * Eight values; 16842964 and 2130969043 recur in N and X.
     */
    public static final int[] attrsGroupA = {
            16842964, 16843919, 16844096, 2130969043, 2130969084, 2130969529, 2130969530, 2130970075
    };

    public static final int[] attrsGroupB = {
            2130969524, 2130969525, 2130969526
    };

    /**
     * Twelve values, none of them shared with any other array here.
     */
    public static final int[] attrsGroupC = {
            2130968668, 2130968680, 2130968681, 2130968683, 2130968684, 2130968685, 2130969244,
            2130969245, 2130969645, 2130969813, 2130970338, 2130970339
    };

    /**
     * Twenty-two values; its last two, 2130969984 and 2130969987, make up the whole of T.
     */
    public static final int[] attrsGroupD = {
            16843039, 16843040, 16843840, 2130968677, 2130968696, 2130968697, 2130968698,
            2130968699, 2130968700, 2130968702, 2130968703, 2130968704, 2130969197, 2130969590, 2130969591, 2130969592,
            2130969833, 2130969835, 2130969836, 2130969839, 2130969984, 2130969987
    };

    /**
     * With 42 values this is the second-longest table, after AG's 67; it opens with 16842804, as V
     * and AH do.
     */
    public static final int[] attrsGroupE = {
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968777,
            2130968778, 2130968782, 2130968783, 2130968786, 2130968787, 2130968788, 2130968790, 2130968791, 2130968792,
            2130968793, 2130968794, 2130968795, 2130968796, 2130968801, 2130968802, 2130968803, 2130968805, 2130968839,
            2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130969073, 2130969232, 2130969269,
            2130969289, 2130969929, 2130969984, 2130969987, 2130970009, 2130970228, 2130970244
    };

    /**
     * Seven values, two of which, 2130969981 and 2130970031, O repeats.
     */
    public static final int[] attrsGroupF = {
            2130968776, 2130968797, 2130968798, 2130968799, 2130969981, 2130970029, 2130970031
    };

    public static final int[] attrsGroupG = {
            2130968835, 2130968838
    };

    /**
     * Its middle value, 2130969633, is also the single value of Y.
     */
    public static final int[] attrsGroupH = {
            2130968836, 2130969633, 2130969982
    };

    public static final int[] attrsGroupI = {
            2130968694, 2130968695
    };

    /**
     * Holds only the first value of I, 2130968694.
     */
    public static final int[] attrsGroupJ = {
            2130968694
    };

    public static final int[] attrsGroupK = {
            2130969354, 2130969535
    };

    public static final int[] attrsGroupL = {
            16843017, 16843264, 2130969175
    };

    public static final int[] attrsGroupM = {
            16843296, 2130970026, 2130970027
    };

    /**
     * Twenty-one values; 16843191 through 16843194 here also open Q.
     */
    public static final int[] attrsGroupN = {
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968677, 2130968678,
            2130968943, 2130969043, 2130969247, 2130969272, 2130969276, 2130969285, 2130969291, 2130969292, 2130969929,
            2130969984, 2130969987, 2130970107, 2130970111
    };

    /**
     * Apart from the two values shared with F, its first value 2130968775 appears in no other
     * array.
     */
    public static final int[] attrsGroupO = {
            2130968775, 2130969981, 2130970031
    };

    public static final int[] attrsGroupP = {
            16843277, 2130968971, 2130968972, 2130968973, 2130968974, 2130969811, 2130969912,
            2130970369, 2130970370, 2130970371
    };

    /**
     * Ten values; 2130969347, 2130969348 and 2130969360 recur in X.
     */
    public static final int[] attrsGroupQ = {
            16843191, 16843192, 16843193, 16843194, 2130969335, 2130969347, 2130969348,
            2130969355, 2130969356, 2130969360
    };

    public static final int[] attrsGroupR = {
            2130968742, 2130968767, 2130970330
    };

    /**
     * Equals R without its middle value 2130968767.
     */
    public static final int[] attrsGroupS = {
            2130968742, 2130970330
    };

    /**
     * Both values also appear in D, E, N, X and AG.
     */
    public static final int[] attrsGroupT = {
            2130969984, 2130969987
    };

    public static final int[] attrsGroupU = {
            16843958, 16844159, 2130969534
    };

    /**
     * Differs from U only in its first value; both end with 16844159 and 2130969534.
     */
    public static final int[] attrsGroupV = {
            16842804, 16844159, 2130969534
    };

    public static final int[] attrsGroupW = {
            2130969565, 2130969567, 2130969804, 2130970122, 2130970274
    };

    /**
     * With 35 values this is the third-longest table, after AG and E.
     */
    public static final int[] attrsGroupX = {
            16842931, 16842964, 16842973, 16843039, 2130968713, 2130969001, 2130969002,
            2130969023, 2130969043, 2130969225, 2130969334, 2130969336, 2130969338, 2130969339, 2130969340, 2130969341,
            2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969357,
            2130969360, 2130969361, 2130969686, 2130969984, 2130969987, 2130970116, 2130970117, 2130970118, 2130970119,
            2130970296
    };

    public static final int[] attrsGroupY = {
            2130969633
    };

    public static final int[] attrsGroupZ = {
            2130969323
    };

    /**
     * 2130968701 is the one value absent from D's run 2130968696 to 2130968704.
     */
    public static final int[] attrsGroupAA = {
            2130968701
    };

    /**
     * Ten values from 2130968938 to 2130968948, skipping 2130968943, which sits in N.
     */
    public static final int[] attrsGroupAB = {
            2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130968944, 2130968945,
            2130968946, 2130968947, 2130968948
    };

    /**
     * Eight values; 2130968677 and 2130968678 recur in N, and 2130968677 in D.
     */
    public static final int[] attrsGroupAC = {
            16843039, 2130968612, 2130968649, 2130968674, 2130968677, 2130968678, 2130969043,
            2130969643
    };

    /**
     * 26 values between 2130970151 and 2130970178, with 2130970173 and 2130970175 absent.
     */
    public static final int[] attrsGroupAD = {
            2130970151, 2130970152, 2130970153, 2130970154, 2130970155, 2130970156, 2130970157,
            2130970158, 2130970159, 2130970160, 2130970161, 2130970162, 2130970163, 2130970164, 2130970165, 2130970166,
            2130970167, 2130970168, 2130970169, 2130970170, 2130970171, 2130970172, 2130970174, 2130970176, 2130970177,
            2130970178
    };

    /**
     * Sixteen values; 16842901 and 16842904 recur in E.
     */
    public static final int[] attrsGroupAE = {
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
            16843107, 16843108, 16843692, 16844165, 2130969162, 2130969171, 2130970183, 2130970238
    };

    public static final int[] attrsGroupAF = {
            2130970233
    };

    /**
     * 67 values, the longest table here.
     */
    public static final int[] attrsGroupAG = {
            16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968717,
            2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726,
            2130968727, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130969065, 2130969066,
            2130969067, 2130969068, 2130969069, 2130969070, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080,
            2130969081, 2130969082, 2130969085, 2130969227, 2130969228, 2130969229, 2130969230, 2130969237, 2130969238,
            2130969239, 2130969240, 2130969846, 2130969847, 2130969848, 2130969849, 2130969850, 2130969865, 2130969866,
            2130969867, 2130969888, 2130969889, 2130969890, 2130969984, 2130969987, 2130970060, 2130970061, 2130970062,
            2130970063, 2130970064, 2130970126, 2130970127, 2130970128
    };

    public static final int[] attrsGroupAH = {
            16842804, 2130969071, 2130969072
    };
}
