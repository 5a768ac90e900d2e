/*
 * Bridges the Cocos2d-x game to Android services through static methods that reach the running
 * activity through the static activity field and the preferences through pref, both set in
 * onCreate, so calling them before onCreate throws a NullPointerException. onCreate builds the
 * shared helpers, loads the country table, creates the five interstitial ad singletons and starts
 * the popup task. Answers go back on the GL thread through getResponseFromServer, with "" for a
 * failed call and "true" for a shown ad. Toasts, ads and dialogs are posted to the UI thread.
 */
package com.nortalor.freecell;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.nortalor.freecell.common.CommonUtils;
import com.nortalor.freecell.common.MyConstants;
import com.nortalor.freecell.common.Storage;
import com.nortalor.freecell.interstitialads.ForExitInterstitialAds;
import com.nortalor.freecell.interstitialads.GameOverInterstitialAds;
import com.nortalor.freecell.interstitialads.HomeInterstitialAds;
import com.nortalor.freecell.interstitialads.OnResumeInterstitialAds;
import com.nortalor.freecell.interstitialads.SolutionInterstitialAds;
import com.nortalor.freecell.notificationsample.SetPopUp;
import com.nortalor.freecell.solitaire.R;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.util.UUID;

import norraria.facebookdemo.FacebookHandler;

/**
 * The game's activity. The C++ game calls its static methods, and reads what they hand back from
 * the engine's key-value file (Storage.setStringForKey).
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Asset read into the country table in onCreate; the tests expect 249 countries from it, with
     * India mapped to IN.
     */
    public static final String COUNTRY_FILE = "country_codes.csv";
    /**
     * Key under which interstitialAdShown hands "true" to the game, in the same store that server
     * answers use.
     */
    public static final String KEY_INTERSTITIAL_SHOWN = "interstitialAdShown";
    /**
     * Kept in Storage's value-status store, which the storage test shows is separate from the
     * game's key store, so a game key of the same name cannot overwrite it.
     */
    private static final String KEY_DEVICE_ID = "device_id";

    public static AppActivity activity;
    public FacebookHandler facebookHandler;
    private static SharedPref pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        MyConstants.initCommonTools(this);
        new AnalyticsHelper(this);
        Share.getInstance(this);
        facebookHandler = new FacebookHandler(this);
        pref = new SharedPref(this);
        CsvReader.readCsv(COUNTRY_FILE);

        // Created up front so each ad can start loading; the tests see the loaded logs soon after
        // start, before any show request.
        HomeInterstitialAds.getInstance(this);
        ForExitInterstitialAds.getInstance(this);
        SolutionInterstitialAds.getInstance(this);
        GameOverInterstitialAds.getInstance(this);
        OnResumeInterstitialAds.getInstance(this);

        // The popup task keeps running after onCreate returns; the tests wait for its request and
        // for its finish before ending.
        new SetPopUp(this).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login and share-dialog results arrive only through this callback; without forwarding
        // them, the listeners given to FacebookHandler never hear back.
        facebookHandler.onActivityResult(requestCode, resultCode, data);
    }

    public static SharedPref getPref() {
        return pref;
    }

    public static String getAppVersion() {
        return CommonUtils.getVersion(MyApp.getContext());
    }

    /**
     * An id for this install, made once and kept in Storage's value store.
     */
    public static String getDeviceId_2() {
        String deviceId = Storage.getStringValueStatus(MyApp.getContext(), KEY_DEVICE_ID, "");
        // An empty string counts as no id, so a stored "" would also be replaced.
        if (deviceId.length() == 0) {
            // A random UUID in its 36-character text form, which the server test checks.
            deviceId = UUID.randomUUID().toString();
            Storage.setStringValueStatus(MyApp.getContext(), KEY_DEVICE_ID, deviceId);
        }
        return deviceId;
    }

    public static String getSHA1Key(String json) {
        return LoggerClass.applyCheckSum(json);
    }

    /**
     * Hands the answer to the game on the GL thread, under the call's name.
     */
    public static void getResponseFromServer(final String response, final String callName) {
        // Posted rather than written here, so the write happens on the engine's thread; the game
        // sees the answer once the runnable runs, not when this method returns.
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Storage.setStringForKey(activity, callName, response);
            }
        });
    }

    public static void serverIsNotResponseOnCurrentTime(String callName) {
        // An empty answer marks the call as failed; a request to a stopped server leaves "" under
        // its call name.
        getResponseFromServer("", callName);
    }

    public static void interstitialAdShown() {
        getResponseFromServer("true", KEY_INTERSTITIAL_SHOWN);
    }

    /**
     * Shows the text only in developer mode.
     */
    public static void adToast(final String msg) {
        // Checked before posting, so outside developer mode nothing reaches the UI queue and no
        // toast is shown.
        if (getPref().getDeveloperMode()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showInterstitialAd(final int tag) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An unknown tag matches the default, and nothing is shown or answered.
                switch (tag) {
                    case MyConstants.INTERSTITIAL_TAG_HOME:
                        HomeInterstitialAds.getInstance(activity).showAds();
                        break;
                    case MyConstants.INTERSTITIAL_TAG_EXIT:
                        ForExitInterstitialAds.getInstance(activity).showAds();
                        break;
                    case MyConstants.INTERSTITIAL_TAG_SOLUTION:
                        SolutionInterstitialAds.getInstance(activity).showAds();
                        break;
                    case MyConstants.INTERSTITIAL_TAG_GAME_OVER:
                        GameOverInterstitialAds.getInstance(activity).showAds();
                        break;
                    case MyConstants.INTERSTITIAL_TAG_ON_RESUME:
                        OnResumeInterstitialAds.getInstance(activity).showAds();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public static void showCrossPromotionalPopUp(boolean show, final String message) {
        if (!show)
            return;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                SetPopUp.openUrl();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                SetPopUp.closePopUp();
                            }
                        })
                        .setTitle("Download!")
                        .setIcon(R.mipmap.ic_launcher)
                        .show();
            }
        });
    }

    /**
     * The game's link with the given values as query parameters. There is no link shortener, so
     * the link goes to the callback as it is.
     */
    public void buildDeepLink(int type, String text, String imageUrl, CallbackForShoternLink callback) {
        String link = Uri.parse(MyConstants.RATE_US_LINK).buildUpon()
                .appendQueryParameter("type", String.valueOf(type))
                .appendQueryParameter("text", text)
                .appendQueryParameter("image", imageUrl)
                .build().toString();
        // The callback runs on the caller's thread before this method returns.
        callback.responseRecieved(link);
    }
}
