package observer;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks an ObserverList. {@code current} is the listener under the cursor, read before
 * {@link #advance()} moves past it; {@link #remove()} then removes the listener just passed.
 */
public final class ListenerIterator<E> implements Iterator<E> {
    private final ObserverList<E> list;
    private int index;
    private int lastIndex = -1;
    public E current;

    ListenerIterator(ObserverList<E> list) {
        this.list = list;
        this.current = list.items.isEmpty() ? null : list.items.get(0);
    }

    /** Also refreshes {@code current}, so a listener added during the walk is seen. */
    @Override
    public boolean hasNext() {
        boolean more = index < list.items.size();
        current = more ? list.items.get(index) : null;
        return more;
    }

    /** Moves past the current listener. */
    public void advance() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        lastIndex = index;
        index++;
        hasNext();
    }

    @Override
    public E next() {
        E listener = current;
        advance();
        return listener;
    }

    /** Removes the listener that the last advance moved past. */
    @Override
    public void remove() {
        if (lastIndex < 0) {
            throw new IllegalStateException();
        }
        list.items.remove(lastIndex);
        index = lastIndex;
        lastIndex = -1;
    }
}
