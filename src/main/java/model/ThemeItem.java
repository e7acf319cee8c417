package model;

/**
 * One tab of the DIY editor's option pager: the label shown in the tab strip and the source tag
 * ("from_bg", "from_font", ...) that tells AppDiyActivity.setupPages which option pages to build.
 */
public final class ThemeItem {
    public final String title;
    public final String source;

    public ThemeItem(String title, String source) {
        this.title = title;
        this.source = source;
    }
}
