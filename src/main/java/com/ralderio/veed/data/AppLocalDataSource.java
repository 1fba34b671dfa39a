/*
 * Serves the app's locally stored messages, notices and widget entries from a LiteOrm database,
 * wrapping each query, insert, update or delete in an RxJava 1 Observable. Every method returns a
 * cold Observable built with Observable.create, so no database or file work happens until
 * something subscribes, and it then runs on the subscribing thread. All methods share the single
 * mLiteOrm handle set in the constructor. Message readers sort rows newest first by push_time, and
 * the update and insert methods re-query the whole table and emit it. saveImageToLocal2 downloads
 * through Glide and hands the downloaded file to copyFile.
 */
package com.ralderio.veed.data;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.ralderio.veed.base.App;
import com.ralderio.veed.data.bean.MessageNewResponse;
import com.ralderio.veed.data.bean.NoticeItemBean;
import com.ralderio.veed.data.bean.SearchMovieDetailResponse;
import com.ralderio.veed.util.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutionException;

import rx.Observable;
import rx.Subscriber;

class AppLocalDataSource implements AppContract {

    /**
     * Database handle used by every Observable in this class; it is read when each Observable is
     * subscribed, not when the Observable is created.
     */
    private LiteOrm mLiteOrm;

    public AppLocalDataSource(Context context, LiteOrm liteOrm) {
        mLiteOrm = liteOrm;
    }

    /**
     * Marks every given message with unread 1 and commentReadStatus 1, writing each bean with the
     * Replace conflict algorithm, then emits the full message table rather than only the rows
     * passed in.
     */
    @Override
    public Observable<List<MessageNewResponse.DataBean>> updateNoticeNew(List<MessageNewResponse.DataBean> system) {
        return Observable.create(new Observable.OnSubscribe<List<MessageNewResponse.DataBean>>() {
            @Override
            public void call(Subscriber<? super List<MessageNewResponse.DataBean>> subscriber) {
                for (MessageNewResponse.DataBean systemBean : system) {
                    systemBean.setUnread(1);
                    systemBean.setCommentReadStatus(1);
                    mLiteOrm.update(systemBean, ConflictAlgorithm.Replace);
                }
                // Re-reading the table after the loop means the emitted list reflects what is
                // stored, including rows that were not in the argument.
                List<MessageNewResponse.DataBean> systemBeans = mLiteOrm.query(MessageNewResponse.DataBean.class);
                if (systemBeans != null && systemBeans.size() > 0) {

                } else {
                    // A null or empty table is reported through onError.
                    subscriber.onError(new Exception(StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
                subscriber.onNext(systemBeans);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Sets unread to 1 on one message and emits it only when LiteOrm reports at least one affected
     * row; a count of 0, for example when the row is not stored, goes to onError instead.
     */
    @Override
    public Observable<MessageNewResponse.DataBean> updateNoticeNew(MessageNewResponse.DataBean system) {
        return Observable.create(new Observable.OnSubscribe<MessageNewResponse.DataBean>() {
            @Override
            public void call(Subscriber<? super MessageNewResponse.DataBean> subscriber) {
                system.setUnread(1);
                if (mLiteOrm.update(system) > 0) {
                    subscriber.onNext(system);
                } else {
                    subscriber.onError(new Exception(StringDecoder.decode(new byte[]{}, new byte[]{})));
                }

                subscriber.onCompleted();
            }
        });
    }

    /**
     * Same flow as the list form of updateNoticeNew, but only commentReadStatus is set to 1; the
     * unread value written is whatever each bean already holds.
     */
    @Override
    public Observable<List<MessageNewResponse.DataBean>> updateNoticeNew2(List<MessageNewResponse.DataBean> system) {
        return Observable.create(new Observable.OnSubscribe<List<MessageNewResponse.DataBean>>() {
            @Override
            public void call(Subscriber<? super List<MessageNewResponse.DataBean>> subscriber) {
                for (MessageNewResponse.DataBean systemBean : system) {
                    systemBean.setCommentReadStatus(1);
                    mLiteOrm.update(systemBean, ConflictAlgorithm.Replace);
                }
                List<MessageNewResponse.DataBean> systemBeans = mLiteOrm.query(MessageNewResponse.DataBean.class);
                if (systemBeans != null && systemBeans.size() > 0) {

                } else {
                    subscriber.onError(new Exception(StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
                subscriber.onNext(systemBeans);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Downloads desUrl through Glide, copies the downloaded file to a path derived from fileUrl
     * via copyFile, and emits the copied file.
     */
    @Override
    public Observable<File> saveImageToLocal2(String desUrl, String fileUrl) {
        return Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                // Glide's get() blocks the subscribing thread until the download finishes; an
                // interrupted wait and a failed download arrive as the two caught exceptions and
                // are passed to onError.
                try {
                    // Fetch the image at its original size, then copy it into the target directory
                    final File file = Glide.with(App.getInstance().getApplicationContext())
                            .download(desUrl)
                            .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();
                    // copyFile swallows its own exceptions, so the existence check below is what
                    // detects a failed copy.
                    copyFile(file.getAbsolutePath(), fileUrl);
                    // Built with the same decoder call as the output path in copyFile, so it
                    // points at the file copyFile writes.
                    File capture = new File(fileUrl + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (capture.exists()) {
                        subscriber.onNext(capture);
                    } else {
                        subscriber.onError(new Exception(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Copies source to des plus a decoded suffix in 1024-byte chunks. des itself is first created
     * as a directory when missing. A missing source does nothing, and any exception is printed and
     * swallowed, so callers get no failure signal and must check the output file themselves.
     */
    public void copyFile(String source, String des) {
        try {
            File file_des = new File(des);
            if (!file_des.exists()) {
                file_des.mkdirs();
            }
            File file_sour = new File(source);
            if (file_sour.exists()) {
                InputStream is = new FileInputStream(source);
                FileOutputStream fos = new FileOutputStream(des + StringDecoder.decode(new byte[]{}, new byte[]{}));
                byte[] buffer = new byte[1024];
                int byteSum = 0;
                int byteRead = 0;
                // read returns -1 at end of stream, which ends the loop; the last chunk can be
                // shorter than the buffer, so only byteRead bytes are written each time.
                while ((byteRead = is.read(buffer)) != -1) {
                    // Running byte total printed after each chunk; for example, a 2500-byte file
                    // reads 1024, 1024 and 452 bytes and prints 1024, 2048 and 2500.
                    byteSum += byteRead;
                    System.out.println(byteSum);
                    fos.write(buffer, 0, byteRead);
                }
                fos.flush();
                fos.close();
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Observable<List<SearchMovieDetailResponse.SearchMovieDetailBean2>> updateWidget(List<SearchMovieDetailResponse.SearchMovieDetailBean2> system) {
        return null;
    }

    /**
     * Inserts each widget entry with the Abort conflict algorithm, then emits the whole widget
     * table. Any exception thrown while inserting or querying is passed to onError; no transaction
     * is opened here.
     */
    @Override
    public Observable<List<SearchMovieDetailResponse.SearchMovieDetailBean2>> insertWidget(List<SearchMovieDetailResponse.SearchMovieDetailBean2> system) {
        return Observable.create(new Observable.OnSubscribe<List<SearchMovieDetailResponse.SearchMovieDetailBean2>>() {
            @Override
            public void call(Subscriber<? super List<SearchMovieDetailResponse.SearchMovieDetailBean2>> subscriber) {
                try {
                    for (SearchMovieDetailResponse.SearchMovieDetailBean2 systemBean : system) {
                        mLiteOrm.insert(systemBean, ConflictAlgorithm.Abort);
                    }
                    List<SearchMovieDetailResponse.SearchMovieDetailBean2> systemBeans = mLiteOrm.query(SearchMovieDetailResponse.SearchMovieDetailBean2.class);
                    if (systemBeans != null && systemBeans.size() > 0) {

                    } else {
                        subscriber.onError(new Exception(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }
                    subscriber.onNext(systemBeans);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Same flow as insertWidget for message rows: each insert uses Abort, the full message table
     * is emitted afterwards, and thrown exceptions are routed to onError.
     */
    @Override
    public Observable<List<MessageNewResponse.DataBean>> insertNoticesNew(List<MessageNewResponse.DataBean> system) {
        return Observable.create(new Observable.OnSubscribe<List<MessageNewResponse.DataBean>>() {
            @Override
            public void call(Subscriber<? super List<MessageNewResponse.DataBean>> subscriber) {

                try {
                    for (MessageNewResponse.DataBean systemBean : system) {
                        mLiteOrm.insert(systemBean, ConflictAlgorithm.Abort);
                    }
                    List<MessageNewResponse.DataBean> systemBeans = mLiteOrm.query(MessageNewResponse.DataBean.class);
                    if (systemBeans != null && systemBeans.size() > 0) {

                    } else {
                        subscriber.onError(new Exception(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }
                    subscriber.onNext(systemBeans);
                    subscriber.onCompleted();

                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Emits every stored NoticeItemBean.DataBean sorted newest first, or a single null when the
     * table is empty, so subscribers must handle a null list.
     */
    @Override
    public Observable<List<NoticeItemBean.DataBean>> noticeList() {
        return Observable.create(new Observable.OnSubscribe<List<NoticeItemBean.DataBean>>() {
            @Override
            public void call(Subscriber<? super List<NoticeItemBean.DataBean>> subscriber) {
                List<NoticeItemBean.DataBean> queryAll = mLiteOrm.query(NoticeItemBean.DataBean.class);
                if (!queryAll.isEmpty()) {
                    // Orders by push_time descending: push times 5, 9 and 7 sort to 9, 7, 5.
                    // Collections.sort is stable, so rows with equal times keep the order the
                    // query returned.
                    class NoticeItemComparator implements Comparator<NoticeItemBean.DataBean> {
                        @Override
                        public int compare(NoticeItemBean.DataBean o1, NoticeItemBean.DataBean o2) {
                            if (o1.getPush_time() > o2.getPush_time()) {
                                return -1;
                            } else if (o1.getPush_time() == o2.getPush_time()) {
                                return 0;
                            } else {
                                return 1;
                            }
                        }

                    }
                    Collections.sort(queryAll, new NoticeItemComparator());
                } else {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                    return;
                }

                subscriber.onNext(queryAll);
                subscriber.onCompleted();

            }
        });
    }

    /**
     * Deletes each given message; a null or empty list deletes nothing. Only onCompleted is
     * signalled, never onNext, so subscribers receive no list.
     */
    @Override
    public Observable<List<MessageNewResponse.DataBean>> deleteNoticeNew(List<MessageNewResponse.DataBean> system) {
        return Observable.create(new Observable.OnSubscribe<List<MessageNewResponse.DataBean>>() {
            @Override
            public void call(Subscriber<? super List<MessageNewResponse.DataBean>> subscriber) {
                if (system != null && system.size() > 0) {
                    for (int i = 0; i < system.size(); i++) {
                        mLiteOrm.delete(system.get(i));
                    }
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Widget counterpart of the list form of deleteNoticeNew, with the same handling of null or
     * empty input and the same completion-only signal.
     */
    @Override
    public Observable<List<SearchMovieDetailResponse.SearchMovieDetailBean2>> deleteWidget(List<SearchMovieDetailResponse.SearchMovieDetailBean2> system) {
        return Observable.create(new Observable.OnSubscribe<List<SearchMovieDetailResponse.SearchMovieDetailBean2>>() {
            @Override
            public void call(Subscriber<? super List<SearchMovieDetailResponse.SearchMovieDetailBean2>> subscriber) {
                if (system != null && system.size() > 0) {
                    for (int i = 0; i < system.size(); i++) {
                        mLiteOrm.delete(system.get(i));
                    }
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Merges the stored messages with topicBeanList and emits the combined list newest first by
     * push_time, or null when the result is empty. The argument's items are only appended to the
     * list returned by the query and are not written to the database; an item that is also stored
     * appears twice.
     */
    @Override
    public Observable<List<MessageNewResponse.DataBean>> noticeListNew(List<MessageNewResponse.DataBean> topicBeanList) {
        return Observable.create(new Observable.OnSubscribe<List<MessageNewResponse.DataBean>>() {
            @Override
            public void call(Subscriber<? super List<MessageNewResponse.DataBean>> subscriber) {

                List<MessageNewResponse.DataBean> queryAll = mLiteOrm.query(MessageNewResponse.DataBean.class);
                if (queryAll != null) {
                    queryAll.addAll(topicBeanList);
                }

                if (!queryAll.isEmpty()) {
                    // Same descending push_time order as in noticeList; for example, a stored row
                    // at 10 and a passed-in row at 12 come out as 12, 10.
                    class MessageNewListComparator implements Comparator<MessageNewResponse.DataBean> {
                        @Override
                        public int compare(MessageNewResponse.DataBean o1, MessageNewResponse.DataBean o2) {
                            if (o1.getPush_time() > o2.getPush_time()) {
                                return -1;
                            } else if (o1.getPush_time() == o2.getPush_time()) {
                                return 0;
                            } else {
                                return 1;
                            }
                        }

                    }
                    Collections.sort(queryAll, new MessageNewListComparator());
                } else {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                    return;
                }

                subscriber.onNext(queryAll);
                subscriber.onCompleted();

            }
        });
    }

    /**
     * Emits the stored widget entries unsorted, in the order the query returns them, or null when
     * none are stored.
     */
    @Override
    public Observable<List<SearchMovieDetailResponse.SearchMovieDetailBean2>> widgetList() {
        return Observable.create(new Observable.OnSubscribe<List<SearchMovieDetailResponse.SearchMovieDetailBean2>>() {
            @Override
            public void call(Subscriber<? super List<SearchMovieDetailResponse.SearchMovieDetailBean2>> subscriber) {
                List<SearchMovieDetailResponse.SearchMovieDetailBean2> queryAll = mLiteOrm.query(SearchMovieDetailResponse.SearchMovieDetailBean2.class);
                if (!queryAll.isEmpty()) {

                } else {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                    return;
                }
                subscriber.onNext(queryAll);
                subscriber.onCompleted();

            }
        });
    }

    /**
     * Emits all stored messages newest first by push_time, or null when none are stored; unlike
     * the overload that takes a list, nothing is merged in.
     */
    @Override
    public Observable<List<MessageNewResponse.DataBean>> noticeListNew() {
        return Observable.create(new Observable.OnSubscribe<List<MessageNewResponse.DataBean>>() {
            @Override
            public void call(Subscriber<? super List<MessageNewResponse.DataBean>> subscriber) {
                List<MessageNewResponse.DataBean> queryAll = mLiteOrm.query(MessageNewResponse.DataBean.class);
                if (!queryAll.isEmpty()) {
                    class MessageNewComparator implements Comparator<MessageNewResponse.DataBean> {
                        @Override
                        public int compare(MessageNewResponse.DataBean o1, MessageNewResponse.DataBean o2) {
                            if (o1.getPush_time() > o2.getPush_time()) {
                                return -1;
                            } else if (o1.getPush_time() == o2.getPush_time()) {
                                return 0;
                            } else {
                                return 1;
                            }
                        }

                    }
                    Collections.sort(queryAll, new MessageNewComparator());
                } else {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                    return;
                }

                subscriber.onNext(queryAll);
                subscriber.onCompleted();

            }
        });
    }

    /**
     * Sets unread to 0 on every stored message, writing each with Replace, then re-reads the table
     * and emits it; an empty table reaches onError.
     */
    @Override
    public Observable<List<MessageNewResponse.DataBean>> clearNoticesUnreadNew() {
        return Observable.create(new Observable.OnSubscribe<List<MessageNewResponse.DataBean>>() {
            @Override
            public void call(Subscriber<? super List<MessageNewResponse.DataBean>> subscriber) {
                List<MessageNewResponse.DataBean> queryAll = mLiteOrm.query(MessageNewResponse.DataBean.class);

                for (MessageNewResponse.DataBean dataBean : queryAll) {
                    dataBean.setUnread(0);

                    mLiteOrm.update(dataBean, ConflictAlgorithm.Replace);
                }
                List<MessageNewResponse.DataBean> systemBeans = mLiteOrm.query(MessageNewResponse.DataBean.class);
                if (systemBeans != null && systemBeans.size() > 0) {

                } else {
                    subscriber.onError(new Exception(StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
                subscriber.onNext(systemBeans);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Deletes one message and emits it when LiteOrm reports at least one deleted row; a count of 0
     * goes to onError.
     */
    @Override
    public Observable<MessageNewResponse.DataBean> deleteNoticeNew(MessageNewResponse.DataBean system) {
        return Observable.create(new Observable.OnSubscribe<MessageNewResponse.DataBean>() {
            @Override
            public void call(Subscriber<? super MessageNewResponse.DataBean> subscriber) {
                if (mLiteOrm.delete(system) > 0) {
                    subscriber.onNext(system);
                } else {
                    subscriber.onError(new Exception(StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
                subscriber.onCompleted();
            }
        });

    }

}
