/*
 * Names the popup's analytics actions and sends each event to AnalyticsHelper with -1 in the value
 * slot.
 */
package com.nortalor.freecell.notificationsample;

import com.nortalor.freecell.AnalyticsHelper;

/**
 * The popup's events, sent to analytics.
 */
public class NotificationUtils {
    public static final String POPUP_SHOWN = "popup_shown";
    public static final String POPUP_CLICKED_YES = "popup_clicked_yes";
    public static final String POPUP_CLICKED_NO = "popup_clicked_no";

    public static void sendNotificationEvent(String category, String action, String label) {
        AnalyticsHelper.sendGoogleAnalyticsEvent(-1, category, action, label);
    }
}
