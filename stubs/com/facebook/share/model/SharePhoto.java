/*
 * Stand-in for the Facebook Android SDK (a sign-in service, not rebuilt here): only the members
 * that the project calls, under the SDK's own names. Nobody is logged in until a test sets a token.
 */
package com.facebook.share.model;

import android.graphics.Bitmap;

public class SharePhoto {
    private Bitmap bitmap;
    private String caption;

    @Override
    public String toString() {
        return "SharePhoto{bitmap=" + bitmap + ", caption=" + caption + "}";
    }

    public static class Builder {
        private final SharePhoto photo = new SharePhoto();

        public Builder setBitmap(Bitmap bitmap) {
            photo.bitmap = bitmap;
            return this;
        }

        public Builder setCaption(String caption) {
            photo.caption = caption;
            return this;
        }

        public SharePhoto build() {
            return photo;
        }
    }
}
