/*
 * Lists one category of locally stored items in a RecyclerView, chosen by the int passed to
 * newInstance. onActivityCreated reads the type, and initView installs the matching layout manager
 * and adapter. onResume, and each COLLECTION_CHANGED event on RxBus, call loadData, which fetches
 * that category from the MovieDownloadManager singleton and redraws the adapter. initView must run
 * before loadData, because each show method uses the adapter that initView created.
 */
package com.ralderio.veed.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralderio.veed.R;
import com.ralderio.veed.base.BaseLazyFragment;
import com.ralderio.veed.data.bean.MovieFavoriteBean;
import com.ralderio.veed.data.bean.CollectedMovie;
import com.ralderio.veed.data.bean.PendingItem;
import com.ralderio.veed.data.bean.CollectionItem;
import com.ralderio.veed.downservice.movieservice.MovieDownloadManager;
import com.ralderio.veed.ui.adapter.TrailerAdapter;
import com.ralderio.veed.ui.adapter.ShortAdapter;
import com.ralderio.veed.ui.adapter.FavoriteAdapter;
import com.ralderio.veed.ui.adapter.CollectedAdapter;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.PrefKeys;
import com.ralderio.veed.util.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 我的收藏
 */
public class MyCollectionFragment extends BaseLazyFragment {
    /**
     * Page types: each picks one adapter, one layout and one data source. Any other value leaves
     * the list without a layout manager or adapter, and loadData does nothing.
     */
    public static final int COLLECTION = 0;
    public static final int REMINDME = 1;
    public static final int TOPIC = 2;
    public static final int SHORT = 3;
    FavoriteAdapter favoriteAdapter;
    TrailerAdapter trailerAdapter;
    ShortAdapter shortAdapter;
    public List<MovieFavoriteBean> favoriteData;
    public List<CollectedMovie> trailerData;
    private ArrayList<CollectionItem> shortData;
    private ArrayList<PendingItem> topicData;
    private CollectedAdapter collectedAdapter;
    private int mPageType;
    @BindView(R.id.dawG)
    RecyclerView recyclerView;

    private void initView() {
        // COLLECTION, REMINDME and SHORT use three-column grids; TOPIC uses a vertical linear
        // list.
        if(mPageType == COLLECTION) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            favoriteAdapter = new FavoriteAdapter(getActivity());
            recyclerView.setAdapter(favoriteAdapter);
        } else if(mPageType == REMINDME) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            trailerAdapter = new TrailerAdapter(getActivity());
            recyclerView.setAdapter(trailerAdapter);
        } else if(mPageType == TOPIC) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            collectedAdapter = new CollectedAdapter(getActivity(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            recyclerView.setAdapter(collectedAdapter);
        } else if(mPageType == SHORT) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            shortAdapter = new ShortAdapter(getActivity());
            recyclerView.setAdapter(shortAdapter);

        }
    }

    /**
     * Branches the same way as initView, so it only touches the adapter built there.
     */
    private void loadData() {
        if (mPageType == COLLECTION) {
            showCollectionData();
        } else if (mPageType == REMINDME) {
            showRemindMeData();
        } else if (mPageType == TOPIC) {
            showCollectedData();
        } else if (mPageType == SHORT) {
            showShortData();
        }
    }

    public static MyCollectionFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
        MyCollectionFragment fragment = new MyCollectionFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void showCollectionData() {
        favoriteData = MovieDownloadManager.getInstance().getFavorites();
        // The cast requires getFavorites to return an ArrayList, or a ClassCastException is
        // thrown.
        favoriteAdapter.setData((ArrayList<MovieFavoriteBean>) favoriteData);
        // Replaces the whole data set and redraws every row, with no item-level diff.
        favoriteAdapter.notifyDataSetChanged();
    }

    private void showCollectedData() {
        topicData = MovieDownloadManager.getInstance().getPendingItems();
        collectedAdapter.setDatas(topicData);
        collectedAdapter.notifyDataSetChanged();

    }

    private void showRemindMeData() {
        trailerData = MovieDownloadManager.getInstance().getLocalItems();
        // As in showCollectionData, the cast needs getLocalItems to return an ArrayList.
        trailerAdapter.setData((ArrayList<CollectedMovie>) trailerData);
        trailerAdapter.notifyDataSetChanged();
    }

    private void showShortData() {
        shortData = MovieDownloadManager.getInstance().getCollections();
        shortAdapter.setData(shortData);
        shortAdapter.notifyDataSetChanged();

    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Requires the arguments that newInstance sets, and the type must be read before initView
        // chooses an adapter.
        mPageType = getArguments().getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made while another screen was in front.
        loadData();
    }

    @Override
    protected Subscription subscribeEvents() {
        // Events are delivered on the main thread because loadData updates adapters. Null events,
        // and any event other than COLLECTION_CHANGED, are ignored.
        return RxBus.getInstance().toObservable().
                observeOn(AndroidSchedulers.mainThread()).
                doOnNext(new Action1<Object>() {
                        @Override public void call(Object event) {
                            if (event != null) {
                                if (event.equals(PrefKeys.COLLECTION_CHANGED)) {
                                    loadData();
                                }
                            }
                        }
                    }).subscribe(RxBus.defaultSubscriber());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.e10trace_increased;
    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected void lazyLoad() {

    }

}
