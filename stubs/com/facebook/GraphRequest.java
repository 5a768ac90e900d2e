/*
 * Stand-in for the Facebook Android SDK (a sign-in service, not rebuilt here): only the members
 * that the project calls, under the SDK's own names. Nobody is logged in until a test sets a token.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Never reaches a network: the answer is made from the request itself, in Graph's form. A post
 * gets a new id, a read gets an empty "data" list (as for a friend list). It comes on the main
 * thread.
 */
public class GraphRequest {
    private static int postCount;

    private final AccessToken accessToken;
    private final String graphPath;
    private Bundle parameters = new Bundle();
    private HttpMethod httpMethod = HttpMethod.GET;
    private Callback callback;

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public GraphRequest(AccessToken accessToken, String graphPath) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
    }

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this(accessToken, graphPath);
        setParameters(parameters);
        setHttpMethod(httpMethod);
        setCallback(callback);
    }

    public void setHttpMethod(HttpMethod httpMethod) {
        this.httpMethod = httpMethod;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void executeAsync() {
        Log.d("GraphRequest", httpMethod + " " + graphPath + " " + parameters);
        final JSONObject answer = new JSONObject();
        try {
            if (httpMethod == HttpMethod.POST) {
                answer.put("id", accessToken.getUserId() + "_" + (++postCount));
            } else {
                answer.put("data", new JSONArray());
            }
        } catch (Exception e) {
            throw new FacebookException(e.toString());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onCompleted(new GraphResponse(answer));
            }
        });
    }
}
