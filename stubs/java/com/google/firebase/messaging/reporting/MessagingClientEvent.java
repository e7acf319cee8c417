// Stand-in for Firebase Messaging's MessagingClientEvent: no messaging event is ever made.
package com.google.firebase.messaging.reporting;

public final class MessagingClientEvent {
    private MessagingClientEvent() {
    }
}
