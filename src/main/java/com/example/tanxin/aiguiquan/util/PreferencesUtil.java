/*
 * Each call opens the named preferences file in private mode. Writes use apply, so the value is
 * visible in memory at once and reaches disk in the background.
 */
package com.example.tanxin.aiguiquan.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes values in a named preferences file. A missing string is "".
 */
public class PreferencesUtil {

    private static SharedPreferences get(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String name, String key) {
        return get(context, name).getString(key, "");
    }

    public static boolean getBoolean(Context context, String name, String key) {
        // A missing flag reads as false, so with no saved isLogin the user counts as logged out.
        return get(context, name).getBoolean(key, false);
    }

    public static void putString(Context context, String name, String key, String value) {
        get(context, name).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String name, String key, boolean value) {
        get(context, name).edit().putBoolean(key, value).apply();
    }
}
