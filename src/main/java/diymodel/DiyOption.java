package diymodel;

/**
 * One cell of a DIY option grid: the option key ("text_color", "blur", "key_trans", ...) and the
 * index of the pager page, which is also the index of the option that page is built for.
 */
public final class DiyOption {
    public final String key;
    public final int index;

    public DiyOption(String key, int index) {
        this.key = key;
        this.index = index;
    }
}
