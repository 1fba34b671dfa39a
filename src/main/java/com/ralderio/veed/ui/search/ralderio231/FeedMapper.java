/*
 * Copies each HomeSection.ResultItem field by field into a new FilmDetailBean, keeping the input
 * order. Each bean is given data type 1, which HomeFeedAdapter treats as a movie cell rather than
 * the banner row (type 0). A null or empty input yields a new empty list, never null.
 */
package com.ralderio.veed.ui.search.ralderio231;

import com.ralderio.veed.data.bean.FilmDetailBean;
import com.ralderio.veed.data.bean.HomeSection;

import java.util.ArrayList;
import java.util.List;

public class FeedMapper {

    public static ArrayList<FilmDetailBean> toFeedItems(List<HomeSection.ResultItem> resultItems) {
        ArrayList<FilmDetailBean> feedItems = new ArrayList<>();
        if (resultItems == null || resultItems.size() <= 0) return feedItems;
        FilmDetailBean feedItem;
        for (HomeSection.ResultItem item : resultItems) {
            feedItem = new FilmDetailBean();
            feedItem.genres = item.genres;
            feedItem.description = item.description;
            feedItem.title = item.title;
            feedItem.backgroud = item.backgroud;
            feedItem.cover = item.cover;
            feedItem.video_link = item.video_link;
            feedItem.release = item.release;
            feedItem.film_id = item.film_id;
            // 1 = regular movie item
            feedItem.setDataType(1);
            feedItems.add(feedItem);
        }
        return feedItems;
    }
}
