package ui.offset;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Fragment that forwards setOffset calls to the first OffsetListener found in its own view tree.
 */
public class OffsetFragment extends Fragment implements OffsetListener {
    public OffsetListener offsetTarget;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Scan view's children until an OffsetListener is found (or there are no more children).
        // If multiple OffsetListeners are found, the top-most one is used by the offset setter.
        Queue<View> queue = new LinkedList<>();
        queue.add(view);
        OffsetListener target = null;
        // Breadth-first, and children are queued from last to first, so at each depth the later
        // child, drawn on top, is checked first.
        while (!queue.isEmpty()) {
            view = queue.remove();
            if (view instanceof OffsetListener) {
                target = (OffsetListener) view;
                break;
            }
            if (view instanceof ViewGroup) {
                for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                    queue.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        // Stays null when no listener is found, and setOffset then does nothing.
        offsetTarget = target;
    }

    @Override
    public final void setOffset(float fraction) {
        if (offsetTarget != null) offsetTarget.setOffset(fraction);
    }
}
