package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps its own copy of the list and applies new lists through DiffUtil, which dispatches batched
 * update events to itself.
 */
public abstract class DiffListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList items;
    public final Activity activity;


    public DiffListAdapter(Activity activity, List<T> data) {
        super();
        this.activity = activity;
        try {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null)
                wm.getDefaultDisplay().getMetrics(dm);
        } catch (Exception e) {
        }
        // items is a separate list, so later changes to data don't reach the adapter.
        items = new ArrayList<>();
        if (data != null) items.addAll(data);
    }

    /**
     * Return null to replace the whole list with notifyDataSetChanged. A non-null result is diffed
     * by DiffUtil.
     */
    public abstract DiffUtil.Callback computeDiff(ArrayList oldList, List newList);

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    public void submitList(List<T> newItems) {
        // Called while items still holds the old contents.
        DiffUtil.Callback d = computeDiff(items, newItems);
        if (d == null) {
            if (items != null) items.clear(); else items = new ArrayList();
            if (newItems != null) items.addAll(newItems);
            notifyDataSetChanged();
        } else {
            if (items == null) items = new ArrayList();
            // A null newItems with a non-null callback leaves items unchanged and dispatches
            // nothing.
            if (newItems != null) {
                // The diff runs with move detection, and the items are swapped before any event
                // is dispatched; the events reach this adapter batched.
                DiffUtil.DiffResult result = DiffUtil.calculateDiff(d);
                this.items.clear();
                this.items.addAll(newItems);
                result.dispatchUpdatesTo(this);
            }

        }
    }
}
