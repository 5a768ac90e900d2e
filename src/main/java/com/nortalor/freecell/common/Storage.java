/*
 * Reads and writes small settings through SharedPreferences in two separate private files. The
 * boolean and string "ValueStatus" helpers use SHARED_PREFS_STORE, while getStringForKey and
 * setStringForKey use PREFS_NAME. A key written through one pair cannot be seen by the other. The
 * ValueStatus setters call apply, which updates memory at once and writes to disk later.
 * setStringForKey calls commit, which writes to disk before it returns.
 */
package com.nortalor.freecell.common;

import android.content.Context;
import android.content.SharedPreferences;

public class Storage
{
    static final String PREFS_NAME = "Cocos2dxPrefsFile";
    public static final String SHARED_PREFS_STORE = "wordament_store";

    /**
     * A null context returns false whatever default was passed. A missing key returns isStatus
     * unchanged. A stored value of another type makes getBoolean throw ClassCastException.
     */
    public static boolean getBooleanValueStatus(Context context, String key, boolean isStatus)
    {
        if (context == null)
            return false;

        SharedPreferences myStore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        if (myStore.contains(key))
            isStatus = myStore.getBoolean(key, isStatus);
        return isStatus;
    }

    public static void setBooleanValueStatus(Context context, String key, boolean isStatus)
    {
        SharedPreferences myStore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        SharedPreferences.Editor editor = myStore.edit();

        editor.putBoolean(key, isStatus);
        editor.apply();
    }

    public static String getStringValueStatus(Context context, String key, String defaultValue)
    {
        SharedPreferences myStore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        return myStore.getString(key, defaultValue);
    }

    public static void setStringValueStatus(Context context, String key, String value)
    {
        SharedPreferences myStore = context.getSharedPreferences(SHARED_PREFS_STORE, 0);
        SharedPreferences.Editor editor = myStore.edit();

        editor.putString(key, value);
        editor.apply();
    }

    /**
     * A missing key returns defaultValue from getString without reaching the catch block. The
     * catch covers a key that holds some other type: a stored int 5, for example, comes back as
     * the string "5".
     */
    static public String getStringForKey(Context activity, String key, String defaultValue) 
    {
    	SharedPreferences settings = activity.getSharedPreferences(PREFS_NAME, 0);
    	String str = "";
    	try {
    		str = settings.getString(key, defaultValue);
    	} catch (Exception ex) 
		{
    		// stored value is not a String; fall back to its string form
    		ex.printStackTrace();
    		// get(key) is non-null here, because getString only throws when the key exists with a
    		// non-String value.
    		str = settings.getAll().get(key).toString();
    	}
      return str;
    }

    static public void setStringForKey(final Context activity, final String key, final String value) 
    {
            SharedPreferences settings = activity.getSharedPreferences(PREFS_NAME, 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(key, value);
            // commit blocks the calling thread until the write finishes, unlike the apply calls
            // above.
            editor.commit();
    }    
}
