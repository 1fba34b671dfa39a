/*
 * Runs queued video downloads as an Android Service that keeps one in-memory DownloadTask per id,
 * rebuilt in onCreate from MovieRecord and TaskItem rows and then changed by the intent actions
 * handled in onStartCommand. startNextTask starts the first eligible task through DownloadQueue
 * with downloadListener, and only when no task is at status 2. The listener's progress and event
 * callbacks update the task, the database rows and the two manager singletons, then call
 * startNextTask again so the queue moves on. Each state change is sent through sendTaskMessage to
 * EventBus and to a Messenger registered with message what 2, and an ongoing notification shows
 * counts of unfinished and finished rows.
 */
package com.ralderio.veed.downservice.movieservice;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.ralderio.veed.R;
import com.ralderio.veed.base.App;
import com.ralderio.veed.core.common.ThreadUtil;
import com.ralderio.veed.common.file.FileSizeCalculator;
import com.ralderio.veed.data.AppRepository;
import com.ralderio.veed.data.DataHolder;
import com.ralderio.veed.data.bean.MovieRecord;
import com.ralderio.veed.data.bean.TaskItem;
import com.ralderio.veed.data.db.LiteOrmHelper;
import com.ralderio.veed.ui.activity.MainActivity;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.PrefKeys;
import com.ralderio.veed.util.RingtoneFileUtils;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.StringFormatter;
import com.ralderio.veed.util.AppContext;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The service stops itself whenever downloadTasks is empty, both at the end of onStartCommand and
 * at the start of startNextTask, so a command that leaves the map empty also ends the service.
 */
public class DownloadService extends Service {
    public static long timestamp;
    /**
     * onStartCommand compares the incoming action with these constants using equals in the fixed
     * order of its if-else chain, so only the first constant that matches is handled.
     */
    public static final String ACTION_START = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION_UPDATE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION_SET_URL = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION_ERROR = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION_START_ALL = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION_RESUME_ALL = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION_RETRY_ALL = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Read with getStringExtra by the START_ALL, RESUME_ALL and RETRY_ALL branches; RESUME_ALL
     * leaves all tasks untouched when it is null, and RETRY_ALL then skips only its in-memory
     * reset.
     */
    public static final String EXTRA_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION_REMOVE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION_REMOVE_LIST = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION_CHECK = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION_STOP_ALL = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION_CONTINUE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION_REFRESH_NOTIFICATION = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION_STOP_SELF = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION_SWITCH = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION_SHOW_NOTIFICATION = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION_STOP_FOREGROUND = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Set only by messageHandler from the replyTo of a message with what 2, and a later
     * registration replaces the earlier one; while it is null, sendTaskMessage posts to EventBus
     * only.
     */
    private Messenger clientMessenger;

    private NotificationManager notificationManager;

    /**
     * Set to true by startForegroundNotification and to false by stopForegroundService, and read
     * by isForeground(); updateNotification also calls startForeground on Android O and later but
     * does not change this flag.
     */
    private boolean isForeground;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the
     * service; only what 2 is acted on, and any other message is ignored.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 2:
                    clientMessenger = message.replyTo;
                    break;

            }
        }
    };

    /**
     * Keyed by movieId for movie rows and by tvId for episode rows, and kept in insertion order;
     * startNextTask and RESUME_ALL walk it in that order, so the earliest added eligible task is
     * started first. Putting an existing key replaces the task but keeps its position.
     */
    private LinkedHashMap<String, DownloadTask> downloadTasks = new LinkedHashMap<>();

    private int maxTaskCount = 3;

    boolean destroyed = false;

    private Notification notification = null;

    private NotificationCompat.Builder notificationBuilder = null;

    /**
     * initialTaskCount takes the first non-zero unfinished count seen while foregroundStarted is
     * true. finishedCount goes up by one per completed download, and only while foregroundStarted
     * is true. unfinishedCount keeps the last recount, so with 4 open rows at start and 1
     * finished, the text is filled with 4 and 1 until the next recount.
     */
    private int initialTaskCount = 0;
    private int finishedCount = 0;
    private int unfinishedCount = 0;

    /**
     * Used for the download notification and as its PendingIntent request code;
     * startForegroundNotification posts under notificationId + 2, which is 3, so the two
     * notifications never replace each other.
     */
    int notificationId = 1;
    /**
     * True after updateNotification and false after cancelNotification; buildNotification and
     * getUnfinishedCount recount rows only while it is true, and completed downloads bump
     * finishedCount and refresh the notification only while it is true.
     */
    boolean foregroundStarted = false;


    /**
     * A new Message is built on each call, with arg1 fixed at 1002 and obj set to the given task
     * (or null for list-wide events). The same Message goes first to EventBus and then to the
     * Messenger. Any exception, such as a failed send to a client that has gone away, is printed
     * and swallowed, so callers never see it; if EventBus throws, the Messenger send is skipped.
     */
    private void sendTaskMessage(DownloadTask task, int what) {
        try {
            Message message = new Message();
            message.what = what;
            message.obj = task;
            message.arg1 = 1002;
            EventBus.getDefault().post(message);
            if (clientMessenger != null) {
                clientMessenger.send(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * foregroundStarted is set before buildNotification because that method recounts rows only
     * when the flag is true. On Android O and later the rebuilt notification goes through
     * startForeground, which posts it and keeps the service in the foreground; on older versions
     * it is only re-posted under the same id.
     */
    private void updateNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            foregroundStarted = true;
            startForeground(notificationId, buildNotification());
        } else {
            foregroundStarted = true;
            Notification notification = buildNotification();
            notificationManager.notify(notificationId, notification);
        }
    }

    /**
     * stopForeground(true) removes the notification before stopSelf; a later onStartCommand calls
     * updateNotification again and puts the service back in the foreground.
     */
    private final void stopForegroundService() {
        try {
            stopForeground(true);
            isForeground = false;
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result is whatever DownloadQueue.start returns; only startNextTask acts on it, marking a
     * task as status 2 only after a true result, while prepareTask and ACTION_SWITCH ignore it.
     */
    private boolean enqueueTask(DownloadTask downloadTask){
       return DownloadQueue.start(downloadTask, downloadListener);
    }


    /**
     * Looks up the stored row for the task by movieId and lets that row's downStatus decide what
     * happens. A stored 2 re-enqueues the task directly, a stored 111 drops the request, a stored
     * 300 records the task at 300, and anything else moves a new status 0 to 1. Recorded tasks are
     * put in the map, persisted through updateTaskStatus and passed to startNextTask.
     * onStartCommand only calls this with a non-null task, so the stopSelf branch is reached only
     * by other callers.
     */
    private void prepareTask(DownloadTask task) {
        if (task != null) {
            boolean gzMovieTask = false;
            DataBase dataBase = LiteOrmHelper.getInstance();
            ArrayList<TaskItem> taskItems = null;
            ArrayList<MovieRecord> movieRecords = null;
            // videoFrom 0 selects the MovieRecord table; any other value, such as 1 from onCreate
            // or 2 from fromTvRecord, selects TaskItem.
            if (task.videoFrom == 0) {
                movieRecords = dataBase
                        .query(QueryBuilder.create(MovieRecord.class)
                                .whereIn(StringDecoder.decode(new byte[]{}, new byte[]{}), task.movieId));
                if (movieRecords != null && movieRecords.size() > 0) {

                    gzMovieTask = true;
                }
            } else {
                taskItems = dataBase
                        .query(QueryBuilder.create(TaskItem.class)
                                .whereIn("", task.movieId));

                if (taskItems != null && taskItems.size() > 0) {
                    gzMovieTask = true;
                }
            }

            // Only the first matching row's downStatus is used, even when the query returns
            // several rows.
            if (gzMovieTask) {
                int downStatus;
                if (task.videoFrom == 0) {
                    downStatus = movieRecords.get(0).downStatus;
                } else {
                    downStatus = taskItems.get(0).downStatus;
                }
                // The task is stored and persisted at 300 and still reaches startNextTask, which
                // skips 300, so it is recorded but not started.
                if (downStatus == 300) {
                    task.status = 300;

                } else if (downStatus == 2) {
                    task.status = 2;
                    downloadTasks.put(task.movieId, task);
                    enqueueTask(task);
                    return;
                } else if (downStatus == 111) {
                    return;
                } else {
                    // Only a new task at status 0 is promoted to 1; any other incoming status is
                    // kept, and startNextTask starts only tasks at 1 or 111.
                    if (task.status == 0) {
                        task.status = 1;

                    }
                }
            } else {
                if (task.status == 0) {
                    task.status = 1;

                }
            }

            downloadTasks.put(task.movieId, task);
            MovieDownloadManager.getInstance().updateTaskStatus(task);

            // Starts this task only if no task is at status 2 and it is the first task in
            // insertion order that is at 1 or 111 and accepted by DownloadQueue.
            startNextTask();
        } else {
            stopSelf();
        }
    }

    /**
     * Returns the LocalBinder, so in-process clients reach this instance through getService()
     * instead of through intents.
     */
    @Nullable
    @Override
    @SuppressLint("WrongConstant")
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Channel id shared by createNotificationChannel2 and startForegroundNotification;
     * buildNotification uses a separate channel with id "2".
     */
    private final String channelId = StringDecoder.decode(new byte[]{}, new byte[]{});

    private final LocalBinder binder = new LocalBinder();

    /**
     * Does nothing while notificationManager is null, which holds until buildNotification first
     * assigns it; onCreate runs updateNotification first, so after creation it is normally set.
     * Clearing foregroundStarted stops later recounts and finishedCount increments.
     */
    private void cancelNotification() {
        if (notificationManager != null) {
            foregroundStarted = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopForeground(true);
            } else {
                notificationManager.cancel(notificationId);
            }
        }
    }

    /**
     * Creates or updates the channelId channel on Android O and later. With no unfinished rows the
     * channel is named after the app, otherwise it takes the string table entry 171. Importance 3
     * is the platform's default level. Calling getUnfinishedCount also refreshes the
     * unfinishedCount and initialTaskCount fields as a side effect.
     */
    private final void createNotificationChannel2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int unfinishedCount = this.getUnfinishedCount();
            String string = AppContext.getString3(R.string.app_name);
            // Entry 157 of the string table is filled with the unfinished count and then the
            // finished count, for example 3 and 2.
            String string2 = StringFormatter.format(StringDecoder.getStringTable().getString(157), unfinishedCount, this.finishedCount);
            NotificationChannel notificationChannel = new NotificationChannel(this.channelId, unfinishedCount == 0 ? string : StringDecoder.getStringTable().getString(171), 3);
            notificationChannel.setDescription(unfinishedCount != 0 ? string2 : string);
            Object object = this.getSystemService("notification");
            if (object == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            ((NotificationManager)object).createNotificationChannel(notificationChannel);
        }
    }



    /**
     * Writes the final state to the first matching MovieRecord and to the first matching TaskItem,
     * each only if one exists, because the task may be stored in either table. Both get type 6,
     * the task's status, the read flag and the current time in milliseconds as spare2. Afterwards,
     * clients get message 5 and both managers are notified.
     */
    private void saveTaskResult(DownloadTask task, String finishedFilePath) {
        DataBase dataBase = LiteOrmHelper.getInstance();
        ArrayList<MovieRecord> list = dataBase.query(QueryBuilder.create(MovieRecord.class)
                .whereIn("movie_id", task.movieId));
        if (list != null && list.size() > 0) {
            // Rows of type 6 are skipped by the unfinished counts and by the bulk status resets in
            // START_ALL and RETRY_ALL, and onCreate reloads only type 3 rows, so this takes the
            // row out of every later download pass.
            list.get(0).type = 6;
            list.get(0).downStatus = task.status;
            list.get(0).setRead(true);
            list.get(0).setSpare2(System.currentTimeMillis());
            // Only tasks whose type is 4 get the finished file path stored as the row's address.
            if (task.type == 4) {
                list.get(0).setAddress(finishedFilePath);
            }
            dataBase.update(list.get(0), ConflictAlgorithm.Replace);
            EventReporter.notifyReset();
        }

        ArrayList<TaskItem> taskItems = dataBase.query(QueryBuilder.create(TaskItem.class).whereIn("", task.movieId));
        if (taskItems != null && taskItems.size() > 0) {
            taskItems.get(0).type = 6;
            taskItems.get(0).downStatus = task.status;
            taskItems.get(0).setRead(true);
            taskItems.get(0).setSpare2(System.currentTimeMillis());
            if (task.type == 4) {
                taskItems.get(0).setAddress(finishedFilePath);
            }
            dataBase.update(taskItems.get(0), ConflictAlgorithm.Replace);
            EventReporter.notifyReset();
        }

        this.sendTaskMessage(task, 5);
        MovieDownloadManager.getInstance().notifyChanged();
        DownloadManager2.getInstance().notifyDataChanged();
    }

    /**
     * Runs only when path and movieId are non-empty and the poster file under the task path is
     * missing. The image is fetched by AppRepository.saveImageToLocal2 on the io scheduler and
     * observed on the main thread. All three subscriber callbacks are empty, so the call returns
     * at once and a failed fetch leaves no trace.
     */
    private void downloadPoster(DownloadTask task) {
        if (!task.path.isEmpty() && !task.movieId.isEmpty()) {
            File file = new File(task.path + StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!file.exists()) {
                AppRepository.getInstance().saveImageToLocal2(task.posterUrl, task.path)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(File file) {
                    }
                });
            }
        }
     }

    /**
     * updateNotification runs first so that, on Android O and later, the service enters the
     * foreground as soon as it is created. The map is then rebuilt from stored rows, but nothing
     * is started here; tasks begin only when a later command reaches startNextTask.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        updateNotification();
        DataBase dataBase = LiteOrmHelper.getInstance();
        ArrayList<MovieRecord> movieRecords = dataBase.query(MovieRecord.class);
        ArrayList<TaskItem> taskItems = dataBase.query(TaskItem.class);
        // Loop index for the TaskItem pass below.
        int i = 0;
        if (movieRecords != null && movieRecords.size() > 0) {
            for (int i1 = 0; i1 < movieRecords.size(); i1++) {
                // Only rows of type 3 that are not at downStatus 8 become tasks.
                if (movieRecords.get(i1).type == 3 && movieRecords.get(i1).downStatus != 8) {
                    DownloadTask downloadTask = new DownloadTask();
                    // A file name without the separator gets the movie id and separator put in
                    // front of it. The row object is changed only in memory and is not saved, so
                    // the prefix appears only in the task's name.
                    if (!TextUtils.isEmpty(movieRecords.get(i1).fileName) && !movieRecords.get(i1).fileName.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        movieRecords.get(i1).fileName = movieRecords.get(i1).getMovie_id() + StringDecoder.decode(new byte[]{}, new byte[]{}) + movieRecords.get(i1).fileName;
                    }
                    // For example, fileName "abc" with videoType "mp4" gives the name "abc.mp4"
                    // after the prefix step above.
                    downloadTask.name = movieRecords.get(i1).fileName + "." + movieRecords.get(i1).getVideoType();
                    downloadTask.url = movieRecords.get(i1).downUrl;
                    downloadTask.path = movieRecords.get(i1).path;
                    downloadTask.movieId = movieRecords.get(i1).getMovie_id();
                    downloadTask.status = movieRecords.get(i1).downStatus;
                    downloadTask.rights = movieRecords.get(i1).getSpare3();
                    downloadTask.videoType = movieRecords.get(i1).getVideoType();
                    downloadTask.type = movieRecords.get(i1).videoFormat;
                    downloadTask.videoFrom = 0;
                    downloadTask.posterUrl = movieRecords.get(i1).downPosterUrl;
                    downloadTasks.put(downloadTask.movieId, downloadTask);
                }
            }
        }
        // TaskItem tasks are keyed by tvId, so one whose tvId equals a movie id loaded above
        // replaces that movie task in the map.
        if (taskItems != null && taskItems.size() > 0) {
            for (; i < taskItems.size(); i++) {
                if (taskItems.get(i).type == 3 && taskItems.get(i).downStatus != 8) {
                    DownloadTask downloadTask = new DownloadTask();
                    // A name without "&&" becomes listId&&tvId&&listTitle&&fileName; for example,
                    // list "L1", tv "T9", title "S" and file "ep1" give "L1&&T9&&S&&ep1".
                    if (!TextUtils.isEmpty(taskItems.get(i).fileName) && !taskItems.get(i).fileName.contains("&&")) {
                        taskItems.get(i).fileName = taskItems.get(i).getList_id() + "&&" + taskItems.get(i).getTvId() + "&&" + taskItems.get(i).listTitle + "&&" + taskItems.get(i).fileName;
                    }
                    downloadTask.name = taskItems.get(i).fileName + "." + taskItems.get(i).getVideoType();
                    downloadTask.url = taskItems.get(i).downUrl;
                    downloadTask.path = taskItems.get(i).path;
                    downloadTask.movieId = taskItems.get(i).tvId;
                    downloadTask.status = taskItems.get(i).downStatus;
                    downloadTask.videoType = taskItems.get(i).getVideoType();
                    downloadTask.type = taskItems.get(i).videoFormat;
                    downloadTask.videoFrom = 1;
                    downloadTask.posterUrl = taskItems.get(i).downPosterUrl;
                    downloadTask.rights = taskItems.get(i).getSpare3();
                    downloadTasks.put(downloadTask.movieId, downloadTask);
                }
            }
        }
    }

    /**
     * Removes the notification and sets the destroyed flag; downloads already handed to
     * DownloadQueue are not cancelled here.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelNotification();
        destroyed = true;
    }

    /**
     * Sends a broadcast with only an action and one Serializable extra; it is used for the
     * ACTION_ERROR text and for the STOP_ALL notice.
     */
    private void sendBroadcastExtra(String action, Serializable obj) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), obj);
        sendBroadcast(intent);
    }

    /**
     * Refreshes the notification on every command, runs the branch for the action, stops the
     * service if no tasks remain, and returns the base Service result.
     */
    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        updateNotification();
        // A null intent or a null action skips every branch and goes straight to the empty-map
        // check.
        if (intent != null && intent.getAction() != null) {
            // every action and extra is hidden (one name): a command's extra is a task only when it has that type
            Serializable value = intent.getSerializableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            DownloadTask task = value instanceof DownloadTask ? (DownloadTask) value : null;

            // A start request needs a non-empty movieId, name and path; otherwise the error
            // broadcast carries the fixed text "Error address" and the task is not added.
            if (intent.getAction().equals(ACTION_START)) {
                if (task != null && !(TextUtils.isEmpty(task.movieId) || TextUtils.isEmpty(task.name) || TextUtils.isEmpty(task.path)))
                    prepareTask(task);
                else {
                    sendBroadcastExtra(ACTION_ERROR, "Error address");
                }
            } else if (intent.getAction().equals(ACTION_UPDATE)) {
                DownloadTask downloadTask1 = downloadTasks.get(task.movieId);
                if (downloadTask1 != null) {
                    // The url is replaced only when the stored url is non-null and differs, and
                    // the new url is non-empty; stored "a" with incoming "b" becomes "b", while a
                    // stored null is left as it is.
                    if ( downloadTask1.url != null && !downloadTask1.url.equals(task.url)) {
                        if (task != null) {
                            if (!TextUtils.isEmpty(task.url)) {
                                downloadTask1.url = task.url;
                                MovieDownloadManager.getInstance().updateTaskStatus(downloadTask1);
                            }
                        }
                    }
                }
                if (downloadTask1 != null) {
                    if (downloadTask1.status == 2) {
                        downloadTask1.status = 300;
                        sendTaskMessage(downloadTask1, 7);
                        DownloadQueue.cancel(downloadTask1.movieId);
                        // hasTaskWithoutUrl reads the database rows, not the map, so a running row
                        // with an empty url blocks the next start.
                        if (downloadTasks.size() != 0 && !hasTaskWithoutUrl())
                            startNextTask();
                    } else if (downloadTask1.status == 1 || task.status == 111) {
                        downloadTask1.status = 300;
                        sendTaskMessage(downloadTask1, 7);
                        DownloadQueue.cancel(downloadTask1.movieId);
                    } else {
                        downloadTask1.status = 1;
                        sendTaskMessage(downloadTask1, 6);
                        if (downloadTasks.size() != 0)
                            startNextTask();
                    }
                    MovieDownloadManager.getInstance().updateTaskStatus(downloadTask1);
                } else {
                    task.status = 300;
                    MovieDownloadManager.getInstance().updateTaskStatus(task);
                    downloadTasks.put(task.movieId, task);
                    if (downloadTasks.size() != 0)
                        startNextTask();
                }
                MovieDownloadManager.getInstance().notifyChanged();
                DownloadManager2.getInstance().notifyDataChanged();
            } else if (intent.getAction().equals(ACTION_START_ALL)) {
                intent.getStringExtra(EXTRA_KEY);
                // The loop walks a copy of the map; the copy holds the same task objects, so
                // putAll only writes those objects back under the same keys.
                LinkedHashMap<String, DownloadTask> tasksCopy = new LinkedHashMap<>();
                tasksCopy.putAll(downloadTasks);
                Iterator<DownloadTask> iterator = tasksCopy.values().iterator();
                while (iterator.hasNext()) {
                    DownloadTask downloadTask = iterator.next();
                    downloadTask.status = 300;
                    DownloadQueue.cancel(downloadTask.movieId);
                    MovieDownloadManager.getInstance().updateTaskStatus(downloadTask);
                }
                downloadTasks.putAll(tasksCopy);
                DataBase dataBase = LiteOrmHelper.getInstance();
                ArrayList<MovieRecord> movieRecords = dataBase.query(MovieRecord.class);
                ArrayList<TaskItem> taskItems = dataBase.query(TaskItem.class);
                for (MovieRecord movieRecord : movieRecords) {
                    if (movieRecord.type != 6) {
                        movieRecord.setDownStatus(300);
                        dataBase.update(movieRecord);
                    }
                }
                for (TaskItem taskItem : taskItems) {
                    if (taskItem.type != 6) {
                        taskItem.setDownStatus(300);
                        dataBase.update(taskItem);
                    }
                }
                sendTaskMessage(null, 1793);
            } else if (intent.getAction().equals(ACTION_RESUME_ALL)) {
                String extra = intent.getStringExtra(EXTRA_KEY);
                LinkedHashMap<String, DownloadTask> tasksCopy = new LinkedHashMap<>();
                DownloadTask activeTask = null;
                if (!hasTaskWithoutUrl()) {
                    if (extra != null && downloadTasks != null) {
                        tasksCopy.putAll(downloadTasks);
                        for (DownloadTask task2 : tasksCopy.values()) {
                            if (activeTask == null && task2.status == 2) {
                                activeTask = task2;
                                continue;
                            }
                            if(task2.status == 300 || task2.status == 16){
                                continue;
                            }else {
                                task2.status = 1;
                                MovieDownloadManager.getInstance().updateTaskStatus(task2);
                                sendTaskMessage(task2, 6);
                            }
                        }
                        // Example: tasks A at 2, B at 300, C at 16 and D at 500 make A active,
                        // move D to 1, leave B and C as they are, and enqueue A only if the queue
                        // is idle.
                        if (activeTask != null) {
                            if (!DownloadQueue.isDownloading()) {
                                enqueueTask(activeTask);
                            }
                        } else {
                            for (DownloadTask task3 : tasksCopy.values()) {
                                if(task3.status == 2 || task3.status == 300)
                                    continue;
                                task3.status = 1;
                                MovieDownloadManager.getInstance().updateTaskStatus(task3);
                                sendTaskMessage(task3, 6);
                            }
                            downloadTasks.putAll(tasksCopy);
                            if (downloadTasks.size() != 0)
                                startNextTask();
                            else
                                stopSelf();
                        }
                    }
                }
            } else if (intent.getAction().equals(ACTION_RETRY_ALL)) {
                String extra = intent.getStringExtra(EXTRA_KEY);
                LinkedHashMap<String, DownloadTask> tasksCopy = new LinkedHashMap<>();
                if (extra != null) {
                    if (downloadTasks != null) {
                        tasksCopy.putAll(downloadTasks);
                        for (DownloadTask downloadTask : tasksCopy.values()) {
                            if (extra.equals(500)) {
                                if (downloadTask.status == 500 || downloadTask.status == 800) {
                                    downloadTask.status = 1;
                                    sendTaskMessage(downloadTask, 8);
                                }
                            } else {
                                // Tasks not at 2 move to 1 and are persisted, which makes tasks
                                // left at 300, 500, 800 or 16 eligible for startNextTask again.
                                if (downloadTask.status != 2) {
                                    downloadTask.status = 1;
                                    MovieDownloadManager.getInstance().updateTaskStatus(downloadTask);
                                }
                            }
                        }
                        downloadTasks.putAll(tasksCopy);
                        if (downloadTasks.size() != 0)
                            startNextTask();
                    }
                }

                DataBase dataBase = LiteOrmHelper.getInstance();
                ArrayList<MovieRecord> movieRecords = dataBase.query(MovieRecord.class);
                ArrayList<TaskItem> taskItems = dataBase.query(TaskItem.class);
                for (MovieRecord movieRecord : movieRecords) {
                    if (movieRecord.type != 6) {
                        movieRecord.setDownStatus(1);
                        dataBase.update(movieRecord);
                    }
                }
                for (TaskItem taskItem : taskItems) {
                    if (taskItem.type != 6) {
                        taskItem.setDownStatus(1);
                        dataBase.update(taskItem);
                    }
                }
                MovieDownloadManager.getInstance().notifyChanged();
                DownloadManager2.getInstance().notifyDataChanged();
                sendTaskMessage(null, 769);
            } else if (intent.getAction().equals(ACTION_REMOVE)) {
                ThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        downloadTasks.remove(task.movieId);
                        DownloadQueue.cancel(task.movieId);
                        MovieDownloadManager.getInstance().notifyChanged();
                        DownloadManager2.getInstance().notifyDataChanged();
                        sendTaskMessage(null, 7);
                    }
                });
            } else if (intent.getAction().equals(ACTION_REMOVE_LIST)) {
                List<DownloadTask> serializableExtra = (List<DownloadTask>) intent.getSerializableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
                ThreadUtil
                        .execute(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < serializableExtra.size(); i++) {
                                    DownloadTask task2 = serializableExtra.get(i);
                                    DataHolder.getInstance().removeTaskDownMap(task2.movieId);
                                    downloadTasks.remove(task2.movieId);
                                    DownloadQueue.cancel(task2.movieId);
                                }
                            }
                        });
                MovieDownloadManager.getInstance().notifyChanged();
                DownloadManager2.getInstance().notifyDataChanged();
            } else if (intent.getAction().equals(ACTION_CHECK)) {
                startNextTask();
            } else if (intent.getAction().equals(ACTION_STOP_ALL)) {
                LinkedHashMap<String, DownloadTask> tasksCopy = new LinkedHashMap<>();
                tasksCopy.putAll(downloadTasks);
                Iterator<DownloadTask> iterator = tasksCopy.values().iterator();
                while (iterator.hasNext()) {
                    DownloadTask downloadTask = iterator.next();
                    if (downloadTask.status != 300) {
                        downloadTask.status = 800;
                    }
                    DownloadQueue.cancel(downloadTask.movieId);
                    MovieDownloadManager.getInstance().updateTaskStatus(downloadTask);
                }
                downloadTasks.putAll(tasksCopy);
                sendTaskMessage(null, 9);
                sendBroadcastExtra(ACTION_STOP_ALL, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (intent.getAction().equals(ACTION_CONTINUE)) {
                LinkedHashMap<String, DownloadTask> tasksCopy = new LinkedHashMap<>();
                tasksCopy.putAll(downloadTasks);
                Iterator<DownloadTask> iterator = tasksCopy.values().iterator();
                while (iterator.hasNext()) {
                    DownloadTask downloadTask = iterator.next();
                    if (downloadTask.status != 300) {
                        downloadTask.status = 1;
                    }
                    DownloadQueue.cancel(downloadTask.movieId);
                    MovieDownloadManager.getInstance().updateTaskStatus(downloadTask);
                }
                downloadTasks.putAll(tasksCopy);
            } else if (intent.getAction().equals(ACTION_REFRESH_NOTIFICATION)) {
                updateNotification();
            } else if (intent.getAction().equals(ACTION_STOP_SELF)) {
                stopSelf();
            } else if (intent.getAction().equals(ACTION_SET_URL)) {
                try {
                    if (task != null) {
                        if (task.url != null) {
                            DownloadTask downloadTask = downloadTasks.get(task.movieId);
                            downloadTask.url = task.url;
                            MovieDownloadManager.getInstance().updateTaskStatus(downloadTask);
                        }
                    }
                    } catch (Exception e) {
                }
            } else if (intent.getAction().equals(ACTION_SWITCH)) {
                DownloadTask targetTask = downloadTasks.get(task.movieId);
                LinkedHashMap<String, DownloadTask> tasksCopy = new LinkedHashMap<>();
                tasksCopy.putAll(downloadTasks);
                Iterator<DownloadTask> iterator = tasksCopy.values().iterator();
                while (iterator.hasNext()) {
                    DownloadTask downloadTask = iterator.next();
                    if (downloadTask.status == 2) {
                        if (!downloadTask.movieId.equals(task.movieId)) {
                            downloadTask.status = 111;
                            MovieDownloadManager.getInstance().updateTaskStatus(downloadTask);
                            sendTaskMessage(downloadTask, 18);
                            DownloadQueue.cancel(downloadTask.movieId);
                        }
                    }
                }
                if (targetTask != null) {
                    targetTask.status = 2;
                    MovieDownloadManager.getInstance().updateTaskStatus(targetTask);
                    sendTaskMessage(targetTask, 18);
                    // The incoming object is enqueued, not targetTask; both share the same id and
                    // downloadListener looks tasks up in downloadTasks by id, so progress lands on
                    // targetTask.
                    enqueueTask(task);
                } else {
                    // With no target in memory, every stored row at 2 moves to 111 and is
                    // announced through a temporary task built from the row; that temporary task
                    // is not added to the map. The incoming task is then set to 2, added and
                    // enqueued.
                    DataBase dataBase = LiteOrmHelper.getInstance();
                    ArrayList<MovieRecord> movieRecords = dataBase.query(MovieRecord.class);
                    ArrayList<TaskItem> taskItems = dataBase.query(TaskItem.class);
                    for (MovieRecord movieRecord : movieRecords) {
                        if (movieRecord.getDownStatus() == 2) {
                            movieRecord.setDownStatus(111);
                            dataBase.update(movieRecord);

                            sendTaskMessage(fromMovieRecord(movieRecord), 18);
                        }
                    }

                    for (TaskItem taskItem : taskItems) {
                        if (taskItem.getDownStatus() == 2) {
                            taskItem.setDownStatus(111);
                            dataBase.update(taskItem);

                            sendTaskMessage(fromTvRecord(taskItem), 18);

                        }
                    }
                    task.status = 2;
                    MovieDownloadManager.getInstance().updateTaskStatus(task);
                    dataBase.query(QueryBuilder.create(TaskItem.class).whereIn("", task.movieId));
                    sendTaskMessage(task, 18);
                    downloadTasks.put(task.movieId, task);
                    enqueueTask(task);
                }
            } else if (intent.getAction().equals(ACTION_SHOW_NOTIFICATION)) {
                startForegroundNotification();
            } else if (intent.getAction().equals(ACTION_STOP_FOREGROUND)) {
                stopForegroundService();
            }
        }
        // Also catches the case where a START request was dropped, for example by a stored 111,
        // while the map was empty.
        if (downloadTasks == null || downloadTasks.size() < 1) {
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Returns true when any MovieRecord or TaskItem row at downStatus 2 has an empty downUrl. Each
     * break leaves only its own loop, so the TaskItem pass still runs, but it can only set true
     * again.
     */
    private boolean hasTaskWithoutUrl() {
        DataBase dataBase = LiteOrmHelper.getInstance();
        ArrayList<MovieRecord> movieRecords = dataBase.query(MovieRecord.class);
        ArrayList<TaskItem> taskItems = dataBase.query(TaskItem.class);
        boolean hasEmptyUrl = false;
        for (MovieRecord movieRecord : movieRecords) {
            if (movieRecord.getDownStatus() == 2 && TextUtils.isEmpty(movieRecord.downUrl)) {
                hasEmptyUrl = true;
                break;
            }
        }
        for (TaskItem taskItem : taskItems) {
            if (taskItem.getDownStatus() == 2 && TextUtils.isEmpty(taskItem.downUrl)) {
                hasEmptyUrl = true;
                break;
            }
        }
        return hasEmptyUrl;
    }

    /**
     * Recounts only while foregroundStarted is true; otherwise the last unfinishedCount is reused.
     * A row counts when it is not type 6 and its downStatus is neither 8 nor 300, so rows at 2, 1,
     * 300 and 8 count 2, and rows at 500, 800, 16 or 111 also count. This method also assigns
     * notificationManager and stores the result in the notification field.
     */
    private Notification buildNotification() {
        DataBase dataBase4 = LiteOrmHelper.getInstance();
        ArrayList<MovieRecord> movieRecords = dataBase4.query(MovieRecord.class);
        ArrayList<TaskItem> taskItems = dataBase4.query(TaskItem.class);
        if (foregroundStarted) {
            unfinishedCount = 0;
            int i;
            for (i = 0; i < movieRecords.size(); i++) {
                if (movieRecords.get(i).type != 6) {
                    int downStatus = movieRecords.get(i).downStatus;
                    if (downStatus != 8 && downStatus != 300) {
                        unfinishedCount++;
                    }
                }
            }
            for (i = 0; i < taskItems.size(); i++) {
                if (taskItems.get(i).type != 6) {
                    int downStatus = taskItems.get(i).downStatus;
                    if (downStatus != 8 && downStatus != 300) {
                        unfinishedCount++;
                    }
                }
            }
            if (initialTaskCount == 0) {
                initialTaskCount = unfinishedCount;
            }
        }
        Intent launchIntent = new Intent(this, MainActivity.class);
        // SINGLE_TOP reuses a MainActivity already on top of the stack instead of starting another
        // one, and the action tells it the launch came from this notification.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        launchIntent.setAction(PrefKeys.ACTION_OPEN_APP);
        PendingIntent finalLaunchIntent;
        // From API 31 a PendingIntent must declare mutability, so FLAG_IMMUTABLE is used there;
        // older versions use FLAG_CANCEL_CURRENT, which replaces any earlier PendingIntent with
        // the same request code.
        if (Build.VERSION.SDK_INT >= 31) {
            finalLaunchIntent = PendingIntent.getActivity(this, notificationId, launchIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            finalLaunchIntent = PendingIntent
                    .getActivity(this, notificationId, launchIntent,
                            PendingIntent.FLAG_CANCEL_CURRENT);
        }

        String string = AppContext.getString3(R.string.app_name);
        int finalUnfinishedCount = unfinishedCount;
        String s3 = StringFormatter.format(StringDecoder.getStringTable().getString(157), finalUnfinishedCount, finishedCount);

        notificationManager = (NotificationManager) this.getSystemService("notification");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists only updates its name and description, so
            // repeating this on each rebuild is harmless; sound is turned off for the channel.
            NotificationChannel notificationChannel = new NotificationChannel("2", string, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder = new NotificationCompat.Builder(this);
            NotificationCompat.Builder builder = notificationBuilder;
            String notificationChannelId = "2";

            builder = builder.setChannelId(notificationChannelId);
            builder.setContentTitle(StringDecoder.getStringTable().getString(171));
            builder.setContentIntent(finalLaunchIntent);
            builder.setContentText(s3);
            builder.setAutoCancel(false);
            builder.setOngoing(true);
            builder.setSmallIcon(R.drawable.z6publish_rects).build();
            notification = notificationBuilder.build();
        } else {
            notification = new NotificationCompat
                    .Builder(this).setContentTitle(StringDecoder.getStringTable().getString(171))
                    .setContentIntent(finalLaunchIntent)
                    .setContentText(s3)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.z6publish_rects).build();
        }

        return notification;
    }

    /**
     * Because this is a plain Binder subclass, getService only works for clients in the same
     * process.
     */
    public final class LocalBinder extends Binder {
        @NotNull
        public final DownloadService getService() {
            return DownloadService.this;
        }

    }

    /**
     * Uses the same counting rule as buildNotification and also updates unfinishedCount and
     * initialTaskCount. When foregroundStarted is false, it returns the last stored count while
     * still querying both tables.
     */
    public int getUnfinishedCount() {
        DataBase dataBase4 = LiteOrmHelper.getInstance();
        ArrayList<MovieRecord> movieRecords = dataBase4.query(MovieRecord.class);
        ArrayList<TaskItem> taskItems = dataBase4.query(TaskItem.class);
        if (foregroundStarted) {
            unfinishedCount = 0;
            int i;
            for (i = 0; i < movieRecords.size(); i++) {
                if (movieRecords.get(i).type != 6) {
                    int downStatus = movieRecords.get(i).downStatus;
                    if (downStatus != 8 && downStatus != 300) {
                        unfinishedCount++;
                    }
                }
            }
            for (i = 0; i < taskItems.size(); i++) {
                if (taskItems.get(i).type != 6) {
                    int downStatus = taskItems.get(i).downStatus;
                    if (downStatus != 8 && downStatus != 300) {
                        unfinishedCount++;
                    }
                }
            }
            if (initialTaskCount == 0) {
                initialTaskCount = unfinishedCount;
            }
        }
        return unfinishedCount;
    }

    /**
     * Copies only status, name, url, id, path and rights into a new task with videoFrom 0; size,
     * progress and type fields keep their defaults. It is used only to build SWITCH messages.
     */
    private DownloadTask fromMovieRecord(MovieRecord record) {
        DownloadTask task = new DownloadTask();
        task.status = record.downStatus;
        task.name = record.fileName;
        task.url = record.downUrl;
        task.movieId = record.getMovie_id();
        task.path = record.path;
        task.videoFrom = 0;
        task.rights = record.getSpare3();
        return task;
    }

    /**
     * Uses videoFrom 2, while onCreate gives TaskItem tasks 1; prepareTask sends any non-zero
     * value to the TaskItem table, so both are treated alike there.
     */
    private DownloadTask fromTvRecord(TaskItem taskItem) {
        DownloadTask task = new DownloadTask();
        task.status = taskItem.downStatus;
        task.name = taskItem.fileName;
        task.url = taskItem.downUrl;
        task.movieId = taskItem.getTvId();
        task.path = taskItem.path;
        task.videoFrom = 2;
        task.rights = taskItem.getSpare3();
        return task;
    }

    private void reportDownloadFinished(DownloadTask task) {
        File downloadedFile = new File(task.getDownloadFilePath());
        long realSize = FileSizeCalculator.calculate(downloadedFile.getParentFile());
        if (!(TextUtils.isEmpty(task.movieId) || !task.movieId.contains("@@"))) {
            String tvTitle = "";
            String tvName = "";
            String listTitle = "";
            String listName = "";
            String coverUrl = "";
            List<TaskItem> taskItems = DownloadManager2.getInstance().queryByMovieId(task.movieId);
            boolean hasTaskItem = false;
            if (taskItems != null && taskItems.size() > 0) {
                hasTaskItem = true;
            }
            if (hasTaskItem) {
                TaskItem taskItem2 = taskItems.get(0);
                tvTitle = DownloadManager2.getInstance().getTvName(taskItem2.getTvId());
                tvName = taskItem2.title;
                listTitle = DownloadManager2.getInstance().getListName(taskItem2.getList_id());
                listName = taskItem2.title;
                coverUrl = DownloadManager2.getInstance().getListCoverUrl(taskItem2.getList_id());
            }
            EventReporter.reportTwelveFields(coverUrl, StringDecoder.decode(new byte[]{}, new byte[]{}) , realSize + "" , task.isAudio ? 1 : 2, task.videoType, 0, 14,tvTitle,tvName,listTitle,listName,task.url);
        } else {
            EventReporter.reportTwelveFields(task.movieId + ""  , StringDecoder.decode(new byte[]{}, new byte[]{}) , realSize + "" , task.isAudio ? 1 : 2, task.videoType, 0, 13,"","","","",task.url);
        }
    }

    /**
     * Walks a copy of the map in insertion order and starts only the first task at 1 or 111 that
     * DownloadQueue.canStart allows and that enqueueTask accepts. That task moves to 2, is
     * persisted, gets message 6 and has its poster fetched. An eligible task refused by canStart
     * is removed from the queue if it is queued there. Example: A at 300, B at 1, C at 111 tries B
     * first, and C only if B's enqueue returns false.
     */
    private void startNextTask() {
        if (this.downloadTasks == null || downloadTasks.size() < 1) {
            stopSelf();
            return;
        }
        LinkedHashMap<String, DownloadTask> tasksCopy = new LinkedHashMap<>();
        tasksCopy.putAll(this.downloadTasks);
        //当前正在进行中，不执行下次任务
        for (DownloadTask downloadTask : tasksCopy.values()) {
            if (downloadTask.status == 2) {
                return;
            }
        }
        for (DownloadTask downloadTask : tasksCopy.values()) {
            if (downloadTask.status == 1 || downloadTask.status == 111) {
                if (DownloadQueue.canStart(downloadTask.movieId)) {
                    if (enqueueTask(downloadTask)) {
                        downloadTask.status = 2;
                        MovieDownloadManager.getInstance().updateTaskStatus(downloadTask);
                        sendTaskMessage(downloadTask, 6);
                        downloadPoster(downloadTask);
                        break;
                    }
                } else {
                    if (DownloadQueue.isQueued(downloadTask.movieId)) {
                        DownloadQueue.cancel(downloadTask.movieId);
                    }
                }
            }
        }
        downloadTasks.putAll(tasksCopy);

    }

    /**
     * task.name is rewritten before getFinishedFilePath is called, so the finished path is built
     * from the rewritten name. The boolean result of renameTo is not checked, and saveTaskResult
     * records the finished path either way.
     */
    private void moveToFinishedFile(DownloadTask task) {

        File downloadFile = new File(task.getDownloadFilePath());
        Pattern p = Pattern.compile("");
        String newName = p.matcher(task.name).replaceAll("");
        task.name = newName;
        downloadFile.renameTo(new File(task.getFinishedFilePath()));
        saveTaskResult(task, task.getFinishedFilePath());
    }

    public final boolean isForeground() {
        return this.isForeground;
    }


    /**
     * Every callback looks the task up in downloadTasks by id and ignores ids that are no longer
     * there, for example after ACTION_REMOVE.
     */
    private DownloadEngine.DownloadListener downloadListener = new DownloadEngine.DownloadListener() {
        @Override
        public void onProgress(String taskId, long totalSize, long loadingLength, long speed) {
            DownloadTask task = downloadTasks.get(taskId);
            if (task == null)
                return;
            task.totalSize = totalSize;
            task.loadingLength = loadingLength;
            task.speed += speed;
            task.progress = (int) ((loadingLength / (float) totalSize) * 100);
            Date nowTime = new Date();
            long currentTime = nowTime.getTime();
            if (task.currentTime == 0) {
                task.currentTime = currentTime;
                task.speed = 0;
            } else {
                if (currentTime - task.currentTime > 1000) {
                    // A separate copy is sent so receivers never see values that later callbacks
                    // change on the live task.
                    DownloadTask newState = new DownloadTask();
                    newState.speed = task.speed;
                    newState.totalSize = task.totalSize;
                    newState.loadingLength = task.loadingLength;
                    newState.progress = task.progress;
                    newState.status = task.status;
                    newState.url = task.url;
                    newState.movieId = task.movieId;
                    newState.name = task.name;
                    newState.path = task.path;
                    newState.posterUrl = task.posterUrl;
                    newState.videoFrom = task.videoFrom;
                    newState.rights = task.rights;
                    sendTaskMessage(newState, 16);

                    saveProgressToDb(newState);
                    task.currentTime = currentTime;
                    task.speed = 0;
                }
            }
        }

        // Runs on a ThreadUtil worker and writes progress, loaded length and total size to the
        // first MovieRecord matching movie_id and to the first TaskItem returned by
        // queryByMovieId. For TaskItem the whole returned list is passed to update, and only its
        // first element carries the new values.
        public void saveProgressToDb(DownloadTask task) {
            ThreadUtil.
                    execute(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<MovieRecord> movieRecords = LiteOrmHelper.getInstance()
                                    .query(QueryBuilder.create(MovieRecord.class)
                                            .whereIn("movie_id", task.movieId));
                            if (movieRecords != null && movieRecords.size() > 0) {
                                MovieRecord data = movieRecords.get(0);
                                data.setProgress(task.progress);
                                data.setLoadingLength(task.loadingLength);
                                data.setTotalSize(task.totalSize);
                                LiteOrmHelper.getInstance().update(data, ConflictAlgorithm.Replace);
                            }

                            List<TaskItem> taskItemRecords = DownloadManager2.getInstance().queryByMovieId(task.movieId);
                            if (taskItemRecords != null && taskItemRecords.size() > 0) {
                                TaskItem data = taskItemRecords.get(0);
                                data.setProgress(task.progress);
                                data.setLoadingLength(task.loadingLength);
                                data.setTotalSize(task.totalSize);
                                LiteOrmHelper.getInstance().update(taskItemRecords, ConflictAlgorithm.Replace);
                            }
                        }
                    });
        }

        @Override
        public void onEvent(String taskId, int eventType, String message) {
            DownloadTask task = downloadTasks.get(taskId);
            if (task == null)
                return;
            if (eventType == DownloadEngine.EVENT_COMPLETE) {
                // A download path ending in the decoded suffix counts as finished without the size
                // checks below.
                if (task.getDownloadFilePath().endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    task.status = 8;
                    reportDownloadFinished(task);
                    moveToFinishedFile(task);
                    DataHolder.getInstance().removeTaskDownMap(taskId);
                    downloadTasks.remove(taskId);
                    startNextTask();
                    if (foregroundStarted) {
                        finishedCount++;
                        updateNotification();
                        if (downloadTasks.size() == 0) {
                            stopSelf();
                        }
                    }
                    return;
                } else {
                    // Otherwise completion needs a non-zero total and a non-zero loaded length
                    // that are equal, and a file on disk of exactly that length: total 1000,
                    // loaded 1000 and file 1000 pass, while a 990-byte file moves the task to 300.
                    boolean isCompleted = true;
                    if (task.totalSize == 0 || task.loadingLength == 0) {
                        isCompleted = false;
                    }

                    if (isCompleted) {
                        if (task.totalSize != task.loadingLength) {
                            isCompleted = false;
                        }
                    }

                    if (isCompleted) {

                        File newFile = new File(task.getDownloadFilePath());
                        if (newFile.length() != task.totalSize || newFile.length() < task.totalSize) {
                            isCompleted = false;
                        }

                        if (isCompleted) {
                            task.status = 8;
                            downloadPoster(task);

                            if (newFile.exists()) {
                                // Fewer than 50 loaded bytes is not accepted as a finished file:
                                // the task goes back to 1 and startNextTask may start it again
                                // right away.
                                if (task.loadingLength < 50) {
                                    task.status = 1;
                                    MovieDownloadManager.getInstance().updateTaskStatus(task);

                                    startNextTask();
                                    return;
                                } else {
                                    reportDownloadFinished(task);
                                    moveToFinishedFile(task);
                                }
                            }
                            // The task is removed from DataHolder and from the map before
                            // startNextTask, so it cannot be picked again; startNextTask also
                            // stops the service itself when the map has become empty.
                            DataHolder.getInstance()
                                    .removeTaskDownMap(taskId);
                            downloadTasks.remove(taskId);
                            startNextTask();
                            if (foregroundStarted) {
                                finishedCount++;
                                updateNotification();
                                if (downloadTasks.size() == 0) {
                                    stopSelf();
                                }
                            }
                        } else {
                            // Tasks that fail verification move to 300, which startNextTask skips,
                            // so they are not retried automatically.
                            task.status = 300;
                            MovieDownloadManager.getInstance().updateTaskStatus(task);
                            startNextTask();
                            return;
                        }
                    } else {
                        task.status = 300;
                        MovieDownloadManager.getInstance().updateTaskStatus(task);
                        startNextTask();
                    }

                }
            } else if (eventType == 2) {
                task.status = 500;
                MovieDownloadManager.getInstance().updateTaskStatus(task);
                sendTaskMessage(task, 8);
            } else if (eventType == 3) {
                task.status = 500;
                MovieDownloadManager.getInstance().updateTaskStatus(task);
                sendTaskMessage(task, 8);

                if (!TextUtils.isEmpty(task.movieId) && task.movieId.contains("@@")) {
                    String tvName = "";
                    String tvTitle = "";
                    String listName = "";
                    String listTitle = "";
                    String coverUrl = "";

                    List<TaskItem> taskItemRecords = DownloadManager2.getInstance().queryByMovieId(task.movieId);
                    if (taskItemRecords != null && taskItemRecords.size() > 0) {
                        TaskItem task2 = taskItemRecords.get(0);
                        tvTitle = DownloadManager2.getInstance().getTvName(task2.getTvId());
                        tvName = task2.title;
                        listTitle = DownloadManager2.getInstance().getListName(task2.getList_id());
                        listName = task2.title;
                        coverUrl = DownloadManager2.getInstance().getListCoverUrl(task2.getList_id());
                    }
                    EventReporter.reportTwelveFields(coverUrl, StringDecoder.decode(new byte[]{}, new byte[]{}) + message, RingtoneFileUtils.formatSizeLocalized(App.getContext(),task.totalSize),task.isAudio ? 1 : 2, task.videoType, 0, 14, tvTitle, tvName, listTitle, listName, task.url);
                } else {
                    EventReporter.reportTwelveFields("" + task.movieId , StringDecoder.decode(new byte[]{}, new byte[]{}) + message , "" + task.totalSize, task.isAudio ? 1 : 2, task.videoType, 0, 13,"","","","",task.url);
                }

            } else if (eventType == DownloadEngine.EVENT_ERROR) {
                // A message containing either decoded marker moves the task to 500 with message 8;
                // any other error stores the message on the task and moves it to 16 with message
                // 17.
                if (!TextUtils.isEmpty(message) &&
                        message.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                        message.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    task.status = 500;
                    MovieDownloadManager.getInstance().updateTaskStatus(task);
                    sendTaskMessage(task, 8);

                } else {
                    // A task already at 111 or 300 keeps that status, so tasks that SWITCH, UPDATE
                    // or START_ALL have just set aside are not moved to 16 here.
                    if (task.status != 111 && task.status != 300) {
                        task.status = 16;
                        task.errorinfo = message;
                        MovieDownloadManager.getInstance()
                                .updateTaskError(task, message);
                        if ((!TextUtils.isEmpty(message)) &&
                                message.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            MovieDownloadManager.getInstance()
                                    .updateTaskError(task, message);
                        } else {
                            MovieDownloadManager.getInstance()
                                    .updateTaskStatus(task);
                        }
                        sendTaskMessage(task, 17);
                    }
                }

                // An error containing this marker returns before the report, and also before
                // startNextTask and the manager notifications at the end of onEvent.
                if (message.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return;
                }
                if (!TextUtils.isEmpty(task.movieId) && task.movieId.contains("@@")) {
                    String tvName = "";
                    String tvTitle = "";
                    String listName = "";
                    String listTitle = "";
                    String coverUrl = "";

                    List<TaskItem> taskItemRecords = DownloadManager2.getInstance().queryByMovieId(task.movieId);
                    if (taskItemRecords != null && taskItemRecords.size() > 0) {
                        TaskItem task2 = taskItemRecords.get(0);
                        tvTitle = DownloadManager2.getInstance().getTvName(task2.getTvId());
                        tvName = task2.title;
                        listTitle = DownloadManager2.getInstance().getListName(task2.getList_id());
                        listName = task2.title;
                        coverUrl = DownloadManager2.getInstance().getListCoverUrl(task2.getList_id());
                    }
                    EventReporter.reportTwelveFields(coverUrl, StringDecoder.decode(new byte[]{}, new byte[]{}) + message, RingtoneFileUtils.formatSizeLocalized(App.getContext(),task.totalSize),task.isAudio ? 1 : 2, task.videoType, 0, 14, tvTitle, tvName, listTitle, listName, task.url);
                } else {
                    EventReporter.reportTwelveFields("" + task.movieId , StringDecoder.decode(new byte[]{}, new byte[]{}) + message , "" + task.totalSize, task.isAudio ? 1 : 2, task.videoType, 0, 13,"","","","",task.url);
                }

            } else if (eventType == 1) {
                task.status = 1;
                MovieDownloadManager.getInstance().updateTaskStatus(task);
                sendTaskMessage(task, 7);
            }

            startNextTask();
            MovieDownloadManager.getInstance().notifyChanged();
            DownloadManager2.getInstance().notifyDataChanged();
        }

    };

    /**
     * Creates or updates the channel first, because on Android O and later a notification posted
     * to a channel id needs that channel. The PendingIntent is FLAG_IMMUTABLE from API 31 and uses
     * flags 0 before that. With no unfinished rows, both the title and the text are the app name.
     * The notification is posted under notificationId + 2, and startForeground uses that same id,
     * so this one becomes the foreground notification.
     */
    public final void startForegroundNotification() {
        createNotificationChannel2();
        Intent launchIntent = new Intent(this, MainActivity.class);

        PendingIntent finalLaunchIntent;
        if (Build.VERSION.SDK_INT >= 31) {
            finalLaunchIntent = PendingIntent.getActivity(this, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            finalLaunchIntent = PendingIntent
                    .getActivity(this, 0, launchIntent, 0);
        }
        isForeground = true;

        int unfinishedCount = this.getUnfinishedCount();
        String string = AppContext.getString3(R.string.app_name);
        String string2 = StringFormatter.format(StringDecoder.getStringTable().getString(157), unfinishedCount, this.finishedCount);

        Notification notification = new NotificationCompat
                .Builder(this, this.channelId).setSmallIcon(R.drawable.z6publish_rects)
                .setContentTitle(unfinishedCount == 0 ? string : StringDecoder.getStringTable().getString(171))
                .setContentText(unfinishedCount != 0 ? string2 : string)
                .setContentIntent(finalLaunchIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT).build();
        NotificationManagerCompat.from(this)
                .notify(this.notificationId + 2, notification);
        this.startForeground(this.notificationId + 2, notification);
    }
}
