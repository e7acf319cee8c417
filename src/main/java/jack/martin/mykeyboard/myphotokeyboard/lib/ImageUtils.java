package jack.martin.mykeyboard.myphotokeyboard.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;

/** Helpers of the small image loader (ImageRequest, ImageDispatcher, ImageHandler). */
public final class ImageUtils {

    public enum ImageType { SVG, GIF, BITMAP }

    private static final String TAG = "ImageLoader";

    private ImageUtils() {
    }

    public static void log(Context context, String message) {
        Log.d(TAG, message);
    }

    /** Readies a view for a new image: drops the request key an earlier load left as its tag. */
    public static void prepare(ImageView view) {
        view.setTag(null);
    }

    /** Decodes the file scaled down so that its larger side is about size pixels (size <= 0: full size). */
    public static Bitmap decodeFile(File file, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (size > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= size) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }
}
