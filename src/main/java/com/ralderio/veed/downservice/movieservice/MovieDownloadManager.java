/*
 * Keeps the app's local movie lists in LiteOrm tables (downloads, favorites, play and recent
 * history, watch list, collections, pending items, subscriptions, search keywords and daily
 * refresh records) and runs a download pipeline that starts one queued movie per trigger. A queued
 * row (type 1) is picked by the main-thread handler, marked type 2, signed by a script held in
 * preferences, then fed through the movie detail request and a link request before being handed to
 * DownloadManagerHelper. Any failure marks the row type 5 and calls notifyChanged, which resets
 * retryCount and posts another handler message for the next queued row. The idle flag and
 * retryCount are shared by startDownload, onDownloadError, resolveDownloadUrl and the reset
 * methods. The list-toggle methods insert a row when its movie id is absent and delete it when
 * present, and mirror the change to the server through ApiClient only when the user is logged in
 * and the upload flag is set.
 */
package com.ralderio.veed.downservice.movieservice;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.ralderio.veed.R;
import com.ralderio.veed.base.App;
import com.ralderio.veed.core.json.JsonParser;
import com.ralderio.veed.core.common.ThreadUtil;
import com.ralderio.veed.util.ToastUtils;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.core.control.page.ActivityStack;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.core.user.UserSession;
import com.ralderio.veed.data.bean.DownloadMovieBean;
import com.ralderio.veed.data.bean.MovieFavoriteBean;
import com.ralderio.veed.data.bean.CollectedMovie;
import com.ralderio.veed.data.bean.MovieDetailResponse;
import com.ralderio.veed.data.bean.HistoryRecord;
import com.ralderio.veed.data.bean.DayRefreshRecord;
import com.ralderio.veed.data.bean.EpisodeRecord;
import com.ralderio.veed.data.bean.PlayRecord;
import com.ralderio.veed.data.bean.SubscriptionItem;
import com.ralderio.veed.data.bean.SearchKeyword;
import com.ralderio.veed.data.bean.WatchListItem;
import com.ralderio.veed.data.bean.PendingItem;
import com.ralderio.veed.data.bean.CollectionItem;
import com.ralderio.veed.data.bean.MovieListResponse3;
import com.ralderio.veed.data.bean.TaskItem;
import com.ralderio.veed.data.db.LiteOrmHelper;
import com.ralderio.veed.ui.activity.MtDetailActivity;
import com.ralderio.veed.ui.popwindow.PopupWindowBuilder;
import com.ralderio.veed.util.ArrayUtils;
import com.ralderio.veed.util.DateUtils;
import com.ralderio.veed.util.DownloadManagerHelper;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.PreferenceUtils;
import com.ralderio.veed.util.RingtoneFileUtils;
import com.ralderio.veed.util.RxBus;
import com.ralderio.veed.util.StoragePaths;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.StringFormatter;
import com.ralderio.veed.util.SystemInfoUtils;
import com.ralderio.veed.util.TagUtils;
import com.ralderio.veed.util.AppContext;
import com.ralderio.veed.util.WeakContextHandler;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MovieDownloadManager {
    /**
     * Gate counter for startDownload: it starts at 1, startDownload raises it, and notifyChanged
     * and refreshDownloadState put it back to 1.
     */
    public int retryCount = 1;
    /**
     * Application context, read once when the instance is built; used for the preference read and
     * the null check in the handler.
     */
    private Context context = AppContext.getAppContext();
    /**
     * Database handle bound in the constructor; some methods use it and others call
     * LiteOrmHelper.getInstance() directly.
     */
    private LiteOrm liteOrm;
    /**
     * Ceiling compared with retryCount: a start is refused once retryCount is above this value.
     */
    private final int defaultCount=1;
    /**
     * Last parsed detail response, written by fetchMovieDetail and read straight after by
     * startPlayingFromDetail; each successful detail request overwrites it.
     */
    private MovieDetailResponse movieDetail;
    /**
     * Bound to the main looper, so every message (and the full-table queries it runs) is handled
     * on the UI thread, after the call that sent it has returned.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            // Message 0 comes from notifyChanged, message 2 from queueForDownload.
            switch (msg.what) {
                case 0: {
                    // Re-reads the whole download table so the choice reflects rows changed since
                    // the message was sent.
                    ArrayList<DownloadMovieBean> downMovies = LiteOrmHelper.getInstance().query(DownloadMovieBean.class);

                    // Only the first row with type 1, in query order, is started; the break keeps
                    // this to one start per message.
                    for (int i = 0; i < downMovies.size(); i++) {
                        DownloadMovieBean m = downMovies.get(i);
                        if (m.type == 1) {
                            startDownload(m);
                            break;
                        }
                    }
                    break;
                }
                case 1: {
                    if (context == null) return;
                    String text = (String) msg.obj;
                    break;
                }
                case 2: {
                    // Message 2 carries the bean to resume; resumeDownload skips the idle and
                    // retryCount checks that startDownload applies.
                    DownloadMovieBean bean = (DownloadMovieBean) msg.obj;
                    resumeDownload(bean);
                }

                default:
                    break;
            }
        }
    };

    /**
     * Compiles the pattern held in regex on every call and replaces each match in text with
     * nothing; addDownload and addDownloadRecord pass titles and file names through it before
     * saving.
     */
    public String cleanText(String text) {
        String regex = "";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        return matcher.replaceAll("");
    }

    /**
     * First network step of a download: builds the signature input and runs the stored script,
     * whose result becomes the sign value of the detail request.
     */
    private void requestSign(final DownloadMovieBean movie) {
        String androidId = SystemInfoUtils.getAndroidId(App.getInstance());
        // Seconds, not milliseconds: integer division drops the fraction, e.g. 1,234,567 ms gives
        // "1234".
        final String timestamp = System.currentTimeMillis() / 1000 + "";

        // The Android ID is joined directly to the seconds value, with no separator, to form the
        // single script argument.
        String signInput = androidId + timestamp;

        // Script text stored under KEY_SIGN_SCRIPT, defaulting to an empty string when nothing has
        // been saved.
        String script =PreferenceUtils.get(context,StringConstants.KEY_SIGN_SCRIPT,"");
        RingtoneFileUtils.invokeScript(AppContext.getAppContext(), script, new Object[]{signInput}, new RingtoneFileUtils.ResultCallback() {
            @Override
            public void onResult(String result) {
                // The same timestamp that went into the signature is sent with it, so the time and
                // the sign match.
                fetchMovieDetail(movie, timestamp,result);
            }
        });
    }

    private static MovieDownloadManager instance;

    /**
     * Creates the shared instance on first call, checking again inside the class lock so two first
     * callers end up with one object.
     */
    public static MovieDownloadManager getInstance() {
        if (instance == null) {
            synchronized (MovieDownloadManager.class) {
                if (instance == null) {
                    instance = new MovieDownloadManager();
                }
            }
        }
        return instance;
    }


    /**
     * Requests the movie detail with the time and sign from requestSign; failure ends the attempt
     * through onDownloadError, success moves on to startPlayingFromDetail.
     */
    private void fetchMovieDetail(final DownloadMovieBean movie, String clientTime, String sign) {
        // Reset so startPlayingFromDetail takes its first branch; resolveDownloadUrl later moves
        // it to 5 and then 1 as links are tried.
        movie.playingType = 0;

        ApiClient.getMovieDetail(movie.getMovie_id(), StringDecoder.decode(new byte[0], new byte[0]), clientTime+"", sign, new ResultCallback() {
            @Override
            public void onFailed(int code, String error) {
                onDownloadError(movie, error);
                System.out.println();
            }

            @Override
            public void onSuccess(int code, String result) {
                // A body that fails to parse leaves movieDetail null, which startPlayingFromDetail
                // turns into a download error.
                movieDetail = JsonParser.fromJson(result, MovieDetailResponse.class);
                if (movieDetail != null && movieDetail.data != null) {

                    // The logout flag is only copied when the response has a data section.
                    UserSession.updateLogout(movieDetail.data.logout);
                }

                // The account refresh runs whether or not parsing succeeded.
                AccountManager.getInstance().refresh();

                startPlayingFromDetail(movie);
            }
        });

    }

    /**
     * Starts a queued movie only when no other start is in flight (idle) and the gate allows it.
     * Trace: retryCount 1 is not above 1, so it becomes 2 and the start proceeds; a second call
     * before notifyChanged finds 2 above 1, restores idle and returns. Null movie or null id does
     * nothing and leaves idle unchanged.
     */
    private void startDownload(DownloadMovieBean movie) {
        if (movie != null && movie.getMovie_id() != null && idle) {
            idle=false;
            // When the gate refuses, idle must be set back, or no later start could pass the idle
            // check.
            if (retryCount>defaultCount){
                idle=true;
                return;
            }
            retryCount++;
            // Type 2 is written before the network round-trip, so resetInterruptedDownloads can
            // find the row if the process stops mid-request.
            movie.type=2;
            // Replace overwrites the stored row with this bean's fields.
            LiteOrmHelper.getInstance().update(movie, ConflictAlgorithm.Replace);
            postMovieUpdate(movie.getMovie_id());
            // The remaining steps run in callbacks; idle stays false until onDownloadError or a
            // successful link request sets it back.
            requestSign(movie);
        }
    }
    /**
     * True while no start is in progress; cleared by startDownload, set back by the retry gate,
     * onDownloadError, a successful link request and resetInterruptedDownloads.
     */
    private boolean idle=true;

    /**
     * Same steps as startDownload without the idle or retryCount checks, and it does not clear
     * idle, so it can run while another start is in flight.
     */
    private void resumeDownload(DownloadMovieBean movie) {
        if (movie != null && movie.getMovie_id() != null) {
            movie.type=2;
            LiteOrmHelper.getInstance().update(movie, ConflictAlgorithm.Replace);
            postMovieUpdate(movie.getMovie_id());
            requestSign(movie);
        }
    }

    /**
     * Chooses the link to request from the detail data: cflink is tried first with mflx_vid kept
     * as a fallback; a missing detail, an empty cflink or a playingType other than 0 all end in
     * onDownloadError.
     */
    private void startPlayingFromDetail(final DownloadMovieBean movie) {

        // Guards against a failed parse or a response without data.
        if (movieDetail != null && movieDetail.data != null) {
            MovieDetailResponse.MovieDetailBean1 res = movieDetail.data;
            final String videoUrl = res.mflx_vid;


            // fetchMovieDetail always sets 0 just before this call, so the else branch is reached
            // only if playingType changes in between.
            if (movie.playingType == 0) {
                if (!TextUtils.isEmpty(res.cflink)) {
                    movie.playingType =5;
                    // Marks the first attempt as type 5 so resolveDownloadUrl knows the fallback
                    // has not yet been used.
                    resolveDownloadUrl(movieDetail.data.cflink, movie, videoUrl);
                } else {
                    onDownloadError(movie, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            } else {
                onDownloadError(movie, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

        } else {
            onDownloadError(movie, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }



    /**
     * Posts the bare movie id string on the default EventBus; any subscriber for String events
     * receives it and can refresh that movie.
     */
    private void postMovieUpdate(String movieId) {
        EventBus.getDefault().post(movieId);
    }

    /**
     * Returns every stored download row, in the order LiteOrm returns them.
     */
    public List<DownloadMovieBean> getDownloads() {
        return LiteOrmHelper.getInstance().query(DownloadMovieBean.class);
    }

    /**
     * Full favorites table; backupData reads it before deleting it.
     */
    public ArrayList<MovieFavoriteBean> getFavorites() {

        return LiteOrmHelper.getInstance().query(MovieFavoriteBean.class);
    }

    /**
     * Same list as getFavorites.
     */
    public ArrayList<MovieFavoriteBean> getFavoriteMovies() {
        return getFavorites();
    }

    public ArrayList<PlayRecord> getPlayRecords() {
        return LiteOrmHelper.getInstance().query(PlayRecord.class);
    }

    public ArrayList<HistoryRecord> getRecentItems() {
        return LiteOrmHelper.getInstance().query(HistoryRecord.class);
    }

    /**
     * Sum of four tables: favorites, downloads, subscriptions and collected movies; play records,
     * history, watch list and pending items are not counted. Example: 2 + 3 + 0 + 1 gives 6.
     */
    public int getTotalCount() {
        LiteOrm db = LiteOrmHelper.getInstance();
        ArrayList<MovieFavoriteBean> collects = db.query(MovieFavoriteBean.class);
        ArrayList<DownloadMovieBean> movies = db.query(DownloadMovieBean.class);
        ArrayList<SubscriptionItem> cacheList = db.query(SubscriptionItem.class);
        ArrayList<CollectedMovie> localMovies = db.query(CollectedMovie.class);
        return collects.size() + movies.size()+cacheList.size()+ localMovies.size();
    }

    /**
     * whereIn with a single id acts as an equality match on movie_id; the first matching row is
     * returned, or null when there is none.
     */
    public DownloadMovieBean findDownload(String movieId) {
        ArrayList<DownloadMovieBean> records = LiteOrmHelper.getInstance()
                .query(QueryBuilder.create(DownloadMovieBean.class)
                        .whereIn("movie_id", movieId));
        // Covers both a null result and an empty list.
        if (records != null && records.size() > 0) {
            return records.get(0);
        } else {
            return null;
        }
    }

    /**
     * Looks up a play record by movie id; savePlayRecord and saveRecentItem use it to carry an
     * earlier progress forward.
     */
    public PlayRecord findPlayRecord(String movieId) {
        ArrayList<PlayRecord> records = LiteOrmHelper.getInstance().query(QueryBuilder.create(PlayRecord.class)
                .whereIn("movie_id", movieId));
        if (records != null && records.size() > 0) {
            return records.get(0);
        }
        return null;
    }


    public ArrayList<SubscriptionItem> getCachedItems() {
        return LiteOrmHelper.getInstance().query(SubscriptionItem.class);
    }

    public List<SearchKeyword> getSearchHistory() {
        return LiteOrmHelper.getInstance().query(SearchKeyword.class);
    }

    public ArrayList<CollectionItem> getCollections() {
        return LiteOrmHelper.getInstance().query(CollectionItem.class);
    }

    /**
     * Returns the daily refresh records and, as a side effect, deletes from the database every
     * record whose maxDayTime is more than 7 days before now, so needsRefresh and
     * isRecentlyUpdated also purge whenever they run.
     */
    public ArrayList<DayRefreshRecord> getWeeklyRecords() {
        LiteOrm db = LiteOrmHelper.getInstance();
        ArrayList<DayRefreshRecord> dayDayRefreshHistories = db.query(DayRefreshRecord.class);
        long now = System.currentTimeMillis();
        List<DayRefreshRecord> needDeleteHistory = null;
        // Seven days is 604,800,000 ms; the L suffix keeps the product in long arithmetic.
        for (int i = 0; i < dayDayRefreshHistories.size(); i++) {
            DayRefreshRecord item = dayDayRefreshHistories.get(i);
            //先判断 间隔是否大于一星期
            if ((now - item.maxDayTime) > 7 * 24 * 60 * 60 * 1000L) {
                if (needDeleteHistory == null) {
                    needDeleteHistory = new ArrayList<>();
                }
                needDeleteHistory.add(item);
                // Each stale row is deleted from the database while the loop runs; the in-memory
                // list is trimmed afterwards so indexes stay valid during iteration.
                db.delete(item);
            }
        }

        // The list is created only when something was deleted, so nothing is removed when every
        // record is recent.
        if ((needDeleteHistory != null) && (!needDeleteHistory.isEmpty())) {
            dayDayRefreshHistories.removeAll(needDeleteHistory);
        }
        return dayDayRefreshHistories;
    }

    /**
     * Returns capture group 1 of the last match of regex in content, or an empty string when regex
     * is null or empty or nothing matches; the pattern needs at least one capturing group or
     * group(1) throws. Example: regex id=(\d+) on "id=1&id=2" returns "2".
     */
    public String extractByRegex(String regex, String content) {
        String result = "";
        if (regex == null || regex.isEmpty()) {
            return result;
        }
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        // Every match overwrites result, so only the last one survives.
        while (matcher.find()) {
            result = matcher.toMatchResult().group(1);
            System.out.println();
        }
        return result;

    }

    public ArrayList<CollectedMovie> getLocalItems() {
        LiteOrm db = LiteOrmHelper.getInstance();
        return db.query(CollectedMovie.class);
    }

    public ArrayList<CollectedMovie> getCollectedMovies() {
        return getLocalItems();
    }

    public ArrayList<PendingItem> getPendingItems() {

            LiteOrm db = LiteOrmHelper.getInstance();

        return  db.query(PendingItem.class);
    }

    /**
     * Points the media cache library at filePath as its download root and gives it a cache
     * directory chosen by movieType, creating that directory if needed.
     */
    public void initMediaCache(String filePath, int movieType) {
        com.media.cache.utils.StorageUtils.setDownloadRoot(filePath);
        String cacheDir = null;
        // movieType 1 uses the download directory; any other value uses the cache directory.
        if (movieType == 1) {
            cacheDir = StoragePaths.getDownloadDir(AppContext.getAppContext());
        } else {
            cacheDir = StoragePaths.getCacheDir(AppContext.getAppContext());
        }
        // mkdirs creates any missing parent directories as well.
        File cacheFile = new File(cacheDir);
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        // Redirects are not followed, certificate errors are not ignored, three tasks may run at
        // once, and the three timeout values are in milliseconds.
        com.media.cache.LocalProxyConfig media = new com.media.cache.VideoDownloadManager.Build(AppContext.getAppContext())
                .setCacheRoot(cacheFile)
                .setUrlRedirect(false)
                .setTimeOut(30000, 30000, 60000)
                .setConcurrentCount(3)
                .setIgnoreAllCertErrors(false)
                .buildConfig();
        com.media.cache.VideoDownloadManager.getInstance().initConfig(media);
    }
    /**
     * True as soon as any row has type 3; false when the table is null or empty or no row has type
     * 3.
     */
    public   boolean hasActiveDownloads() {
        ArrayList<DownloadMovieBean> downMovies = LiteOrmHelper.getInstance().query(DownloadMovieBean.class);
        boolean hasNotEndDownload = false;
        if (downMovies != null && downMovies.size() > 0) {
            for (int i = 0; i < downMovies.size(); i++) {
                DownloadMovieBean m = downMovies.get(i);
                if (m.type == 3 && m.type != 6) {
                    hasNotEndDownload = true;
                    return hasNotEndDownload;
                }
            }
        }
        return hasNotEndDownload;
    }

    /**
     * Binds the database handle used by hasAnyDownloads, refreshDownloadState, addDownload and
     * addDownloadRecord.
     */
    public MovieDownloadManager() {
        liteOrm=LiteOrmHelper.getInstance();
    }
    /**
     * True when any row is not type 6; a table that holds only rows from addDownloadRecord (type
     * 6) reports false.
     */
    public  boolean hasAnyDownloads() {
        boolean hasDownload = false;
        ArrayList<DownloadMovieBean> downMovies = liteOrm.query(DownloadMovieBean.class);
        if (downMovies != null && downMovies.size() > 0) {
            for (int i = 0; i < downMovies.size(); i++) {
                DownloadMovieBean m = downMovies.get(i);
                if (m.type != 6) {
                    hasDownload = true;
                    return hasDownload;
                }
            }
        }
        return hasDownload;
    }
    /**
     * True when no record is left after the weekly purge, or when the last record in query order
     * is at least a day old. Example: last record at 10:00, now 09:59 the next day is 23 h 59 min,
     * so false.
     */
    public  boolean needsRefresh(long now) {
        ArrayList<DayRefreshRecord> histories = getWeeklyRecords();
        if (histories.isEmpty()) {
            return true;
        } else {
            long lastTime = histories.get(histories.size() - 1).maxDayTime;
            // A day is 86,400,000 ms, which still fits in int arithmetic.
            return (now - lastTime) >= (24 * 60 * 60 * 1000);
        }
    }


    /**
     * Presence check by movie id; the same pattern follows for the collection, watch list, local
     * and subscription tables.
     */
    public boolean isFavorite(String movie_id) {
        ArrayList<MovieFavoriteBean> records = LiteOrmHelper.getInstance().query(QueryBuilder.create(MovieFavoriteBean.class)
                .whereIn("movie_id", movie_id));
        if (records != null && records.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public   boolean isCollected(String movieId) {
        ArrayList<CollectionItem> records = LiteOrmHelper.getInstance().query(QueryBuilder.create(CollectionItem.class)
                .whereIn("movie_id", movieId));
        if (records != null && records.size() > 0) {
            return true;
        } else {
            return false;
        }
    }



    public  boolean isInWatchList(String movieId) {
        ArrayList<WatchListItem> records = LiteOrmHelper.getInstance().query(QueryBuilder.create(WatchListItem.class)
                .whereIn("movie_id", movieId));
        if (records != null && records.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public  boolean isLocal(String movieId) {
        ArrayList<CollectedMovie> records = LiteOrmHelper.getInstance().query(QueryBuilder.create(CollectedMovie.class).whereIn("movie_id", movieId));
        if (records != null && records.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public  boolean isSubscribed(String movieId) {
        ArrayList<SubscriptionItem> records = LiteOrmHelper.getInstance().query(QueryBuilder.create(SubscriptionItem.class)
                .whereIn("movie_id", movieId));
        if (records != null && records.size() > 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * False when no record survives the purge; otherwise true when timestamp is before the
     * maxDayTime of the last record in query order.
     */
    public  boolean isRecentlyUpdated(long timestamp) {
        ArrayList<DayRefreshRecord> histories = getWeeklyRecords();
        if (histories.isEmpty()) {
            return false;
        }
        //判断时间是否早于最后一条记录
        return timestamp < histories.get(histories.size() - 1).maxDayTime;
    }

    /**
     * Puts retryCount back to 1 only when no row has type 2 and no row other than type 6 has
     * downStatus 2, so the next startDownload passes the gate.
     */
    public  void refreshDownloadState() {
        ArrayList<DownloadMovieBean> downMovies = liteOrm.query(DownloadMovieBean.class);
        boolean hasDownloading = false;
        boolean hasPause = false;
        if (downMovies != null) {
            for (int i = 0; i < downMovies.size(); i++) {
                DownloadMovieBean m = downMovies.get(i);
                if (m.type == 2) {
                    hasDownloading = true;
                    break;
                }
            }
            for (int i = 0; i < downMovies.size(); i++) {
                DownloadMovieBean m = downMovies.get(i);
                if (m.downStatus == 2 && m.type != 6) {
                    hasPause = true;
                    break;
                }
            }
        }

        // Nothing is written when retryCount is already 1.
        if (!hasDownloading && !hasPause && retryCount != 1) {
            retryCount = 1;
        }
    }

    public boolean isPendingItem(String movieId) {
        ArrayList<PendingItem> records = LiteOrmHelper.getInstance().query(QueryBuilder.create(PendingItem.class).whereIn("movie_id", movieId));
        if (records != null && records.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns every row left at type 2 to type 1 and sets idle, so those movies can be started
     * again; it does not trigger a start itself, which needs notifyChanged.
     */
    public void resetInterruptedDownloads() {
        idle = true;
        LiteOrm db = LiteOrmHelper.getInstance();
        ArrayList<DownloadMovieBean> download = db.query(DownloadMovieBean.class);
        for (int i = 0; i < download.size(); i++) {
            DownloadMovieBean bean = download.get(i);
            // Only type 2 rows change; every other row is written back unchanged.
            if (bean.type == 2) {
                bean.type = 1;
            }
        }
        // One batch update for the whole table, changed or not.
        db.update(download, ConflictAlgorithm.Replace);
    }

    /**
     * Deletes every download row whose movie id, in a column named by StringDecoder, equals
     * task.movieId.
     */
    public void deleteDownloads(DownloadTask task){
        LiteOrm db=LiteOrmHelper.getInstance();
        ArrayList<DownloadMovieBean> downloads = db.query(QueryBuilder.create(DownloadMovieBean.class)
                .whereIn(StringDecoder.decode(new byte[]{},new byte[]{}),task.movieId));
        db.delete(downloads);
    }
    /**
     * Toggles a favorite. When absent it is added, dated now unless forced, and when present and
     * not forced it is removed; when present and forced nothing happens, so list imports never
     * remove favorites. The server is only told when the user is logged in and shouldUpload is
     * set, and replies are ignored.
     */
    public  void saveFavorite(final MovieFavoriteBean favorite, final boolean shouldUpload, boolean isForcedSave) {
        LiteOrm db=LiteOrmHelper.getInstance();
        System.out.println();
        if (!isFavorite(favorite.movieId)) {
            // Forced saves keep the date set by the caller, e.g. the server time from
            // saveFavoritesFromList.
            if (!isForcedSave){
                favorite.savedate = new Date();
            }
            // The new favorite is put first and the whole table is written back with Replace, so
            // every existing row is rewritten as well.
            ArrayList<MovieFavoriteBean> news = db.query(MovieFavoriteBean.class);
            if (news.isEmpty()) {
                news = new ArrayList<>();
            }
            news.add(0, favorite);
            db.insert(news, ConflictAlgorithm.Replace);
            // The toast follows shouldUpload alone, whether or not the user is logged in.
            if (shouldUpload) {
                ToastUtils.show(StringDecoder.getInstance().get(762));
            }

            if (UserSession.isLoggedIn()) {
                if (shouldUpload){
                    // Items with videofrom 2 are sent under the id that DownloadManager2.getRealId
                    // returns; others use the stored movie id. Category "1" is used for favorites,
                    // collections and the watch list alike.
                    String value=favorite.videofrom == 2 ? DownloadManager2.getInstance().getRealId(favorite.getMovieId()) :favorite.getMovieId();

                    ApiClient.addCollect(value, "1", new ResultCallback() {
                        @Override
                        public void onFailed(int code, String error) {

                        }

                        @Override
                        public void onSuccess(int code, String result) {

                        }
                    });
                }

            }
        } else if (!isForcedSave) {
            // isFavorite has just found a row, so index 0 exists.
            ArrayList<MovieFavoriteBean> favoriteList = db.query(QueryBuilder.create(MovieFavoriteBean.class)
                    .whereIn("movie_id", favorite.movieId));
            db.delete(favoriteList.get(0));
            if (UserSession.isLoggedIn()) {
                if (shouldUpload){
                    String id=favorite.videofrom == 2? DownloadManager2.getInstance().getRealId( favorite.getMovieId()): favorite.getMovieId();
                    ApiClient.removeCollect(id, "1", new ResultCallback() {
                        @Override
                        public void onFailed(int code, String error) {

                        }

                        @Override
                        public void onSuccess(int code, String result) {

                        }
                    });
                }

            }
        }
    }

    /**
     * Toggles a collection entry: adds it dated now when absent, removes the first match when
     * present. Unlike saveFavorite there is no forced mode, so a present entry is always removed;
     * isPremiumUser controls both the toast and the server call.
     */
    public  void toggleCollection(final CollectionItem collection, boolean isPremiumUser) {
        LiteOrm db=LiteOrmHelper.getInstance();
        System.out.println();
        if (!isCollected(collection.movieId)) {
            collection.savedate = new Date();
            ArrayList<CollectionItem> collectes = db.query(CollectionItem.class);
            if ( collectes.isEmpty()) {
                collectes = new ArrayList<>();
            }
            collectes.add(0, collection);
            db.insert(collectes, ConflictAlgorithm.Replace);
            if (isPremiumUser) {
                ToastUtils.show(StringDecoder.getInstance().get(762));
            }


            // The server call needs both a login and isPremiumUser.
            if (UserSession.isLoggedIn()) {
                if (isPremiumUser){
                    String value=collection.videofrom == 2 ? DownloadManager2.getInstance().getRealId(collection.getMovieId()) :collection.getMovieId();
                    ApiClient.addCollect(value, "1", new ResultCallback() {
                        @Override
                        public void onFailed(int code, String error) {

                        }

                        @Override
                        public void onSuccess(int code, String result) {

                        }
                    });
                }
            }
        } else {

            ArrayList<CollectionItem> collectionItems = db.query(QueryBuilder.create(CollectionItem.class)
                    .whereIn("movie_id",collection.movieId));
            db.delete(collectionItems.get(0));
            if (UserSession.isLoggedIn()) {
                if (isPremiumUser){
                    String id=collection.videofrom == 2 ? DownloadManager2.getInstance().getRealId(collection.getMovieId()) :collection.getMovieId();
                    ApiClient.removeCollect(id, "1", new ResultCallback() {
                        @Override
                        public void onFailed(int code, String error) {

                        }

                        @Override
                        public void onSuccess(int code, String result) {

                        }
                    });
                }

            }
        }
    }


    /**
     * Appends a play record, dated now unless forced, and sends the movie id to the server history
     * when isPremiumUser is set and the user is logged in.
     */
    public  void savePlayRecord(PlayRecord record, boolean isPremiumUser, boolean isForce) {
        LiteOrm db=LiteOrmHelper.getInstance();
        if ( !isForce) {
            record.savedate = new Date();
        }

        // A movie with no earlier record counts one new play on the account; repeat plays of the
        // same id do not, forced imports included.
        PlayRecord exitRecord = findPlayRecord(record.movieId);
        if (exitRecord == null) {
            AccountManager.getInstance().addPlay();
        }
        // A progress of 0 keeps the earlier record's progress, so a save without a position does
        // not reset it.
        if (exitRecord != null && record.playProgress == 0) {
            record.playProgress = exitRecord.playProgress;
        }
        ArrayList<PlayRecord> playRecords = getPlayRecords();
        // At 1000 or more entries the last element of the in-memory list is dropped before the new
        // record is appended.
        if (playRecords.size() >= 1000) {
            playRecords.remove(playRecords.size() - 1);
            playRecords.add(record);
        } else {
            playRecords.add(record);
        }
        // Writes the whole list back with Replace; rows already stored are rewritten along with
        // the new one.
        db.insert(playRecords, ConflictAlgorithm.Replace);

        if (isPremiumUser){
            if (UserSession.isLoggedIn()) {
                ApiClient.addHistory(record.getMovieId(), new ResultCallback() {
                    @Override
                    public void onFailed(int code, String error) {

                    }

                    @Override
                    public void onSuccess(int code, String result) {

                    }
                });
            }
        }
    }

    /**
     * Same steps as savePlayRecord for the recent-items table, always dated now, with no forced
     * mode and no play count.
     */
    public   void saveRecentItem(HistoryRecord record, boolean isPremiumUser) {
        LiteOrm db=LiteOrmHelper.getInstance();
        record.savedate = new Date();
        // Progress is taken from the play record table, not from earlier recent items.
        PlayRecord playRecord = findPlayRecord(record.movieId);
        if (playRecord != null && record.playProgress == 0) {
            record.playProgress = playRecord.playProgress;
        }
        ArrayList<HistoryRecord> recentItems = getRecentItems();
        if (recentItems.size() >= 1000) {
            recentItems.remove(recentItems.size() - 1);
            recentItems.add(record);
        } else {
            recentItems.add(record);
        }

        db.insert(recentItems, ConflictAlgorithm.Replace);

        if (isPremiumUser){
            if (UserSession.isLoggedIn()) {
                ApiClient.addHistory(record.getMovieId(), new ResultCallback() {
                    @Override
                    public void onFailed(int code, String error) {

                    }

                    @Override
                    public void onSuccess(int code, String result) {

                    }
                });
            }
        }
    }


    /**
     * Toggles a watch list entry with the same add and remove steps as toggleCollection, but
     * without a toast.
     */
    public  void toggleWatchList(final WatchListItem watchItem, boolean isPremiumUser) {
        LiteOrm db=LiteOrmHelper.getInstance();
        System.out.println();
        if (!isInWatchList(watchItem.movieId)) {
            watchItem.savedate = new Date();
            ArrayList<WatchListItem> watchItems = db.query(WatchListItem.class);
            if (watchItems.isEmpty()) {
                watchItems = new ArrayList<>();
            }
            watchItems.add(0, watchItem);
            db.insert(watchItems, ConflictAlgorithm.Replace);

            if (UserSession.isLoggedIn()) {
                if (isPremiumUser){
                    String id=watchItem.videofrom == 2 ? DownloadManager2.getInstance().getRealId(watchItem.getMovieId()): watchItem.getMovieId();
                    ApiClient.addCollect(id, "1", new ResultCallback() {
                        @Override
                        public void onFailed(int code, String error) {

                        }

                        @Override
                        public void onSuccess(int code, String result) {

                        }
                    });
                }
            }
        } else {
            ArrayList<WatchListItem> watchListItems = db.query(QueryBuilder.create(WatchListItem.class)
                    .whereIn("movie_id", watchItem.movieId));
            db.delete(watchListItems.get(0));

            if (UserSession.isLoggedIn()) {
                if (isPremiumUser){
                    String id=watchItem.videofrom == 2? DownloadManager2.getInstance().getRealId(watchItem.getMovieId()) :watchItem.getMovieId();

                    ApiClient.removeCollect(id, "1", new ResultCallback() {
                        @Override
                        public void onFailed(int code, String error) {

                        }

                        @Override
                        public void onSuccess(int code, String result) {

                        }
                    });
                }
            }
        }
    }

    /**
     * Stores a server list as favorites. m_type "2" becomes videofrom 2 with a suffix added to the
     * id; uptime is in seconds and times 1000L gives milliseconds (1500 becomes 1,500,000). Saving
     * with upload off and forced on means no toast, no server call, the server date is kept and
     * existing favorites are left in place.
     */
    public void saveFavoritesFromList(List<MovieListResponse3.DataBean.Tab1Bean> movies) {
        if (movies == null) {
            return;
        }

        for (MovieListResponse3.DataBean.Tab1Bean movie : movies) {
            MovieFavoriteBean entity = new MovieFavoriteBean();
            if (TextUtils.equals("2", movie.getM_type())) {
                entity.videofrom = 2;
                entity.movieId = (movie.getId()+ StringDecoder.decode(new byte[]{},new byte[]{}));
            } else {
                entity.videofrom = 0;
                entity.movieId=(movie.getId());
            }
            entity.postUrl=(movie.getCover());
            entity.title=(movie.getTitle());
            long pp=movie.getUptime()*1000L;
            entity.savedate=(new Date(pp));
            saveFavorite(entity, false, true);

        }
    }

    /**
     * Stores a server list as play records with videofrom 0 and the server date; forced keeps that
     * date, and each id not yet stored still counts a new play.
     */
    public  void savePlayRecordsFromList(List<MovieListResponse3.DataBean.Tab1Bean> records) {
        if (records == null) {
            return;
        }

        for (MovieListResponse3.DataBean.Tab1Bean record : records) {
            PlayRecord entity = new PlayRecord();
            entity.movieId=(record.getId());
            entity.postUrl=(record.getCover());
            entity.title=(record.getTitle());
            entity.rate=(record.getRate());
            entity.videofrom=(0);
            long pp = record.getUptime() * 1000L;
            entity.savedate = (new Date(pp));

            savePlayRecord(entity, false, true);
        }
    }


    /**
     * Stores a server list as local items; m_type "2" gives videofrom 2 and a suffixed id, other
     * types keep the plain id.
     */
    public  void saveLocalFromList(List<MovieListResponse3.DataBean.Tab1Bean> movies) {
        if (movies == null) {
            return;
        }

        for (MovieListResponse3.DataBean.Tab1Bean movie : movies) {
            CollectedMovie entity = new CollectedMovie();
            entity.videofrom = 0;
            entity.movieId=(movie.getId());
            if (TextUtils.equals("2", movie.getM_type())) {
                entity.videofrom = 2;
                entity.movieId= movie.getId()+ StringDecoder.decode(new byte[]{},new byte[]{});
            }
            entity.postUrl=(movie.getCover());
            entity.title=(movie.getTitle());
            long pp = movie.getUptime() * 1000L;
            entity.savedate = (new Date(pp));


            // Upload off and forced on: no toast, no server call, and items already present are
            // left in place.
            saveLocalItem(entity, false, true);
        }
    }
    /**
     * Toggles a local item like saveFavorite, and also adds or removes a tag through TagUtils; the
     * server category is "2", with the plain id for videofrom 0 and the real id for every other
     * source.
     */
    public  void saveLocalItem(CollectedMovie entity, boolean shouldUpload, boolean isForceSave) {
        LiteOrm db=LiteOrmHelper.getInstance();
        System.out.println();
        if (!isLocal(entity.movieId)) {
            if (!isForceSave){
                entity.savedate = new Date();
            }

            ArrayList<CollectedMovie> localMovies = db.query(CollectedMovie.class);
            if (localMovies.isEmpty()) {
                localMovies = new ArrayList<>();
            }
            localMovies.add(0, entity);

            db.insert(localMovies, ConflictAlgorithm.Replace);

            if (shouldUpload) {
                ToastUtils.show(StringDecoder.getInstance().get(762));
            }
            // Tag by source: videofrom 0 adds a prefix to the stored id, 3 adds a prefix to the
            // real id, any other value uses the real id alone.
            int videofrom = entity.videofrom;
            if (videofrom == 0) {
                TagUtils.addTag(StringDecoder.decode(new byte[]{}, new byte[]{}) + entity.movieId);
            } else if (videofrom == 3) {
                TagUtils.addTag(StringDecoder.decode(new byte[]{}, new byte[]{}) + DownloadManager2.getInstance().getRealId(entity.movieId));
            } else {
                TagUtils.addTag(DownloadManager2.getInstance().getRealId(entity.movieId));
            }

            // The toast above depends on shouldUpload only, while the server call also needs a
            // login.
            if (UserSession.isLoggedIn() && shouldUpload) {
                String value=entity.videofrom==0?entity.getMovieId():DownloadManager2.getInstance().getRealId(entity.getMovieId());
                ApiClient.addCollect(value, "2", new ResultCallback() {
                    @Override
                    public void onFailed(int code, String error) {

                    }

                    @Override
                    public void onSuccess(int code, String result) {

                    }
                });

            }
        } else if (!isForceSave) {
            // On removal the tag is dropped before the row is deleted, using the same source rules
            // as when it was added.
            int videofrom = entity.videofrom;
            if (videofrom == 0) {
                TagUtils.removeTag(StringDecoder.decode(new byte[]{}, new byte[]{}) + entity.movieId);
            } else if (videofrom == 3) {
                TagUtils.removeTag(StringDecoder.decode(new byte[]{}, new byte[]{}) + DownloadManager2.getInstance().getRealId(entity.movieId));
            } else {
                TagUtils.removeTag(DownloadManager2.getInstance().getRealId(entity.movieId));
            }
            ArrayList<CollectedMovie> localMovies = db.query(
                    QueryBuilder.create(CollectedMovie.class).
                            whereIn("movie_id", entity.movieId));
            db.delete(localMovies.get(0));

            if (UserSession.isLoggedIn() && shouldUpload) {
                String value=entity.videofrom==0?entity.getMovieId():DownloadManager2.getInstance().getRealId(entity.getMovieId());
                ApiClient.removeCollect(value, "2", new ResultCallback() {
                    @Override
                    public void onFailed(int code, String error) {

                    }

                    @Override
                    public void onSuccess(int code, String result) {

                    }
                });
            }
        }
    }
    /**
     * Stores a server list as pending items with data_type "1"; m_type "4" and "3" each set
     * info_type_2 from its own decoded string, other types leave it unset. Saved with upload off
     * and forced on.
     */
    public  void savePendingFromList(List<MovieListResponse3.DataBean.Tab1Bean> items) {
        if (items == null) {
            return;
        }
        for (MovieListResponse3.DataBean.Tab1Bean item : items) {
            PendingItem entity = new PendingItem();
            entity.movieId=(item.getId());
            entity.title=(item.getTitle());
            if (TextUtils.equals("4", item.getM_type())) {
                entity.info_type_2=StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (TextUtils.equals("3", item.getM_type())) {
                entity.info_type_2=StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            entity.data_type=("1");

            entity.total=(item.getTotal());
            entity.postUrl=(item.getCover());
            long pp = item.getUptime() * 1000L;
            entity.savedate = (new Date(pp));

            getInstance().savePendingItem(entity, false, true);
        }
    }

    /**
     * Toggles a pending item like saveFavorite, under category "3", always sending the stored
     * movie id; here the toast appears only when the user is logged in and shouldUpload is set.
     */
    public  void savePendingItem(PendingItem item, boolean shouldUpload, boolean isForceSave) {
        LiteOrm db=LiteOrmHelper.getInstance();
        System.out.println();
        if (!isPendingItem(item.movieId)) {
            if (!isForceSave){
                item.savedate = new Date();
            }
            ArrayList<PendingItem> pendingItems = db.query(PendingItem.class);
            if (pendingItems.isEmpty()) {
                pendingItems = new ArrayList<>();
            }
            pendingItems.add(0, item);
            db.insert(pendingItems, ConflictAlgorithm.Replace);
            if (UserSession.isLoggedIn()) {
                if (shouldUpload){
                    ToastUtils.show(StringDecoder.getInstance().get(762));
                    ApiClient.addCollect(item.movieId, "3", new ResultCallback() {
                        @Override
                        public void onFailed(int code, String error) {

                        }

                        @Override
                        public void onSuccess(int code, String result) {

                        }
                    });
                }
            }
        } else if (!isForceSave) {
            ArrayList<PendingItem> pendingItems = db.query(
                    QueryBuilder.create(PendingItem.class).
                            whereIn("movie_id", item.movieId));
            db.delete(pendingItems.get(0));
            if (UserSession.isLoggedIn()) {
                if (shouldUpload){
                        ApiClient.removeCollect(item.movieId, "3", new ResultCallback() {
                            @Override
                            public void onFailed(int code, String error) {

                            }

                            @Override
                            public void onSuccess(int code, String result) {

                            }
                        });
                }
            }
        }
    }

    /**
     * Inserts a keyword with Replace and reports success when the returned row id is positive.
     */
    public  boolean addSearchKeyword(String keyword) {
        SearchKeyword key = new SearchKeyword();
        key.setText(keyword);
        long id = LiteOrmHelper.getInstance().insert(key, ConflictAlgorithm.Replace);
        if (id > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Toggles a subscription in the local table only; adding always shows the toast, removing
     * deletes the first row with that movie id, and nothing is sent to the server.
     */
    public  void toggleSubscription(final SubscriptionItem subscription) {
        LiteOrm db=LiteOrmHelper.getInstance();
        System.out.println();
        if (!isSubscribed(subscription.movieId)) {
            subscription.savedate = new Date();
            ArrayList<SubscriptionItem> items = db.query(SubscriptionItem.class);
            if (items.isEmpty()) {
                items = new ArrayList<>();
            }
            items.add(0, subscription);

            db.insert(items, ConflictAlgorithm.Replace);

            ToastUtils.show(StringDecoder.getInstance().get(762));
        } else {
            ArrayList<SubscriptionItem> items = db.query(QueryBuilder.create(SubscriptionItem.class)
                    .whereIn("movie_id", subscription.movieId));
            db.delete(items.get(0));
        }
    }

    /**
     * Deletes all stored keywords; an already empty table returns false because no rows were
     * deleted.
     */
    public  boolean clearSearchHistory() {
        long c = LiteOrmHelper.getInstance().deleteAll(SearchKeyword.class);
        if (c > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the play records, episode records, favorites, local items and pending items, then
     * deletes each of those sets from the local database without telling the server (both upload
     * flags are false), and finally calls callback2 on the UI thread.
     */
    public  void backupData(final Callback2 callback2) {
        try {
            // The catch below only covers errors raised while scheduling this task; an exception
            // thrown inside run() does not reach it, and then the callback is not called.
            ThreadUtil.runOnBackground(new Runnable() {
                @Override
                public void run() {
                    ArrayList<PlayRecord> playRecords=getInstance().getPlayRecords();
                    ArrayList<EpisodeRecord> episodeRecords=DownloadManager2.getInstance().getEpisodeRecords();
                    ArrayList<MovieFavoriteBean> favoriteBeans=getInstance().getFavorites();
                    ArrayList<CollectedMovie> collectedMovies=getInstance().getLocalItems();
                    ArrayList<PendingItem> pendingItems=getInstance().getPendingItems();

                    // Each list is checked for null before deleting it.
                    if (playRecords!=null){
                        getInstance().deletePlayRecords(playRecords,false);
                    }
                    if (episodeRecords!=null){
                        DownloadManager2.getInstance().deleteEpisodeRecords(episodeRecords,false);
                    }
                    if (favoriteBeans!=null){
                        getInstance().deleteFavorites(favoriteBeans);
                    }
                    if (collectedMovies!=null){
                        getInstance().deleteLocalItems(collectedMovies);
                    }
                    if (pendingItems!=null){
                        getInstance().deletePendingItems(pendingItems);
                    }

                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback2!=null){
                                callback2.onComplete();
                            }
                        }
                    });
                }
            });
        }catch (Exception e){
            // If scheduling fails the caller is still told the work is complete.
            if (callback2!=null){
                callback2.onComplete();
            }
        }
    }

    /**
     * Completion signal used by backupData.
     */
    public interface Callback2{
        void onComplete();
    }

    /**
     * Local delete only; nothing is sent to the server.
     */
    public void deleteFavorites(List<MovieFavoriteBean> favorites) {
        LiteOrmHelper.getInstance().delete(favorites);
    }

    /**
     * Deletes play records locally and, when shouldUpload is set, the user is logged in and the
     * list is non-null, asks the server to delete the same movie ids from history under category
     * "0".
     */
    public  void deletePlayRecords(List<PlayRecord> playRecords,boolean shouldUpload) {
        LiteOrmHelper.getInstance().delete(playRecords);
        if (shouldUpload){
            if (UserSession.isLoggedIn() && playRecords != null) {
                List<String> s = new ArrayList<>();
                for (PlayRecord record : playRecords) {
                    s.add(record.getMovieId());
                }
                // Arrays.toString formats the ids as one bracketed, comma-separated string, e.g.
                // ids a and b become "[a, b]".
                ApiClient.deleteHistory(Arrays.toString(ArrayUtils.toArray(s)), "0", new ResultCallback() {
                    @Override
                    public void onFailed(int code, String error) {

                    }

                    @Override
                    public void onSuccess(int code, String result) {

                    }
                });
            }
        }

    }

    /**
     * Resets the gate so the next startDownload is allowed, then asks the main-thread handler to
     * start the first queued movie. It may be called from a background thread, as importDownloads
     * does, because the handler runs the work on the main looper.
     */
    public void notifyChanged() {
        retryCount = 1;
        Message msg = new Message();
        msg.what = 0;
        handler.sendMessage(msg);
    }

    /**
     * Deletes both record lists locally and, when logged in, sends their ids to the server history
     * delete.
     */
    public  void deleteRecordsAndSync(List<PlayRecord> playRecords,ArrayList<EpisodeRecord> episodeRecords) {
        LiteOrm db = LiteOrmHelper.getInstance();

        db.delete(playRecords);
        db.delete(episodeRecords);
        if (UserSession.isLoggedIn()) {
            // Episode ids are only collected when playRecords is non-null; with a null playRecords
            // the id list stays empty and "[]" is sent.
            List<String> s = new ArrayList<>();
            if (playRecords!=null){
                for (PlayRecord p:playRecords){
                    s.add(p.getMovieId());
                }
                for (EpisodeRecord p:episodeRecords){
                    s.add(p.getMovieId());
                }
            }
            ApiClient.deleteHistory(Arrays.toString(ArrayUtils.toArray(s)),
                    "0", new ResultCallback() {
                        @Override
                        public void onFailed(int code, String error) {

                        }

                        @Override
                        public void onSuccess(int code, String result) {

                        }
                    });
        }
    }
    /**
     * Queues a bean as type 1, then has the handler resume it at once through resumeDownload,
     * which skips the idle and retryCount checks.
     */
    public void queueForDownload(final DownloadMovieBean bean) {
        bean.type=1;
        LiteOrmHelper.getInstance().update(bean, ConflictAlgorithm.Replace);

        Message msg = new Message();
        msg.what = 2;
        msg.obj = bean;
        handler.sendMessage(msg);
    }

    public void deleteLocalItems(List<CollectedMovie> localItems) {
        LiteOrmHelper.getInstance().delete(localItems);
    }
    /**
     * Applies a progress value to every download row whose downStatus is not 8. Types 6 and 2 are
     * skipped; type 1 becomes 7 when progress is 300 and type 7 goes back to 1 for any other
     * value; type 5 is left alone; every other type becomes 3 and takes progress as downStatus,
     * except that a downStatus of 2 is kept unless progress is 300.
     */
    public void updateDownloadStatus(int progress) {
        ArrayList<DownloadMovieBean> downMovies = LiteOrmHelper.getInstance().query(DownloadMovieBean.class);
        if (downMovies != null && downMovies.size() > 0) {
            for (int i = 0; i < downMovies.size(); i++) {
                DownloadMovieBean g = downMovies.get(i);
                // Rows with downStatus 8 are left as they are.
                if (g.getDownStatus() != 8) {
                    if (g.type == 6 || g.type == 2) {
                        continue;
                    }
                    // Type 5 lands here too but matches neither inner branch, so a failed row is
                    // left as it is.
                    if (g.type == 1 || g.type == 7 || g.type == 5) {
                        if (g.type == 1) {
                            if (300 == progress) {
                                g.type = 7;
                                LiteOrmHelper.getInstance().update(g, ConflictAlgorithm.Replace);
                            }
                        } else if (g.type == 7) {
                            if (300 != progress){
                                g.type = 1;
                                LiteOrmHelper.getInstance().update(g, ConflictAlgorithm.Replace);
                            }
                        }
                    }else {
                        // Example: a row with type 0 and downStatus 2 given progress 100 becomes
                        // type 3 with downStatus still 2; given progress 300 it becomes type 3
                        // with downStatus 300.
                        g.setType(3);
                        if (300 == progress) {
                            g.setDownStatus(progress);

                        }else {
                            if (g.getDownStatus() != 2) {
                                g.setDownStatus(progress);
                            }
                        }
                    }
                }
            }
            // A single batch update writes every row, changed or not; the type 1 and 7 switches
            // above were already written one by one.
            LiteOrmHelper.getInstance().update(downMovies);
        }
    }


    /**
     * Copies a task's status and error text onto its stored row: a download row when videoFrom is
     * 0, otherwise a task row, which also takes the task name.
     */
    public void updateTaskError(final DownloadTask task,String error){
        LiteOrm db=LiteOrmHelper.getInstance();
        if (task.videoFrom==0){
            ArrayList<DownloadMovieBean> ds=db.query(QueryBuilder.create(DownloadMovieBean.class)
                    .whereIn(StringDecoder.decode(new byte[]{},new byte[]{}),task.movieId));
            if (ds!=null&&ds.size()>0){
                DownloadMovieBean d=ds.get(0);
                d.downStatus=(task.status);
                d.error_Analytical_Info=error;
                String ur=task.url;
                // The stored downUrl is replaced only when the task url is non-empty and contains
                // a decoded marker string; otherwise the old url stays.
                if (ur!=null&&!ur.isEmpty()){
                    if (task.url.contains(StringDecoder.decode(new byte[]{},new byte[]{}))){
                        d.downUrl=(task.url);
                    }
                }
                db.update(d,ConflictAlgorithm.Replace);
            }

        }else {
            // Only the first matching task row is updated.
            ArrayList<TaskItem> taskItems=db.query(QueryBuilder.create(TaskItem.class).whereIn("",task.movieId));
            if (taskItems!=null&&taskItems.size()>0){
                TaskItem t=taskItems.get(0);
                t.downStatus=(task.status);
                t.error_Analytical_Info=error;
                t.setTitle(task.name);
                String ur=task.url;
                if (ur!=null&&!ur.isEmpty()){
                    if (task.url.contains(StringDecoder.decode(new byte[]{},new byte[]{}))){
                        t.downUrl=(task.url);
                    }
                }
                db.update(t,ConflictAlgorithm.Replace);
            }
        }
    }

    /**
     * Ends a failed attempt: sets idle, reports the failure with the reason and the last
     * playingType, marks the first row with this movie id as type 5 with the reason, then starts
     * the next queued movie and notifies listeners.
     */
    private void onDownloadError(final DownloadMovieBean bean, String reason) {
        idle=true;
        EventReporter.reportEvent(bean.getMovie_id(), bean.title,
                StringDecoder.decode(new byte[]{}, new byte[]{}), "1", reason, bean.playingType, 11,
                "", "", "", "");


        LiteOrm db = LiteOrmHelper.getInstance();
        ArrayList<DownloadMovieBean> downMovies = db.query(DownloadMovieBean.class);
        // Matches by movie id only, not by source, and stops at the first match.
        for (int i = 0; i < downMovies.size(); i++) {
            DownloadMovieBean g = downMovies.get(i);
            if (g != null && g.getMovie_id() != null && g.getMovie_id().equals(bean.getMovie_id())) {
                g.type = (5);
                g.error_Analytical_Info = (reason);
                db.update(g, ConflictAlgorithm.Replace);
                break;
            }
        }

        // Because the failed row is now type 5 and the handler only starts type 1 rows, the same
        // movie is not picked again straight away.
        notifyChanged();

        postMovieUpdate(bean.getMovie_id());
    }

    /**
     * Sets up the quota popup for non-VIP users who have used at most 2 items, once the account
     * says the tip is due; each path that passes the VIP check records the tip.
     */
    private void showPremiumPopup(Context activity) {

        int totalConsume = AccountManager.getInstance().getUsedCount();
        // VIP accounts leave without recording anything.
        if (AccountManager.getInstance().isVip()) {
            return;
        }
        // When the tip is not due it is recorded and no popup is built.
        if (!AccountManager.getInstance().shouldShowQuotaTip()) {
            AccountManager.getInstance().recordQuotaTip();
            return;
        }
        // Only a used count of 0, 1 or 2 builds the popup; a higher count leaves without recording
        // the tip.
        if (totalConsume <= 2) {
            View popupView = LayoutInflater.from(activity).inflate(R.layout.m25foresee_test, null);
            PopupWindowBuilder popupWindowBuilder = new PopupWindowBuilder(popupView, null);
            PopupWindow popupWindow = popupWindowBuilder.build();


            TextView textTips = (TextView) popupView.findViewById(R.id.dgJE);
            TextView textContent = (TextView) popupView.findViewById(R.id.dMKh);
            LinearLayout btnClick = (LinearLayout) popupView.findViewById(R.id.djEi);
            TextView btnText = (TextView) popupView.findViewById(R.id.dAgp);
            TextView btnClose = (TextView) popupView.findViewById(R.id.dEim);

            // Underlines the close text through its paint flags.
            btnClose.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // Remaining uses are 2 minus used, e.g. used 1 leaves 1 and takes the first branch,
            // used 0 leaves 2 and takes the second.
            String leftTimes = (2 - totalConsume) == 1 ? (2 - totalConsume) + StringDecoder.decode(new byte[0], new byte[0]) : (2 - totalConsume) + StringDecoder.decode(new byte[0], new byte[0]);
            textTips.setText(String.format(StringDecoder.getInstance().get(791), leftTimes));
            textContent.setText(StringDecoder.getInstance().get(792));
            btnText.setText(AppContext.getString(R.string.Get_Premium));

            // The premium button reports click code 5, opens MtDetailActivity with 15 and
            // dismisses the popup.
            btnClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventReporter.reportPopupClick(5, 5);
                    MtDetailActivity.startActivity(activity, 15);
                    popupWindow.dismiss();

                }
            });

            // A tap on the popup background reports code 6 and dismisses; the close text reports
            // code 2.
            popupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventReporter.reportPopupClick(6, 5);
                    popupWindow.dismiss();
                }
            });

            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    EventReporter.reportPopupClick(2, 5);
                }
            });

            // Recorded when the popup is set up, so shouldShowQuotaTip can take the attempt into
            // account next time.
            AccountManager.getInstance().recordQuotaTip();
            EventReporter.reportPopupShow(5);
        }
    }
    /**
     * Requests a download link; on failure the cflink attempt (playingType 5) retries once with
     * the mflx_vid fallback as playingType 1, passing an empty fallback so there is no third try,
     * and any other failure ends in onDownloadError.
     */
    private void resolveDownloadUrl(final String url, final DownloadMovieBean movie, final String videoUrl) {
        ApiClient.request(url, new ResultCallback() {
            @Override
            public void onFailed(int code, String error) {
                    // An empty fallback goes straight to onDownloadError.
                    if (movie.playingType==5 && !TextUtils.isEmpty(videoUrl)){
                        movie.playingType = 1;
                        resolveDownloadUrl(videoUrl, movie,"");
                    }else {
                        onDownloadError(movie, error);
                    }
            }

            @Override
            public void onSuccess(int code, String result) {
                // A successful response ends the start phase; the response body is not read, and
                // the url itself is handed to the downloader.
                idle = true;
                // Both branches report the same event, with 1 for the fallback link and 2
                // otherwise; they differ only in the third argument passed to startMovieDownload.
                if (url.contains(StringDecoder.decode(new byte[]{},new byte[]{}))){
                    EventReporter.reportEvent(movie.getMovie_id(),
                            movie.title,
                            StringDecoder.decode(new byte[]{}, new byte[]{})
                            , "1",
                            StringDecoder.decode(new byte[]{},new byte[]{}),
                            movie.playingType==1?1:2, 11, "", "",
                            "", "");
                    DownloadManagerHelper.getInstance(AppContext.getAppContext()).startMovieDownload(AppContext.getAppContext(), movie.fileName, movie.getMovie_id(), "", url);
                }else {
                    EventReporter.reportEvent(movie.getMovie_id(),
                            movie.title,
                            StringDecoder.decode(new byte[]{}, new byte[]{})
                            , "1",
                            StringDecoder.decode(new byte[]{},new byte[]{}),
                            movie.playingType==1?1:2, 11, "", "",
                            "", "");
                    DownloadManagerHelper.getInstance(AppContext.getAppContext()).startMovieDownload(AppContext.getAppContext(), movie.fileName, movie.getMovie_id(), StringDecoder.decode(new byte[]{},new byte[]{}), url);
                }

            }
        });
    }

    /**
     * True when at least one row was deleted.
     */
    public  boolean deleteSearchKeyword(SearchKeyword key) {
       int n= LiteOrmHelper.getInstance().delete(key);
       if (n>0){
           return true;
       }else {
           return false;
       }
    }


    /**
     * Local delete only.
     */
    public  void deletePendingItems(List<PendingItem> pendingItemList) {
        LiteOrmHelper.getInstance().delete(pendingItemList);
    }

    /**
     * Same row lookup and url rule as updateTaskError, copying the status (and, for task rows, the
     * name) without error text.
     */
    public  void updateTaskStatus(final DownloadTask task) {
        LiteOrm db=LiteOrmHelper.getInstance();
        if (task.videoFrom==0){
            ArrayList<DownloadMovieBean> ds=db.query(QueryBuilder.create(DownloadMovieBean.class)
                    .whereIn(StringDecoder.decode(new byte[]{},new byte[]{}),task.movieId));
            if (ds!=null&&ds.size()>0){
                DownloadMovieBean d=ds.get(0);
                d.downStatus=(task.status);
                String ur=task.url;
                if (ur!=null&&!ur.isEmpty()){
                    if (task.url.contains(StringDecoder.decode(new byte[]{},new byte[]{}))){
                        d.downUrl=(task.url);
                    }
                }

                db.update(d,ConflictAlgorithm.Replace);
            }

        }else {
            ArrayList<TaskItem> ds=db.query(QueryBuilder.create(TaskItem.class)
                    .whereIn("",task.movieId));
            if (ds!=null&&ds.size()>0){
                TaskItem d=ds.get(0);
                d.downStatus=(task.status);
                d.setTitle(task.name);
                String ur=task.url;
                if (ur!=null&&!ur.isEmpty()){
                    if (task.url.contains(StringDecoder.decode(new byte[]{},new byte[]{}))){
                        d.downUrl=(task.url);
                    }

                }
                db.update(d,ConflictAlgorithm.Replace);
            }
        }
    }

    /**
     * Merges an incoming list into the download table and queues it. A movie id already stored is
     * never inserted again; if the stored row has type 0 it is requeued as type 1. New ids are
     * queued as type 1 and counted. A toast reports the new count and the rest.
     */
    public  void importDownloads(final List<DownloadMovieBean> downloads, final Context context) {
        if (downloads != null && downloads.size() >= 1) {

            final List<DownloadMovieBean> new_modes = new ArrayList<>();
            final List<DownloadMovieBean> cover_modes = new ArrayList<>();


            final LiteOrm db=LiteOrmHelper.getInstance();
            int inserCount = 0;

            // Every incoming bean is compared with every stored row, so the work grows with the
            // product of both sizes.
            ArrayList<DownloadMovieBean> downMovies = db.query(DownloadMovieBean.class);

            // With an empty table every incoming bean is new.
            if(downMovies!=null&&downMovies.size()>0) {
                for (int i = 0; i < downloads.size(); i++) {
                    DownloadMovieBean m = downloads.get(i);
                    boolean should_insert = true;
                    for (int j = 0; j < downMovies.size(); j++) {
                        DownloadMovieBean g = downMovies.get(j);
                        if (m != null && m.getMovie_id() != null && g!=null&&g.getMovie_id()!=null){
                            if (g.getMovie_id().equals(m.getMovie_id())) {
                                // Only type 0 rows are requeued; a matching row in any other state
                                // is left alone but still blocks the insert.
                                if (g.type == 0) {
                                    g.type = 1;
                                    cover_modes.add(g);
                                }
                                // Any id match blocks the insert, whatever the stored row's type.
                                should_insert = false;
                            }
                        }
                    }

                    if (should_insert) {
                        inserCount++;
                            m.type=1;
                            new_modes.add(m);
                    }
                }
            }else {
                for (int j = 0; j < downloads.size(); j++) {
                    DownloadMovieBean m = downloads.get(j);
                    m.type=1;
                    new_modes.add(m);

                }
                inserCount=new_modes.size();
            }

            // The insert and the update run as separate background tasks; each posts the list
            // event and calls notifyChanged, so with both lists non-empty two start requests are
            // sent.
            if (new_modes.size() > 0) {

                ThreadUtil.runOnBackground(new Runnable() {
                    @Override
                    public void run() {
                        db.insert(new_modes);
                        RxBus.getInstance().post(StringConstants.EVENT_DOWNLOAD_LIST);
                        notifyChanged();
                    }
                });

            }
            if (cover_modes.size() > 0) {

                ThreadUtil.runOnBackground(new Runnable() {
                    @Override
                    public void run() {
                        db.update(cover_modes);

                        RxBus.getInstance().post(StringConstants.EVENT_DOWNLOAD_LIST);
                        notifyChanged();
                    }
                });
            }

            // The toast is queued right away and can show before either background write finishes.
            final String format = StringDecoder.getInstance().get(323);
            // Counts are new items and all others, e.g. 5 incoming with 3 new gives 3 and 2.
            final String msg= StringFormatter.format(format,inserCount,( downloads.size() - inserCount));
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(AppContext.getAppContext(),msg);
                }
            });
        }
    }

    /**
     * Stores one daily refresh record, filling in the current day time when maxDayTime is 0, and
     * deletes one row first when seven or more are already stored.
     */
    public void addRefreshRecord(DayRefreshRecord record) {
        LiteOrm db=LiteOrmHelper.getInstance();
        if (record.maxDayTime == 0L) {
            record.maxDayTime = DateUtils.getDayTime();
        }
        // The row deleted is the first in query order; only one is removed per call.
        ArrayList<DayRefreshRecord> records = db.query(DayRefreshRecord.class);
        // drop the oldest record once seven are stored
        if (records.size() >= 7) {
            db.delete(records.get(0));
        }
        db.insert(record, ConflictAlgorithm.Replace);
    }

    /**
     * Adds a download and queues it. A null bean or null id returns false; an empty id returns
     * false; a row with the same id and source is requeued when it is type 0 (true) and otherwise
     * left alone (false); a new bean is inserted as type 1 and started through notifyChanged
     * (true).
     */
    public boolean addDownload(final DownloadMovieBean bean,final Context context){
        // A pending prompt is shown later through the context's handler, and only for an Activity;
        // the add carries on either way.
        if (AccountManager.getInstance().hasPendingPrompt()) {

                WeakContextHandler.getInstance(context).post(new Runnable() {
                    @Override
                    public void run() {
                        if (context instanceof Activity) {
                            ActivityStack.getInstance().showPrompt((Activity)context);
                        }

                    }
                });

        }
        // The empty branch sends null beans and null ids on to the final return false.
        if (bean==null||bean.getMovie_id()==null){}else {
            if (bean.getMovie_id().length() <1) {return false;
            }else {
                // Titles and file names are cleaned before the duplicate check and the insert.
                bean.setTitle(cleanText(bean.getTitle()));
                bean.setFileName(cleanText(bean.getFileName()));
                // spare1 holds the add time in milliseconds.
                bean.setSpare1(System.currentTimeMillis());
                EventReporter.reportEvent(bean.getMovie_id(),
                        bean.title,
                        StringDecoder.decode(new byte[]{}, new byte[]{})
                        , "1",
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        0, 11, "", "",
                        "", "");
                    // The duplicate scan reads the whole table through the bound handle.
                    ArrayList<DownloadMovieBean> downMovies = liteOrm.query(DownloadMovieBean.class);
                    if (downMovies!=null&&downMovies.size()>0){
                        for (int i = 0; i < downMovies.size(); i++) {
                            DownloadMovieBean g = downMovies.get(i);
                                    if (g != null && g.getMovie_id() != null) {
                                        if (g.getMovie_id().equals(bean.getMovie_id())) {
                                            // The same id from a different source does not block
                                            // the add; only a match on both id and videofrom does.
                                            if (g.videofrom==bean.videofrom){
                                                // A previously stored type 0 row is requeued in
                                                // place instead of inserting a second row, and the
                                                // toast tells the user.
                                                if (g.type==0){
                                                    g.type=(1);
                                                    liteOrm.update(g, ConflictAlgorithm.Replace);
                                                    ToastUtils.showToast(AppContext.getAppContext(),StringDecoder.getInstance().get(126));
                                                    RxBus.getInstance().post(StringConstants.EVENT_DOWNLOAD_LIST);
                                                    return true;
                                                }else {
                                                    // A row already in any other state is left
                                                    // untouched.
                                                    return false;
                                                }
                                            }

                                        }
                                    }
                        }
                    }
                // Inserted with Replace as type 1, then notifyChanged lets the handler start it if
                // no other start is in flight.
                bean.type=(1);
                        liteOrm.insert(bean, ConflictAlgorithm.Replace);
                notifyChanged();
                PreferenceUtils.putBoolean(context,
                        StringConstants.KEY_HAS_DOWNLOAD, true);
                RxBus.getInstance().post(StringConstants.EVENT_DOWNLOAD_LIST);
                // The quota popup check runs after the add is stored.
                showPremiumPopup(context);
                return true;
            }
        }
        return false;
    }

    /**
     * Stores a download row as type 6 without queuing it; returns false for a null or empty id, or
     * when any row with that movie id exists whatever its source.
     */
    public boolean addDownloadRecord(final DownloadMovieBean bean, final Context context) {
        if (bean != null && bean.getMovie_id() != null && bean.getMovie_id().length() >= 1) {
            bean.setSpare1(System.currentTimeMillis());
            bean.setTitle(cleanText(bean.getTitle()));
            bean.setFileName(cleanText(bean.getFileName()));
            // Unlike addDownload, the duplicate check is by movie id alone.
            ArrayList<DownloadMovieBean> records = liteOrm.query(QueryBuilder.create(DownloadMovieBean.class)
                    .whereIn("movie_id", bean.getMovie_id()));
            if (records != null && records.size() > 0) {
                return false;
            }
            // Type 6 rows are skipped by hasAnyDownloads, updateDownloadStatus and the paused
            // check in refreshDownloadState, and the handler never starts them because it only
            // picks type 1.
            bean.type = (6);
            liteOrm.insert(bean, ConflictAlgorithm.Replace);
            return true;
        }
        return false;
    }


}
