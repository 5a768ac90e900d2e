/*
 * Forwards screen views and events to a Google Analytics Tracker taken from the application
 * object. Constructing an instance stores the activity and the tracker in static fields, and the
 * static send methods rely on that having happened first. The screen-name and event senders post
 * their work to the UI thread and skip sending while the tracker is null. The referrer variant
 * sends at once on the calling thread.
 */
package com.nortalor.freecell;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsHelper {
    /**
     * Shared by every static method and set only by the constructor, so an instance must exist
     * before any static send method runs.
     */
    private static AppActivity _activity;
    private static Tracker mGoogleTracker = null;
    private static AnalyticsHelper _analyticsHelper;

    /**
     * Each construction replaces the stored activity, the singleton reference and the tracker.
     */
    AnalyticsHelper(AppActivity _mainActivty) {
        _activity= _mainActivty;
        _analyticsHelper= this;
        initializeAnalytics();
    }


    public void initializeAnalytics(){
        // Obtain the shared Tracker instance.
        MyApp application = (MyApp) _activity.getApplicationContext();
        mGoogleTracker = application.getDefaultTracker();
    }

    private static native String getUserTypeFromCpp();

    /// Google Analytics


    public static void sendGoogleAnalyticsScreenName(final String screenName) {
        Log.d("ANALYTICS", "sendGoogleAnalytics Screen Name CALLED: " +mGoogleTracker +"   " + screenName);
        try {
            _activity.runOnUiThread(
                    new Runnable(){
                        @Override
                        public void run() {
                            // The null check runs when the posted task executes on the UI thread,
                            // not when the method is called.
                            if (mGoogleTracker != null) {
                                Log.d("ANALYTICS", "sending_analytics: " + screenName);
                                mGoogleTracker.setScreenName(screenName);
                                mGoogleTracker.send(new HitBuilders.ScreenViewBuilder()
                                        .build());
                            }

                        }
                    }

            );
        } catch (Exception e) {
            // Only exceptions thrown while posting are caught here; failures inside run() happen
            // later on the UI thread.
            e.printStackTrace();
        }

    }

    public static void sendGoogleAnalyticsEvent(final int value,final String category,final String action,final String label) {
        Log.d("ANALYTICS", "sendGoogleAnalyticsEvent CALLED: " +mGoogleTracker +"  " + value+ "  " + category+ "  " + action+ "  " + label);

        try {
            _activity.runOnUiThread(
                    new Runnable(){
                        @Override
                        public void run() {
                            if (mGoogleTracker != null) {

                                // A value of -1 means no value is attached: value 5 adds
                                // setValue(5), while -1 sends category, action and label alone.
                                if(value!=-1) {
                                    mGoogleTracker.send(new HitBuilders.EventBuilder()
                                            .setCategory(category)
                                            .setAction(action)
                                            .setLabel(label)
                                            .setValue(value)
                                            .build());
                                }
                                else {
                                    mGoogleTracker.send(new HitBuilders.EventBuilder()
                                            .setCategory(category)
                                            .setAction(action)
                                            .setLabel(label)
                                            .build());
                                }

                            }

                        }
                    }

            );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Runs on the caller's thread without the null check the other senders use; the referrer URL
     * supplies the campaign parameters.
     */
    public static void sendScreenNameWithRefrrelToGoogleAnalytics(Activity mActicity,String trackerName, String referrer) {
        mGoogleTracker.setScreenName(trackerName);
        mGoogleTracker.send(new HitBuilders.ScreenViewBuilder()
                .setCampaignParamsFromUrl(referrer).build());
    }


}
