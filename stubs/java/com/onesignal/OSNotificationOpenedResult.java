// Stand-in for OneSignal's OSNotificationOpenedResult: never made, as no notification is ever delivered.
package com.onesignal;

public final class OSNotificationOpenedResult {
    private OSNotification notification;
    private OSNotificationAction action;

    private OSNotificationOpenedResult() {
    }

    public OSNotification getNotification() {
        return notification;
    }

    public OSNotificationAction getAction() {
        return action;
    }
}
