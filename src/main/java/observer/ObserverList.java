package observer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A list of listeners in the order they were added. Its iterator can remove the listener it has
 * just passed, so a listener can be taken out while the list is being walked.
 */
public final class ObserverList<E> implements Iterable<E> {
    final ArrayList<E> items = new ArrayList<>();

    /** Adds the listener at the end, even when it is already in the list. */
    public boolean add(E listener) {
        return items.add(listener);
    }

    @Override
    public Iterator<E> iterator() {
        return new ListenerIterator<>(this);
    }
}
