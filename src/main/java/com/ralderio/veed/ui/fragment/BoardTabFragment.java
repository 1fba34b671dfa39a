/*
 * Shows a board as a tabbed pager. newInstance packs the movie context, a preloaded movie list and
 * the sub-board configs into arguments, onActivityCreated reads them back, and initTabView builds
 * one MovieListFragment page per sub-board config. subId follows the selected page and boardName
 * holds the title of the tab matched at setup, and EventReporter receives both with every
 * page-show and see-all report. The see-all label opens TabbedDetailActivity for the current
 * groupId and subId, and the close icon hands off to the activity's back handling.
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
import com.ralderio.veed.data.bean.BoardConfig;
import com.ralderio.veed.data.bean.MovieListResponse2;
import com.ralderio.veed.ui.activity.TabbedDetailActivity;
import com.ralderio.veed.ui.adapter.TabPagerAdapter;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.EventReporter;

import java.util.ArrayList;
import java.util.List;

public class BoardTabFragment extends BaseFragment {
    private String movieId;
    private String title;
    private int source;
    private int movieType;
    private String groupId;
    /**
     * Sid of the sub-board to open first; page selection overwrites it, so later reports and the
     * see-all action use the chosen tab's sid.
     */
    private String subId;
    /**
     * Preloaded movies, passed only to the tab whose sid equals subId.
     */
    private ArrayList<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> mListData;
    /**
     * One tab and one page per entry, in list order.
     */
    private ArrayList<BoardConfig.ConfBean.SubBean> mSubData;
    /**
     * Set only when a config's sid matches subId at setup; stays null otherwise.
     */
    private String boardName;

    @BindView(R.id.dfAq)
    TabLayout mTabLayout;
    @BindView(R.id.djdo)
    ViewPager mViewPager;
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
     * Pages and titles are parallel lists indexed by tab position, cleared before each rebuild.
     */
    ArrayList<Fragment> frags = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    /**
     * Needs the argument fields already filled, so it runs at the end of onActivityCreated. With
     * null or empty mSubData no tabs or pages are built, but the see-all and close views are still
     * shown and wired.
     */
    private void initTabView() {
        fl_loading.setVisibility(View.GONE);
        // -1 means no config matched subId, so the pager stays on its first page and boardName is
        // not set.
        int jumpPosition = -1;
        if (mSubData != null && mSubData.size() > 0) {
            titles.clear();
            frags.clear();
            for (int i = 0; i < mSubData.size(); i++) {
                titles.add(mSubData.get(i).getTitle());
                // TextUtils.equals counts two nulls as equal, so a null subId matches a config
                // whose sid is also null.
                if (TextUtils.equals(subId, mSubData.get(i).getSid())) {
                    jumpPosition = i;
                    frags.add(MovieListFragment.newInstance(mSubData.get(i).getTitle
                            (), groupId, mSubData.get(i).getSid(), true,
                            mListData,0));
                } else {
                    // Tabs that do not match get no list, and their boolean is true only at index
                    // 0. Example: with three configs and subId matching index 2, the pages get
                    // (true, null), (false, null) and (true, mListData).
                    frags.add(MovieListFragment.newInstance(mSubData.get(i).getTitle(), groupId, mSubData.get(i).getSid(), i == 0,
                            null,0));
                }
            }
            TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), frags, titles);
            for (int i = 0; i < titles.size(); i++) {
                mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(i)));
            }
            mTabLayout.setupWithViewPager(mViewPager);
            // A limit equal to the tab count keeps every created page alive, so switching tabs
            // does not rebuild them.
            mViewPager.setOffscreenPageLimit(mSubData.size());
            mViewPager.setAdapter(adapter);
            if(jumpPosition != -1) {
                boardName = mSubData.get(jumpPosition).getTitle();
                // The jump happens before the listener is added, so it sends no report through
                // onPageSelected.
                mViewPager.setCurrentItem(jumpPosition);
            }
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The report is sent before subId is reassigned, so it carries the sid that
                    // was current before this selection.
                    reportPageShow();
                    if (mSubData != null && mSubData.size() >= position) {
                        subId = mSubData.get(position).getSid();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        tv_see_all_top.setVisibility(View.VISIBLE);
        iv_close_tab.setVisibility(View.VISIBLE);
        tv_see_all_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses boardName and subId as they stand at click time.
                EventReporter.report(movieId, title, source, 44, "", "", movieType, 0, "", "1", boardName, subId);
                TabbedDetailActivity.startActivity(getActivity(), "2", groupId, subId);
            }
        });
        iv_close_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() is null while the fragment is detached, and then the click does
                // nothing.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    /**
     * Both lists are stored as Serializable values, and onActivityCreated reads them back as raw
     * ArrayLists.
     */
    public static BoardTabFragment newInstance(String movieId, String title,int source,int movieType, String groupId,String subId,
    ArrayList<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> listData, ArrayList<BoardConfig.ConfBean.SubBean> mSubData){
        Bundle args = new Bundle();
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), groupId);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), subId);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), movieId);
        args.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), title);
        args.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
        args.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), movieType);
        args.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), listData);
        args.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), mSubData);
        BoardTabFragment fragment = new BoardTabFragment();
        fragment.setArguments(args);
        return fragment;
    }




    /**
     * Called on each page selection and whenever setUserVisibleHint reports this fragment visible.
     */
    private void reportPageShow( ) {
        EventReporter.report(movieId, title,source,42,"","",movieType,0, "",  "1", boardName, subId);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no arguments, every field keeps its default of null or 0, and initTabView builds no
        // tabs.
        if(getArguments() != null){
            movieId = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            title = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            source = getArguments().getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            movieType = getArguments().getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            groupId = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            subId = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            mListData = (ArrayList) getArguments().getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
            mSubData = (ArrayList)getArguments().getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        initTabView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each true hint sends another report, including repeated hints.
        if (isVisibleToUser) {
            reportPageShow();
        }
    }

    @Override
    protected void setViewText() {
        // The label comes from the indexed text source, not from a string resource.
        tv_see_all_top.setText(StringDecoder.getTextSource().getText(238));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.i20eggnog_underline;
    }

    @Override
    protected void lazyLoad() {

    }

}
