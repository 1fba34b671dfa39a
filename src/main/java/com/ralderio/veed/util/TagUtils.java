package com.ralderio.veed.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralderio.veed.base.App;

import java.util.HashSet;
import java.util.Set;

/**
 * The push tags of the shows the user follows (a followed show's updates are pushed under its tag).
 * No push service is part of this build: the tags are kept on the device.
 */
public class TagUtils {

    private static final String PREFS = "push_tags";
    private static final String KEY_TAGS = "tags";

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized void addTag(String tag) {
        Set<String> tags = new HashSet<>(prefs().getStringSet(KEY_TAGS, new HashSet<>()));
        tags.add(tag);
        prefs().edit().putStringSet(KEY_TAGS, tags).apply();
    }

    public static synchronized void removeTag(String tag) {
        Set<String> tags = new HashSet<>(prefs().getStringSet(KEY_TAGS, new HashSet<>()));
        tags.remove(tag);
        prefs().edit().putStringSet(KEY_TAGS, tags).apply();
    }
}
