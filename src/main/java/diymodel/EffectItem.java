package diymodel;

/**
 * One downloadable tap effect: its name, the preview image URL and the URL of its zip archive.
 */
public final class EffectItem {
    public final String name;
    public final String thumbUrl;
    public final String zipUrl;

    public EffectItem(String name, String thumbUrl, String zipUrl) {
        this.name = name;
        this.thumbUrl = thumbUrl;
        this.zipUrl = zipUrl;
    }
}
