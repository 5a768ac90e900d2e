/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here): a blank ad loads when asked,
 * and show() opens it and closes it at once.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
