package model;

/**
 * One emoji-art pack of the online list (URLs already joined to BASE_URL).
 */
public class EmojiArtItem {
    public String name;
    public String thumbnailUrl;
    public String bigPreviewUrl;
    /** The pack zip. */
    public String downloadUrl;
    /** The pack's plan, the server's is_show: FREE or the coins it costs. */
    public String type = "FREE";
}
