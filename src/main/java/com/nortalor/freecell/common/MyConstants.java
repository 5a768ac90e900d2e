/*
 * Holds app-wide static values: fixed integer codes and tags, remote call names, ad unit ids and
 * links, plus screen and ad-size fields that initCommonTools fills in from an Activity. The
 * mutable static fields are shared by every class that reads them, and nothing resets them except
 * initCommonTools. Code that reads SCREEN_WIDTH, SCREEN_HEIGHT, the ad sizes, COMPANY_WEBSITE or
 * FACEBOOK_LIKE_LINK must run after initCommonTools. Before that call these fields hold 0 or null.
 */
package com.nortalor.freecell.common;

import android.app.Activity;
import android.content.Context;

import com.nortalor.freecell.solitaire.R;

public class MyConstants
{
    //--------- AppName
    public static final String APP_NAME = "Freecell";

    /**
     * Set by initCommonTools to the display's densityDpi. It is private and used only to turn the
     * dp ad sizes below into pixels.
     */
    private static int DENSITY;
    /**
     * Pixel size of the default display of the Activity passed to initCommonTools. It is 0 until
     * that call and is refreshed only when initCommonTools runs again.
     */
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;

    //--------- Rect Ad View Constants
    public static int RECT_ADMOB_HEIGHT;
    public static int RECT_ADMOB_WIDTH;

    //--------- Ad View Constants
    public static int ADBANNER_HEIGHT;
    /**
     * Each initCommonTools call resets these loaded flags to false, so a second call forgets any
     * earlier ad state.
     */
    public static boolean isBannerViewLoaded;
    public static boolean isRectViewLoaded;

    public static boolean isShowingBannerView = false;
    /**
     * Kept as an int, not a boolean, and reset to 0 by initCommonTools.
     */
    public static int isAdMobShowing;

    //--------- Change Orientation
    public static final int CHANGE_ORIENTATION_TAG = 6026;
    /**
     * Three distinct orientation choices, so a stored or passed value can be compared against each
     * one.
     */
    public static final int PORTRAIT = 1;
	public static final int LANDSCAPE = 2;
	public static final int AUTO = 3;

    //--------- Facebook Login request code
    public static final int FB_LOGIN = 6005;
    public static final int FB_LOGIN_SUCCESS = 6003;

    //--------- Facebook share code
    public static final int FB_SHARE = 6006;
    public static final int FB_SHARE_LEADERBOARD = 6029;
    public static final int FB_SHARE_SUCCESS = 6004;
    public static int WRITE_PERMISSION_GRANTED = 6000;

    //--------- Share the views
    public static final int GENERIC_SHARE = 6001;

    public static int SHOW_GRANT_PERMISSION_POPUP = 6002;

    public static final String LOG_SERVLET_URL = "http://log-server.example:8080/LoggingService/Logger";

    public static String REMOVE_ADS = "remove.ads";

    public static final int FB_FRIENDS_SUCCESS = 6011;

    //--------- Facebook Login Fail
    public static final int FB_LOGIN_FAIL = 6010;

    public static final String GCMID_REGISTER_ON_SERVER = "application_regId_store_on_server";

    public static final String HOME_SERVLET_URL = "http://game-server.example:8080/FreeCellService/HomeServlet";

    /**
     * Each constant is a distinct string naming one remote call. Renaming a value changes the call
     * name it stands for.
     */
    public static final String CALLNAME_UPDATE_GCM = "update_gcm_key";
    public static final String CALLNAME_REGISTER = "register";
    public static final String CALLNAME_UPDATE_FB_FRIENDS = "update_fb_data";
    public static final String CALLNAME_GLOBAL_LEADERBOARD = "get_leaderboard";
    public static final String CALLNAME_FB_LEADERBOARD = "get_friends_ldb";
    public static final String CALLNAME_FETCH_ACH = "fetch_ach";
    public static final String CALLNAME_UPDATE_ACH = "update_ach";
    public static final String CALLNAME_GET_BOOKMARK = "get_bookmark_game";
    public static final String CALLNAME_UPDATE_BOOKMARK = "update_bookmark_game";
    public static final String CALLNAME_UPDATE_BOOKMARK_STATUS = "update_bookmark_status";
    public static final String CALLNAME_UPDATE_SOLUTION = "update_solution";
    public static final String CALLNAME_UPDATE_DELETE_BOOKMARK_STATUS = "update_delete_bookmark_status";
    public static final String CALLNAME_FETCH_WINNABLE_SOLUTION_DATA = "fetch_game_solution_data";
    public static final String CALLNAME_UPDATE_WINNABLES = "update_winnable_data";
    public static final String CALLNAME_FETCH_STATS = "fetch_game_stats";
    public static final String CALLNAME_UPDATE_ATTEMPTS = "update_attempts";
    public static final String CALLNAME_UPDATE_STATS = "update_game_stats";
    public static final String CALLNAME_REFRER = "insert_refrer";
    public static final String CALLNAME_LAST_PLAYED = "update_last_played";
    public static final String CALLNAME_CONFIG = "get_config_properties";
    public static final String CALLNAME_SYNC_FB = "syncWithFb";
    public static final String CALLNAME_UPDATE_TOTAL_PLAYED = "update_total_played";
    public static final String CALLNAME_UPDATE_USER_NAME = "update_user_name";
    public static final String CALLNAME_UPDATE_COUNTRY = "update_country";
    public static final String CALLNAME_GET_POPUP = "get_popup_params";


    public static String FACEBOOK_LIKE_LINK;

    //--------- link for the user to be redirected
    public static String RATE_US_LINK = "https://play.google.com/store/apps/details?id=com.nortalor.freecell.solitaire";
    public static String MORE_GAME_LINK = "https://play.google.com/store/apps/developer?id=Example%20Studio";
    public static String WEBSITE_PAGE = "http://www.studio.example";
    public static final String AD_FOOTER_BANNER_UNIT_ID = "ca-app-pub-0000000000000000/0000000001";
    public static final String INTERSTIAL_AD_UNIT_ID_HOME = "ca-app-pub-0000000000000000/0000000003";
    public static final String INTERSTIAL_AD_UNIT_ID_FOR_EXIT = "ca-app-pub-0000000000000000/0000000002";
    public static final String INTERSTIAL_AD_UNIT_ID_SOLUTION = "ca-app-pub-0000000000000000/0000000005";
    public static final String INTERSTIAL_AD_UNIT_ID_ONRESUME = "ca-app-pub-0000000000000000/0000000004";
    public static final String INTERSTIAL_AD_UNIT_ID_GAMEOVER = "ca-app-pub-0000000000000000/0000000003";
    static public String FB_INVITE_APP_LINK = "https://fb.me/000000000000000";
    static public String FB_INVITE_IMG_URL = "http://game-server.example:8080/docs/Freecell/default.png";
    public static String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";

    public static final String NATIVE_EXPRESS_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000006";

    /**
     * Distinct ints, so a handler that receives one of these tags can tell which ad placement it
     * came from.
     */
    public static final int NATIVE_AD_TAG = 119;
    public static final int NATIVE_AD_TAG_FOR_EXIT = 120;
    public static final int INTERSTITIAL_TAG_HOME = 121;
    public static final int INTERSTITIAL_TAG_EXIT = 122;
    public static final int INTERSTITIAL_TAG_SOLUTION = 123;
    public static final int INTERSTITIAL_TAG_GAME_OVER = 124;
    public static final int INTERSTITIAL_TAG_ON_RESUME = 125;
    /**
     * Two separate request codes, so a permission result can be matched to the storage permission
     * that was asked for.
     */
    public static final int READ_EXTERNEL_STORAGE_APP_PERMISSION = 1100;
    public static final int WRITE_EXTERNEL_STORAGE_APP_PERMISSION = 1101;
    public static String COMPANY_WEBSITE;
    public static final int IN_APP_SUCCESS = 6015;
    public static final int IN_APP_RESPONSE = 7330;

    public static final int GOOGLE_PLUS_DONE = 6014;
    public static final int COPIED_TEXT_CLIP_BOARD = 6024;
    public static final int COUNTRY_INPUT_TAG = 6025;
    public static final int LOGIN_WITH_INVITE = 6027;


    /**
     * Must receive an Activity, because the context is cast to Activity to reach its
     * WindowManager. Passing any other Context throws ClassCastException.
     */
    public static void initCommonTools(Context context)
    {
        int heightOfphone;
        boolean isPhone;
        // The is_phone boolean resource chooses the banner height in dp: 50 on phones and 90
        // otherwise.
        isPhone = context.getResources().getBoolean(R.bool.is_phone);

        if (isPhone)
            heightOfphone = 50;
        else
            heightOfphone = 90;

        SCREEN_WIDTH = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        SCREEN_HEIGHT = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();

        // Each size is dp * densityDpi / 160, multiplied before dividing so the integer division
        // loses only the final fraction. At 320 dpi the rectangle is 600 by 500 px. At 213 dpi the
        // width is 63900 / 160 = 399 px.
        DENSITY = context.getResources().getDisplayMetrics().densityDpi;
        RECT_ADMOB_WIDTH = 300 * DENSITY / 160;
        RECT_ADMOB_HEIGHT = 250 * DENSITY / 160;

        // Banner height uses the same scaling. A phone at 320 dpi gets 50 * 320 / 160 = 100 px,
        // and a non-phone at 320 dpi gets 180 px.
        ADBANNER_HEIGHT = heightOfphone * DENSITY / 160;
        isRectViewLoaded = false;
        isAdMobShowing = 0;
        isBannerViewLoaded = false;
        isShowingBannerView = false;
        // These two links are assigned only here, so they stay null until initCommonTools has run.
        COMPANY_WEBSITE = "http://www.studio.example/";
        FACEBOOK_LIKE_LINK = "https://www.facebook.com/pages/Example-Studio/000000000000000";
    }
}
