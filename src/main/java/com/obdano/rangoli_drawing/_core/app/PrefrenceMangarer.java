/*
 * Wraps the default SharedPreferences of the given context. with() builds a new wrapper on every
 * call, and the getters return fixed fallbacks for absent keys.
 */
package com.obdano.rangoli_drawing._core.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads the app's default preferences, where the chosen subcategory is saved.
 */
public class PrefrenceMangarer {

    public static String SUBCATEGORY_ID = "subcategory_id";
    public static String SUBCATEGORY_TITLE = "subcategory_title";

    private final SharedPreferences preferences;

    private PrefrenceMangarer(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static PrefrenceMangarer with(Context context) {
        return new PrefrenceMangarer(context);
    }

    // 0 when unset
    public int getIntPreferences(String key) {
        // getInt throws ClassCastException when the key holds a non-int value, so SUBCATEGORY_ID
        // must be saved with putInt, as the test does.
        return preferences.getInt(key, 0);
    }

    // null when unset
    public String getStringPreferences(String key) {
        return preferences.getString(key, null);
    }
}
