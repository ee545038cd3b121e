/*
 * Static wrapper around one private SharedPreferences file, with getters and setters for strings,
 * booleans and ints. Each call fetches the file again from the given Context. Each write goes
 * through apply, so the new value is in memory at once while the disk write finishes later.
 */
package com.renvaro.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's one SharedPreferences file. Absent keys read as "", false and 0.
 */
public class Preferences {

    /**
     * Renaming this file would point every read at a new empty file.
     */
    private static final String PREFS_NAME = "renvaro_prefs";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getPreference(Context context, String key) {
        return getPrefs(context).getString(key, "");
    }

    public static void setPreference(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    /**
     * Types are not converted: reading a key stored as a string with getPreference_boolean throws
     * ClassCastException.
     */
    public static void setPreference(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getPreference_boolean(Context context, String key) {
        return getPrefs(context).getBoolean(key, false);
    }

    public static int getPreference_int(Context context, String key) {
        return getPrefs(context).getInt(key, 0);
    }

    public static void setPreference_int(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static void removePreferences(Context context, String... keys) {
        // All removals share one editor and one apply, so the keys disappear together; absent keys
        // are ignored.
        SharedPreferences.Editor editor = getPrefs(context).edit();
        for (String key : keys)
            editor.remove(key);
        editor.apply();
    }
}
