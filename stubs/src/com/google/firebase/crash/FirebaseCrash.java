// Stand-in for com.google.firebase.crash.FirebaseCrash (Firebase Crash Reporting).
package com.google.firebase.crash;

import android.util.Log;

/**
 * Crash reporting that only writes to the log; nothing is sent.
 */
public class FirebaseCrash {

    private static final String TAG = "FirebaseCrash";

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void report(Throwable throwable) {
        Log.w(TAG, "report", throwable);
    }
}
