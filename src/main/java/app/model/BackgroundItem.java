package app.model;

/**
 * One background image of a DIY background group: the thumbnail path and the image path, both
 * relative to BASE_URL, and whether the image is already on the device.
 */
public final class BackgroundItem {
    public final String thumbPath;
    public final String imagePath;
    public final boolean downloaded;

    public BackgroundItem(String thumbPath, String imagePath, boolean downloaded) {
        this.thumbPath = thumbPath;
        this.imagePath = imagePath;
        this.downloaded = downloaded;
    }
}
