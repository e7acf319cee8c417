package model;

/**
 * One animated (GIF) background from Animated.json: its preview GIF, name, the small and big
 * background files, and whether the big background is already on the device.
 */
public final class AnimatedEntry {
    public final String gifPath;
    public final String name;
    public final String smallPreviewPath;
    public final String bigPreviewPath;
    public final boolean downloaded;

    public AnimatedEntry(String gifPath, String name, String smallPreviewPath, String bigPreviewPath, boolean downloaded) {
        this.gifPath = gifPath;
        this.name = name;
        this.smallPreviewPath = smallPreviewPath;
        this.bigPreviewPath = bigPreviewPath;
        this.downloaded = downloaded;
    }
}
