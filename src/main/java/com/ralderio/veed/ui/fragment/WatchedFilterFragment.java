/*
 * Shows a list of movie tabs, but first removes from one tab the movies the user has nearly
 * finished watching. onActivityCreated reads the tab list from the arguments, and initView filters
 * it against play records from MovieDownloadManager before handing it to PlayDetailAdapter. Only
 * one tab is filtered: the first whose moreflag matches the decoded marker and that has both
 * feature entries and play records.
 */
package com.ralderio.veed.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralderio.veed.R;
import com.ralderio.veed.base.BaseFragment;
import com.ralderio.veed.data.bean.MovieListResponse2;
import com.ralderio.veed.data.bean.MovieTabBean;
import com.ralderio.veed.data.bean.PlayRecord;
import com.ralderio.veed.downservice.movieservice.MovieDownloadManager;
import com.ralderio.veed.ui.adapter.PlayDetailAdapter;
import com.ralderio.veed.util.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class WatchedFilterFragment extends BaseFragment {

    @BindView(R.id.dIrn)
    RecyclerView rv_data;
    @BindView(R.id.dbgJ)
    View view_div;


    private PlayDetailAdapter playDetailAdapter;

    /**
     * Replaced by the list from the arguments, and edited in place by initView.
     */
    private List<MovieTabBean> listMovieTabBean = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.v24slider_player;
    }

    @Override
    protected void setViewText() {
    }

    @Override
    protected void lazyLoad() {
    }

    private void initView() {
        // If anything in the filtering throws, the list is shown as far as the filtering got, and
        // the adapter is still set up below.
        try {
            List<PlayRecord> playRecords = MovieDownloadManager.getInstance().getPlayRecords();
            if (listMovieTabBean.size() > 0) {// 找到已经观看的
                for (int i = 0; i < listMovieTabBean.size(); i++) {
                    if (TextUtils.equals(listMovieTabBean.get(i).moreflag, StringDecoder.decode(new byte[]{}, new byte[]{})) && listMovieTabBean.get(i).featureData.size() > 0 && playRecords.size() > 0) {

                        // A copy used for index lookups; each removal is made in both lists at the
                        // same index.
                        List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> movies20Beans = new ArrayList<>();
                        movies20Beans.addAll(listMovieTabBean.get(i).featureData);
                        for (PlayRecord record : playRecords) {
                            // Records without a positive total are skipped, since no watched share
                            // can be formed from them.
                            if (record.totalPlayProgress <= 0) {
                                continue;
                            }
                            // For example, 95 of 100 gives 0.95, which is above 0.9, so the movie
                            // is removed; 90 of 100 gives exactly 0.9, so it stays.
                            float watchedShare = (float) record.playProgress / (float) record.totalPlayProgress;
                            if (watchedShare > .9f && movies20Beans.size() > 0) {//watch
                                for (int s = 0; s < movies20Beans.size(); s++) {
                                    // For each record, only the first movie with a matching id is
                                    // removed.
                                    if (TextUtils.equals(movies20Beans.get(s).getId(), record.movieId)) {
                                        listMovieTabBean.get(i).featureData.remove(s);
                                        // keep the copy aligned with featureData
                                        movies20Beans.remove(s);
                                        break;
                                    }
                                }
                            }

                        }
                        // Stops after the first matching tab, so no other tab is filtered.
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }

        playDetailAdapter = new PlayDetailAdapter(getActivity());
        playDetailAdapter.setDatas(listMovieTabBean);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_data.setLayoutManager(layoutManager);
        rv_data.setAdapter(playDetailAdapter);
    }


    /**
     * Stores the list as a Serializable under the key from StringDecoder.decode; onActivityCreated
     * reads it back with the same call.
     */
    public static WatchedFilterFragment newInstance(ArrayList<MovieTabBean> listMovieTabBean) {
        Bundle bundle = new Bundle();
        WatchedFilterFragment fragment = new WatchedFilterFragment();
        bundle.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), listMovieTabBean);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // When there are no arguments, the empty list is kept and the list view shows nothing.
            listMovieTabBean = (ArrayList<MovieTabBean>) getArguments().getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        initView();
    }


}
