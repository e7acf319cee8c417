/*
 * Holds one color's name and full preview image URL from the server.
 */
package app.themes;

public final class ColorItem {
    public String name;
    public String imageUrl;
}
