/*
 * Holds one label string, fixed when the object is built.
 */
package app.themes;

public final class LabelHolder {
    public final String label;

    public LabelHolder(String label) {
        this.label = label;
    }
}
