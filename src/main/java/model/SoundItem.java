package model;

/**
 * One entry of a downloadable list (sounds, sparkles, animations, fallings): its name, the
 * preview image URL and the URL of the file or archive to download.
 */
public final class SoundItem {
    public final String name;
    public final String thumbUrl;
    public final String fileUrl;

    public SoundItem(String name, String thumbUrl, String fileUrl) {
        this.name = name;
        this.thumbUrl = thumbUrl;
        this.fileUrl = fileUrl;
    }
}
