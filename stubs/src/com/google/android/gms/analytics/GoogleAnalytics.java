// Stand-in for com.google.android.gms.analytics.GoogleAnalytics (Google Analytics for Android).
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Entry point that hands out trackers. One instance per process.
 */
public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
