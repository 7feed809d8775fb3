// Stand-in for com.crashlytics.android.Crashlytics (Fabric Crashlytics kit).
package com.crashlytics.android;

import android.util.Log;

/**
 * Crash-reporting kit that only writes logged exceptions to the log; nothing is sent.
 */
public class Crashlytics {

    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.w(TAG, "logException", throwable);
    }
}
