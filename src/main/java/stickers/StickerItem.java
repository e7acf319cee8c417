package stickers;

/** One sticker of a downloaded pack: its image and, for animated packs, its GIF copy. */
public class StickerItem {
    public String imagePath;
    public String gifPath;
}
