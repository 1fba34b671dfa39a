/*
 * Shows a push notification for a movie the user recently played or downloaded and has partly
 * watched, whenever a data message arrives. onMessageReceived hands the message to
 * showRecentMovieNotification, which builds an Observable that runs on an IO thread. That
 * Observable merges play records and download items, sorts them, and checks at most the first two.
 * The first one that passes is recorded in a comma-separated id list kept in preferences, which
 * holds up to five ids. The chosen record is then delivered on the main thread, where
 * NotificationHelper displays it. The other overrides only delegate to the superclass.
 */
package com.ralderio.veed.service;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ralderio.veed.base.App;
import com.ralderio.veed.data.bean.PlayRecord;
import com.ralderio.veed.downservice.movieservice.DownloadManager2;
import com.ralderio.veed.downservice.movieservice.MovieDownloadManager;
import com.ralderio.veed.ui.notifications.NotificationHelper;
import com.ralderio.veed.util.CollectionUtils;
import com.ralderio.veed.util.PreferenceUtils;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.util.StringDecoder;

import java.util.ArrayList;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MovieNotificationService extends FirebaseMessagingService {

    /**
     * Passes straight through to FirebaseMessagingService, like onNewToken and onDeletedMessages
     * below, so no token or deletion handling happens here.
     */
    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Any exception thrown while building or subscribing the pipeline is swallowed, so a
        // malformed push never crashes the messaging service.
        try {
            showRecentMovieNotification(remoteMessage);
        } catch (Exception ignored) {
        }
    }

    private void showRecentMovieNotification(RemoteMessage remoteMessage) {
        // The work runs on Schedulers.io() because it reads local records and preferences, and the
        // result is observed on the main thread, where the notification is posted.
        Observable.create(new Observable.OnSubscribe<PlayRecord>() {
            @Override
            public void call(Subscriber<? super PlayRecord> subscriber) {
                String expType = "";
                String pic = "";
                String rate = "";
                PlayRecord record = null;
                try {
                    Map<String, String> objectMap = remoteMessage.getData();

                    // Reads three values from the message data map under decoded keys. A missing
                    // key yields null, which TextUtils.equals below treats as not matching.
                    expType = objectMap.get(StringDecoder.decode(new byte[]{41, 93, 61, 89, 33}, new byte[]{}));
                    pic = objectMap.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    rate = objectMap.get(StringDecoder.decode(new byte[]{}, new byte[]{}));

                    // Only message types "1" and "2" trigger the record search. Any other value,
                    // including null, leaves record null, so nothing is shown.
                    if (TextUtils.equals(expType, "1") || TextUtils.equals(expType, "2")) {
                        ArrayList<PlayRecord> allRecords = new ArrayList<>();
                        ArrayList<PlayRecord> localPlayRecords = MovieDownloadManager.getInstance()
                                .getPlayRecords();

                        if (null != localPlayRecords && localPlayRecords.size() > 0) {
                            allRecords.addAll(localPlayRecords);
                        }

                        ArrayList<PlayRecord> localDownloadRecords = CollectionUtils.toArrayList(
                                DownloadManager2.getManager().getItems());
                        if (null != localDownloadRecords && localDownloadRecords.size() > 0) {
                            allRecords.addAll(localDownloadRecords);
                        }

                        if (allRecords.size() > 0) {
                            // The records are sorted before only the first entries are examined,
                            // so sortRecords decides which movies are candidates.
                            CollectionUtils.sortRecords(allRecords);

                            // Examines at most indices 0 and 1. The size bound stops the loop
                            // after index 0 when there is only one record.
                            for (int i = 0; i < 2 && allRecords.size() - 1 >= i; i++) {
                                PlayRecord movie = allRecords.get(i);

                                // Records whose videofrom is 3 are never candidates.
                                if (movie.videofrom != 3) {
                                    if (movie.playProgress > 60000) {
                                        // For example, 70000 out of 100000 gives 0.7, which
                                        // qualifies, while 95000 out of 100000 gives 0.95, which
                                        // is skipped. A totalPlayProgress of 0 gives Infinity in
                                        // float division, which fails the 0.9 test.
                                        float progress = (float) movie.playProgress / (float) movie.totalPlayProgress;
                                        if (progress < 0.9) {
                                            // The saved value is a comma-separated list of movie
                                            // ids, at most five long. It decides whether this
                                            // movie may be pushed again and is updated before the
                                            // record is accepted.
                                            String savedIds = PreferenceUtils.getString2(App.getContext(), StringConstants.RECENT_PUSH_MOVIES, "");
                                            if (TextUtils.isEmpty(savedIds)) {
                                                PreferenceUtils.putString2(App.getContext(), StringConstants.RECENT_PUSH_MOVIES, movie.movieId);
                                            } else {
                                                if (!savedIds.contains(",") && !savedIds.contains(movie.movieId)) { // 没有逗号， 没有包含
                                                    PreferenceUtils.putString2(App.getContext(), StringConstants.RECENT_PUSH_MOVIES, savedIds + "," + movie.movieId);
                                                } else {
                                                    // contains is a substring test on the whole saved
                                                    // string, so the id counts as present if it appears
                                                    // anywhere in it.
                                                    if (!savedIds.contains(movie.movieId)) {
                                                        String[] savedIdList = savedIds.split(",");
                                                        // With five ids, "a,b,c,d,e" becomes "b,c,d,e,new":
                                                        // the rotation moves the oldest id to the end, and
                                                        // the next line overwrites it with the new id.
                                                        if (savedIdList.length == 5) {
                                                            // drop the oldest id and append the new one
                                                            String[] rotatedIds = new String[]{savedIdList[1], savedIdList[2], savedIdList[3], savedIdList[4], savedIdList[0]};
                                                            rotatedIds[4] = movie.movieId;

                                                            // Rejoins the five ids with commas and no leading
                                                            // separator.
                                                            String joinedIds = "";
                                                            for (int w = 0; w < 5; w++) {
                                                                if (TextUtils.isEmpty(joinedIds)) {
                                                                    joinedIds = rotatedIds[w];
                                                                } else {
                                                                    joinedIds = joinedIds + "," + rotatedIds[w];
                                                                }
                                                            }
                                                            PreferenceUtils.putString2(App.getContext(), StringConstants.RECENT_PUSH_MOVIES, joinedIds);

                                                        } else if (savedIdList.length < 5) {
                                                            PreferenceUtils.putString2(App.getContext(), StringConstants.RECENT_PUSH_MOVIES, savedIds + "," + movie.movieId);
                                                        } else {
                                                            // More than five saved ids ends the loop with record
                                                            // still null, so no notification is shown.
                                                            break;
                                                        }
                                                    } else {
                                                        // The movie is already saved. It is re-pushed only
                                                        // if it is not among the most recent entries: the
                                                        // last two when four are saved, the last three when
                                                        // five are saved.
                                                        String[] savedIdList = savedIds.split(",");

                                                        if (savedIdList.length == 4 &&
                                                                !savedIdList[2].equals(movie.movieId) && !savedIdList[3].equals(movie.movieId)) {
                                                            // For example, "a,b,c,d" with movie a becomes
                                                            // "a,b,c,d,a", reaching the five-id limit.
                                                            String newIds = savedIdList[0] + "," + savedIdList[1] + "," + savedIdList[2] + "," + savedIdList[3] + "," + movie.movieId;
                                                            PreferenceUtils.putString2(App.getContext(), StringConstants.RECENT_PUSH_MOVIES, newIds);

                                                        } else if (savedIdList.length == 5 &&
                                                                !savedIdList[2].equals(movie.movieId) && !savedIdList[3].equals(movie.movieId) && !savedIdList[4].equals(movie.movieId)) {
                                                            // For example, "a,b,c,d,e" with movie b becomes
                                                            // "b,c,d,e,b": the oldest id is dropped and the
                                                            // movie is appended again.
                                                            String newIds = savedIdList[1] + "," + savedIdList[2] + "," + savedIdList[3] + "," + savedIdList[4] + "," + movie.movieId;
                                                            PreferenceUtils.putString2(App.getContext(), StringConstants.RECENT_PUSH_MOVIES, newIds);
                                                        } else {
                                                            // A recently pushed or short list moves on to the
                                                            // next candidate, or ends the loop after index 1.
                                                            continue;
                                                        }
                                                    }
                                                }
                                            }
                                            // The first qualifying movie wins, and the loop stops
                                            // so at most one notification is produced per message.
                                            record = movie;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {
                }

                // The picture and rate from the message are attached only to a chosen record. A
                // failure here still lets the record be emitted.
                if (null != record) {
                    try {
                        record.setPath(pic);
                        record.rate = rate;
                    } catch (Exception ignored) {
                    }
                }

                // Emits exactly one item, possibly null. The main-thread subscriber ignores null,
                // so a failed or empty search shows nothing.
                subscriber.onNext(record);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PlayRecord>() {
                    @Override
                    public void call(PlayRecord movieRecord) {
                        if (null != movieRecord) {
                            // Runs on the main thread and uses the service itself as the Context
                            // for NotificationHelper.
                            NotificationHelper.getInstance(MovieNotificationService.this).showPushNotification(movieRecord);
                        }
                    }
                });
    }
}
