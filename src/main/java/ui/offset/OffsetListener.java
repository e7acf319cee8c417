/*
 * Callback that receives a float offset; OffsetFragment implements it and forwards calls.
 */
package ui.offset;

public interface OffsetListener {
    void setOffset(float px);
}
