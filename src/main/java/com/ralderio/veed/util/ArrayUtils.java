package com.ralderio.veed.util;

import java.util.ArrayList;
import java.util.List;

public class ArrayUtils {

    /** The first count items (all of them when there are fewer). */
    public static <T> List<T> takeFirst(List<T> list, int count) {
        if (list == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(0, Math.min(count, list.size())));
    }

    public static String[] toArray(List<String> list) {
        return list == null ? new String[0] : list.toArray(new String[0]);
    }
}
