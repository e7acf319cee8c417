package app.landenor;

/**
 * name is matched against LandeNorStore keys; isImage chooses the imageUrl preview over the name
 * text.
 */
public final class LandeNorItem {
    public boolean isImage;
    public String name;
    public boolean isFree;
    public String fontUrl;
    public String imageUrl;
}
