// Small replacement for the analytics service's tracker: it sends (logs) each hit with its id and
// the current screen name, as no analytics server can be had here.
package com.google.android.gms.analytics;

import android.util.Log;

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
        // Only logs; the real tracker queues the hit for dispatch.
        Log.i("Tracker", "send " + trackingId + " screen=" + screenName + " " + hit);
    }
}
