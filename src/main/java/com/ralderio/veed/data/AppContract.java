/*
 * Declares the app's local-data operations as an interface whose methods each return an rx
 * Observable, so callers get results by subscribing rather than by a direct return value. It
 * covers batch insert, delete and update of movie-detail widget beans and their listing, several
 * notice operations on MessageNewResponse.DataBean, an image download into a directory, and a
 * second notice list typed on NoticeItemBean.DataBean.
 */
package com.ralderio.veed.data;

import com.ralderio.veed.data.bean.MessageNewResponse;
import com.ralderio.veed.data.bean.NoticeItemBean;
import com.ralderio.veed.data.bean.SearchMovieDetailResponse;

import java.io.File;
import java.util.List;

import rx.Observable;

interface AppContract {

  /**
   * Widget operations take and emit lists of the same bean type, so one call handles a whole
   * batch.
   */
  Observable<List<SearchMovieDetailResponse.SearchMovieDetailBean2>> insertWidget(final List<SearchMovieDetailResponse.SearchMovieDetailBean2> widgets);

  Observable<List<SearchMovieDetailResponse.SearchMovieDetailBean2>> deleteWidget(List<SearchMovieDetailResponse.SearchMovieDetailBean2> widgets);

  Observable<List<SearchMovieDetailResponse.SearchMovieDetailBean2>> updateWidget(final List<SearchMovieDetailResponse.SearchMovieDetailBean2> widgets);

  Observable<List<SearchMovieDetailResponse.SearchMovieDetailBean2>> widgetList();

  /**
   * updateNoticeNew and deleteNoticeNew are overloaded for a single bean and for a list, and each
   * emits the same shape it was given.
   */
  Observable<MessageNewResponse.DataBean> updateNoticeNew(final MessageNewResponse.DataBean notice);
  Observable<List<MessageNewResponse.DataBean>> updateNoticeNew(final List<MessageNewResponse.DataBean> notice);
  Observable<List<MessageNewResponse.DataBean>> updateNoticeNew2(final List<MessageNewResponse.DataBean> notice);
  Observable<List<MessageNewResponse.DataBean>> clearNoticesUnreadNew();
  Observable<MessageNewResponse.DataBean> deleteNoticeNew(final MessageNewResponse.DataBean notice);
  Observable<List<MessageNewResponse.DataBean>> deleteNoticeNew(final List<MessageNewResponse.DataBean> notices);
  Observable<List<MessageNewResponse.DataBean>> noticeListNew();
  Observable<List<MessageNewResponse.DataBean>> insertNoticesNew(final List<MessageNewResponse.DataBean> notices);
  /**
   * This overload of noticeListNew takes a list of notices, unlike the no-argument form above it.
   */
  Observable<List<MessageNewResponse.DataBean>> noticeListNew(final List<MessageNewResponse.DataBean> notices);

  /**
   * Emits the saved File for the image at url, placed under dir.
   */
  Observable<File> saveImageToLocal2(String url, String dir);

  Observable<List<NoticeItemBean.DataBean>> noticeList();
}
