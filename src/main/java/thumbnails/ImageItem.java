/*
 * Holds four edge values, a size and a drawable for one thumbnail. setDrawable stores the image
 * and marks the item loaded. The copy constructor duplicates every field, sharing the same
 * drawable reference.
 */
package thumbnails;

import android.graphics.drawable.Drawable;

public final class ImageItem {
    public int left;
    public int right;
    public int bottom;
    public int top;
    public int width;
    public int height;
    public Drawable drawable;
    /**
     * False until setDrawable is called.
     */
    public boolean loaded;

    public ImageItem(int left, int right, int bottom, int top, String str, int width, int height) {
        this.left = left;
        this.right = right;
        this.bottom = bottom;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        this.loaded = true;
    }

    public ImageItem(ImageItem imageItem) {
        this.left = imageItem.left;
        this.right = imageItem.right;
        this.bottom = imageItem.bottom;
        this.top = imageItem.top;
        this.width = imageItem.width;
        this.height = imageItem.height;
        this.drawable = imageItem.drawable;
        this.loaded = imageItem.loaded;
    }
}
