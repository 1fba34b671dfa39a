/*
 * Shows a row of tabs built from a channel list fetched from the server, with one child fragment
 * per tab in a ViewPager. Loading starts once, from onActivityCreated when the forceLoad argument
 * is set or else from lazyLoad, and the load field keeps it from starting again. loadData posts
 * the request. On success it caches optional page data, builds the tabs from the list's flex
 * entries and may show a guide dialog. On failure it shows a retry button that runs loadData
 * again. flexBeanList and flag track the selected tab for the picker dialog and for page-show
 * reports.
 */
package com.ralderio.veed.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.ralderio.veed.R;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.core.json.JsonParser;
import com.ralderio.veed.base.BaseFragment;
import com.ralderio.veed.data.bean.ChannelBean;
import com.ralderio.veed.data.bean.MovieListResponse2;
import com.ralderio.veed.ui.activity.MovieListActivity2;
import com.ralderio.veed.ui.adapter.TabPagerAdapter;
import com.ralderio.veed.ui.dialogs.GuideDialog;
import com.ralderio.veed.ui.dialogs.FlexPickerDialog;
import com.ralderio.veed.ui.widget.IconImageView;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.PreferenceUtils;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FlexTabFragment extends BaseFragment {

    @BindView(R.id.dfAq)
    TabLayout mTabLayout;
    @BindView(R.id.djdo)
    ViewPager mViewPager;
    /**
     * Child fragments and tab titles, filled in list order by initTabView and then passed to
     * TabPagerAdapter.
     */
    private ArrayList<Fragment> frags = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    @BindView(R.id.dkNv)
    FrameLayout fl_loading;
    @BindView(R.id.deBE)
    LinearLayout ly_progress;
    @BindView(R.id.dEub)
    Button btn_retry;
    @BindView(R.id.dFJv)
    IconImageView iv_show_all_tab;
    private FlexPickerDialog pickerDialog;
    /**
     * Becomes true in onActivityCreated; until then lazyLoad does nothing, since the bound views
     * it touches may not exist yet.
     */
    private boolean viewCreated=false;
    /**
     * Id sent by reportPageShow; it stays 4 until a page is selected, then takes the selected
     * FlexBean's id, or the position when no list is held.
     */
    private int flag=4;
    /**
     * dp_type values matched in initTabView's switch to choose which fragment class backs a tab.
     */
    public static final String ALLMOVIEPAGE = "2";
    public static final String TRAILERPAGE = "7";
    public static final String FEATUREFRAGMENTPAGE = "4";
    private static final String STARPAGE = "6";
    private static final String COLLECTIONSPAGE = "5";
    public static final String COMMONPAGE = "8";
    public static final String COMMONPAGE_F = "9";
    public static final String COMMONPAGE_C = "10";
    /**
     * load turns true on the first loadData call and is never reset, so lazyLoad sets up the views
     * and loads at most once; forceLoad comes from the arguments.
     */
    private boolean load = false, forceLoad;
    /**
     * Server tab entries, kept for title lookup, the picker dialog and selection marks; null until
     * a load returns a non-empty list.
     */
    private List<ChannelBean.DataBean.FlexBean> flexBeanList;

    /**
     * Parsed only when the response flag is "3" or "5"; otherwise it stays null and HomeFragment
     * receives null.
     */
    MovieListResponse2 pagedata;

    @Override
    public void onResume() {
        super.onResume();
    }

    public int getTabFragmentPage() {
        // Returns 0 while the views are unbound.
        if (mViewPager!=null){
            return mViewPager.getCurrentItem();
        }else {
            return 0;
        }
    }

    public String getTabFragmentPageName() {
        try {
            // Reads the title at the ViewPager's position; missing views or list, or any exception
            // such as an index past the list's end, yield "".
            if (mViewPager!=null&&flexBeanList!=null&&flexBeanList.size()>0){
                return flexBeanList.get(mViewPager.getCurrentItem()).getTitle();
            }else {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.l20parent_images;
    }

    @Override
    protected void lazyLoad() {
        // Runs setup only after the views exist and only if no load has started.
        if (viewCreated) {
            if (!load){
                initView();
                loadData();
            }
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated=true;
        // Expects arguments set under the same key that newInstance writes; a fragment built
        // without arguments would fail here.
        forceLoad=getArguments().getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Loads at once instead of waiting for lazyLoad; loadData then sets load, so a later
        // lazyLoad skips.
        if (forceLoad){
            initView();
            loadData();
        }
    }


    @Override
    protected void setViewText() {
        iv_show_all_tab.setMyImageDrawable(50);
    }


    private void initView() {
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the retry button for the progress view before requesting again, so the
                // same overlay is reused.
                btn_retry.setVisibility(View.GONE);
                ly_progress.setVisibility(View.VISIBLE);
                loadData();
            }
        });

        iv_show_all_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the current tab's title before opening the picker.
                EventReporter.reportPairedTextAlt(getTabFragmentPageName(), "12");
                // The picker gets the current flexBeanList, which is null before a successful
                // load. Choosing an item moves the ViewPager, which fires onPageSelected and so
                // updates the selection marks and flag.
                pickerDialog = new FlexPickerDialog(getActivity(), flexBeanList, new FlexPickerDialog.Listener() {
                    @Override
                    public void onItemSelected(int itemIndex) {
                        pickerDialog.dismiss();
                        mViewPager.setCurrentItem(itemIndex);
                    }
                });
                pickerDialog.show();
            }
        });
    }


    private void loadData() {
        load=true;
        forceLoad=false;
        fl_loading.setVisibility(View.VISIBLE);
        ly_progress.setVisibility(View.VISIBLE);
        // Both callbacks report elapsed milliseconds from here; a reply after 850 ms is reported
        // as "850".
        long startTime = System.currentTimeMillis();
        ApiClient.postNoParamsB(new ResultCallback() {
            @Override
            public void onFailed(int error, String errorMsg) {
                long totalTime = (System.currentTimeMillis() - startTime);
                // Error -2 is reported with code "2" and no message; any other error is reported
                // with code "4" and errorMsg.
                if (error == -2) {
                            EventReporter.reportFourTextsAlt("2", "", StringDecoder.decode(new byte[]{}, new byte[]{}), totalTime + "");
                } else {
                    EventReporter.reportFourTextsAlt("4", errorMsg, StringDecoder.decode(new byte[]{}, new byte[]{}), totalTime + "");
                }
                // The overlay stays up with the retry button in place of the progress view.
                fl_loading.setVisibility(View.VISIBLE);
                ly_progress.setVisibility(View.GONE);
                btn_retry.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int code, String body) {
                long totalTime = (System.currentTimeMillis() - startTime);
                ChannelBean bean = JsonParser.parseObject(body, ChannelBean.class);
                // An unparsable body or missing data is reported with code "3"; the loading
                // overlay stays visible behind the retry button.
                if (bean == null || bean.getData() == null) {
                    EventReporter.reportFourTextsAlt("3", "", StringDecoder.decode(new byte[]{}, new byte[]{}), totalTime + "");
                    ly_progress.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                } else {
                    ChannelBean.DataBean channel = bean.getData();
                    fl_loading.setVisibility(View.GONE);
                    // Must run before initTabView, because HomeFragment receives pagedata when it
                    // is created.
                    dealWithPageData(body, bean.getData().getFlag());
                    initTabView(channel.getFlex());
                    showPlayGuide(bean.getData().getType(), bean.getData().getGuide_img(), bean.getData().getId(), bean.getData().getS_id(), bean.getData().getE_id(), totalTime);
                }
            }
        });

    }

    private void dealWithPageData(String body, String flag) {
        // Parses the raw body again with fastjson, takes a string field from a nested object, and
        // turns it into MovieListResponse2 only for flags "3" and "5".
        JSONObject jsonObject = JSON.parseObject(body);
        String data = jsonObject.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})).getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.equals(flag, "3")||TextUtils.equals(flag, "5")){
            pagedata = JsonParser.parseObject(data, MovieListResponse2.class);
        }

    }
    private void initTabView(List<ChannelBean.DataBean.FlexBean> list) {
        // A null or empty list leaves the pager and tabs empty and flexBeanList unchanged.
        if (list!=null&&list.size()>0){
            flexBeanList=list;
            // The page-change listener is added only after the adapter, so the first page is never
            // marked through dealPageSelect and is marked here instead.
            list.get(0).setSelect(true);
            for (int i = 0; i < list.size(); i++) {
                titles.add(list.get(i).getTitle());
                // Each child gets i == 0 as its first-page flag and a label made of a decoded
                // prefix plus the title. A dp_type matching no case adds a title but no fragment.
                switch (list.get(i).getDp_type()) {
                    case ALLMOVIEPAGE:
                        MovieFilterFragment filterFragment = MovieFilterFragment.newInstance(2, i == 0, StringDecoder.decode(new byte[]{}, new byte[]{}) + list.get(i).getTitle());
                        frags.add(filterFragment);
                        break;
                    case FEATUREFRAGMENTPAGE:
                        frags.add(HomeFragment.newInstance(i == 0,pagedata ,StringDecoder.decode(new byte[]{}, new byte[]{}) + list.get(i).getTitle()));
                        break;
                    case TRAILERPAGE:
                        TrailerFragment trailerPagerFragment = TrailerFragment.newInstance(i == 0, StringDecoder.decode(new byte[]{}, new byte[]{}) + list.get(i).getTitle());
                        frags.add(trailerPagerFragment);
                        break;
                    case COLLECTIONSPAGE:
                        frags.add(ChannelFragment.newInstance(i == 0, StringDecoder.decode(new byte[]{}, new byte[]{}) + list.get(i).getTitle()));
                        break;
                    case STARPAGE:
                        frags.add(StarFragment.newInstance(i == 0, StringDecoder.decode(new byte[]{}, new byte[]{}) + list.get(i).getTitle(),"1"));
                        break;
                    case COMMONPAGE:
                        frags.add(MovieListFragment.newInstance(list.get(i).getApi(),i == 0, StringDecoder.decode(new byte[]{}, new byte[]{}) + list.get(i).getTitle(),list.get(i).getParams()));
                        break;
                    case COMMONPAGE_F:
                        frags.add(HomeTabFragment.newInstance(list.get(i).getApi(),i == 0, StringDecoder.decode(new byte[]{}, new byte[]{}) + list.get(i).getTitle(),list.get(i).getParams(),list.get(i).getBgcolor()));
                        break;
                    case COMMONPAGE_C:
                        frags.add(MovieListFragment.newInstance(list.get(i).getApi(),i == 0, StringDecoder.decode(new byte[]{}, new byte[]{}) + list.get(i).getTitle()));
                        break;
                }
            }
            TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), frags, titles);
            for (int i = 0; i < titles.size(); i++) {
                mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(i)));
            }
            mTabLayout.setupWithViewPager(mViewPager);
            // A limit equal to the tab count keeps every child fragment alive while switching;
            // with 6 tabs the limit is 6.
            mViewPager.setOffscreenPageLimit(list.size());
            mViewPager.setAdapter(pagerAdapter);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // getId must hold a base-10 integer string, since Integer.parseInt throws
                    // otherwise.
                    if (flexBeanList!=null&&flexBeanList.size()>0){
                        dealPageSelect(position);
                        flag = Integer.parseInt(flexBeanList.get(position).getId());
                    }else {
                        flag = position;
                    }

                    // Every page change sends a page-show report with the updated flag.
                    reportPageShow();

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    private void dealPageSelect(int position) {
        // Clears every mark and then sets one, so exactly one entry is selected; FlexPickerDialog
        // is given this same list.
        for (int i=0; i<flexBeanList.size();i++) {
            flexBeanList.get(i).setSelect(false);
        }
        flexBeanList.get(position).setSelect(true);
    }

    public static FlexTabFragment newInstance(boolean forceLoad) {
        // Writes forceLoad under the key that onActivityCreated reads back.
        Bundle bundle = new Bundle();
        bundle.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), forceLoad);
        FlexTabFragment fragment = new FlexTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 打开指定页面
     */
    public void startOpenPage(int i) {
        // Does nothing while the views are unbound; ViewPager clamps an index outside the page
        // range.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(i);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports a page show each time the fragment becomes visible, using flag, which is 4 until
        // a tab is selected.
        if (isVisibleToUser) {
            reportPageShow();
        }
    }

    private void reportPageShow() {
        EventReporter.reportStorageFields(1, StringDecoder.decode(new byte[]{}, new byte[]{}), flag);
    }

    private void showPlayGuide(String type, String img, String id, final String sid, final String eid, long totalTime) {
        // Without an image nothing is shown and the outcome is reported as "2".
        if (TextUtils.isEmpty(img)) {
            EventReporter.reportFiveTextsWithStorage("1", "", StringDecoder.decode(new byte[]{}, new byte[]{}), totalTime + "", "2");
        } else {
            if (getActivity() != null && !getActivity().isFinishing()) {
                // The key joins the three ids as text, so id "12", sid "1", eid "3" gives "1213".
                // When it matches the stored key (default "0"), this guide has already been shown
                // and is skipped.
                if (TextUtils.equals(id + sid + eid,PreferenceUtils.getString2(getContext(), StringConstants.LAST_FLEX_GUIDE_ID, "0"))) {
                    EventReporter.reportFiveTextsWithStorage("1", "", StringDecoder.decode(new byte[]{}, new byte[]{}), totalTime + "", "2");
                    return;
                }
                ImageLoader.loadBitmap(getActivity(), img, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap resource) {
                        // The key is saved only after the bitmap arrives, so a failed load leaves
                        // the guide eligible next time; onLoadFailed neither reports nor retries.
                        PreferenceUtils.putString2(getContext(),StringConstants.LAST_FLEX_GUIDE_ID, id + sid + eid);
                        GuideDialog guideDialog = new GuideDialog(getActivity(), resource);
                        guideDialog.setOnGuideClickListener(() -> {
                            EventReporter.reportEightTexts(StringDecoder.decode(new byte[]{}, new byte[]{}), "6", id, "", "10", "", "", "");
                            // Each type has a word form and a digit form; types other than these
                            // only send the click report.
                            switch (type) {
                                case "mid":
                                case "1"://电影：由id
                                    ActivityLauncher.downloadAndFinish(getActivity(), id, "", 1, 9, "", "", false);
                                    break;
                                case "tid":
                                case "2"://电视剧：由id+season+ep
                                    ActivityLauncher.playAndExit(getActivity(), id, sid, eid, 9, 2, "", 4, "", "", false);
                                    break;
                                case "mlist":
                                case "3"://电影列表
                                    // Types "3" and "4" make identical calls.
                                    MovieListActivity2.startMyActivity(getActivity(), id, "", StringDecoder.decode(new byte[]{}, new byte[]{}), "1", "1", StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    break;
                                case "tlist":
                                case "4"://剧集列表
                                    MovieListActivity2.startMyActivity(getActivity(), id, "", StringDecoder.decode(new byte[]{}, new byte[]{}), "1", "1", StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    break;
                                default:
                                    break;
                            }
                        });
                        EventReporter.reportFiveTextsWithStorage("1", "", StringDecoder.decode(new byte[]{}, new byte[]{}), totalTime + "", "1");
                        guideDialog.show();
                    }

                    @Override
                    public void onLoadFailed() {

                    }
                });
            } else {
                // A missing or finishing activity counts as not shown.
                EventReporter.reportFiveTextsWithStorage("1", "", StringDecoder.decode(new byte[]{}, new byte[]{}), totalTime + "", "2");
            }
        }


    }

}
