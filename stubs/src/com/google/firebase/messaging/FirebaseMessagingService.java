// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Firebase Cloud Messaging).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base service that receives push messages. Nothing delivers messages here; a caller drives a
 * subclass by calling onMessageReceived with a RemoteMessage.
 */
public class FirebaseMessagingService extends Service {

    /**
     * Called for each received message. The base does nothing; subclasses override it.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /**
     * The service is started, never bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
