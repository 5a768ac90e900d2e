/*
 * Listener for a request that yields either a Volley error or a JSONObject response.
 */
package com.nortalor.freecell;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface Callback
{
    public abstract void onError(VolleyError error);

    public void responseRecieved(JSONObject response);
}
