package com.ralderio.veed.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ralderio.veed.base.App;

public class PreferenceUtils {

    public static void clearPreferences(Context context, SharedPreferences preferences) {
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
}
