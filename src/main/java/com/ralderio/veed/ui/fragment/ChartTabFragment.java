/*
 * Shows a tab strip over a ViewPager with one MovieListFragment page for each entry of mSubData,
 * and reports page views through EventReporter. newInstance fills both the fields and the argument
 * Bundle, and onActivityCreated reads the arguments back over those fields. The tabs are built by
 * initTabView, either at once in onActivityCreated when forceLoad is set, or later from lazyLoad
 * once viewCreated is true. The load flag stops lazyLoad from building them a second time.
 * Selecting a page updates currentSid and chartName, which the page events and reportPageShow
 * send.
 */
package com.ralderio.veed.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.ralderio.veed.R;
import com.ralderio.veed.base.BaseFragment;
import com.ralderio.veed.data.bean.ChartConfResponse;
import com.ralderio.veed.data.bean.MovieListResponse2;
import com.ralderio.veed.ui.activity.TabbedDetailActivity;
import com.ralderio.veed.ui.adapter.TabPagerAdapter;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.EventReporter;

import java.util.ArrayList;
import java.util.List;

public class ChartTabFragment extends BaseFragment{

    @BindView(R.id.dfAq)
    TabLayout mTabLayout;
    @BindView(R.id.djdo)
    ViewPager mViewPager;
    /**
     * Parallel lists filled by initTabView: entry i of each is the page and tab text for mSubData
     * entry i; they are appended to and never cleared.
     */
    ArrayList<Fragment> frags = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private String parentId;
    @BindView(R.id.dkNv)
    FrameLayout fl_loading;
    @BindView(R.id.deBE)
    LinearLayout ly_progress;
    @BindView(R.id.dEub)
    Button btn_retry;
    @BindView(R.id.dNzk)
    TextView tv_see_all_top;
    @BindView(R.id.dCaR)
    ImageView iv_tr;
    @BindView(R.id.dlZr)
    ImageView iv_close_tab;

    /**
     * Set by initTabView; lazyLoad builds tabs only while this is false.
     */
    private boolean load = false;
    /**
     * True only after onActivityCreated, so a lazyLoad call before then does nothing.
     */
    private boolean viewCreated = false;
    /**
     * Holds the sid of the page to open first, then the sid of whichever page is selected.
     */
    private String currentSid;
    private String source;
    private String tabName;
    private String chartName;
    private boolean forceLoad;
    /**
     * Preloaded list, given only to the page whose sid equals currentSid.
     */
    private ArrayList<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> mListData;
    /**
     * One entry per tab; when null or empty, no tabs or pages are built.
     */
    private ArrayList<ChartConfResponse.ConfBean.SubBean> mSubData;

    /**
     * Builds pages and tabs from mSubData, picks the starting page, wires the close button and
     * reports the first page view.
     */
    private void initTabView() {
        load = true;
        forceLoad = false;
        fl_loading.setVisibility(View.GONE);
        int currentIndex = 0;

        // Example: sids [a, b, c] with currentSid b give page a with forceLoad true (i == 0) and
        // no data, page b with forceLoad true and mListData, and page c with forceLoad false;
        // currentIndex becomes 1. With no match, currentIndex stays 0 and no page gets mListData.
        if (mSubData != null && mSubData.size()>0){
            for (int i = 0; i < mSubData.size(); i++) {
                titles.add(mSubData.get(i).getTitle());
                if (TextUtils.equals(currentSid,mSubData.get(i).getSid())){
                    frags.add(MovieListFragment.newInstance(mSubData.get(i).getTitle(),parentId,mSubData.get(i).getSid(),true,mListData,1));
                    currentIndex = i;

                }else {
                    frags.add(MovieListFragment.newInstance(mSubData.get(i).getTitle(),parentId,mSubData.get(i).getSid(),i==0,null,1));

                }
            }

            TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), frags, titles);
            for (int i = 0; i< titles.size(); i++) {
                mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(i)));
            }
            mTabLayout.setupWithViewPager(mViewPager);
            // A limit equal to the page count keeps every page alive when swiped away, so each
            // keeps its loaded list.
            mViewPager.setOffscreenPageLimit(mSubData.size());//这里为数据量大小，也为fragment的个数
            mViewPager.setAdapter(tabPagerAdapter);
            // These are reset to the chosen entry, or to the first entry when no sid matched, so
            // reportPageShow below reports the page actually shown.
            chartName = mSubData.get(currentIndex).getTitle();
            currentSid = mSubData.get(currentIndex).getSid();
            mViewPager.setCurrentItem(currentIndex);

            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (mSubData != null && mSubData.size()>=position){

                        // Each selection sends a "2" event with the host activity's static tabId
                        // and tabName, plus the new sid and title.
                        currentSid = mSubData.get(position).getSid();
                        chartName = mSubData.get(position).getTitle();
                        EventReporter.reportFiveTextsD("2", TabbedDetailActivity.tabId, TabbedDetailActivity.tabName, currentSid, chartName, "");
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        //头部布局控制
        tv_see_all_top.setVisibility(View.GONE);
        iv_close_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is null once the fragment is detached, so the click then does
                // nothing.
                if (getActivity() != null){
                    getActivity().onBackPressed();
                }
            }
        });

        try {
            // The page view is reported only when the host's getId1 equals parentId; if the cast
            // or call throws, for example because the host is another activity type, it is
            // reported anyway.
            if (TextUtils.equals(((TabbedDetailActivity) getActivity()).getId1(), parentId)){
                reportPageShow();
            }
        }catch (Exception e){
            reportPageShow();
        }
    }

    /**
     * Values are kept in the fields directly as well as in the Bundle; onActivityCreated passes
     * the fields as defaults when reading the Bundle back.
     */
    public static ChartTabFragment newInstance(String source, String tabName, String parentId, String currentSid, boolean forceLoad, ArrayList<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> mListData, ArrayList<ChartConfResponse.ConfBean.SubBean> mSubData) {
        Bundle args = new Bundle();
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), parentId);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), currentSid);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), tabName);
        args.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), forceLoad);
        args.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), mListData);
        args.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), mSubData);
        ChartTabFragment fragment = new ChartTabFragment();
        fragment.setArguments(args);
        fragment.parentId = parentId;
        fragment.currentSid = currentSid;
        fragment.source = source;
        fragment.tabName = tabName;
        fragment.forceLoad = forceLoad;
        fragment.mListData = mListData;
        fragment.mSubData = mSubData;
        return fragment;
    }

    private void reportPageShow() {
        // chartName is still null if this runs before initTabView has set it.
        EventReporter.reportFourTextsD(source, parentId, tabName, currentSid, chartName);
    }

    @Override
    protected void setViewText() {

        // The view is set to GONE in initTabView, so this text is not shown once the tabs are
        // built.
        tv_see_all_top.setText(StringDecoder.getInstance().getText(238));

    }


    @Override
    protected int getLayoutId() {
        return R.layout.i20eggnog_underline;
    }

    @Override
    protected void lazyLoad() {
        if (viewCreated && !load) {
            initTabView();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before the arguments are read, so a later lazyLoad can build the tabs.
        viewCreated = true;
        if (getArguments() != null) {
            // the argument names are hidden strings that may stand for one key: newInstance keeps the values,
            // and an argument replaces one only when it has the expected type (the two lists: by their items)
            parentId = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), parentId);
            currentSid = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), currentSid);
            source = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
            tabName = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), tabName);
            forceLoad = getArguments().getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), forceLoad);
            Object list = getArguments().getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A null or empty list leaves both mListData and mSubData as newInstance set them.
            if (list instanceof ArrayList && !((ArrayList<?>) list).isEmpty()) {
                if (((ArrayList<?>) list).get(0) instanceof MovieListResponse2.DataBeanX.DataBean.Movies20Bean) {
                    mListData = (ArrayList<MovieListResponse2.DataBeanX.DataBean.Movies20Bean>) list;
                } else if (((ArrayList<?>) list).get(0) instanceof ChartConfResponse.ConfBean.SubBean) {
                    mSubData = (ArrayList<ChartConfResponse.ConfBean.SubBean>) list;
                }
            }
        }
        // Builds the tabs at once without checking load.
        if (forceLoad) {
            initTabView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
