/*
 * Converts download tasks, episode records, found movies and star-row movies into the record and
 * item types that the lists show, and sorts play records newest first. Each conversion returns a
 * new list, empty when its input is null, with one output per input element in input order.
 * Several public methods only forward to copyPlayRecords, sortRecords or toMovieItems, so a change
 * to one of those changes all of its forwarders too.
 */
package com.ralderio.veed.util;

import com.ralderio.veed.data.bean.EpisodeRecord;
import com.ralderio.veed.data.bean.ListItem;
import com.ralderio.veed.data.bean.MovieListResponse2;
import com.ralderio.veed.data.bean.PlayRecord;
import com.ralderio.veed.data.bean.SearchMovieDetailResponse;
import com.ralderio.veed.data.bean.TaskItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Conversions and orderings of the app's record lists. */
public class CollectionUtils {

    /** Downloaded episodes as play records of their series (no play progress yet). */
    public static ArrayList<PlayRecord> toArrayList(List<TaskItem> items) {
        // A list comes back even for null input, so callers can iterate without a null check.
        ArrayList<PlayRecord> records = new ArrayList<>();
        if (items == null) {
            return records;
        }
        for (TaskItem item : items) {
            PlayRecord record = new PlayRecord();
            // The record's title is the series title (listTitle); the episode's own title goes to
            // eName and its season title to sName.
            record.movieId = item.list_id;
            record.title = item.listTitle;
            record.postUrl = item.downPosterUrl;
            record.eName = item.title;
            record.sName = item.seasonTitle;
            // This is the same videofrom value that copyPlayRecords sets, so both kinds of record
            // carry the same source marker.
            record.videofrom = 2;
            records.add(record);
        }
        return records;
    }

    /** Most recently saved first; records without a date last. */
    public static void sortRecords(ArrayList<PlayRecord> records) {
        // The sort happens in place and is stable, so records with equal dates, including two that
        // have no date, keep their order.
        Collections.sort(records, (a, b) -> {
            // A missing date becomes Long.MIN_VALUE, the smallest long, so it sorts last. For
            // example, dates 100, none and 300 come out as 300, 100, none.
            long ta = a.savedate == null ? Long.MIN_VALUE : a.savedate.getTime();
            long tb = b.savedate == null ? Long.MIN_VALUE : b.savedate.getTime();
            // The reversed arguments give a descending order. Long.compare is needed here because
            // subtracting from MIN_VALUE would overflow.
            return Long.compare(tb, ta);
        });
    }

    /** Played episodes of downloaded series as play records of their series (videofrom 2). */
    public static ArrayList<PlayRecord> copyPlayRecords(List<EpisodeRecord> episodes) {
        ArrayList<PlayRecord> records = new ArrayList<>();
        if (episodes == null) {
            return records;
        }
        for (EpisodeRecord episode : episodes) {
            PlayRecord record = new PlayRecord();
            // Only movieId and the source marker are filled; every other field of the record keeps
            // its default.
            record.movieId = episode.movieId;
            record.videofrom = 2;
            records.add(record);
        }
        return records;
    }

    /**
     * Same result as copyPlayRecords.
     */
    public static ArrayList<PlayRecord> toPlayRecords(List<EpisodeRecord> episodes) {
        return copyPlayRecords(episodes);
    }

    /**
     * Keeps every episode; the result is identical to copyPlayRecords.
     */
    public static ArrayList<PlayRecord> filterRecords(List<EpisodeRecord> episodes) {
        return copyPlayRecords(episodes);
    }

    /**
     * Sorts in place through sortRecords.
     */
    public static void sortByRecency(ArrayList<PlayRecord> records) {
        sortRecords(records);
    }

    public static void sort(ArrayList<PlayRecord> records) {
        sortRecords(records);
    }

    /** Found movies as home feed items, one card each. */
    public static ArrayList<ListItem> toItems(List<SearchMovieDetailResponse.SearchMovieDetailBean2> movies) {
        ArrayList<ListItem> items = new ArrayList<>();
        if (movies == null) {
            return items;
        }
        for (SearchMovieDetailResponse.SearchMovieDetailBean2 movie : movies) {
            ListItem item = new ListItem();
            // Each item is given type 1 and a SearchData list that holds exactly this one movie.
            item.type = 1;
            item.SearchData = new ArrayList<>();
            item.SearchData.add(movie);
            items.add(item);
        }
        return items;
    }

    /** Movies as the entries of a banner or stars row. */
    public static List<MovieListResponse2.DataBeanX.DataBean> toMovieItems(List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> movies) {
        List<MovieListResponse2.DataBeanX.DataBean> items = new ArrayList<>();
        if (movies == null) {
            return items;
        }
        for (MovieListResponse2.DataBeanX.DataBean.Movies20Bean movie : movies) {
            // Only the id, star name and cover are copied. The star name is read as a field, while
            // the other two are read through getters.
            MovieListResponse2.DataBeanX.DataBean item = new MovieListResponse2.DataBeanX.DataBean();
            item.setId(movie.getId());
            item.setStar_name(movie.star_name);
            item.setCover(movie.getCover());
            items.add(item);
        }
        return items;
    }

    /**
     * Same result as toMovieItems.
     */
    public static List<MovieListResponse2.DataBeanX.DataBean> toList(List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> movies) {
        return toMovieItems(movies);
    }
}
