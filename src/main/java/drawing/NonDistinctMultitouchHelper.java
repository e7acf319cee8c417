package drawing;

import android.view.MotionEvent;

import com.android.inputmethod.keyboard.KeyDetector;
import com.android.inputmethod.keyboard.PointerTrackers;
import com.android.inputmethod.keyboard.TouchPoint;

/**
 * For screens without distinct multitouch, whose second finger makes the reported positions
 * unreliable: one tracker follows the touch. A second finger going down types the key under the
 * first and starts a press where the new finger is; a finger going up while another stays down
 * ends nothing, the last one up ends the press.
 */
public final class NonDistinctMultitouchHelper {
    private static final int TRACKER_ID = 0;
    private final PointerTrackers trackers;

    public NonDistinctMultitouchHelper(PointerTrackers trackers) {
        this.trackers = trackers;
    }

    public void processMotionEvent(MotionEvent event, KeyDetector keyDetector) {
        TouchPoint tracker = trackers.getTracker(TRACKER_ID);
        tracker.setKeyDetector(keyDetector);
        int index = event.getActionIndex();
        int x = (int) event.getX(index);
        int y = (int) event.getY(index);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracker.onDown(x, y);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                tracker.onUp(tracker.x, tracker.y);
                tracker.onDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    tracker.onMove((int) event.getX(0), (int) event.getY(0));
                }
                break;
            case MotionEvent.ACTION_UP:
                tracker.onUp(x, y);
                break;
            case MotionEvent.ACTION_CANCEL:
                tracker.onCancel();
                break;
            default:
                break;
        }
    }
}
