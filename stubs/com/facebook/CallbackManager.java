/*
 * Stand-in for the Facebook Android SDK (a sign-in service, not rebuilt here): only the members
 * that the project calls, under the SDK's own names. Nobody is logged in until a test sets a token.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        /** The stand-in's dialogs and logins answer at once, so no activity result is awaited. */
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
