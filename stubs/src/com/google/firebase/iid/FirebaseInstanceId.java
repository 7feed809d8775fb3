// Stand-in for com.google.firebase.iid.FirebaseInstanceId (Firebase Instance ID).
package com.google.firebase.iid;

import java.util.UUID;

/**
 * Instance ID of this app install. With no Firebase backend, the token is a random id made on
 * first use and kept for the life of the process.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        // Never null here; Firebase may give null.
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        return token;
    }
}
