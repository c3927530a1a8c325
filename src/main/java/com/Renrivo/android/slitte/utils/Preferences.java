/*
 * Static helpers that read and write single typed values in the app's default SharedPreferences,
 * looked up afresh from the given context on each call. Writes use apply, so readers see the value
 * at once while it reaches disk in the background.
 */
package com.Renrivo.android.slitte.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferences {

    private static SharedPreferences get(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getPreference(Context context, String key, String defValue) {
        return get(context).getString(key, defValue);
    }

    public static boolean getPreference(Context context, String key, boolean defValue) {
        return get(context).getBoolean(key, defValue);
    }

    public static int getPreference(Context context, String key, int defValue) {
        return get(context).getInt(key, defValue);
    }

    /**
     * A null value removes the key, so later reads return their default.
     */
    public static void setPreference(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static void setPreference(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }
}
