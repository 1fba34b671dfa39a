/* Stand-in for the M3U8 library com.hdl.m3u8 (not served by any registry): its playlist reader, with the one
 * member the app calls. It reads the playlist text the app keeps in its default preferences under a key and
 * returns its media URIs in order. */
package com.hdl.m3u8.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class M3U8Util {

    public static List<String> readPlaylist(Context context, String key) {
        String text = PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
        return parse(text);
    }

    /** The URI lines of an m3u8 text; tags (#EXT...) and comments are skipped. */
    public static List<String> parse(String text) {
        List<String> entries = new ArrayList<>();
        if (text == null) {
            return entries;
        }
        for (String line : text.split("\r?\n")) {
            String entry = line.trim();
            if (!entry.isEmpty() && !entry.startsWith("#")) {
                entries.add(entry);
            }
        }
        return entries;
    }
}
