/*
 * Builds one list of rows from two database tables. Movie rows (DownloadMovieBean) are turned into
 * items through copy, and task rows (TaskItem) are copied field by field. Both are filtered by the
 * mode passed in EXTRA_TYPE. reload rebuilds the list on create, on the RxBus event
 * EVENT_DOWNLOAD_LIST, and on an EventBus Message whose arg1 is 1002. The items list is the same
 * object that is given to the adapter, and reload clears and refills it in place.
 */
package com.ralderio.veed.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderio.veed.R;
import com.ralderio.veed.base.BaseActivity;
import com.ralderio.veed.data.bean.DownloadItem;
import com.ralderio.veed.data.bean.DownloadMovieBean;
import com.ralderio.veed.data.bean.TaskItem;
import com.ralderio.veed.data.db.LiteOrmHelper;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.ui.adapter.DownloadAdapter;
import com.ralderio.veed.util.RxBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/** The downloads: movies and episodes, with their progress; a finished one plays from the device. */
public class DownloadListActivity extends BaseActivity {
    /** What the list shows: all downloads, or only the finished ones. */
    public static final String EXTRA_TYPE = "download_list_type";
    /**
     * These are the values for EXTRA_TYPE. reload tests only for TYPE_FINISHED, so any other value
     * shows everything, as TYPE_ALL does.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_FINISHED = 1;

    private RecyclerView rv_downloads;
    private TextView tv_empty;
    private DownloadAdapter adapter;
    /**
     * Cleared and refilled in place by reload; it is the same list object given to the adapter in
     * onCreate.
     */
    private final List<DownloadItem> items = new ArrayList<>();
    private int type;

    public static void startMyActivity(Context context, int type) {
        Intent intent = new Intent(context, DownloadListActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_list;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {
        ((TextView) findViewById(R.id.tv_download_title)).setText(R.string.download_title);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra means TYPE_ALL.
        type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_ALL);
        rv_downloads = findViewById(R.id.rv_downloads);
        tv_empty = findViewById(R.id.tv_download_empty);
        findViewById(R.id.iv_download_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new DownloadAdapter(this);
        // The adapter gets the list while it is still empty; reload fills it and then calls
        // notifyDataSetChanged.
        adapter.setDatas(items);
        rv_downloads.setLayoutManager(new LinearLayoutManager(this));
        rv_downloads.setAdapter(adapter);
        // Registered before the first reload and released in onDestroy, so onEvent can only reach
        // this screen while it exists.
        EventBus.getDefault().register(this);
        reload();
    }

    @Override
    protected Subscription subscribeEvents() {
        // Any event equal to EVENT_DOWNLOAD_LIST triggers a reload on the main thread. The error
        // handler does nothing.
        return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            if (StringConstants.EVENT_DOWNLOAD_LIST.equals(event)) {
                reload();
            }
        }, error -> {
        });
    }

    /** The download service reports a task's state. */
    @Subscribe
    public void onEvent(Message msg) {
        // Only messages whose arg1 is 1002 cause a reload. The reload is posted to the UI thread
        // because a plain @Subscribe method runs on the thread that posted the event.
        if (msg.arg1 == 1002) {
            runOnUiThread(this::reload);
        }
    }

    /** Reads the downloads again from the database. */
    public void reload() {
        items.clear();
        for (DownloadMovieBean bean : LiteOrmHelper.getInstance().query(DownloadMovieBean.class)) {
            // Movie rows of type 0 are always skipped. With TYPE_FINISHED, rows whose status is
            // not 8 are skipped as well. For example, a row of type 1 with status 8 is kept in
            // both modes, while status 3 is kept only under TYPE_ALL.
            if (bean.type == 0 || (type == TYPE_FINISHED && bean.getDownStatus() != 8)) {
                continue;
            }
            // copy fills the common fields first; the source bean and its movie id are attached
            // afterwards.
            DownloadItem item = copy(bean);
            item.mBean = bean;
            item.tvId = bean.getMovie_id();
            items.add(item);
        }
        // Task rows are added after all movie rows, so every movie comes first in the list.
        for (TaskItem task : LiteOrmHelper.getInstance().query(TaskItem.class)) {
            // The same status filter applies here, but task rows have no type check.
            if (type == TYPE_FINISHED && task.getDownStatus() != 8) {
                continue;
            }
            DownloadItem item = new DownloadItem();
            item.title = task.title;
            item.fileName = task.fileName;
            item.path = task.path;
            item.downUrl = task.downUrl;
            item.downPosterUrl = task.downPosterUrl;
            item.downStatus = task.downStatus;
            item.type = task.type;
            item.progress = task.progress;
            item.totalSize = task.totalSize;
            item.loadingLength = task.loadingLength;
            item.error_Analytical_Info = task.error_Analytical_Info;
            item.setAddress(task.getAddress());
            // Task rows are always marked with videofrom 2, while movie rows keep the videofrom
            // stored in their bean.
            item.videofrom = 2;
            item.ttBean = task;
            item.tvId = task.getTvId();
            item.list_id = task.getList_id();
            item.listTitle = task.listTitle;
            items.add(item);
        }
        adapter.notifyDataSetChanged();
        // The empty text shows only when both tables give nothing after filtering.
        tv_empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * setData receives the bean first, and the assignments below run after it, so wherever both
     * set the same field, these values are the ones that remain.
     */
    private static DownloadItem copy(DownloadMovieBean bean) {
        DownloadItem item = new DownloadItem();
        item.setData(bean);
        item.id = bean.id;
        item.title = bean.title;
        item.fileName = bean.fileName;
        item.path = bean.path;
        item.movie_id = bean.movie_id;
        item.videoType = bean.videoType;
        item.downUrl = bean.downUrl;
        item.downPosterUrl = bean.downPosterUrl;
        item.progress = bean.progress;
        item.videofrom = bean.videofrom;
        item.error_Analytical_Info = bean.error_Analytical_Info;
        item.setAddress(bean.getAddress());
        return item;
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
