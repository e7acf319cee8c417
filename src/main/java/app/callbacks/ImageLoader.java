/*
 * Queries the device's external image store on a background thread and hands the results back
 * through the handler of a CameraFragmentState. MediaQueryRunnable walks the rows from
 * newest-added to oldest. It keeps only rows whose path names an existing file and, when
 * requested, groups them by bucket name in first-seen order. A null cursor is posted as a
 * CallbackRunnable failure. Any other outcome is posted as a DispatchRunnable with the images and
 * the groups, which may be null.
 */
package app.callbacks;

import android.database.Cursor;
import android.provider.MediaStore;

import app.router.DelegateHolder;

import report.EntryGroup;
import report.EntryItem;
import report.ReportDetails;

import jack.martin.mykeyboard.myphotokeyboard.imagepicker.ui.imagepicker.IPImagePickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public final class ImageLoader {

    public ExecutorService executor;
    /**
     * Column order matters: run reads the id, display name, file path and bucket name by index 0
     * to 3 of this array.
     */
    public final String[] projection = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
    };
    public final IPImagePickerActivity activity;

    public ImageLoader(IPImagePickerActivity activity) {
        this.activity = activity;
    }


    /**
     * Non-static so each instance reads the activity and projection of the ImageLoader that
     * created it.
     */
    public final class MediaQueryRunnable implements Runnable {

        public final boolean checkFolders;
        public final DelegateHolder callback;

        public MediaQueryRunnable(boolean checkFolders, DelegateHolder callback) {
            this.checkFolders = checkFolders;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Rows come sorted ascending by DATE_ADDED; the loop below starts at the last row and
            // moves backwards, so the most recently added image is listed first.
            Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_ADDED);

            final DelegateHolder callback = this.callback;
            final CameraFragmentState state = (CameraFragmentState) callback.delegate;

            // A null cursor is reported as a NullPointerException posted to the state's handler,
            // so onLoadFailed runs on that handler's thread, not on this worker.
            if (cursor == null) {
                final NullPointerException e = new NullPointerException();
                state.handler.post(new CallbackRunnable(0, callback, e));
            } else {
                // The row count is only an upper bound on capacity, since rows without an existing
                // file are skipped.
                ArrayList<EntryItem> images = new ArrayList<>(cursor.getCount());

                // LinkedHashMap keeps folders in the order their first image is met, so the newest
                // image's folder comes first; null here yields a null group list at the end.
                Map<String, EntryGroup> folders = this.checkFolders ? new LinkedHashMap<>() : null;
                long id;
                String title;
                String path;
                String groupTitle;
                try {
                if (cursor.moveToLast()) {
                    do {
                        id = cursor.getLong(cursor.getColumnIndex(projection[0]));
                        title = cursor.getString(cursor.getColumnIndex(projection[1]));
                        path = cursor.getString(cursor.getColumnIndex(projection[2]));
                        groupTitle = cursor.getString(cursor.getColumnIndex(projection[3]));
                        // Both branches keep a row only when its path is non-null, non-empty and
                        // names an existing file, and both add the same item to its folder group.
                        if (!ReportDetails.debugMode) {
                            File file = null;
                            // GIFs are skipped unless the debug flag is set
                            if (path != null && !path.endsWith(".gif")) {
                                file = path.isEmpty() ? null : new File(path);
                                if (file != null && file.exists()) {

                                    final EntryItem entryItem = new EntryItem(title, path, id);
                                    images.add(entryItem);

                                    if (folders != null) {
                                        // Groups are keyed by bucket name; a null name is a valid
                                        // key here, so all such images share one group.
                                        EntryGroup group = folders.get(groupTitle);
                                        if (group == null) {
                                            group = new EntryGroup(groupTitle);
                                            folders.put(groupTitle, group);
                                        }

                                        group.items.add(entryItem);
                                    }
                                }
                            }
                        } else {
                            File file = null;
                            file = (path == null || path.isEmpty()) ? null : new File(path);

                            if (file != null && file.exists()) {

                                final EntryItem entryItem = new EntryItem(title, path, id);
                                images.add(entryItem);

                                if (folders != null) {
                                    EntryGroup group = folders.get(groupTitle);
                                    if (group == null) {
                                        group = new EntryGroup(groupTitle);
                                        folders.put(groupTitle, group);
                                    }

                                    group.items.add(entryItem);
                                }
                            }
                        }

                    } while (cursor.moveToPrevious());
                }
                } finally {
                    // Closing in finally releases the cursor even if reading a row throws; in that
                    // case nothing is posted back at all.
                    cursor.close();
                }

                // Output data.
                ArrayList<EntryGroup> groups = folders == null ? null : new ArrayList<>(folders.values());
                // Posts the result as DispatchRunnable action 0; for example, three kept images
                // with checkFolders false posts a list of three and null groups, so the listener's
                // empty check uses the images.
                state.handler.post(new DispatchRunnable(callback, 0, images, groups));
            }
        }
    }
}
