package com.ralderio.veed.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.b.j_2;
import com.scwang.smartrefresh.layout.d.b;
import com.scwang.smartrefresh.layout.d.d;
import com.ralderio.veed.R;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.core.common.JsonParser;
import com.ralderio.veed.base.BaseFragment;
import com.ralderio.veed.data.bean.CategoryMovieResponse;
import com.ralderio.veed.data.bean.MovieListResponse2;
import com.ralderio.veed.ui.adapter.VerticalMovieAdapter;
import com.ralderio.veed.util.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class MovieListFragment extends BaseFragment implements d, b {

    @BindView(R.id.dawG) RecyclerView rcyv;
    @BindView(R.id.dcqN) TextView tvProgress;
    @BindView(R.id.decJ) SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.deBE) LinearLayout ly_progress;
    @BindView(R.id.dEub) Button btnRetry;

    private ArrayList<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> mListData;
    private int page = 1;
    private int page_size = 30;
    private boolean load = false;
    private boolean viewCreated = false;
    private VerticalMovieAdapter mVerAdapter;
    private List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> dataList;
    private String chartName;
    private int fromType;
    private String category;
    private String subCategory;
    private boolean forceLoad;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        if (getArguments()!=null){
            mListData = (ArrayList<MovieListResponse2.DataBeanX.DataBean.Movies20Bean>) getArguments().getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
            forceLoad = getArguments().getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
            category = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            subCategory = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            chartName = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            fromType = getArguments().getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        initView();
        if (forceLoad){
            loadData();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.c17quote_image;
    }

    @Override
    protected void setViewText() {
    }

    @Override
    protected void lazyLoad() {
        if (viewCreated) {
            if (!load) {
                loadData();
            }
        }
    }

    public static MovieListFragment newInstance(String chartName, String category, String subCategory, boolean forceLoad, ArrayList<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> param1, int fromType) {
        MovieListFragment fragment = new MovieListFragment();
        Bundle args = new Bundle();
        args.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), forceLoad);
        args.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), param1);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), subCategory);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), category);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), chartName);
        args.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), fromType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRefresh(@NonNull j_2 refreshLayout) {
        mListData = null;
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull j_2 refreshLayout) {
        mListData = null;
        page++;
        loadData();
    }

    private void initView() {
        dataList = new ArrayList<>();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rcyv.setLayoutManager(layoutManager);
        mVerAdapter = new VerticalMovieAdapter(getActivity(), fromType, chartName, subCategory);
        rcyv.setAdapter(mVerAdapter);
    }

    private void dealWithData(ArrayList<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> mListData) {
        dataList.addAll(mListData);
        mVerAdapter.setDatas(dataList);
        mVerAdapter.notifyDataSetChanged();
    }

    private void loadData() {
        load = true;
        forceLoad = false;
        if (mListData != null) {
            dealWithData(mListData);
            return;
        }
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        ApiClient.getCategoryMovies(category, subCategory, page, page_size, new ResultCallback() {
            @Override
            public void onSuccess(int code, String bodyString) {
                if (page == 1) {
                    dataList.clear();
                }
                finishRefresh();
                finishLoadMore(true);
                ly_progress.setVisibility(View.GONE);
                CategoryMovieResponse listResponse = JsonParser.fromJson(bodyString, CategoryMovieResponse.class);
                if (listResponse != null && listResponse.getData() != null && listResponse.getData().size() > 0) {
                    dataList.addAll(listResponse.getData());
                    mVerAdapter.setDatas(dataList);
                    mVerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int code, String bodyString) {
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);
                if (btnRetry != null) {
                    btnRetry.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick(R.id.dEub)
    public void retryClick() {
        mListData = null;
        page = 1;
        loadData();
    }

    private void finishRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    private void finishLoadMore(boolean b) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            if (!b) {
                smartRefreshLayout.setNoMoreData(true);
            }
        }
    }

}
