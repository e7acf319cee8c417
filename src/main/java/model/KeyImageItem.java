package model;

/**
 * One downloadable key set from Keys.json: its name, preview image URL and zip URL.
 */
public final class KeyImageItem {
    public String name;
    public String imageUrl;
    public String url;
}
