/*
 * Starts movie and TV episode downloads for records already stored with LiteOrm. Each start method
 * loads the stored bean by id, fills in name, type and URL, and creates a per-title folder under
 * the download path. It then builds a DownloadTask, hands it to DownloadService through an intent,
 * saves the bean with replace semantics and posts REFRESH_MYLOCAL on RxBus. Any exception along
 * the way, including a missing stored record, ends the attempt with a toast of its message. The
 * class is a lazily created singleton that holds the system DownloadManager.
 */
package com.ralderio.veed.util;

import com.ralderio.veed.network.StringConstants;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.ralderio.veed.data.bean.DownloadMovieBean;
import com.ralderio.veed.data.bean.EventKeys;
import com.ralderio.veed.data.bean.TaskItem;
import com.ralderio.veed.data.db.LiteOrmHelper;
import com.ralderio.veed.downservice.DownloadItem;
import com.ralderio.veed.downservice.movieservice.DownloadService;
import com.ralderio.veed.downservice.movieservice.DownloadTask;
import com.ralderio.veed.downservice.movieservice.MovieDownloadManager;

import java.io.File;
import java.util.regex.Pattern;

public class DownloadManagerHelper {
    private Context context;
    private static volatile DownloadManagerHelper instance;
    DownloadManager downloadManager;

    private void ensureDirectory(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * True if either preference is set. The second uses PreferenceUtils.get, which returns the
     * default when the stored value isn't a Boolean.
     */
    public static boolean isSettingEnabled(Context context) {
        return PreferenceUtils.getBoolean2(context, StringConstants.KEY_DEFAULT_PREF_SETTING, false)
                || PreferenceUtils.get(context, StringConstants.KEY_STORED_SETTING, Boolean.FALSE);
    }

    /**
     * From Android O a background start must use startForegroundService, and the service is then
     * expected to call startForeground shortly after.
     */
    private static void startDownloadService(Context context, DownloadTask downloadTask) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), downloadTask);
        intent.setAction(DownloadService.ACTION_START);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Double-checked locking on a volatile field. Only the context from the first call is kept,
     * and later contexts are ignored.
     */
    public static DownloadManagerHelper getInstance(Context context){
        if(instance == null){
            synchronized (DownloadManagerHelper.class){
                if(instance == null){
                    instance = new DownloadManagerHelper(context);
                }
            }
        }
        return instance;
    }

    private DownloadManagerHelper(Context context){
        this.context = context;
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * ConflictAlgorithm.Replace overwrites the stored row that has the same key.
     */
    private void updateMovieRecord(DownloadMovieBean bean) {
        LiteOrmHelper.getInstance().update(bean, ConflictAlgorithm.Replace);
    }

    private void updateTvRecord(TaskItem taskItem) {
        LiteOrmHelper.getInstance().update(taskItem, ConflictAlgorithm.Replace);
    }

    private static void handleDownloadItem(Context context, DownloadItem downloadItem) {
    }

    public void startMovieDownload(Context context, String movieName, String movieId, String type, String downloadUrl) {
        try {
            String quality = StringDecoder.decode(new byte[]{}, new byte[]{});
            String cleanedName = MovieDownloadManager.getInstance().cleanText(movieName);
            String formattedName = MovieDownloadManager.getInstance().cleanText(movieName);
            String fileNameWithExtension = cleanedName + "." + type;
            String cleanedFileName = cleanedName + "." + type;

            // Quality is the upper-cased type, e.g. "mp4" becomes "MP4". A null type keeps the
            // decoded default.
            if (type != null) {
                quality = type.toUpperCase();
            }


              // get(0) throws when no row matches movieId; the catch below turns that into a
              // toast.
              DownloadMovieBean downloadMovieBean = LiteOrmHelper.getInstance()
                            .query(QueryBuilder.create(DownloadMovieBean.class).whereIn("movie_id", movieId))
                            .get(0);

            downloadMovieBean.setFileName(movieName);
            if (movieId != null) {
                downloadMovieBean.setMovie_id(movieId);

            }


            if (type != null) {
                downloadMovieBean.setVideoType(type);
            }

            downloadMovieBean.setDownUrl(downloadUrl + "");

            downloadMovieBean.type = 3;
            downloadMovieBean.videoFormat = 1;

            // Example: a cleaned name "Film" with quality MP4 gives "/Film_MP4/".
            String subDir = '/' + formattedName + "_" + quality + '/';


            // When storage isn't mounted, no task is started but the bean is still saved with its
            // new fields below.
            if (StoragePaths.isExternalStorageMounted()) {
                File downloadDir = new File(StoragePaths.getFilesDownloadPath(context) + subDir);
                ensureDirectory(downloadDir.getAbsolutePath());

                // If the folder could not be created, the method returns before saving the bean or
                // posting the refresh.
                if (!downloadDir.exists()) {
                    return;
                }
                DownloadTask downloadTask = new DownloadTask();
                downloadTask.url = downloadUrl;
                downloadTask.path = downloadDir.getAbsolutePath();
                downloadTask.name = downloadMovieBean.getMovie_id() + StringDecoder.decode(new byte[]{}, new byte[]{}) + cleanedFileName;
                downloadTask.posterUrl = downloadMovieBean.downPosterUrl;
                downloadTask.movieId = downloadMovieBean.getMovie_id();
                downloadTask.isAudio = false;
                downloadTask.videoType = downloadMovieBean.getVideoType();
                downloadTask.type = 3;
                downloadTask.videoFrom = 0;
                downloadTask.rights = downloadMovieBean.getSpare3();

                downloadMovieBean.setAddress(downloadTask.path + "/" + downloadTask.name);
                downloadMovieBean.path = downloadTask.path;

                // Records with a non-zero videofrom are only marked (type 6, status 8) and no
                // download service is started for them.
                if (downloadMovieBean.videofrom != 0) {
                    downloadMovieBean.type = 6;
                    downloadMovieBean.setDownStatus(8);

                } else {
                    startDownloadService(context, downloadTask);
                }
            }
            // Saved after the task is built, so the stored address and path match the task's
            // folder and file name.
            updateMovieRecord(downloadMovieBean);
            RxBus.getInstance().post(EventKeys.REFRESH_MYLOCAL);
        } catch (Exception e) {
            ToastUtils.showToast(AppContext.getAppContext(), e.getMessage());
        }
    }

    public void startTvDownload(Context context, String episodeName, String episodeId, String type, String downloadUrl) {
        try {
            DataBase liteOrm = LiteOrmHelper.getInstance();
            liteOrm.query(QueryBuilder.create(DownloadMovieBean.class).whereIn("", episodeId));
            // get(0) throws when no TaskItem matches episodeId; the catch reports it as a toast.
            TaskItem downloadMovieBean = liteOrm.query(QueryBuilder.create(TaskItem.class).whereIn("", episodeId)).get(0);
            String defaultQuality = StringDecoder.decode(new byte[]{}, new byte[]{});
            String pattern = "";
            Pattern compile = Pattern.compile(pattern);

            String cleanedName = compile.matcher(episodeName).replaceAll("");
            downloadMovieBean.listTitle = compile.matcher(downloadMovieBean.listTitle).replaceAll("");

            String formattedName = compile.matcher(episodeName).replaceAll("");
            String fileNameWithExtension = cleanedName + "." + type;

            if (type != null) {
                defaultQuality = type.toUpperCase();
            }

            downloadMovieBean.setFileName(episodeName);

            if (episodeId != null) {
                downloadMovieBean.setTvId(episodeId);
            }

            if (type != null) {
                downloadMovieBean.setVideoType(type);
            }

            downloadMovieBean.setDownUrl(downloadUrl + "");
            downloadMovieBean.type = 3;
            downloadMovieBean.videoFormat = 1;

            String subDir = '/' + formattedName + "_" + defaultQuality + '/';

            if (StoragePaths.isExternalStorageMounted()) {
                // Episodes are grouped in a folder named after listTitle, with the per-episode
                // name_quality folder inside it.
                File downloadDir = new File(StoragePaths.getTvDownloadPath(context) + '/' +
                        (downloadMovieBean.listTitle + subDir));

                ensureDirectory(downloadDir.getAbsolutePath());

                if (!downloadDir.exists()) {
                    return;
                }
                DownloadTask downloadTask = new DownloadTask();
                downloadTask.url = downloadUrl;
                downloadTask.path = downloadDir.getAbsolutePath();
                // The file name joins list id, episode id, list title and the file name with
                // extension, separated by "&&".
                downloadTask.name = downloadMovieBean.getList_id() + "&&" + downloadMovieBean.getTvId() + "&&" + downloadMovieBean.listTitle + "&&" + fileNameWithExtension;
                downloadTask.movieId = downloadMovieBean.getTvId();
                downloadTask.isAudio = false;
                downloadTask.videoType = downloadMovieBean.getVideoType();
                downloadTask.type = 3;
                // videoFrom 1 marks a TV task and 0 a movie task. Unlike the movie path, an
                // episode always starts the service.
                downloadTask.videoFrom = 1;
                downloadTask.posterUrl = downloadMovieBean.downPosterUrl;
                downloadTask.rights = downloadMovieBean.getSpare3();

                downloadMovieBean.setAddress(downloadTask.path + "/" + downloadTask.name);
                downloadMovieBean.path = downloadTask.path;

                startDownloadService(context, downloadTask);
            }
            updateTvRecord(downloadMovieBean);
            RxBus.getInstance().post(EventKeys.REFRESH_MYLOCAL);
        } catch (Exception e) {
            ToastUtils.showToast(AppContext.getAppContext(), e.getMessage());
        }
    }
}
