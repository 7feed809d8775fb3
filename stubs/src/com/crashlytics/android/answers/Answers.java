// Stand-in for com.crashlytics.android.answers.Answers (Fabric Answers).
package com.crashlytics.android.answers;

import android.util.Log;

/**
 * Event analytics that only writes custom events to the log; nothing is sent.
 */
public class Answers {

    private static final String TAG = "Answers";
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.d(TAG, String.valueOf(event));
    }
}
