package com.ralderio.veed.ui.search.ralderio231;

import com.ralderio.veed.data.bean.FilmDetailBean;
import com.ralderio.veed.data.bean.HomeSection;

import java.util.ArrayList;
import java.util.List;

public class FeedMapper {

    public static ArrayList<FilmDetailBean> toFeedItems(List<HomeSection.ResultItem> tasks) {
        ArrayList<FilmDetailBean> feedItems = new ArrayList<>();
        if (tasks == null || tasks.size() <= 0) return feedItems;
        FilmDetailBean taskChunk;
        for (HomeSection.ResultItem item : tasks) {
            taskChunk = new FilmDetailBean();
            taskChunk.genres = item.genres;
            taskChunk.description = item.description;
            taskChunk.title = item.title;
            taskChunk.backgroud = item.backgroud;
            taskChunk.cover = item.cover;
            taskChunk.video_link = item.video_link;
            taskChunk.release = item.release;
            taskChunk.film_id = item.film_id;
            // 1 = regular movie item
            taskChunk.setDataType(1);
            feedItems.add(taskChunk);
        }
        return feedItems;
    }
}
