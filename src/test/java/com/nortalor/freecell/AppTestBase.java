package com.nortalor.freecell;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.AccessToken;
import com.nortalor.freecell.interstitialads.ForExitInterstitialAds;
import com.nortalor.freecell.interstitialads.GameOverInterstitialAds;
import com.nortalor.freecell.interstitialads.HomeInterstitialAds;
import com.nortalor.freecell.interstitialads.OnResumeInterstitialAds;
import com.nortalor.freecell.interstitialads.SolutionInterstitialAds;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Starts the stand-in server and the app as Android would, and clears the app's singletons after
 * each test, since Robolectric keeps static state between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StandInServer server;
    protected AppActivity app;
    private int starts;

    protected static Map<String, String> popup(String isOn, String packageCheck) {
        Map<String, String> fields = new HashMap<>();
        fields.put("message", "Try our new game!");
        fields.put("is_on", isOn);
        fields.put("url", "https://games.example/new");
        fields.put("package_check", packageCheck);
        fields.put("activity_name", "");
        fields.put("id", "7");
        return fields;
    }

    protected AppActivity start(Map<String, String> popupFields) throws Exception {
        server = StandInServer.start(popupFields);
        return restart();
    }

    /** Starts the app again, as after the user closed it. */
    protected AppActivity restart() {
        starts++;
        app = Robolectric.buildActivity(AppActivity.class).setup().get();
        return app;
    }

    /** Runs the main looper until the condition holds, while the app's threads do their work. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
                return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    protected static int count(String tag, String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            n += item.msg.contains(text) ? 1 : 0;
        return n;
    }

    protected static boolean logged(String tag, String text) {
        return count(tag, text) > 0;
    }

    /** The body of the first request whose path or body holds the text. */
    protected String sent(String text) {
        synchronized (server.received) {
            for (String request : server.received) {
                if (request.contains(text))
                    return request.substring(request.indexOf(' ') + 1);
            }
        }
        return null;
    }

    protected static String sha1(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)))
            hex.append(String.format("%02x", b));
        return hex.toString();
    }

    @After
    public void reset() throws Exception {
        // each start's popup task ends in its own test, not in the next one
        await(() -> count("Notif", "In post execute") == starts);
        if (app != null) {
            HomeInterstitialAds.getInstance(app).close();
            ForExitInterstitialAds.getInstance(app).close();
            SolutionInterstitialAds.getInstance(app).close();
            GameOverInterstitialAds.getInstance(app).close();
            OnResumeInterstitialAds.getInstance(app).close();
        }
        Share.share = null;
        AccessToken.setCurrentAccessToken(null);
        if (server != null)
            server.stop();
    }
}
