/*
 * Stand-in for the Facebook Android SDK (a sign-in service, not rebuilt here): only the members
 * that the project calls, under the SDK's own names. Nobody is logged in until a test sets a token.
 */
package com.facebook.login;

import android.app.Activity;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

/**
 * A login for publish permissions is always answered with cancel.
 */
public class LoginManager {
    private static LoginManager instance;
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        if (instance == null)
            instance = new LoginManager();
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        Log.d("LoginManager", "logInWithPublishPermissions " + permissions + ": cancel");
        if (callback != null)
            callback.onCancel();
    }
}
