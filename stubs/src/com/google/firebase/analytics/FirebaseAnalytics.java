// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Firebase Analytics), which no
// registry this build uses serves. The app only declares fields and return values of this type.
package com.google.firebase.analytics;

/**
 * Firebase Analytics handle. The app only holds references to it and calls none of its methods,
 * so it has no members.
 */
public final class FirebaseAnalytics {
}
