/*
 * Tests the server bridge end to end: RequestHandler sends a request, the test server answers, and
 * the answer lands in the game's key store under the call name. The tests also cover an unknown
 * call name, a failed call, the SHA-1 envelopes of push-token updates and event logs, and
 * analytics hits.
 */
package com.nortalor.freecell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nortalor.freecell.common.MyConstants;
import com.nortalor.freecell.common.Storage;

import org.json.JSONObject;
import org.junit.Test;

public class ServerCallsTest extends AppTestBase {

    private String answer(String callName) {
        // A null default keeps "not answered yet" apart from the "" of a failed call.
        return Storage.getStringForKey(app, callName, null);
    }

    @Test
    public void answerReachesTheGameUnderItsCallName() throws Exception {
        start(popup("0", ""));
        String request = "{\"header\":{\"callName\":\"get_leaderboard\"},\"data\":{\"page\":1}}";
        RequestHandler.sendRequestToServer(request, MyConstants.CALLNAME_GLOBAL_LEADERBOARD, MyConstants.HOME_SERVLET_URL);
        // Awaited because the answer comes back from a network thread through the GL-thread post.
        await(() -> answer("get_leaderboard") != null);

        JSONObject answer = new JSONObject(answer("get_leaderboard"));
        assertEquals("get_leaderboard", answer.getString("callName"));
        // The test server echoes the body it got under "received".
        assertEquals(request, answer.getString("received"));
        // sent drops the path up to its first space, so this matches path and body and compares
        // the body alone.
        assertEquals(request, sent("/FreeCellService/HomeServlet {\"header\":{\"callName\":\"get_leaderboard\""));
    }

    @Test
    public void unknownCallNameSendsNothing() throws Exception {
        start(popup("0", ""));
        RequestHandler.sendRequestToServer("{\"n\":1}", "no_such_call", MyConstants.HOME_SERVLET_URL);
        // A known call that serves as a marker: once its answer arrives, the unknown call has had
        // its chance to be sent.
        RequestHandler.sendRequestToServer("{\"n\":2}", MyConstants.CALLNAME_FETCH_ACH, MyConstants.HOME_SERVLET_URL);
        await(() -> answer("fetch_ach") != null);
        assertNull(sent("{\"n\":1}"));
        assertNull(answer("no_such_call"));
    }

    @Test
    public void unansweredCallLeavesAnEmptyAnswer() throws Exception {
        start(popup("0", ""));
        // Stopped before the call, so the call gets no answer.
        server.stop();
        RequestHandler.sendRequestToServer("{}", MyConstants.CALLNAME_REGISTER, MyConstants.HOME_SERVLET_URL);
        await(() -> answer("register") != null);
        // An empty string, not null, marks the failed call.
        assertEquals("", answer("register"));
    }

    @Test
    public void pushTokenGoesWithItsSha1AndIsClearedOnSuccess() throws Exception {
        start(popup("0", ""));
        RequestHandler.setFCMToken("token-1");
        RequestHandler.sendRegistrationToServer(RequestHandler.getFCMToken());
        await(() -> answer("update_gcm_key") != null);
        // The stored token is cleared once the update is answered.
        assertEquals("", RequestHandler.getFCMToken());

        JSONObject envelope = new JSONObject(sent("update_gcm_key"));
        String json = envelope.getString("json");
        // The envelope carries the request JSON under "json" and its lowercase hex SHA-1 under
        // "m".
        assertEquals(sha1(json), envelope.getString("m"));
        JSONObject data = new JSONObject(json).getJSONObject("data");
        assertEquals("token-1", data.getString("gcmKey"));
        assertEquals(AppActivity.getDeviceId_2(), data.getString("instanceId"));
        assertEquals(36, data.getString("instanceId").length());
    }

    @Test
    public void eventLogIsSentInItsDigestEnvelope() throws Exception {
        start(popup("0", ""));
        LoggerClass.logEvent(app, "game_won", 42);
        await(() -> sent("/LoggingService/Logger") != null);

        JSONObject envelope = new JSONObject(sent("/LoggingService/Logger"));
        String json = envelope.getString("json");
        // Event logs use "msd" for the digest instead of "m".
        assertEquals(sha1(json), envelope.getString("msd"));
        JSONObject event = new JSONObject(json);
        assertEquals("event", event.getJSONObject("header").getString("callName"));
        assertEquals("1.0", event.getJSONObject("header").getString("versionName"));
        assertEquals(42, event.getJSONObject("user").getInt("uniqueId"));
        assertEquals("game_won", event.getJSONObject("data").getString("eId"));
        assertEquals("freecell", event.getJSONObject("data").getString("appNm"));
    }

    @Test
    public void analyticsHitsReachTheAppsTracker() throws Exception {
        start(popup("0", ""));
        AnalyticsHelper.sendGoogleAnalyticsScreenName("Home");
        AnalyticsHelper.sendGoogleAnalyticsEvent(5, "Game", "won", "level1");
        AnalyticsHelper.sendScreenNameWithRefrrelToGoogleAnalytics(app, "Store", "utm_source=ads&utm_medium=banner");
        // Waits on the event hit; the screen and referral hits are checked after it.
        await(() -> logged("Tracker", "category=Game"));

        assertTrue(logged("Tracker", "screen=Home"));
        assertTrue(logged("Tracker", "value=5"));
        // The referral's utm_source reaches the tracker along with the Store screen name.
        assertTrue(logged("Tracker", "utm_source=ads"));
        assertTrue(logged("Tracker", "screen=Store"));
    }
}
