/*
 * Wraps one app-private SharedPreferences file holding game settings and the Facebook share
 * counters used by Share. Every setter writes through apply, which updates the in-memory value at
 * once and saves to disk in the background, and every getter supplies a default for a missing key.
 */
package com.nortalor.freecell;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {
    private SharedPreferences preferences;

    public SharedPref(Context context) {
        preferences = context.getSharedPreferences("freecell_Prefrences", Context.MODE_PRIVATE);
    }


    public void setUserTheme(int val) {
        preferences.edit().putInt("user_theme_val", val).apply();
    }

    public void setRemoveAdVal(boolean isRemoveAd) {
        preferences.edit().putBoolean("is_remove_ad", isRemoveAd).apply();
    }

    public boolean getRemoveAdVal() {
        return preferences.getBoolean("is_remove_ad", false);
    }

    public boolean getIsFirstTimeOnInstall() {
        return preferences.getBoolean("is_on_first_install", true);
    }

    public int getUserTheme() {
        // Theme and game mode both read as 1 until a value is stored.
        return preferences.getInt("user_theme_val", 1);
    }

    public void setIsFirstTimeOnInstall(boolean firstInstall) {
        preferences.edit().putBoolean("is_on_first_install", firstInstall).apply();
    }

    public void setGameMode(int mode) {
        preferences.edit().putInt("game_mode", mode).apply();
    }

    public int getGameMode() {
        return preferences.getInt("game_mode", 1);
    }

    public void setFBShareCounter(int counter) {
        preferences.edit().putInt("fb_share", counter).apply();
    }

    public int getFBShareCounter() {
        // Reads 0 until the first logged-in Facebook share stores 1.
        return preferences.getInt("fb_share", 0);

    }

    public void setFebonaciCounter(int counter) {
        preferences.edit().putInt("febonaci", counter).apply();
    }

    public int getFebonaciCounter() {
        // Defaults to 2 so that the first logged-in share, count 1, equals fibonacciRecursion(2),
        // which is 1, and prompts for publish permission.
        return preferences.getInt("febonaci", 2);

    }

    public void setUserCountry(String Country) {
        preferences.edit().putString("user_country", Country).apply();

    }

    public String getUserCountry() {
        // An empty string means no country has been stored yet.
        return preferences.getString("user_country", "");

    }

    public void setDeveloperMode(boolean isDveloperMode) {
        preferences.edit().putBoolean("DeveloperMode", isDveloperMode).apply();
    }

    public boolean getDeveloperMode() {
        return preferences.getBoolean("DeveloperMode",false);
    }

}
