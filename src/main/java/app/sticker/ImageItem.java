package app.sticker;

/**
 * One image of a downloaded pack; gifPath is the animated version, when the pack has one.
 */
public class ImageItem {
    public String path;
    public String gifPath;
    /** Text sent along with the image; none for pack images. */
    public String caption;
}
