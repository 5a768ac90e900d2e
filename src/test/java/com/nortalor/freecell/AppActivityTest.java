/*
 * Robolectric tests of AppActivity: what start sets up, the ad bridge with its answer and
 * developer-mode toasts, the two Storage stores, and the ad sizes per screen. Each test starts the
 * app through AppTestBase with the same popup fields and waits with await, since ad loads and the
 * popup task finish on other threads.
 */
package com.nortalor.freecell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.nortalor.freecell.common.MyConstants;
import com.nortalor.freecell.common.Storage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

public class AppActivityTest extends AppTestBase {

    @Test
    public void startSetsUpTheAppAndLoadsItsParts() throws Exception {
        start(popup("0", ""));
        assertSame(app, AppActivity.activity);
        assertTrue(app.getApplication() instanceof MyApp);
        assertEquals("IN", ReadCountryCodes.getInstance().countryWithCodes.get("India"));
        // Waits for a loaded log from each of units 2 to 5.
        for (int unit = 2; unit <= 5; unit++) {
            String loaded = "000000000" + unit + " loaded";
            await(() -> logged("InterstitialAd", loaded));
        }
        await(() -> sent(StandInServer.POPUP_CALL) != null);
    }

    @Test
    public void gameAsksForAnAdAndHearsItWasShown() throws Exception {
        // Written before start so that the ad toasts are shown.
        new SharedPref(RuntimeEnvironment.getApplication()).setDeveloperMode(true);
        start(popup("0", ""));
        await(() -> ShadowToast.showedToast("Solution Interstitial Loaded"));

        AppActivity.showInterstitialAd(MyConstants.INTERSTITIAL_TAG_SOLUTION);
        // Checked right after the call: the show and its "true" answer have already run here.
        assertEquals("true", Storage.getStringForKey(app, AppActivity.KEY_INTERSTITIAL_SHOWN, null));
        assertTrue(ShadowToast.showedToast("Solution Interstitial Opened"));
        assertTrue(ShadowToast.showedToast("Solution Interstitial Closed"));

        // the closed ad is loading again: a second ask shows nothing and stacks no request
        AppActivity.showInterstitialAd(MyConstants.INTERSTITIAL_TAG_SOLUTION);
        await(() -> count("InterstitialAd", "0000000005 loaded") == 2);
        assertEquals(1, count("InterstitialAd", "0000000005 shown"));
        // Unit 2 stays unshown, so the solution tag reached only unit 5.
        assertEquals(0, count("InterstitialAd", "0000000002 shown"));
    }

    @Test
    public void adToastsStayHiddenOutsideDeveloperMode() throws Exception {
        start(popup("0", ""));
        // Waits for unit 5 to load, so the ask below has an ad to show.
        await(() -> logged("InterstitialAd", "0000000005 loaded"));
        AppActivity.showInterstitialAd(MyConstants.INTERSTITIAL_TAG_HOME);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void storageKeepsItsTwoStoresApartAndReadsOtherTypesAsText() throws Exception {
        start(popup("0", ""));
        // A value-status write is not visible through the game's key store, and the later key
        // write leaves it unchanged.
        Storage.setStringValueStatus(app, "score", "10");
        assertNull(Storage.getStringForKey(app, "score", null));
        Storage.setStringForKey(app, "score", "20");
        assertEquals("10", Storage.getStringValueStatus(app, "score", ""));

        // The game's key store is this preferences file; an int stored there reads back as the
        // text "5".
        SharedPreferences gameFile = app.getSharedPreferences("Cocos2dxPrefsFile", 0);
        gameFile.edit().putInt("best", 5).commit();
        assertEquals("5", Storage.getStringForKey(app, "best", ""));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void phoneBannerAndRectAdFollowTheDensity() throws Exception {
        start(popup("0", ""));
        // At xhdpi, scale 2, these are 50 dp, and 300 by 250 dp.
        assertEquals(100, MyConstants.ADBANNER_HEIGHT);
        assertEquals(600, MyConstants.RECT_ADMOB_WIDTH);
        assertEquals(500, MyConstants.RECT_ADMOB_HEIGHT);
    }

    @Test
    @Config(qualifiers = "sw600dp-xhdpi")
    public void tabletGetsTheTallerBanner() throws Exception {
        start(popup("0", ""));
        // At the same density the tablet banner is 90 dp.
        assertEquals(180, MyConstants.ADBANNER_HEIGHT);
    }
}
