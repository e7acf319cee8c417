/*
 * Mutable pairing of a text value with an on/off flag.
 */
package app.wallpaper;

public final class FlaggedString {
    
    public String text;
    public boolean enabled;

    public FlaggedString(final String text, final boolean enabled) {
        this.text = text;
        this.enabled = enabled;
    }
}
