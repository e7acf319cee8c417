package transport.events;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fields are final and set only here; each list is kept as the same reference the caller passed,
 * so later changes to that list show through.
 */
public final class EventBatch {
    public EventBatch(final ClientInfo requestContext,
                      final List<LogEventGroup> logEvents,
                      final LogSource clientInfo,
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

    public final ClientInfo requestContext;

    public final List<LogEventGroup> logEvents;

    public final LogSource clientInfo;

    public final String logSource;

    public static final class Builder {
        public ClientInfo requestContext;
        public ArrayList logEvents;
        public LogSource clientInfo;
        public String logSource;
    }
}
