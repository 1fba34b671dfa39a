/*
 * Collects device and app facts as plain values: screen size, model, OS, locale, country, carrier,
 * network type, root and emulator signs, install time and free storage. It can also open a link in
 * another app. Most methods read Build fields or Android system services directly. Where the code
 * checks for null, the method returns an empty string, "none" or 0 instead. Methods without a
 * Context argument use App.getContext(), so the app must already be created.
 */
package com.ralderio.veed.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ralderio.veed.base.App;
import com.ralderio.veed.network.StringConstants;

import java.io.File;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Screen sizes, device facts for the requests and reports, and opening links.
 */
public class ScreenUtil {

    /**
     * A null context falls back to the application context, so getScreenWidth(null) still works.
     */
    private static DisplayMetrics metrics(Context context) {
        return (context != null ? context : App.getContext()).getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** Height of a popup shown in portrait: half the screen. */
    public static int getPopupSize(Context context) {
        // Integer division rounds down, so a height of 1921 gives 960.
        return getScreenHeight(context) / 2;
    }

    public static boolean isTablet() {
        // The mask keeps only the screen-size bits, so both the large and extra-large sizes pass
        // the >= test.
        return (App.getContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getAppVersionCode(Context context) {
        return SystemInfoUtils.getVersionCode(context);
    }

    public static String getDeviceId(Context context) {
        // ANDROID_ID can be null, and a null becomes "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDeviceBrand() {
        return Build.MANUFACTURER;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getLanguage(Context context) {
        // The language code of the context's current configuration, for example "en".
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    /** The country of the SIM, else of the network, else of the locale. */
    public static String getCountry(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The telephony values are lower-case codes such as "us", while the locale fallback is
        // upper case such as "US", so callers should not compare them by case.
        String country = tm == null ? null : tm.getSimCountryIso();
        if (TextUtils.isEmpty(country) && tm != null) {
            country = tm.getNetworkCountryIso();
        }
        return TextUtils.isEmpty(country) ? getCountry() : country;
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static String getCarrier() {
        return getCarrier(App.getContext());
    }

    public static String getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static String getSimOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        return operator == null ? "" : operator;
    }

    /** "wifi", "mobile", another connection's type name in lower case, or "none". */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Lowercasing with Locale.US keeps the result the same on every device locale, so "WIFI"
        // becomes "wifi".
        return info.getTypeName() == null ? "none" : info.getTypeName().toLowerCase(Locale.US);
    }

    public static String getUserAgent() {
        // The runtime's default HTTP user agent, or "" when that property is unset.
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    public static boolean isRooted() {
        // Looks for an su binary in each of four folders and returns true at the first one found.
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long getUptimeMillis() {
        // elapsedRealtime counts from boot and keeps counting during deep sleep.
        return SystemClock.elapsedRealtime();
    }

    /** Time of the last daily check, in seconds. */
    public static long getLastCheckTime() {
        // The stored value is in milliseconds and is cut to whole seconds, so 5500 becomes 5. A
        // value that was never stored gives 0.
        return PreferenceUtils.getLong2(App.getContext(), StringConstants.KEY_ONE_DAY_CHECK_TIME, 0) / 1000;
    }

    /** Free space of the device storage in megabytes. */
    public static long getAvailableSpace() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Integer division drops any partial megabyte, so 1572864000 bytes give 1500.
        return stat.getAvailableBytes() / (1024 * 1024);
    }

    public static int getVersionCode() {
        return SystemInfoUtils.getVersionCode(App.getContext());
    }

    /** When the app was first installed, in seconds. */
    public static long getInstallTime() {
        try {
            // firstInstallTime is in milliseconds and is converted to seconds. The value is 0 if
            // the package cannot be looked up.
            return App.getContext().getPackageManager()
                    .getPackageInfo(App.getContext().getPackageName(), 0).firstInstallTime / 1000;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isEmulator() {
        // True as soon as any of these Build values matches one of the listed substrings or
        // prefixes.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk");
    }

    /**
     * Same as openLink.
     */
    public static void openPage(Context context, String url) {
        openLink(context, url);
    }

    /**
     * Same as openLink.
     */
    public static void openUrl(Context context, String url) {
        openLink(context, url);
    }

    public static void openLink(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK; without it Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // When no installed app can open the URL, the tap simply does nothing.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
