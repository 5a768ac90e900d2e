/*
 * Keeps the application context in a static field for code that has none, such as AppActivity's
 * getAppVersion and getDeviceId_2, and builds one analytics tracker on first request.
 */
package com.nortalor.freecell;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class MyApp extends Application {
    private static final String TRACKING_ID = "UA-00000000-1";

    private static Context context;
    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Gets the default Tracker for this Application, made on first use.
     */
    synchronized public Tracker getDefaultTracker() {
        // Synchronized, so two threads asking at once still share one tracker.
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID);
        }
        return mTracker;
    }
}
