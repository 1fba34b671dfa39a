package com.ralderio.veed.util;

import java.util.Locale;

/**
 * Play positions and lengths as m:ss or h:mm:ss.
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    public static String formatSeconds(long totalSeconds) {
        if (totalSeconds < 0) {
            totalSeconds = 0;
        }
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    /** A position or length in seconds, as the cast SDK reports them. */
    public static String format(long seconds) {
        return formatSeconds(seconds);
    }
}
