/*
 * Keeps episode download rows in LiteOrm and starts them: addTask stores a new TaskItem keyed
 * "episodeId@@seriesId", and queueForDownload asks ApiClient for the episode's link, then hands it
 * to DownloadManagerHelper or marks the row failed. Other methods read rows by task id or series
 * id, split keys and titles on the two separators, and read or delete EpisodeRecord history. Each
 * write to task rows ends with an RxBus post of EVENT_DOWNLOAD_LIST. The lazy singleton holds no
 * state of its own; everything lives in the database.
 */
package com.ralderio.veed.downservice.movieservice;

import android.content.Context;
import android.text.TextUtils;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.ralderio.veed.core.json.JsonParser;
import com.ralderio.veed.core.user.UserSession;
import com.ralderio.veed.data.bean.EpisodeRecord;
import com.ralderio.veed.data.bean.MovieDetailResponse;
import com.ralderio.veed.data.bean.TaskItem;
import com.ralderio.veed.data.db.LiteOrmHelper;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.util.DownloadManagerHelper;
import com.ralderio.veed.util.RxBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Downloads of series episodes (TaskItem rows): ids, names and the start of each episode's download. */
public class DownloadManager2 {
    /** An episode's task id is "episodeId@@seriesId". */
    public static final String KEY_SEPARATOR = "@@";
    /** A stored episode file name is "seriesId&&taskId&&seriesTitle&&file". */
    public static final String TITLE_SEPARATOR = "&&";

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile DownloadManager2 instance;

    public static DownloadManager2 getInstance() {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    instance = new DownloadManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Alias of getInstance; both return the same object.
     */
    public static DownloadManager2 getManager() {
        return getInstance();
    }

    public List<TaskItem> getItems() {
        return LiteOrmHelper.getInstance().query(TaskItem.class);
    }

    public boolean addTask(Context context, String movieId, String seasonId, String episodeId, String cover,
                           String title, String seasonTitle, String episodeTitle) {
        // Example: episode "e7" of series "s3" gets task id "e7@@s3"; if a row with that id
        // exists, false is returned and nothing is written or started.
        String tvId = episodeId + KEY_SEPARATOR + movieId;
        if (!queryByMovieId(tvId).isEmpty()) {
            return false;
        }
        TaskItem item = new TaskItem();
        item.tvId = tvId;
        item.list_id = movieId;
        item.listTitle = title;
        item.seasonId = seasonId;
        item.seasonTitle = seasonTitle;
        item.title = episodeTitle;
        item.fileName = episodeTitle;
        item.downPosterUrl = cover;
        item.type = 1;
        item.downStatus = 1;
        // Spare1 gets the creation time in epoch milliseconds.
        item.Spare1 = System.currentTimeMillis();
        // Replace overwrites any conflicting row instead of failing the insert.
        LiteOrmHelper.getInstance().insert(item, ConflictAlgorithm.Replace);
        notifyDataChanged();
        // The row is saved and lists are told before the network call, so the item is listed even
        // if fetching its link fails.
        queueForDownload(context, item);
        return true;
    }

    /** Asks the backend for the episode's link and hands it to the download service. */
    public void queueForDownload(final Context context, final TaskItem item) {
        // Only the application context is captured by the callback, so the calling screen is not
        // held while the request is pending.
        final Context appContext = context.getApplicationContext();
        // The detail is asked for by the episode part of the task id, with the current time in
        // whole seconds as a string.
        ApiClient.getMovieDetail(getEpisodeId(item.tvId), "", System.currentTimeMillis() / 1000 + "", "", new ResultCallback() {
            @Override
            public void onFailed(int code, String error) {
                // On failure the row's downStatus becomes 16 and the error text is saved with it;
                // TtRetryHelper can later pass the same row back here.
                item.downStatus = 16;
                item.error_Analytical_Info = error;
                LiteOrmHelper.getInstance().update(item);
                notifyDataChanged();
            }

            @Override
            public void onSuccess(int code, String result) {
                MovieDetailResponse detail = JsonParser.fromJson(result, MovieDetailResponse.class);
                String link = detail != null && detail.data != null ? detail.data.cflink : null;
                // A body that parses but has no cflink counts as a failure, with the raw body
                // stored as the error text.
                if (TextUtils.isEmpty(link)) {
                    onFailed(code, result);
                    return;
                }
                // downStatus is left as it was here; the helper receives the title, the full task
                // id and the link.
                DownloadManagerHelper.getInstance(appContext).startTvDownload(appContext, item.title, item.tvId, "", link);
                notifyDataChanged();
            }
        });
    }

    /**
     * Looks up by the full task id column, not a movie id; whereIn with a single value matches it
     * exactly.
     */
    public List<TaskItem> queryByMovieId(String tvId) {
        return LiteOrmHelper.getInstance().query(QueryBuilder.create(TaskItem.class).whereIn(TaskItem.COLUMN_TVID, tvId));
    }

    /**
     * All episode rows of one series, matched on the list id column that addTask fills with the
     * series id.
     */
    public List<TaskItem> getTaskItems(String listId) {
        return LiteOrmHelper.getInstance().query(QueryBuilder.create(TaskItem.class).whereIn(TaskItem.COLUMN_LISTID, listId));
    }

    public List<TaskItem> getTasksByMovieId(String movieId) {
        return getTaskItems(movieId);
    }

    /**
     * This and the two getters below read only the first row found and fall back to an empty
     * string when there is none.
     */
    public String getTvName(String tvId) {
        List<TaskItem> items = queryByMovieId(tvId);
        return items.isEmpty() ? "" : items.get(0).title;
    }

    public String getListName(String listId) {
        List<TaskItem> items = getTaskItems(listId);
        return items.isEmpty() ? "" : items.get(0).listTitle;
    }

    public String getListSiteName(String listId) {
        return getListName(listId);
    }

    public String getListCoverUrl(String listId) {
        List<TaskItem> items = getTaskItems(listId);
        return items.isEmpty() ? "" : items.get(0).downPosterUrl;
    }

    public String getListMovieId(String listId) {
        // The list id already is the series id, so it is returned unchanged.
        return listId;
    }

    /** The episode's own id: the part of the task id before "@@". */
    public String getEpisodeId(String tvId) {
        // null yields an empty string and a key without "@@" comes back whole: "e7@@s3" gives
        // "e7", "e7" gives "e7".
        if (tvId == null) {
            return "";
        }
        int i = tvId.indexOf(KEY_SEPARATOR);
        return i < 0 ? tvId : tvId.substring(0, i);
    }

    /** The backend's id of what a record stands for: for an episode task id, its series. */
    public String getRealId(String id) {
        // Takes what follows the first "@@": "e7@@s3" gives "s3"; an id without the separator
        // comes back unchanged.
        if (id == null) {
            return "";
        }
        int i = id.indexOf(KEY_SEPARATOR);
        return i < 0 ? id : id.substring(i + KEY_SEPARATOR.length());
    }

    public String getMovieKey(String id) {
        return getRealId(id);
    }

    public String resolveKey(String id) {
        return getRealId(id);
    }

    public List<String> splitTitle(String title) {
        if (title == null) {
            return new ArrayList<>();
        }
        // "&&" has no regex metacharacters, so split cuts on it literally; trailing empty parts
        // are dropped, and the list from Arrays.asList is fixed-size, unlike the empty list
        // returned for null.
        return Arrays.asList(title.split(TITLE_SEPARATOR));
    }

    public ArrayList<EpisodeRecord> getEpisodeRecords() {
        return LiteOrmHelper.getInstance().query(EpisodeRecord.class);
    }

    public ArrayList<EpisodeRecord> getRecords() {
        return getEpisodeRecords();
    }

    public ArrayList<EpisodeRecord> getPlayList() {
        return getEpisodeRecords();
    }

    public void deleteEpisodeRecords(ArrayList<EpisodeRecord> records, boolean shouldUpload) {
        // Local rows are deleted regardless of login; the server is told only when asked and
        // logged in, with the series ids joined by List.toString, for example "[s3, m9]", and its
        // answer is ignored.
        LiteOrmHelper.getInstance().delete(records);
        if (shouldUpload && UserSession.isLoggedIn() && records != null) {
            List<String> ids = new ArrayList<>();
            for (EpisodeRecord record : records) {
                ids.add(getRealId(record.getMovieId()));
            }
            ApiClient.deleteHistory(ids.toString(), "0", new ResultCallback() {
                @Override
                public void onFailed(int code, String error) {
                }

                @Override
                public void onSuccess(int code, String result) {
                }
            });
        }
    }

    public void clearCache() {
        // Clears nothing itself; like notifyChanged it only posts the reload event.
        notifyDataChanged();
    }

    public void notifyChanged() {
        notifyDataChanged();
    }

    /** Tells the download lists to reload. */
    public void notifyDataChanged() {
        RxBus.getInstance().post(StringConstants.EVENT_DOWNLOAD_LIST);
    }
}
