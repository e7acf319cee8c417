package jack.martin.mykeyboard.myphotokeyboard.main.diyapp.NestedRecyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * The DIY background category list. A group click marks the group's GroupInfo as animating
 * (expanding or collapsing) and refreshes the list; CategoryAdapter then finishes the change the
 * next time it lays the group out.
 */
public class AppAnimatedExpandableListView extends ExpandableListView {

    /** Per-group state that a click sets before the list is refreshed. */
    public static class GroupInfo {
        public boolean animating;
        public boolean expanding;
        public int firstChildPosition;
        public int height = -1;
    }

    public CategoryAdapter adapter;

    public AppAnimatedExpandableListView(Context context) {
        super(context);
    }

    public AppAnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppAnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ExpandableListAdapter expandableListAdapter) {
        super.setAdapter(expandableListAdapter);
        if (expandableListAdapter instanceof CategoryAdapter) {
            adapter = (CategoryAdapter) expandableListAdapter;
            adapter.listView = this;
        }
    }
}
