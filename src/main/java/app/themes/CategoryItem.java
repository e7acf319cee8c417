/*
 * Holds one category's name and full preview image URL, read from server JSON.
 */
package app.themes;

public final class CategoryItem {
    public String name;
    public String imageUrl;
}
