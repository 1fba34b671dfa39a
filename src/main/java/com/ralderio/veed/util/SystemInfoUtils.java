/*
 * Reads device and package facts, namely the Android ID, default language, screen size and version
 * code and name, and opens store pages. Both store helpers first try a view Intent bound to one
 * package and, if nothing resolves it, retry the same kind of link without the package. If neither
 * resolves, nothing happens. The link prefixes and package come from StringDecoder.
 */
package com.ralderio.veed.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.Locale;

public class SystemInfoUtils {

    public static String getAndroidId(Context context) {
        // Returns "" only when the lookup throws; Settings.Secure.getString itself may still
        // return null.
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    public static String getLanguage2() {
        // Concatenating with "" always yields a String, even if the language were null.
        return "" + Locale.getDefault().getLanguage();
    }

    private static PackageInfo getPackageInfo2(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
            // getVersionCode and getVersionName read fields from this result directly.
            return null;
        }
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // Height comes first, as in "2340*1080".
        return screenHeight + "*" + screenWidth;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo2(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return getPackageInfo2(context).versionName;
    }

    public static void openAppStore(Context context) {
        Intent appIntent = null;
        try {
            appIntent = new Intent(Intent.ACTION_VIEW);
            appIntent.setData(Uri.parse(StringDecoder.decodeBytes(new byte[]{}, new byte[]{}) + context.getPackageName()));
            appIntent.setPackage(StringDecoder.decodeBytes(new byte[]{}, new byte[]{}));
            // resolveActivity checks for a handler before starting, so a missing store app falls
            // through to the unbound Intent instead of throwing.
            if (appIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(appIntent);
            } else {
                appIntent = new Intent(Intent.ACTION_VIEW);
                appIntent.setData(Uri.parse(StringDecoder.decodeBytes(new byte[]{}, new byte[]{}) + context.getPackageName()));
                if (appIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(appIntent);
                }
            }
        } catch (ActivityNotFoundException anfe) {
        }
    }

    public static void openStoreLink(Context context, String link) {
        Intent appIntent = null;
        try {
            appIntent = new Intent(Intent.ACTION_VIEW);
            appIntent.setData(Uri.parse(StringDecoder.decodeBytes(new byte[]{}, new byte[]{}) + link));
            appIntent.setPackage(StringDecoder.decodeBytes(new byte[]{}, new byte[]{}));
            if (appIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(appIntent);
            } else {
                appIntent = new Intent(Intent.ACTION_VIEW);
                appIntent.setData(Uri.parse(StringDecoder.decodeBytes(new byte[]{}, new byte[]{}) + link));
                if (appIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(appIntent);
                }
            }
        } catch (Exception anfe) {
        }
    }

    public static String getClientId(Context context) {
        return getAndroidId(context);
    }

    public static void openAppInStore(Context context, String packageName) {
        // The package name is used as the suffix appended to the decoded link prefix.
        openStoreLink(context, packageName);
    }
}
