/*
 * Stand-in for the Facebook Android SDK (a sign-in service, not rebuilt here): only the members
 * that the project calls, under the SDK's own names. Nobody is logged in until a test sets a token.
 */
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent extends ShareContent {
    private String contentTitle;
    private String contentDescription;
    private Uri contentUrl;
    private Uri imageUrl;

    @Override
    public String toString() {
        return "ShareLinkContent{title=" + contentTitle + ", description=" + contentDescription
                + ", url=" + contentUrl + ", image=" + imageUrl + "}";
    }

    public static class Builder {
        private final ShareLinkContent content = new ShareLinkContent();

        public Builder setContentTitle(String contentTitle) {
            content.contentTitle = contentTitle;
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            content.contentDescription = contentDescription;
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            content.contentUrl = contentUrl;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            content.imageUrl = imageUrl;
            return this;
        }

        public ShareLinkContent build() {
            return content;
        }
    }
}
