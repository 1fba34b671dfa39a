/*
 * Time helpers that turn millisecond or second counts into clock strings, format and parse dates
 * with SimpleDateFormat, and compare timestamps against the current clock. Elapsed-time checks for
 * the one-day and three-day windows read their last check time from PreferenceUtils. Each call
 * builds a new formatter, so no formatter state is shared between calls or threads.
 */
package com.ralderio.veed.util;

import android.annotation.SuppressLint;

import com.ralderio.veed.base.App;
import com.ralderio.veed.network.StringConstants;


import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final long ONE_HOUR_MS = 60 * 60 * 1000;
    private static final long ONE_DAY_MS = 24 * ONE_HOUR_MS;
    private static final long THREE_DAYS_MS = 3 * ONE_DAY_MS;

    @SuppressLint("DefaultLocale")
    public static String formatMillisLongAsTime(long milliseconds) {
        // Example: 3,725,000 ms gives totalSeconds 3725, totalMinutes 62, totalHours 1, minutes 2
        // and seconds 5, so the three-value format is used. Input under an hour passes only
        // minutes and seconds.
        long totalSeconds = milliseconds / 1000;
        long totalMinutes = totalSeconds / 60;
        long totalHours = totalMinutes / 60;
        long minutes = totalMinutes % 60;
        long seconds = totalSeconds % 60;

        return totalHours != 0
                ? StringFormatter.format("", totalHours, minutes, seconds)
                : StringFormatter.format("", minutes, seconds);
    }

    public static int daysSince(long someTimeMillis) {
        // Whole days, truncated toward zero: 36 hours ago gives 1, and a future time gives 0 or a
        // negative count.
        return (int) ((System.currentTimeMillis() - someTimeMillis) / (1000 * 60 * 60 * 24));
    }

    @SuppressLint("DefaultLocale")
    public static String formatMillisAsTime(int milliseconds) {
        int totalSeconds = milliseconds / 1000;
        int totalMinutes = totalSeconds / 60;
        int totalHours = totalMinutes / 60;
        int minutes = totalMinutes % 60;
        int seconds = totalSeconds % 60;

        return totalHours != 0
                ? StringFormatter.format("", totalHours, minutes, seconds)
                : StringFormatter.format("", minutes, seconds);
    }

    /**
     * Parses an RFC-style date such as "Tue,05 Mar 2024 10:00:00 +0000" (no space after the comma)
     * in US locale and re-emits it as yyyy-MM-dd in the default time zone. Unparseable input
     * yields an empty string.
     */
    public static String formatRfcDate(String dateString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE,dd MMM yyyy HH:mm:ss Z", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("-0500"));
        Date date = null;
        try {
            date = dateFormat.parse(dateString);
            date.getTime();
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            System.out.println();
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        return dateFormat.format(date);
    }

    public static String formatDurationSeconds(int durationSeconds) {
        // Zero and negative durations both render as "00:00".
        if (durationSeconds <= 0) return "00:00";

        int totalMinutes = durationSeconds / 60;
        int hours, minutes, seconds;

        // Under an hour: 125 s gives "02:05". From 3600 s it switches to hh:mm:ss, so 3725 s gives
        // hours 1, minutes 2, remaining 5 and "01:02:05".
        if (totalMinutes < 60) {
            minutes = totalMinutes;
            seconds = durationSeconds % 60;
            return padTwo(minutes) + ":" + padTwo(seconds);
        } else {
            hours = totalMinutes / 60;
            // 100 hours or more (360,000 s and up) does not fit two digits, so an empty string is
            // returned instead.
            if (hours > 99) return "";
            minutes = totalMinutes % 60;
            int remainingSeconds = durationSeconds - hours * 3600 - minutes * 60;
            return padTwo(hours) + ":" + padTwo(minutes) + ":" + padTwo(remainingSeconds);
        }
    }

    /**
     * Same logic as formatDurationSeconds for long input.
     */
    public static String formatDurationSecondsLong(long durationSeconds) {
        if (durationSeconds <= 0) return "00:00";

        long totalMinutes = durationSeconds / 60;
        long hours, minutes, seconds;

        if (totalMinutes < 60) {
            minutes = totalMinutes;
            seconds = durationSeconds % 60;
            return padTwoLong(minutes) + ":" + padTwoLong(seconds);
        } else {
            hours = totalMinutes / 60;
            if (hours > 99) return "";
            minutes = totalMinutes % 60;
            long remainingSeconds = durationSeconds - hours * 3600 - minutes * 60;
            return padTwoLong(hours) + ":" + padTwoLong(minutes) + ":" + padTwoLong(remainingSeconds);
        }
    }

    public static double daysUntil(long someTimeMillis) {
        BigDecimal days = new BigDecimal(someTimeMillis - System.currentTimeMillis());
        BigDecimal oneDayMillis = new BigDecimal(1000 * 60 * 60 * 24);
        // Signed fractional days, rounded half-up to three decimals: 36 hours ahead is 129,600,000
        // / 86,400,000 = 1.5, and past times come out negative.
        return days.divide(oneDayMillis, 3, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static boolean isWithinLastHour(long someTimeMillis) {
        // The one-hour bound is inclusive, and any future timestamp also counts as within the
        // hour.
        return System.currentTimeMillis() - someTimeMillis <= ONE_HOUR_MS;
    }

    public static boolean isThreeDaysPassed() {
        // A missing key reads as 0, so the check passes until a check time has been stored.
        long lastCheckTime = PreferenceUtils.getLong2(App.getApplication(), StringConstants.KEY_THREE_DAY_CHECK_TIME, 0);
        return System.currentTimeMillis() - lastCheckTime > THREE_DAYS_MS;
    }

    public static boolean isOneDayPassed() {
        long lastCheckTime = PreferenceUtils.getLong2(App.getApplication(), StringConstants.KEY_ONE_DAY_CHECK_TIME, 0);
        return System.currentTimeMillis() - lastCheckTime > ONE_DAY_MS;
    }

    public static String currentUtcTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(new Date());
    }

    public static long hoursToMillis(int hours) {
        // The 60L makes the product long, so large hour counts don't wrap in int.
        return hours * 60L * 60 * 1000;
    }

    public static long toMillis(String dateString) {
        // Parsed in the default time zone. A malformed string returns 0 rather than throwing.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return dateFormat.parse(dateString).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long millisToHours(long milliseconds) {
        return milliseconds / 1000 / 60 / 60;
    }

    public static long minutesToMillis(int minutes) {
        return minutes * 60 * 1000;
    }

    public static String formatDefault(long milliseconds) {
        return new SimpleDateFormat("").format(milliseconds);
    }

    public static String padTwo(int value) {
        // Only 0–9 get a leading zero: 7 gives "07", while 12 and -3 are returned unchanged.
        return value >= 0 && value < 10
                ? '0' + Integer.toString(value)
                : "" + value;
    }

    public static String formatDefaultDate(long milliseconds) {
        return new SimpleDateFormat("").format(new Date(milliseconds));
    }

    public static String formatIsoDate(long milliseconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(milliseconds));
    }

    public static String formatDateTime(long milliseconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(milliseconds));
    }

    public static String padTwoLong(long value) {
        return value >= 0 && value < 10
                ? '0' + Long.toString(value)
                : "" + value;
    }

    public static String formatDefaultTime(long milliseconds) {
        return new SimpleDateFormat("").format(new Date(milliseconds));
    }

    public static String formatMonthDayYear(long milliseconds) {
        return new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH).format(new Date(milliseconds));
    }

    public static String formatUsDate(long milliseconds) {
        return new SimpleDateFormat("MM/dd/yyyy").format(new Date(milliseconds));
    }

    public static String formatLongDate(long milliseconds) {
        return new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH).format(new Date(milliseconds));
    }

    public static String formatMonthDay(long milliseconds) {
        return new SimpleDateFormat("MMM d", Locale.ENGLISH).format(new Date(milliseconds));
    }

    public static String formatGmt8(long milliseconds) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        return dateFormat.format(new Date(milliseconds));
    }

    public static String formatDefaultLocale(long milliseconds) {
        return new SimpleDateFormat("").format(new Date(milliseconds));
    }

    public static long hoursToSeconds(int hours) {
        return hours * 60 * 60;
    }

    public static long minutesToSeconds(int minutes) {
        return minutes * 60;
    }

    public static long todayMillis() {
        // Formats today as yyyy-MM-dd, appends midnight and parses it back, giving the local start
        // of day in millis.
        return toMillis(formatIsoDate(System.currentTimeMillis()) + " 00:00:00");
    }

    public static String formatDate(long milliseconds) {
        return formatDefaultDate(milliseconds);
    }

    public static String formatTime(long milliseconds) {
        return formatDefaultTime(milliseconds);
    }

    public static long getDayTime() {
        return todayMillis();
    }
}
