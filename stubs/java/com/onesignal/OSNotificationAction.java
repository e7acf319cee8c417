// Stand-in for OneSignal's OSNotificationAction: how a notification was opened; never made, as no notification is ever delivered.
package com.onesignal;

public class OSNotificationAction {
    public enum ActionType {
        Opened, ActionTaken
    }

    private ActionType type = ActionType.Opened;
    private String actionId;

    OSNotificationAction() {
    }

    public ActionType getType() {
        return type;
    }

    /** The id of the tapped action button, or null when the notification itself was opened. */
    public String getActionId() {
        return actionId;
    }
}
