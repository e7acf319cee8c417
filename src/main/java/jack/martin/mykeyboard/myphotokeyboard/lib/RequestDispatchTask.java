package jack.martin.mykeyboard.myphotokeyboard.lib;

import loader.ImageDispatcher;

/** Claims the request's view for its key, then hands the request to the dispatcher. */
public class RequestDispatchTask implements Runnable {

    public final ImageRequest request;
    public final String key;

    public RequestDispatchTask(ImageRequest request, String key) {
        this.request = request;
        this.key = key;
    }

    @Override
    public void run() {
        if (request.targetView != null) {
            request.targetView.setTag(key);
        }
        ImageDispatcher.getInstance(request.context).submit(request);
    }
}
