/*
 * Shows one movie's details: a horizontal cast list plus rating and info text lines, all filled
 * from a MovieDetailBean passed in through the arguments. onActivityCreated reads the bean, then
 * initPopView sets up the cast list, loads the casts into CastAdapter and calls initData to fill
 * the text views. A cast tap goes out through OnHeaderClickListener when one has been set. The
 * host sets its listeners through the setter methods.
 */
package com.ralderio.veed.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralderio.veed.R;
import com.ralderio.veed.base.BaseFragment;
import com.ralderio.veed.data.bean.MovieDetailBean;
import com.ralderio.veed.ui.adapter.CastAdapter;
import com.ralderio.veed.ui.widget.IconImageView;
import com.ralderio.veed.util.StringDecoder;

public class MovieDetailFragment extends BaseFragment {

    @BindView(R.id.dcLl)
    ScrollView scroll_view;
    @BindView(R.id.diNd)
    RecyclerView rcyv;
    @BindView(R.id.dfcg)
    ProgressBar controlProgress;
    @BindView(R.id.dlEx)
    IconImageView iv_stars;
    @BindView(R.id.dcVo)
    TextView tv_stars_num;
    @BindView(R.id.dEwM)
    TextView tv_movie_info1;
    @BindView(R.id.dBPG)
    TextView tv_movie_info2;
    @BindView(R.id.dEXf)
    TextView tv_movie_info3;
    @BindView(R.id.dEUH)
    TextView tv_movie_info4;
    @BindView(R.id.dEvH)
    TextView tv_movie_info5;


    /**
     * Read from the arguments in onActivityCreated; it is null until then and stays null if no
     * arguments were given.
     */
    private MovieDetailBean movieDetail;



    private void initData() {
        // An empty or null rate hides the star icon; the rate text is set either way.
        if (TextUtils.isEmpty(movieDetail.data.rate)){
            iv_stars.setVisibility(View.GONE);
        }else {
            iv_stars.setVisibility(View.VISIBLE);
        }
        tv_stars_num.setText(movieDetail.data.rate);

        // Joins date, country and tags with two spaces, so "a", "b" and "c" become "a  b  c"; a
        // null part prints as "null".
        String infoLine = (movieDetail.data.pub_date + "  " + movieDetail.data.country + "  " + movieDetail.data.tags);
        String stars = (movieDetail.data.stars);
        String description = (movieDetail.data.description);
        if (TextUtils.isEmpty(infoLine)) {
            tv_movie_info1.setVisibility(View.GONE);
        }
        // The second and third info lines are always hidden here.
        tv_movie_info2.setVisibility(View.GONE);
        tv_movie_info3.setVisibility(View.GONE);
        if (TextUtils.isEmpty(stars)) {
            tv_movie_info4.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(description)) {
            tv_movie_info5.setVisibility(View.GONE);
        }
        tv_movie_info4.setVisibility(View.GONE);
        tv_movie_info1.setText(infoLine);
        tv_movie_info4.setText(stars);
        tv_movie_info5.setText(description);
    }

    @Override
    protected void setViewText() {
        iv_stars.setMyImageDrawable(292);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.s13fetched_mannered;
    }

    @Override
    protected void lazyLoad() {
    }

    private void initPopView() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // only for lollipop and newer versions
            scroll_view.setNestedScrollingEnabled(true);
        }

        // The adapter must exist before notifyDataSetChanged runs, because that method needs both
        // mAdapter and movieDetail to be non-null.
        mAdapter = new CastAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcyv.setLayoutManager(layoutManager);
        mAdapter.setOnCastClickListener(new CastAdapter.OnCastClickListener() {
            @Override
            public void onCastClick(MovieDetailBean.MovieTVSeriesMyflixerDetailBean3 casts) {
                // A cast tap is dropped when no header listener has been set.
                if (null != onHeaderClickListener) {
                    onHeaderClickListener.onHeaderClick(casts);
                }
            }
        });
        rcyv.setAdapter(mAdapter);
        // Loads the casts into the new adapter; initData then fills the text views, so movieDetail
        // must already have been read from the arguments.
        notifyDataSetChanged();
        initData();

    }

    public interface OnDismissClickListener {
        void onClick();
    }

    private OnDismissClickListener onDisMissClickListener;

    public void setOnDisMissClickListener(OnDismissClickListener onDisMissClickListener) {
        this.onDisMissClickListener = onDisMissClickListener;
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(MovieDetailBean.MovieTVSeriesMyflixerDetailBean3 casts);
    }

    private OnHeaderClickListener onHeaderClickListener;

    public void setOnHeaderClickListener(OnHeaderClickListener onHeaderClickListener) {
        this.onHeaderClickListener = onHeaderClickListener;
    }

    CastAdapter mAdapter;

    /**
     * Stores the bean as a Serializable under the key from StringDecoder.decode; onActivityCreated
     * reads it back with the same call.
     */
    public static MovieDetailFragment newInstance(MovieDetailBean movieDetail) {
        Bundle bundle = new Bundle();
        MovieDetailFragment fragment = new MovieDetailFragment();
        bundle.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), movieDetail);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Public so the host can refresh the cast list. It does nothing before initPopView has created
     * the adapter, or when no bean was given. Otherwise it replaces the adapter's data with
     * movieDetail.data.casts.
     */
    public void notifyDataSetChanged() {
        if (mAdapter != null && movieDetail != null) {
            mAdapter.setDatas(movieDetail.data.casts);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Read before initPopView, which uses movieDetail to fill both the cast list and the text
        // views.
        if (getArguments() != null) {
            movieDetail = (MovieDetailBean) getArguments().getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        initPopView();
    }


}
