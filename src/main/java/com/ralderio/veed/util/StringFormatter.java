/*
 * Wraps String.format so that a bad format string or mismatched arguments returns the format text
 * unchanged instead of throwing. It also pulls web links out of text using Android's WEB_URL
 * pattern.
 */
package com.ralderio.veed.util;

import android.util.Patterns;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Fills format texts (String.format rules) and finds links in a text.
 */
public class StringFormatter {

    public static String format(CharSequence format, Object... args) {
        // The default locale decides number formatting, so "%.1f" with 1.5 gives "1,5" under a
        // German locale.
        return formatWithLocale(Locale.getDefault(), format, args);
    }

    public static String formatWithLocale(Locale locale, CharSequence format, Object... args) {
        if (format == null) {
            return "";
        }
        try {
            return String.format(locale, format.toString(), args);
        } catch (IllegalFormatException e) {
            return format.toString();
        }
    }

    public static String formatDuration(String format, double seconds) {
        // seconds is passed as a double, so the format needs a floating-point conversion. A "%d"
        // fails and comes back unchanged.
        return format(format, seconds);
    }

    public static ArrayList<String> extractUrls(String text) {
        ArrayList<String> urls = new ArrayList<>();
        if (text == null) {
            return urls;
        }
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        // Matches come back in text order, without overlaps, and duplicates are kept.
        while (matcher.find()) {
            urls.add(matcher.group());
        }
        return urls;
    }
}
