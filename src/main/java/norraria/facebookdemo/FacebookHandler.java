/*
 * Wraps the Facebook SDK for one activity and offers two ways to share: post sends a Graph API
 * POST under the current access token with no dialog, and showDialog opens a ShareDialog. Login
 * and dialog results come back through the host's onActivityResult, which must call
 * onActivityResult here to feed the one CallbackManager they both register with; posts report
 * through their GraphRequest callback instead. isFacebookLogin and hasPermission read the SDK's
 * current token. The share tests show the post route taken once publish_actions is granted, and
 * the dialog otherwise.
 */
package norraria.facebookdemo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.util.List;

import norraria.listeners.LoginListener;
import norraria.listeners.ShareListener;

/**
 * Login, permissions and sharing through the Facebook SDK. Each result goes to the listener that
 * the call was given.
 */
public class FacebookHandler {
    private Activity activity;
    /**
     * Shared by login and every dialog; it is made once, so callbacks registered on it stay
     * reachable for the handler's life.
     */
    private CallbackManager callbackManager;

    public FacebookHandler(Activity activity) {
        this.activity = activity;
        callbackManager = CallbackManager.Factory.create();
    }

    public static void showLogs(String msg) {
        Log.d("FacebookHandler", msg);
    }

    public boolean isFacebookLogin() {
        return AccessToken.getCurrentAccessToken() != null;
    }

    public boolean hasPermission(String permission) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // No token means no permission, rather than a NullPointerException.
        return accessToken != null && accessToken.getPermissions().contains(permission);
    }

    public void loginWithPublishPermission(final LoginListener loginListener, List<String> permissions) {
        // Registered before the login starts, since the result can only be routed through
        // onActivityResult to a callback already on the manager.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                loginListener.onLoginSuccess();
            }

            @Override
            public void onCancel() {
                loginListener.onLoginCancel();
            }

            @Override
            public void onError(FacebookException exception) {
                loginListener.onLoginException(exception);
            }
        });
        LoginManager.getInstance().logInWithPublishPermissions(activity, permissions);
    }

    public void shareImageBitmapWithCaptionOnly(byte[] image, String caption, ShareListener shareListener) {
        Bundle params = new Bundle();
        // Raw image bytes go under "picture", whereas shareLinkWithMessageAndImageUrl puts an
        // image URL under the same name.
        params.putByteArray("picture", image);
        params.putString("caption", caption);
        post("me/photos", params, shareListener);
    }

    public void shareLinkAndMessageOnly(String message, String link, ShareListener shareListener) {
        Bundle params = new Bundle();
        params.putString("message", message);
        params.putString("link", link);
        // The share tests find such posts logged as "POST me/feed".
        post("me/feed", params, shareListener);
    }

    public void shareLinkWithMessageAndImageUrl(String message, String link, String imageUrl, ShareListener shareListener) {
        Bundle params = new Bundle();
        params.putString("message", message);
        params.putString("link", link);
        params.putString("picture", imageUrl);
        post("me/feed", params, shareListener);
    }

    /**
     * A direct post with the publish permission, no dialog.
     */
    private void post(String graphPath, Bundle params, final ShareListener shareListener) {
        // Uses the token current at call time; the request runs asynchronously and its callback
        // fires later, so this method returns before any result.
        new GraphRequest(AccessToken.getCurrentAccessToken(), graphPath, params, HttpMethod.POST, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                showLogs("post onCompleted: " + response);
                // Success is judged only by the response having a JSON body; otherwise the
                // listener gets a FacebookException made here, and the response's own error is
                // only logged.
                if (response.getJSONObject() != null) {
                    shareListener.onShareSuccess();
                } else {
                    shareListener.onShareException(new FacebookException("No answer to the post"));
                }
            }
        }).executeAsync();
    }

    public void shareImageBitmapByDialog(Bitmap image, String caption, ShareListener shareListener) {
        SharePhoto photo = new SharePhoto.Builder().setBitmap(image).setCaption(caption).build();
        showDialog(new SharePhotoContent.Builder().addPhoto(photo).build(), shareListener);
    }

    public void sharelinkByDialog(ShareListener shareListener, String title, String description, String link) {
        showDialog(new ShareLinkContent.Builder()
                .setContentTitle(title)
                .setContentDescription(description)
                .setContentUrl(Uri.parse(link))
                .build(), shareListener);
    }

    public void sharelinkAndImageUrlByDialog(ShareListener shareListener, String title, String description, String link, String imageUrl) {
        showDialog(new ShareLinkContent.Builder()
                .setContentTitle(title)
                .setContentDescription(description)
                .setContentUrl(Uri.parse(link))
                .setImageUrl(Uri.parse(imageUrl))
                .build(), shareListener);
    }

    private void showDialog(ShareContent content, final ShareListener shareListener) {
        // A new dialog is made for each share, but its callback goes on the shared manager, which
        // is how onActivityResult reaches it.
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                shareListener.onShareSuccess();
            }

            @Override
            public void onCancel() {
                shareListener.onShareCancel();
            }

            @Override
            public void onError(FacebookException exception) {
                shareListener.onShareException(exception);
            }
        });
        // Shown after the callback is in place, so the result is not lost.
        shareDialog.show(content);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // AppActivity forwards here; any other host activity must do the same for login and dialog
        // results to arrive.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
