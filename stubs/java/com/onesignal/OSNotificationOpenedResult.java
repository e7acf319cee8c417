// Stand-in for OneSignal's OSNotificationOpenedResult: never made, as no notification is ever delivered.
package com.onesignal;

public final class OSNotificationOpenedResult {
    private OSNotificationOpenedResult() {
    }
}
