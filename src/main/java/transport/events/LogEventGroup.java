/*
 * Pairs a source string with its list of dropped-event records, both fixed at construction.
 */
package transport.events;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LogEventGroup {
    /**
     * Keeps the given list itself, so later edits by the caller show through droppedEvents.
     */
    public LogEventGroup(final String logSource, final List<LogEventDropped> droppedEvents) {
        this.logSource = logSource;
        this.droppedEvents = droppedEvents;
    }

    public static final int DEFAULT = 0;

    static {
        Collections.unmodifiableList(new ArrayList<>());
    }

    public final List<LogEventDropped> droppedEvents;
    public final String logSource;
}
