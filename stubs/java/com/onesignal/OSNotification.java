// Stand-in for OneSignal's OSNotification: the received notification's payload; never made, as no notification is ever delivered.
package com.onesignal;

import org.json.JSONObject;

public class OSNotification {
    private JSONObject additionalData;

    OSNotification() {
    }

    /** The custom key-value data sent with the notification, or null. */
    public JSONObject getAdditionalData() {
        return additionalData;
    }
}
