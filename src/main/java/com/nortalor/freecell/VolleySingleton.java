/*
 * Builds one Volley RequestQueue per process on the first getInstance, and queues each request
 * with the given tag set on it.
 */
package com.nortalor.freecell;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one request queue.
 */
public class VolleySingleton {
    private static VolleySingleton volleySingleton;
    private RequestQueue requestQueue;

    private VolleySingleton(Context context) {
        // The application context is kept instead of the caller's, so the long-lived queue holds
        // no activity.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized VolleySingleton getInstance(Context context) {
        if (volleySingleton == null)
            volleySingleton = new VolleySingleton(context);

        return volleySingleton;
    }

    public <T> void addRequest(Request<T> request, String tag) {
        request.setTag(tag);
        requestQueue.add(request);
    }
}
