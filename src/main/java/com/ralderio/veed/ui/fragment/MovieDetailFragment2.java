/*
 * Shows a movie's detail screen from a MovieDetailResponse passed in through the fragment
 * arguments. newInstance stores the response in a Bundle, and onActivityCreated reads it back into
 * mDetail before calling initView. initView fills the RecyclerView with at most one feature
 * module. It reveals the country, rating, description, title and tag views only when their text is
 * non-empty, and wires the close button to the activity's back handling. initView reads
 * mDetail.modules and mDetail.data directly, so the fragment has to be created through newInstance
 * with a response whose data is set.
 */
package com.ralderio.veed.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralderio.veed.R;
import com.ralderio.veed.base.BaseFragment;
import com.ralderio.veed.data.bean.DetailItem;
import com.ralderio.veed.data.bean.ModuleData;
import com.ralderio.veed.data.bean.MovieDetailResponse;
import com.ralderio.veed.ui.adapter.DetailAdapter;
import com.ralderio.veed.ui.widget.IconImageView;
import com.ralderio.veed.util.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频内容详情fragment
 */
public class MovieDetailFragment2 extends BaseFragment {

    /**
     * These view fields are assigned by MovieDetailFragment2_ViewBinding and set back to null by
     * its unbind, so they are only valid while the view is bound.
     */
    @BindView(R.id.dcLl)
    ScrollView scroll_view;
    @BindView(R.id.dIrn)
    RecyclerView rv_data;
    @BindView(R.id.dCHs)
    TextView tv_movie_country;
    @BindView(R.id.dfkh)
    TextView tv_movie_tags;
    @BindView(R.id.dKYe)
    TextView tv_movie_info_des;
    @BindView(R.id.dcVo)
    TextView tv_stars_num;
    @BindView(R.id.dKPj)
    TextView tv_m_name;
    @BindView(R.id.dCZO)
    LinearLayout starsContainer;
    @BindView(R.id.dEtW)
    ImageView iv_detail_close;
    @BindView(R.id.dGwT)
    IconImageView iv_s_icon_movie_stars;

    /**
     * A new adapter is created on each initView call and given the zero-or-one item list built
     * there.
     */
    private DetailAdapter detailAdapter;

    /**
     * Package-private. It is set only in onActivityCreated from the arguments Bundle and must be
     * set before initView reads it.
     */
    MovieDetailResponse mDetail;

    /**
     * 初始化界面
     */
    private void initView() {

        //根据请求数据  设置推荐数据
        ArrayList<DetailItem> mData = new ArrayList<>();

        // A null or empty module list leaves mData empty, so the adapter receives an empty list
        // and shows no rows.
        List<ModuleData> moduleList = mDetail.modules;
        if (moduleList != null && moduleList.size() > 0) {
            //只取第一个匹配的模块
            for (ModuleData module : moduleList) {
                // A module qualifies only when it has data and its key equals the decoded key. The
                // break takes the first such module, so mData holds at most one item even when
                // several modules match.
                if (module.getData() != null && TextUtils.equals(module.getModule_key(), StringDecoder.decode(new byte[] {}, new byte[] {}))) {
                    DetailItem detailItem = new DetailItem();
                    // The adapter receives this item with type 5; the other fields are copied
                    // unchanged from the matched module.
                    detailItem.type = 5;
                    detailItem.data_type = module.getData_type();
                    detailItem.secname = module.getSecname();
                    detailItem.featureData = module.getData();
                    mData.add(detailItem);
                    break;
                }
            }
        }
        // 联动嵌套
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // View.setNestedScrollingEnabled exists only from API 21, hence the version check. It
            // lets the scroll view take part in nested scrolling with the RecyclerView inside it.
            scroll_view.setNestedScrollingEnabled(true);
        }
        detailAdapter = new DetailAdapter(getActivity());
        detailAdapter.setDatas(mData);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_data.setLayoutManager(linearLayoutManager);
        rv_data.setAdapter(detailAdapter);


        // TextUtils.isEmpty treats null as empty, so a missing field leaves its view at the
        // layout's own visibility instead of showing an empty label.
        if (!TextUtils.isEmpty(mDetail.data.country)) {
            tv_movie_country.setVisibility(View.VISIBLE);
            tv_movie_country.setText(mDetail.data.country);
        }

        if (!TextUtils.isEmpty(mDetail.data.rate)) {
            // For the rating, the whole stars container is made visible, not just the number text
            // view.
            starsContainer.setVisibility(View.VISIBLE);
            tv_stars_num.setText(mDetail.data.rate);
        }

        if (!TextUtils.isEmpty(mDetail.data.description)) {
            tv_movie_info_des.setVisibility(View.VISIBLE);
            tv_movie_info_des.setText(mDetail.data.description);
        }

        if (!TextUtils.isEmpty(mDetail.data.title)) {
            tv_m_name.setVisibility(View.VISIBLE);
            tv_m_name.setText(mDetail.data.title);

        }
        if (!TextUtils.isEmpty(mDetail.data.tags)) {
            tv_movie_tags.setVisibility(View.VISIBLE);
            tv_movie_tags.setText(mDetail.data.tags);
        }

        iv_detail_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity returns null once the fragment is detached, so a late click is
                // ignored instead of throwing.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    /**
     * 生成Fragment
     *
     * @param data 详情数据
     * @return Fragment
     */
    public static MovieDetailFragment2 newInstance(MovieDetailResponse data) {
        Bundle arguments = new Bundle();
        MovieDetailFragment2 fragment = new MovieDetailFragment2();
        // The key must match the one read in onActivityCreated, or the response will not be found
        // there.
        arguments.putSerializable(StringDecoder.decode(new byte[] {}, new byte[] {}), data);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments, mDetail keeps its previous value before initView runs.
        if (getArguments() != null) {
            mDetail = (MovieDetailResponse) getArguments().getSerializable(StringDecoder.decode(new byte[] {}, new byte[] {}));

        }
        // initView must come after mDetail is read, because every step in it reads from mDetail.
        initView();
    }

    @Override
    protected void setViewText() {
        // Hook called by BaseFragment; here it only sets the stars icon through IconImageView's
        // own drawable method.
        iv_s_icon_movie_stars.setMyImageDrawable(292);
    }

    @Override
    protected int getLayoutId() {
        // Every id bound in MovieDetailFragment2_ViewBinding must exist in this layout with the
        // expected view type, or binding throws.
        return R.layout.t21message_history;
    }

    /**
     * Left empty because all of this fragment's data arrives through its arguments.
     */
    @Override
    protected void lazyLoad() {

    }
}
