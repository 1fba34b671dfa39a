/*
 * Thin wrapper around the default SharedPreferences of the application context. Each method
 * ignores its Context argument and uses App.getAppContext(), except clearPreferences, which clears
 * the SharedPreferences passed in. The non-2 names delegate to the 2 variants, and get/put choose
 * the type at runtime. Every write uses apply, so memory updates at once while the disk write is
 * asynchronous.
 */
package com.ralderio.veed.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ralderio.veed.base.App;

public class PreferenceUtils {

    public static void clearPreferences(Context context, SharedPreferences preferences) {
        // Clears every key of the given preferences, not only keys written through this class.
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
    }

    // Methods to read preferences
    public static boolean getBoolean2(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).getBoolean(key, defaultValue);
    }

    public static float getFloat2(Context context, String key, float defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).getFloat(key, defaultValue);
    }

    public static int getInt2(Context context, String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).getInt(key, defaultValue);
    }

    public static long getLong2(Context context, String key, long defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).getLong(key, defaultValue);
    }

    public static String getString2(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).getString(key, defaultValue);
    }

    public static boolean contains2(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).contains(key);
    }

    public static void putBoolean2(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit().putBoolean(key, value).apply();
    }

    public static void putFloat2(Context context, String key, float value) {
        PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit().putFloat(key, value).apply();
    }

    public static void putInt2(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit().putInt(key, value).apply();
    }

    public static void putLong2(Context context, String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit().putLong(key, value).apply();
    }

    public static void putString2(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getBoolean2(context, key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getString2(context, key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getInt2(context, key, defaultValue);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return getLong2(context, key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        putLong2(context, key, value);
    }

    public static void putInt(Context context, String key, int value) {
        putInt2(context, key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        putBoolean2(context, key, value);
    }

    public static void putString(Context context, String key, String value) {
        putString2(context, key, value);
    }

    /** Reads a value of the type of its default (String, Boolean, Integer, Long or Float). */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
        // An absent key gives the default even when it is null.
        if (!prefs.contains(key)) {
            return defaultValue;
        }
        Object value = prefs.getAll().get(key);
        // With a null default any stored value is returned unchecked. If the stored type differs
        // from the default's class, the default wins: a stored Integer 5 read with default 0L
        // returns 0L.
        if (defaultValue == null || defaultValue.getClass().isInstance(value)) {
            return (T) value;
        }
        return defaultValue;
    }

    /** Saves a String, Boolean, Integer, Long or Float value. */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types are stored as their toString: a Double 1.5 becomes "1.5", and reading it
            // with a Double default returns that default. A null value removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }
}
