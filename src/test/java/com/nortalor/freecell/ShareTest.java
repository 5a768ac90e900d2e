/*
 * Tests Share's routes: text or image intents for phone apps, the Facebook share dialog without
 * login or without publish permission, direct Graph posts with that permission, and the friend
 * list fetch. Facebook activity is checked through log tags, and each await(() -> true) runs the
 * main looper once so that posted work happens.
 */
package com.nortalor.freecell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import com.facebook.AccessToken;
import com.nortalor.freecell.common.MyConstants;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import norraria.facebook_info_friends.GetUserFriends;
import norraria.listeners.FbFriendsListener;

public class ShareTest extends AppTestBase {
    private static final String DEEP_LINK = "id=com.nortalor.freecell.solitaire&type=0&text=I%20won!&image=";

    private static void logIn(String... permissions) {
        // Sets the SDK's current token directly; user1 reappears in the friends request path.
        AccessToken.setCurrentAccessToken(new AccessToken("token", "app", "user1", Arrays.asList(permissions)));
    }

    @Test
    public void phoneAppsGetTheTextAndAReadablePicture() throws Exception {
        start(popup("0", ""));
        // An empty image path gives a text share whose text is the message, a newline, then the
        // text.
        Share.shareGameLinkWithPhoneApps(MyConstants.GENERIC_SHARE, 10, "Freecell", "I won!", "", "Play with me");
        await(() -> true);
        Intent text = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertEquals("text/plain", text.getType());
        assertEquals("Freecell", text.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Play with me\nI won!", text.getStringExtra(Intent.EXTRA_TEXT));

        File picture = new File(app.getCacheDir(), "board.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Share.shareGameLinkWithPhoneApps(MyConstants.GENERIC_SHARE, 10, "Freecell", "I won!", picture.getPath(), "Play");
        await(() -> true);
        Intent image = shadowOf(app).getNextStartedActivity();
        assertEquals("image/*", image.getType());
        assertNotNull(image.getParcelableExtra(Intent.EXTRA_STREAM));

        ShadowBitmapFactory.setAllowInvalidImageData(false); // a missing file decodes to null, as on a phone
        Share.shareGameLinkWithPhoneApps(MyConstants.GENERIC_SHARE, 10, "Freecell", "I won!", new File(app.getCacheDir(), "gone.png").getPath(), "Play");
        await(() -> true);
        Intent textOnly = shadowOf(app).getNextStartedActivity();
        // A file that decodes to null falls back to the text share with no stream.
        assertEquals("text/plain", textOnly.getType());
        assertNull(textOnly.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void withoutLoginFacebookShareOpensTheDialogWithTheDeepLink() throws Exception {
        start(popup("0", ""));
        Share.shareGameLinkWithPhoneApps(MyConstants.FB_SHARE, 10, "Freecell", "I won!", "", "");
        await(() -> logged("ShareDialog", DEEP_LINK));
        // The dialog route leaves the Facebook share counter at 0.
        assertEquals(0, AppActivity.getPref().getFBShareCounter());
    }

    @Test
    public void withoutPublishPermissionItIsAskedOnFibonacciShares() throws Exception {
        start(popup("0", ""));
        // Logged in with no permissions, so the dialog route is taken on every share.
        logIn();
        List<Integer> asked = new ArrayList<>();
        for (int share = 1; share <= 8; share++) {
            // A new LoginManager log during this share means the permission was asked.
            int asksBefore = ShadowLog.getLogsForTag("LoginManager").size();
            Share.shareGameLinkOnFb("Freecell", "I won!", "https://games.example/freecell");
            // Copied to an effectively final local so the lambda can use it.
            int dialogs = share;
            await(() -> ShadowLog.getLogsForTag("ShareDialog").size() == dialogs);
            if (ShadowLog.getLogsForTag("LoginManager").size() > asksBefore)
                asked.add(share);
        }
        // Of eight shares, the permission is asked on shares 1, 3, 5 and 8.
        assertEquals(Arrays.asList(1, 3, 5, 8), asked);
        assertTrue(logged("ShareDialog", "url=https://games.example/freecell"));
    }

    @Test
    public void withPublishPermissionItPostsDirectly() throws Exception {
        start(popup("0", ""));
        logIn("publish_actions");
        Share.shareGameLinkWithPhoneApps(MyConstants.FB_SHARE_LEADERBOARD, 10, "Freecell", "I won!", "", "");
        // With publish_actions, the leaderboard share posts to me/feed and toasts on success.
        await(() -> "Shared on facebook".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(logged("GraphRequest", "POST me/feed"));
        assertTrue(logged("GraphRequest", "type=0&text=Freecell%0AI%20won!"));

        Share.shareLinkAndImgUrlOnFacebook("Freecell", "I won!", "https://games.example/freecell", "https://games.example/board.png");
        await(() -> logged("GraphRequest", "picture=https://games.example/board.png"));
        // Neither post opened a dialog.
        assertEquals(0, ShadowLog.getLogsForTag("ShareDialog").size());

        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Share.shareGameLinkWithPhoneApps(MyConstants.FB_SHARE, 10, "Freecell", "Won again", new File(app.getCacheDir(), "gone.png").getPath(), "");
        // A picture that decodes to null does not stop the post; the text still goes out.
        await(() -> logged("GraphRequest", "text=Freecell%0AWon%20again"));
    }

    @Test
    public void friendListComesFromTheGraphWhenLoggedIn() throws Exception {
        start(popup("0", ""));
        final JSONObject[] friends = new JSONObject[1];
        FbFriendsListener listener = new FbFriendsListener() {
            @Override
            public void onSucces(JSONObject answer) {
                friends[0] = answer;
            }

            @Override
            public void onFail() {
            }
        };
        new GetUserFriends(app).getUserFriendList(listener);
        // Without a token the fetch only toasts, and the listener is never called.
        assertEquals("You are not login first login.", ShadowToast.getTextOfLatestToast());
        // One looper pass, so any late callback would have landed before the check.
        await(() -> true);
        assertNull(friends[0]);

        logIn();
        new GetUserFriends(app).getUserFriendList(listener);
        await(() -> friends[0] != null);
        // The answer's data array is empty here.
        assertEquals(0, friends[0].getJSONArray("data").length());
        // The request path uses the token's user id.
        assertTrue(logged("GraphRequest", "GET /user1/friends"));
    }
}
