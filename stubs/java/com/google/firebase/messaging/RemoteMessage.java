// Stand-in for com.google.firebase.messaging.RemoteMessage (needs the maker's Firebase project; no cloud calls).
package com.google.firebase.messaging;

/** A push message; a null body makes a data-only message, which has no notification. */
public class RemoteMessage {

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }

    private final Notification notification;

    public RemoteMessage(String body) {
        this.notification = body == null ? null : new Notification(body);
    }

    public Notification getNotification() {
        return notification;
    }
}
