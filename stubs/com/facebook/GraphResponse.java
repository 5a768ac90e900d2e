/*
 * Stand-in for the Facebook Android SDK (a sign-in service, not rebuilt here): only the members
 * that the project calls, under the SDK's own names. Nobody is logged in until a test sets a token.
 */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    @Override
    public String toString() {
        return "{Response: responseCode: 200, graphObject: " + jsonObject + "}";
    }
}
