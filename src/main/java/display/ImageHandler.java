package display;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import jack.martin.mykeyboard.myphotokeyboard.lib.ImageRequest;

/** Puts a loaded image into the request's view, unless a newer request has claimed the view. */
public class ImageHandler {

    public void onLoaded(ImageRequest request, String key, Drawable drawable) {
        ImageView view = request.targetView;
        if (view == null) {
            return;
        }
        Object tag = view.getTag();
        if (tag == null || tag.equals(key)) {
            view.setImageDrawable(drawable);
        }
    }

    public void onError(ImageRequest request, Exception e) {
    }
}
