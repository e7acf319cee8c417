package app.sticker;

import java.util.ArrayList;

/**
 * One sticker or GIF-sticker pack: the list entry from the server (URLs already joined to
 * BASE_URL) or a pack rebuilt from its downloaded folder (the local paths and images).
 */
public class GifItem {
    public String name;
    /** The pack zip. */
    public String downloadUrl;
    /** The preview image shown on the detail screen. */
    public String thumbnailUrl;
    /** The preview shown in the list. */
    public String previewUrl;
    public String smallPreviewUrl;
    public String bigPreviewUrl;
    public String total;
    /** The pack's plan, the server's is_show: FREE or the coins it costs. */
    public String tier = "FREE";
    public String fileName;
    /** Local pack files: icon.png, preview_img.webp and the first subfolder's icon. */
    public String iconPath;
    public String previewPath;
    public String subIconPath;
    public ArrayList<ImageItem> images = new ArrayList<>();
}
