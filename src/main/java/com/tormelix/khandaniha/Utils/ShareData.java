package com.tormelix.khandaniha.Utils;

import android.content.Context;

/**
 * Keeps the app's small values (user and device ids) in its SharedPreferences.
 */
public class ShareData {

    private static final String PREFERENCES = "khandaniha";

    public static void putString(Context context, String key, String value) {
        // apply() writes to disk in the background, but a read in this process right after already
        // sees the new value.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * defaultValue is returned when the key was never stored.
     */
    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
