package model;

/**
 * One emoji pack of the online list. packId is the pack's name (the zip's top folder), packKey the
 * file-name prefix of its emoji images (NameStartWith).
 */
public class EmojiPackItem {
    public String packId;
    public String packKey;
    public String previewUrl;
    public String bigPreviewUrl;
    /** The pack zip. */
    public String downloadUrl;
    /** The pack's plan, the server's is_show: FREE or the coins it costs. */
    public String tier = "FREE";
    public String fileName;
}
