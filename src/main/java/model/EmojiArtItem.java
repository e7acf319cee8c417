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
    public String isShow;
    /** Price type of the pack; the server sends none, so a pack is free unless set otherwise. */
    public String type = "FREE";
}
