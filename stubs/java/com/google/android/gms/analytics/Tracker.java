// Stand-in for Google Analytics' com.google.android.gms.analytics.Tracker: hits are logged, not
// sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends hits built by HitBuilders, tagged with the current screen name.
 */
public class Tracker {

    private static final String TAG = "Tracker";

    private String screenName;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        if (screenName != null) {
            hit.put("screenName", screenName);
        }
        Log.i(TAG, "hit " + hit);
    }
}
