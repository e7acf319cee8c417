/*
 * Feeds the DIY background category list: each entry of categories becomes one group row with
 * exactly one child, a three-column grid of its backgrounds. GroupInfo objects are created on
 * demand for each position and shared with the owning AppAnimatedExpandableListView, which sets
 * listView in setAdapter. A click marks a pending change on a GroupInfo, and the next getGroupView
 * for that position consumes it.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.diyapp.NestedRecyclerView;

import android.content.SharedPreferences;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ads.AdManager;
import app.diy.BackgroundGroup;
import app.diy.DiyBackgroundAdapter;
import prefs.PrefsHelper;

/**
 * Adapter of the DIY background categories: each group is a category row (icon and name), its
 * one child a grid of the category's backgrounds (DiyBackgroundAdapter).
 */
public class CategoryAdapter extends BaseExpandableListAdapter {

    /**
     * Icons are chosen by group position modulo their count, and the same array is handed to each
     * grid as its placeholder colours.
     */
    public int[] categoryIcons;
    public AppCompatActivity activity;
    public ArrayList<BackgroundGroup> categories = new ArrayList<>();
    /**
     * While this is null, getGroupView clears a pending change without collapsing anything.
     */
    AppAnimatedExpandableListView listView;
    /**
     * State is keyed by position, not by category, and ids are not stable.
     */
    private final SparseArray<AppAnimatedExpandableListView.GroupInfo> groupInfos = new SparseArray<>();

    /**
     * The GroupInfo is created and stored on the first request, so every later call for a position
     * returns the same object to set flags on.
     */
    public AppAnimatedExpandableListView.GroupInfo getGroupInfo(int groupPosition) {
        AppAnimatedExpandableListView.GroupInfo info = groupInfos.get(groupPosition);
        if (info == null) {
            info = new AppAnimatedExpandableListView.GroupInfo();
            groupInfos.put(groupPosition, info);
        }
        return info;
    }

    @Override
    public int getGroupCount() {
        return categories.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each category has one child, the whole grid, not one row per background.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return categories.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return categories.get(groupPosition).items;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        AppAnimatedExpandableListView.GroupInfo info = getGroupInfo(groupPosition);
        if (info.animating) {
            // The click asked for a change: finish it now.
            info.animating = false;
            if (!info.expanding && listView != null) {
                // The collapse is posted to run after the current pass, because getGroupView is
                // called while the list lays out its rows. Only a collapse is acted on here.
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        listView.collapseGroup(groupPosition);
                    }
                });
            }
        }
        // A recycled view is reused only if it is a LinearLayout. Otherwise a new icon-plus-name
        // row is built with 8 dp padding and a 40 dp icon.
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : null;
        if (row == null) {
            row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            ImageView icon = new ImageView(activity);
            int size = (int) (40 * activity.getResources().getDisplayMetrics().density);
            row.addView(icon, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(activity);
            name.setPadding(pad, 0, 0, 0);
            row.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size));
        }
        // Children are read back by index, so the icon must stay at 0 and the name at 1.
        ImageView icon = (ImageView) row.getChildAt(0);
        TextView name = (TextView) row.getChildAt(1);
        if (categoryIcons != null && categoryIcons.length > 0) {
            // Icons cycle: with 3 icons, group 4 uses icon 4 % 3 = 1.
            icon.setImageResource(categoryIcons[groupPosition % categoryIcons.length]);
        }
        name.setText(categories.get(groupPosition).name);
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new grid and adapter are built on every call, with convertView not used. Each one gets
        // its own prefs editor and AdManager.
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 3));
        SharedPreferences preferences = PrefsHelper.getPrefs(activity);
        DiyBackgroundAdapter adapter = new DiyBackgroundAdapter();
        adapter.context = activity;
        adapter.items = categories.get(groupPosition).items;
        adapter.preferences = preferences;
        adapter.editor = preferences.edit();
        adapter.placeholderColors = categoryIcons;
        adapter.analytics = new AdManager(activity);
        grid.setAdapter(adapter);
        return grid;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
