package jack.martin.mykeyboard.myphotokeyboard.lib;

import android.content.Context;
import android.widget.ImageView;

import display.ImageHandler;

/** One image load: where from (source), of what type, and into which view. */
public class ImageRequest {

    public final Context context;
    public ImageView targetView;
    public String source;
    public ImageUtils.ImageType imageType = ImageUtils.ImageType.BITMAP;
    public boolean typeResolved;
    /** Whether a decoded image may be kept in and served from the dispatcher's cache. */
    public boolean resourceFlag;
    public ImageHandler displayHandler;
    /** When set, a request whose key is already the view's tag is dropped. */
    public boolean skipDuplicates = true;
    public long requestTime;

    private ImageRequest(Context context, ImageView targetView) {
        this.context = context;
        this.targetView = targetView;
    }

    public static ImageRequest forView(ImageView view) {
        return new ImageRequest(view.getContext().getApplicationContext(), view);
    }

    public String buildKey() {
        return imageType + ":" + source;
    }

    public void deliverError(Exception e) {
        ImageUtils.log(context, "Image request failed: " + e.getMessage());
        if (displayHandler != null) {
            displayHandler.onError(this, e);
        }
    }
}
