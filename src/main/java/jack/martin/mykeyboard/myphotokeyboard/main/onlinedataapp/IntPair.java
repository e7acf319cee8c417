/*
 * Mutable holder for two int values, first and second, both starting at zero.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

public final class IntPair {
    public int first;
    public int second;

    public IntPair() {
    }
}
