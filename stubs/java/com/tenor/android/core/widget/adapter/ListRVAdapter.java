// Small replacement for Tenor's Android core SDK (ListRVAdapter), written from the project's callers.
package com.tenor.android.core.widget.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.tenor.android.core.view.IBaseView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/** A RecyclerView adapter over a list of AbstractRVItem, holding its host view weakly. */
public abstract class ListRVAdapter<CTX extends IBaseView> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final WeakReference<CTX> weakRef;
    private final List<AbstractRVItem> list = new ArrayList<>();

    public ListRVAdapter(CTX context) {
        this.weakRef = new WeakReference<>(context);
    }

    public CTX getRef() {
        return weakRef.get();
    }

    public List<AbstractRVItem> getList() {
        return list;
    }

    /** Empties the list and redraws. */
    public void clearList() {
        list.clear();
        notifyDataSetChanged();
    }

    /** Adds (isAppend) or puts in place the given items. */
    public abstract void insert(List<AbstractRVItem> items, boolean isAppend);

    /** Removes the items the conditions pick, without notifying, then reports them. */
    public void threadSafeRemove(IThreadSafeConditions<AbstractRVItem> conditions) {
        Stack<AbstractRVItem> removed = new Stack<>();
        synchronized (list) {
            Iterator<AbstractRVItem> iterator = list.iterator();
            while (iterator.hasNext()) {
                AbstractRVItem item = iterator.next();
                if (conditions.removeIf(item)) {
                    iterator.remove();
                    removed.push(item);
                }
            }
        }
        conditions.onItemsRemoved(removed);
    }

    public interface IThreadSafeConditions<T> {
        boolean removeIf(T item);

        void onItemsRemoved(Stack<T> removed);
    }
}
