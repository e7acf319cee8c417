package app.themes;

/**
 * One online theme from the server's theme_list (GetData.php), as shown by the theme grids and
 * passed to AppThemeDetailActivity. Every value is the server's string; preview paths and the
 * direct link are already prefixed with BASE_URL by the list parsers.
 */
public final class ThemeItem {
    /** "id" */
    public String id;
    /** "name", the title shown to the user. */
    public String displayName;
    /** "folder_name"; the downloaded theme lands in folder_name + "_" + id. */
    public String folderName;
    /** "pkg_name" */
    public String packageName;
    /** "preview_img" */
    public String preview;
    /** "big_preview" */
    public String imgPreview;
    /** "is_available": "true" when the direct download link is set. */
    public String isAvailable;
    /** "direct_download_link" */
    public String directDownloadLink;
    /** "is_download" */
    public String isDownload;
    /** "total_count", shown as the like count. */
    public String likes;
    /** "is_show": "free" or the coin price. */
    public String isShow;
    /** "category_name", sent only by the search request. */
    public String categoryName;

    public ThemeItem() {
    }

    public ThemeItem(String id, String displayName, String folderName, String packageName,
                     String preview, String imgPreview, String isAvailable,
                     String directDownloadLink, String isDownload, String likes, String isShow) {
        this.id = id;
        this.displayName = displayName;
        this.folderName = folderName;
        this.packageName = packageName;
        this.preview = preview;
        this.imgPreview = imgPreview;
        this.isAvailable = isAvailable;
        this.directDownloadLink = directDownloadLink;
        this.isDownload = isDownload;
        this.likes = likes;
        this.isShow = isShow;
    }
}
