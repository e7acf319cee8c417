/*
 * Holds one Firebase messaging client event in a final field for passing along.
 */
package messagingevent;

import com.google.firebase.messaging.reporting.MessagingClientEvent;

public final class MessagingEventWrapper {
    public final MessagingClientEvent event;

    public MessagingEventWrapper(MessagingClientEvent event) {
        this.event = event;
    }
}
