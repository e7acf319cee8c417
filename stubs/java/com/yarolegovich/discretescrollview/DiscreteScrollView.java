// Small replacement for DiscreteScrollView, written from the project's callers: a horizontal list that snaps one item to its centre and reports the centred item and the scroll start, progress and end.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

@SuppressWarnings({"unchecked", "rawtypes"})
public class DiscreteScrollView extends RecyclerView {

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }

    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScrollStart(T currentItemHolder, int adapterPosition);

        void onScrollEnd(T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition, int currentPosition, int newPosition, T currentHolder, T newCurrent);
    }

    private final ArrayList<OnItemChangedListener> itemChangedListeners = new ArrayList<>();
    private final ArrayList<ScrollStateChangeListener> scrollStateListeners = new ArrayList<>();
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private int currentPosition = NO_POSITION;
    private int transitionTimeMillis = 150;
    private boolean sidePaddingSet;
    private boolean initialNotifyPending;
    private int lastScrollState = SCROLL_STATE_IDLE;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Any later call to setLayoutManager silently replaces this horizontal
        // LinearLayoutManager, whereas the library's DiscreteScrollView throws on that call
        // because it depends on its own layout manager.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setClipToPadding(false);
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int previousState = lastScrollState;
                lastScrollState = newState;
                if (previousState == SCROLL_STATE_IDLE && newState != SCROLL_STATE_IDLE) {
                    ViewHolder holder = findViewHolderForAdapterPosition(currentPosition);
                    if (holder != null) {
                        for (ScrollStateChangeListener listener : new ArrayList<>(scrollStateListeners)) {
                            listener.onScrollStart(holder, currentPosition);
                        }
                    }
                } else if (newState == SCROLL_STATE_IDLE) {
                    View centred = snapHelper.findSnapView(getLayoutManager());
                    if (centred == null) {
                        return;
                    }
                    ViewHolder holder = getChildViewHolder(centred);
                    int position = holder.getBindingAdapterPosition();
                    for (ScrollStateChangeListener listener : new ArrayList<>(scrollStateListeners)) {
                        listener.onScrollEnd(holder, position);
                    }
                    if (position != currentPosition) {
                        currentPosition = position;
                        notifyItemChanged(holder, position);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (scrollStateListeners.isEmpty()) {
                    return;
                }
                View centred = snapHelper.findSnapView(getLayoutManager());
                if (centred == null || centred.getWidth() == 0) {
                    return;
                }
                ViewHolder newHolder = getChildViewHolder(centred);
                float offset = (getWidth() / 2f - (centred.getLeft() + centred.getWidth() / 2f)) / centred.getWidth();
                float scrollPosition = Math.max(-1f, Math.min(1f, offset));
                ViewHolder currentHolder = findViewHolderForAdapterPosition(currentPosition);
                for (ScrollStateChangeListener listener : new ArrayList<>(scrollStateListeners)) {
                    listener.onScroll(scrollPosition, currentPosition, newHolder.getBindingAdapterPosition(), currentHolder, newHolder);
                }
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        currentPosition = adapter != null && adapter.getItemCount() > 0 ? 0 : NO_POSITION;
        sidePaddingSet = false;
        initialNotifyPending = currentPosition == 0;
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        itemChangedListeners.add(listener);
    }

    public void addScrollStateChangeListener(ScrollStateChangeListener<?> listener) {
        scrollStateListeners.add(listener);
    }

    /** Time a scroll to the neighbouring item takes; longer scrolls take proportionally longer. */
    public void setItemTransitionTimeMillis(int millis) {
        this.transitionTimeMillis = millis;
    }

    @Override
    public void smoothScrollToPosition(int position) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        final int itemWidth = getChildCount() > 0 ? getChildAt(0).getWidth() : getWidth();
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Brings the item to the centre rather than just into view.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }

            @Override
            protected int calculateTimeForScrolling(int dx) {
                return (int) ((long) transitionTimeMillis * Math.abs(dx) / Math.max(1, itemWidth));
            }
        };
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() == 0) {
            return;
        }
        if (!sidePaddingSet) {
            // Side padding of half the free space lets the first and the last item reach the
            // centre.
            sidePaddingSet = true;
            int side = Math.max(0, (getWidth() - getChildAt(0).getWidth()) / 2);
            setPadding(side, getPaddingTop(), side, getPaddingBottom());
        }
        if (initialNotifyPending) {
            initialNotifyPending = false;
            post(new Runnable() {
                @Override
                public void run() {
                    notifyItemChanged(findViewHolderForAdapterPosition(currentPosition), currentPosition);
                }
            });
        }
    }

    private void notifyItemChanged(ViewHolder holder, int position) {
        for (OnItemChangedListener listener : new ArrayList<>(itemChangedListeners)) {
            listener.onCurrentItemChanged(holder, position);
        }
    }
}
