/*
 * Callbacks the picker host implements to receive images, folders, load failures, empty state and
 * refresh status.
 */
package app.callbacks;

import java.util.ArrayList;

public interface ImageLoadListener {
    void onLoadFailed(NullPointerException e);
    void onImagesLoaded(ArrayList images);
    void onFoldersLoaded(ArrayList folders);

    void updateImages(ArrayList images, ArrayList folders);

    void showEmptyState();
    void setRefreshing(boolean refreshing);

}
