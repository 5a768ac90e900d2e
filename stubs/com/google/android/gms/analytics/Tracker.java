/*
 * Stand-in for Google Analytics (not served here): hits are built as maps of their fields, and the
 * tracker logs each one with its screen name. Nothing is sent anywhere.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(hit);
        if (screenName != null)
            sent.put("screen", screenName);
        Log.d("Tracker", trackingId + " " + sent);
    }
}
