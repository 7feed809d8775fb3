// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging).
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

/**
 * A push message: its data payload, its collapse key and an optional notification payload. Built
 * from a data map so a FirebaseMessagingService can be driven directly.
 */
public class RemoteMessage {

    private final Map<String, String> data;
    private final String collapseKey;
    private final Notification notification;

    /**
     * A data-only message with no collapse key ("") and no notification payload.
     */
    public RemoteMessage(Map<String, String> data) {
        this(data, "", null);
    }

    /**
     * A message with a collapse key and, when notificationBody is not null, a notification payload
     * with that body.
     */
    public RemoteMessage(Map<String, String> data, String collapseKey, String notificationBody) {
        this.data = data == null ? new HashMap<String, String>() : new HashMap<>(data);
        this.collapseKey = collapseKey;
        this.notification = notificationBody == null ? null : new Notification(notificationBody);
    }

    public Map<String, String> getData() {
        return data;
    }

    public String getCollapseKey() {
        return collapseKey;
    }

    /**
     * The notification payload, or null for a data-only message.
     */
    public Notification getNotification() {
        return notification;
    }

    /**
     * The notification payload of a message.
     */
    public static class Notification {

        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
