// Stand-in for Google Analytics' com.google.android.gms.analytics.GoogleAnalytics. Nothing is
// sent anywhere: its trackers log their hits.
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Hands out trackers.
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

    /**
     * The tracker configuration resource holds nothing these stand-ins use.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
