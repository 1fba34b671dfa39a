/*
 * Gives the rest of the app one shared entry point to the local data operations declared by
 * AppContract. A lazily created singleton holds a single AppLocalDataSource, built from the App
 * instance and the LiteOrmHelper database. Every contract method forwards its arguments to that
 * data source unchanged and returns its Observable. Because those Observables are cold, calling a
 * method here does no work until the result is subscribed.
 */
package com.ralderio.veed.data;

import com.ralderio.veed.base.App;
import com.ralderio.veed.data.bean.MessageNewResponse;
import com.ralderio.veed.data.bean.NoticeItemBean;
import com.ralderio.veed.data.bean.SearchMovieDetailResponse;
import com.ralderio.veed.data.db.LiteOrmHelper;

import java.io.File;
import java.util.List;

import rx.Observable;

public class AppRepository implements AppContract {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private volatile static AppRepository sInstance;
    private AppLocalDataSource mLocalDataSource;

    /**
     * Private, so instances come only from getInstance; App.getInstance() and
     * LiteOrmHelper.getInstance() must already be usable when getInstance is first called.
     */
    private AppRepository() {
        mLocalDataSource = new AppLocalDataSource(App.getInstance(), LiteOrmHelper.getInstance());

    }

    /**
     * Checks once without the lock for the common case, then again inside it, so two threads
     * racing on first use create only one repository.
     */
    public static AppRepository getInstance() {
        if (sInstance == null) {
            synchronized (AppRepository.class) {
                if (sInstance == null) {
                    sInstance = new AppRepository();
                }
            }
        }
        return sInstance;
    }

    /**
     * Each override returns the data source's Observable as is, adding no scheduling, caching or
     * error handling.
     */
    @Override
    public Observable<List<MessageNewResponse.DataBean>> updateNoticeNew(List<MessageNewResponse.DataBean> system) {
        return mLocalDataSource.updateNoticeNew(system);
    }

    @Override
    public Observable<File> saveImageToLocal2(String desUrl, String fileUrl) {
        return mLocalDataSource.saveImageToLocal2(desUrl, fileUrl);
    }

    @Override
    public Observable<List<SearchMovieDetailResponse.SearchMovieDetailBean2>> updateWidget(List<SearchMovieDetailResponse.SearchMovieDetailBean2> system) {
        return mLocalDataSource.updateWidget(system);
    }

    @Override
    public Observable<List<SearchMovieDetailResponse.SearchMovieDetailBean2>> insertWidget(List<SearchMovieDetailResponse.SearchMovieDetailBean2> system) {
        return mLocalDataSource.insertWidget(system);
    }

    @Override
    public Observable<List<MessageNewResponse.DataBean>> insertNoticesNew(List<MessageNewResponse.DataBean> system) {
        return mLocalDataSource.insertNoticesNew(system);
    }

    @Override
    public Observable<List<NoticeItemBean.DataBean>> noticeList() {
        return mLocalDataSource.noticeList();
    }

    @Override
    public Observable<List<MessageNewResponse.DataBean>> deleteNoticeNew(List<MessageNewResponse.DataBean> system) {
        return mLocalDataSource.deleteNoticeNew(system);
    }

    @Override
    public Observable<List<SearchMovieDetailResponse.SearchMovieDetailBean2>> deleteWidget(List<SearchMovieDetailResponse.SearchMovieDetailBean2> system) {
        return mLocalDataSource.deleteWidget(system);
    }

    @Override
    public Observable<List<MessageNewResponse.DataBean>> noticeListNew(List<MessageNewResponse.DataBean> system) {
        return mLocalDataSource.noticeListNew(system);
    }

    @Override
    public Observable<List<SearchMovieDetailResponse.SearchMovieDetailBean2>> widgetList() {
        return mLocalDataSource.widgetList();
    }

    @Override
    public Observable<MessageNewResponse.DataBean> updateNoticeNew(MessageNewResponse.DataBean system) {
        return mLocalDataSource.updateNoticeNew(system);
    }

    @Override
    public Observable<List<MessageNewResponse.DataBean>> updateNoticeNew2(List<MessageNewResponse.DataBean> system) {
        return mLocalDataSource.updateNoticeNew2(system);
    }

    @Override
    public Observable<List<MessageNewResponse.DataBean>> noticeListNew() {
        return mLocalDataSource.noticeListNew();
    }

    @Override
    public Observable<List<MessageNewResponse.DataBean>> clearNoticesUnreadNew() {
        return mLocalDataSource.clearNoticesUnreadNew();
    }

    @Override
    public Observable<MessageNewResponse.DataBean> deleteNoticeNew(MessageNewResponse.DataBean system) {
        return mLocalDataSource.deleteNoticeNew(system);
    }
}
