/*
 * Reads the device's Firebase instance token and stores it under the gcm_Pref preference key
 * before returning it.
 */
package com.rs.stoxkart_new.notification;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;

public class GCMRegister {
    private Context context;
    private String TAG = "utility.GCMRegister";

    public GCMRegister(Context context) {
        this.context = context;
    }

    /**
     * Fetches the Firebase token and stores it in preferences.
     */
    public String getToken() {
        // The deprecated FirebaseInstanceId.getToken returns null until a token exists, and that
        // null is saved and returned as is.
        String token = FirebaseInstanceId.getInstance().getToken();
        //Save Token in preferences
        StatMethod.savePrefs(context, StatVar.gcm_Pref, StatVar.gcm_Pref, token);
        return token;
    }
}
