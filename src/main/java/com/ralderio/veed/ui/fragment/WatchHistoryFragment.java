/*
 * Shows the play records kept by MovieDownloadManager as a vertical list. lazyLoad reads the
 * records, has CollectionUtils order them, copies each one into a PlayHistory for
 * WatchHistoryAdapter, and binds that adapter to the list in the layout named by getLayoutId.
 */
package com.ralderio.veed.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderio.veed.R;
import com.ralderio.veed.base.BaseFragment;
import com.ralderio.veed.data.bean.PlayHistory;
import com.ralderio.veed.data.bean.PlayRecord;
import com.ralderio.veed.downservice.movieservice.MovieDownloadManager;
import com.ralderio.veed.ui.adapter.WatchHistoryAdapter;
import com.ralderio.veed.util.CollectionUtils;

import java.util.ArrayList;

/** The play history: every title played, most recent first, with how far it was watched (WatchHistoryAdapter). */
public class WatchHistoryFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_watch_history;
    }

    @Override
    protected void setViewText() {
    }

    @Override
    protected void lazyLoad() {
        // The records are read again on each lazyLoad, so the list shows what is stored at that
        // moment; with no records the adapter gets an empty list.
        ArrayList<PlayRecord> records = MovieDownloadManager.getInstance().getPlayRecords();
        CollectionUtils.sortRecords(records);
        ArrayList<PlayHistory> history = new ArrayList<>();
        // The copy goes field by field, so a field added to PlayRecord shows in the list only once
        // it is copied here too.
        for (PlayRecord record : records) {
            PlayHistory item = new PlayHistory();
            item.movieId = record.movieId;
            item.title = record.title;
            item.eName = record.eName;
            item.sName = record.sName;
            item.postUrl = record.postUrl;
            item.rate = record.rate;
            item.playProgress = record.playProgress;
            item.totalPlayProgress = record.totalPlayProgress;
            item.videofrom = record.videofrom;
            history.add(item);
        }
        WatchHistoryAdapter adapter = new WatchHistoryAdapter(getActivity());
        adapter.setDatas(history);
        // This uses getView, so lazyLoad must run after the fragment's view has been created.
        RecyclerView list = getView().findViewById(R.id.watch_history_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
    }
}
