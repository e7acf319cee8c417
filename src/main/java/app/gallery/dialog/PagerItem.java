package app.gallery.dialog;

/**
 * One page of an ImagePagerAdapter: the image to show and the package a click opens.
 */
public class PagerItem {
    public final String clickTarget;
    public final String imageSource;

    public PagerItem(String clickTarget, String imageSource) {
        this.clickTarget = clickTarget;
        this.imageSource = imageSource;
    }
}
