package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.BatchingListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.themes.ThemeDiffCallback;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps its own copy of the list and applies new lists by running the Myers diff inline, then
 * dispatching batched update events to itself.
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
     * Return null to replace the whole list with notifyDataSetChanged. A non-null result must be a
     * ThemeDiffCallback, because submitList casts it.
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
                ThemeDiffCallback diffResult = (ThemeDiffCallback) d;

                int oldSize;
                // Sizes come from the callback's own lists, not from items or newItems.
                if (diffResult.oldList != null) oldSize = diffResult.oldList.size(); else oldSize = 0;
                int newSize;
                if (diffResult.newList != null) {
                    newSize = diffResult.newList.size();
                } else newSize = 0;
                ArrayList diagonals = new ArrayList();
                ArrayList<DiffUtil.Range> stack = new ArrayList<>();
                DiffUtil.Range range = new DiffUtil.Range(0);
                range.oldListStart = 0;
                range.oldListEnd = oldSize;
                range.newListStart = 0;
                range.newListEnd = newSize;
                stack.add(range);
                int max = oldSize + newSize;
                int m = (max + 1) / 2;
                // Diagonals k run from -m to m, so the arrays need 2m+1 slots. Sizes 3 and 4 give
                // max 7, m 4 and 9 slots.
                int offset = 2 * m + 1;
                int[] forward = new int[offset];    // indexed by diagonal k + m
                int[] backward = new int[offset];    // indexed by diagonal k + m


                // Ranges that yield no snake are kept here and reused for later splits.
                ArrayList rangePool = new ArrayList();
                while (!stack.isEmpty()) {
                    // Depth first: each snake splits the popped range into a head range and a tail
                    // range.
                    DiffUtil.Range r = stack.remove(stack.size() - 1);
                    DiffUtil.Snake snake = null;

                    // If either side is empty, the range is pure insertions or removals, so no
                    // snake is searched and the range is recycled.
                    if (r.oldSize() >= 1 && r.newSize() >= 1) {
                        int max1 = (r.oldSize() + r.newSize() + 1) / 2;
                        // Seeds slot m+1 so that d2 = 0, k = 0 reads it as the down predecessor.
                        forward[1 + m] = r.oldListStart;
                        backward[1 + m] = r.oldListEnd;
                        loop:
                        for (int d2 = 0; d2 < max1; d2++) {
                            // With an odd size difference the two paths can only meet in the
                            // forward pass. With an even difference they can only meet in the
                            // backward pass.
                            final boolean backwards = Math.abs(r.oldSize() - r.newSize()) % 2 == 1;
                            int delta = r.oldSize() - r.newSize();

                            // Current iteration using forward algorithm.
                            for (int k = -d2; k <= d2; k += 2) {
                                int x;
                                final int xIndex = k + m;  // Index to access arrays.
                                int index;
                                // Steps down from diagonal k+1 at the lower edge or when that
                                // diagonal reached further. Otherwise steps right from diagonal
                                // k-1.
                                if (k == -d2 || (k != d2 && forward[xIndex + 1] > forward[xIndex - 1])) {
                                    index = forward[xIndex + 1];  // down
                                    x = index;
                                } else {
                                    x = forward[xIndex - 1] + 1;  // right
                                    index = x - 1;
                                }
                                // Follows from k = (x - oldListStart) - (y - newListStart).
                                int y = x - r.oldListStart + r.newListStart - k;
                                // The edit point before sliding. After a down step it is one row
                                // above y.
                                int startY = d2 != 0 && x == index ? y - 1 : y;
                                // Matching items along the diagonal form the snake.
                                while (x < r.oldListEnd && y < r.newListEnd && d.areItemsTheSame(x, y)) {
                                    x++;
                                    y++;
                                }
                                forward[xIndex] = x;  // Store new snake position.
                                if (backwards) {
                                    int backwardXIndex = delta - k;
                                    // The backward path on this diagonal has already reached x or
                                    // less, so the two paths overlap.
                                    if (backwardXIndex >= (-d2 + 1) && backwardXIndex <= (d2 - 1) && backward[backwardXIndex + m] <= x) {
                                        snake = new DiffUtil.Snake();
                                        snake.startX = index;
                                        snake.startY = startY;
                                        snake.endX = x;
                                        snake.endY = y;
                                        snake.reverse = false;
                                        break loop;
                                    }
                                }
                            }
                            boolean backward2 = ((r.oldSize() - r.newSize()) % 2 == 0);
                            delta = r.oldSize() - r.newSize();
                            // Current iteration using backwards algorithm.
                            for (int k = -d2; k <= d2; k += 2) {
                                int x = 0;
                                final int xIndex = k + m;  // Index to access arrays.
                                int index;
                                if (k == -d2 || (k != d2 && backward[xIndex + 1] < backward[xIndex - 1])) {
                                    index = backward[xIndex + 1];  // down
                                    x = index;
                                } else {
                                    x = backward[xIndex - 1] - 1;  // right
                                    index = x + 1;
                                }
                                // In the backward pass, y is measured back from the range end.
                                int y = r.newListEnd - (r.oldListEnd - x - k);
                                int startY = d2 != 0 && x == index ? y + 1 : y;
                                while (x > r.oldListStart && y > r.newListStart && d.areItemsTheSame(x - 1, y - 1)) {
                                    x--;
                                    y--;
                                }
                                backward[xIndex] = x;  // Store new snake position.
                                if (backward2) {
                                    int forwardXIndex = delta - k;
                                    // The forward path on this diagonal has reached x or beyond,
                                    // so the two paths overlap.
                                    if (forwardXIndex >= -d2 && forwardXIndex <= d2 && forward[forwardXIndex + m] >= x) {
                                        snake = new DiffUtil.Snake();
                                        snake.startX = x;
                                        snake.startY = y;
                                        snake.endX = index;
                                        snake.endY = startY;
                                        snake.reverse = true;
                                        break loop;
                                    }
                                }
                            }
                        }
                    }

                    // Split the range around the snake, or recycle it when none was found.
                    if (snake != null) {
                        // Handle current snake.
                        if (snake.diagonalSize() > 0) {
                            int insertedOrRemovedN = snake.endY - snake.startY;
                            int removedN = snake.endX - snake.startX;
                            // Equal spans mean the snake is all matches. Otherwise its first step
                            // is an insertion (y+1) or a removal (x+1), which is skipped. A
                            // reverse snake keeps its start, because its edit sits at the far end.
                            DiffUtil.Diagonal snakeAndIndicator = insertedOrRemovedN != removedN
                                    ? (snake.reverse
                                    ? new DiffUtil.Diagonal(snake.startX, snake.startY, snake.diagonalSize())
                                    : (insertedOrRemovedN > removedN
                                    ? new DiffUtil.Diagonal(snake.startX, snake.startY + 1, snake.diagonalSize())
                                    : new DiffUtil.Diagonal(snake.startX + 1, snake.startY, snake.diagonalSize())))
                                    : new DiffUtil.Diagonal(snake.startX, snake.startY, removedN);
                            diagonals.add(snakeAndIndicator);
                        }
                        // The head range ends where the snake starts. The popped range is reused
                        // as the tail, starting where the snake ends.
                        DiffUtil.Range result = rangePool.isEmpty() ? new DiffUtil.Range() : (DiffUtil.Range) rangePool.remove(rangePool.size() - 1);
                        result.oldListStart = r.oldListStart;
                        result.newListStart = r.newListStart;
                        result.oldListEnd = snake.startX;
                        result.newListEnd = snake.startY;
                        stack.add(result);
                        r.oldListEnd = r.oldListEnd;
                        r.newListEnd = r.newListEnd;
                        r.oldListStart = snake.endX;
                        r.newListStart = snake.endY;
                        stack.add(r);
                    } else {
                        rangePool.add(r);
                    }
                }
                // Snakes are found out of order, so the diagonals are sorted by position before
                // building the result.
                Collections.sort(diagonals, DiffUtil.DIAGONAL_COMPARATOR);

                DiffUtil.DiffResult result = new DiffUtil.DiffResult(diffResult, diagonals, forward, backward);
                // Items are swapped before any event is dispatched.
                this.items.clear();
                this.items.addAll(newItems);
                AdapterListUpdateCallback listUpdateCallback = new AdapterListUpdateCallback(this);

                final BatchingListUpdateCallback batchingCallback = new BatchingListUpdateCallback(listUpdateCallback);

                // moves whose other end has not been reached yet
                ArrayDeque<DiffUtil.PostponedUpdate> pendingUpdates = new ArrayDeque<>();
                // current list size, kept up to date for moves
                int currentListSize = result.mOldListSize;
                // position in the old list
                int posOld = currentListSize;
                // position in the new list
                int posNew = result.mNewListSize;
                // Walks diagonals from the end, so positions before the current one stay valid
                // while items are removed and inserted.
                for (int i = diagonals.size() - 1; i >= 0; i--) {
                    DiffUtil.Diagonal myxon = (DiffUtil.Diagonal) diagonals.get(i);
                    int endX = myxon.x + myxon.size;
                    int endY = myxon.y + myxon.size;
                    // dispatch removals and additions until we reach that diagonal
                    while (posOld > endX) {
                        // REMOVAL
                        posOld--;
                        int status = result.mOldItemStatuses[posOld];
                        // A mask of 0xC flags a move, and the partner index sits above bit 4. For
                        // example, status 0x34 is a move with partner 3.
                        if ((status & 0xC) != 0) {
                            // this is a move, find the new position of the item
                            final int newPos = status >> 4;
                            DiffUtil.PostponedUpdate pending = DiffUtil.DiffResult.getPostponedUpdate(pendingUpdates, newPos, false);
                            if (pending != null) {
                                // Postponed positions count from the end of the list. With size
                                // 10, a stored 2 gives 7.
                                final int pendingNewPos = currentListSize - pending.currentPos - 1;
                                batchingCallback.onMoved(posOld, pendingNewPos);
                                // Value 4 marks a moved item whose contents also changed.
                                if ((status & 4) != 0) {
                                    batchingCallback.b(pendingNewPos, 1);
                                }
                            } else {
                                // other end not reached yet, dispatch it later
                                pendingUpdates.add(new DiffUtil.PostponedUpdate(posOld, currentListSize - posOld - 1, true));
                            }
                        } else {
                            // merge into the last batched removal when adjacent
                            int lastPosition;
                            // Type 2 is a pending removal. It grows when posOld sits at or just
                            // before its start. With the last event at 5 and posOld 4, it starts
                            // at 4 and counts one more.
                            if (batchingCallback.mLastEventType == 2 && (lastPosition = batchingCallback.mLastEventPosition) >= posOld && lastPosition <= posOld + 1) {
                                batchingCallback.mLastEventCount++;
                                batchingCallback.mLastEventPosition = posOld;
                            } else {
                                batchingCallback.dispatchLastEvent();
                                batchingCallback.mLastEventPosition = posOld;
                                batchingCallback.mLastEventCount = 1;
                                batchingCallback.mLastEventType = 2;
                            }
                            // Only plain removals shrink the list. Moves leave its size unchanged.
                            currentListSize--;
                        }
                    }
                    while (posNew > endY) {
                        // ADDITION
                        posNew--;
                        int status = result.mNewItemStatuses[posNew];
                        if ((status & 0xC) != 0) {
                            // this is a move, get the old index of the item
                            final int oldPos = status >> 4;
                            DiffUtil.PostponedUpdate pending = DiffUtil.DiffResult.getPostponedUpdate(pendingUpdates, oldPos, true);
                            if (pending == null) {
                                // The insertion point is also stored counted from the end of the
                                // current list.
                                pendingUpdates.add(new DiffUtil.PostponedUpdate(posNew, currentListSize - posOld, false));
                            } else {
                                final int pendingOldPos = currentListSize - pending.currentPos - 1;
                                batchingCallback.onMoved(pendingOldPos, posOld);
                                if ((status & 4) != 0) {
                                    batchingCallback.b(posOld, 1);
                                }
                            }
                        } else {
                            // merge into the last batched insertion when it touches it
                            int lastPosition = batchingCallback.mLastEventPosition;
                            // Type 1 is a pending insertion. A posOld within [last, last + count]
                            // touches it, so the batch grows.
                            if (batchingCallback.mLastEventType == 1 && posOld >= lastPosition && posOld <= lastPosition + batchingCallback.mLastEventCount) {
                                batchingCallback.mLastEventCount++;
                                batchingCallback.mLastEventPosition = Math.min(posOld, lastPosition);
                            } else {
                                batchingCallback.dispatchLastEvent();
                                batchingCallback.mLastEventPosition = posOld;
                                batchingCallback.mLastEventCount = 1;
                                batchingCallback.mLastEventType = 1;
                            }
                            currentListSize++;
                        }
                    }
                    // now we are at the end of the diagonal, dispatch changes inside it
                    posOld = myxon.x;
                    posNew = myxon.y;
                    for (int j = 0; j < myxon.size; j++) {
                        // Items inside a diagonal match, and only low bits equal to 2 mark changed
                        // contents.
                        if ((result.mOldItemStatuses[posOld] & 0xF) == 2) {
                            batchingCallback.b(posOld, 1);
                        }
                        posOld++;
                        posNew++;
                    }
                    // continue from the start of the diagonal
                    posOld = myxon.x;
                    posNew = myxon.y;
                }
                // Flushes the batch still held after the loop.
                batchingCallback.dispatchLastEvent();
            }

        }
    }
}
