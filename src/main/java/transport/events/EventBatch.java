/*
 * Carries one batch in four public final fields set once by the constructor; Builder exposes the
 * same four values as plain mutable fields.
 */
package transport.events;

import com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics;
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EventBatch {
    /**
     * Keeps the caller's list itself, not a copy, and checks no argument for null.
     */
    public EventBatch(final TimeWindow requestContext,
                      final List<LogEventGroup> logEvents,
                      final GlobalMetrics clientInfo,
                      final String logSource) {
        this.requestContext = requestContext;
        this.logEvents = logEvents;
        this.clientInfo = clientInfo;
        this.logSource = logSource;
    }

    public static final int DEFAULT = 0;

    static {
        Collections.unmodifiableList(new ArrayList<>());
    }

    /**
     * This TimeWindow is the imported library type, which the single-type import picks over this
     * package's own TimeWindow.
     */
    public final TimeWindow requestContext;

    public final List<LogEventGroup> logEvents;

    public final GlobalMetrics clientInfo;

    public final String logSource;

    public static final class Builder {
        public TimeWindow requestContext;
        public ArrayList logEvents;
        public GlobalMetrics clientInfo;
        public String logSource;
    }
}
