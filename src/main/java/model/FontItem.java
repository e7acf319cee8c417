package model;

/**
 * One downloadable font: its name, the preview image URL and the URL of the font file.
 */
public final class FontItem {
    public final String name;
    public final String thumbnail;
    public final String url;

    public FontItem(String name, String thumbnail, String url) {
        this.name = name;
        this.thumbnail = thumbnail;
        this.url = url;
    }
}
