/*
 * Shows a two-page tab pager of MovieFilterFragment lists and passes the first lazy load on to the
 * first page. onActivityCreated marks the view as created and builds the titles, child fragments
 * and adapter; lazyLoad then triggers allFragment.lazyLoad at most once. Each time the fragment
 * becomes visible to the user it posts a PageVisibleEvent on RxBus, and the first time it also
 * sends a report through EventReporter.
 */
package com.ralderio.veed.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.ralderio.veed.R;
import com.ralderio.veed.base.BaseLazyFragment;
import com.ralderio.veed.data.event.PageVisibleEvent;
import com.ralderio.veed.ui.adapter.TabPagerAdapter;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.RxBus;
import com.ralderio.veed.util.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class HomeTabsFragment extends BaseLazyFragment {

    @BindView(R.id.dfAq)
    TabLayout mTabLayout;
    @BindView(R.id.djdo)
    ViewPager mViewPager;
    /**
     * Child pages, kept in the same order as titles; initView clears both lists first so a rebuild
     * does not duplicate pages.
     */
    ArrayList<Fragment> frags = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Set once allFragment.lazyLoad has been called, so any later lazyLoad call does nothing.
     */
    private boolean load = false;
    private boolean viewCreated = false;
    /**
     * True until the first visible report is sent, so each instance reports only once.
     */
    boolean isReport = true;

    @Override
    protected int getLayoutId() {
        return R.layout.y19updated_timer;
    }

    @Override
    public void setViewText() {

    }

    private void initView() {
        titles.clear();
        frags.clear();
        titles.add(StringDecoder.getInstance().getString(1216));
        titles.add(StringDecoder.getInstance().getString(1323));

        allFragment = MovieFilterFragment.newInstance(100, false, "1");
        MovieFilterFragment listFragment = MovieFilterFragment.newInstance(1, false, "1");

        frags.add(allFragment);
        frags.add(listFragment);

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), frags, titles);

        for (int i = 0; i < titles.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(i)));
        }
        mTabLayout.setupWithViewPager(mViewPager);
        // With two pages, a limit of titles.size() keeps every page alive while the user switches
        // tabs, so neither list is destroyed and rebuilt.
        mViewPager.setOffscreenPageLimit(titles.size());
        mViewPager.setAdapter(pagerAdapter);


    }

    public static HomeTabsFragment newInstance(boolean isPlaying) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), isPlaying);
        HomeTabsFragment fragment = new HomeTabsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    MovieFilterFragment allFragment;

    @Override
    protected void lazyLoad() {
        // Needs both viewCreated and a built allFragment, because there is no page to load before
        // onActivityCreated runs; only the first page is loaded here.
        if (viewCreated && !load) {
            if (null != allFragment) {
                load = true;
                allFragment.lazyLoad();
            }
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before initView so lazyLoad can go ahead once the pages exist.
        viewCreated = true;
        initView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isReport) {
                EventReporter.reportTextOnly("1");
                isReport = false;
            }
            RxBus.getInstance().post(new PageVisibleEvent());

        }

    }
}
