package com.ralderio.veed.util;

import com.ralderio.veed.data.bean.PlayRecord;
import com.ralderio.veed.data.bean.TaskItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Conversions and orderings of the app's record lists. */
public class CollectionUtils {

    /** Downloaded episodes as play records of their series (no play progress yet). */
    public static ArrayList<PlayRecord> toArrayList(List<TaskItem> items) {
        ArrayList<PlayRecord> records = new ArrayList<>();
        if (items == null) {
            return records;
        }
        for (TaskItem item : items) {
            PlayRecord record = new PlayRecord();
            record.movieId = item.list_id;
            record.title = item.listTitle;
            record.postUrl = item.downPosterUrl;
            record.eName = item.title;
            record.sName = item.seasonTitle;
            record.videofrom = 2;
            records.add(record);
        }
        return records;
    }

    /** Most recently saved first; records without a date last. */
    public static void sortRecords(ArrayList<PlayRecord> records) {
        Collections.sort(records, (a, b) -> {
            long ta = a.savedate == null ? Long.MIN_VALUE : a.savedate.getTime();
            long tb = b.savedate == null ? Long.MIN_VALUE : b.savedate.getTime();
            return Long.compare(tb, ta);
        });
    }
}
