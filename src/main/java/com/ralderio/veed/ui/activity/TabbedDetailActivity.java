/*
 * Shows a collapsing header with a cover image above a tab strip, whose pages are ChartTabFragment
 * instances built from a server config. onCreate reads id1, id2 and source from the intent, wires
 * the back, search and retry views, and then calls loadData. On success, loadData hides the
 * loading frame, loads the cover and passes the config and data to initTabView. On failure it
 * shows the retry button. The selected tab's id and title live in the static tabId and tabName,
 * which the search click reports and onDestroy resets.
 */
package com.ralderio.veed.ui.activity;

import android.content.Context;
import android.content.Intent;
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ralderio.veed.R;
import com.ralderio.veed.core.json.JsonParser;
import com.ralderio.veed.base.BaseActivity;
import com.ralderio.veed.data.bean.MovieListResponse2;
import com.ralderio.veed.data.bean.TabConfigResponse;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.ui.adapter.TabPagerAdapter;
import com.ralderio.veed.ui.fragment.ChartTabFragment;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.ImageLoader;
import com.ralderio.veed.util.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class TabbedDetailActivity extends BaseActivity {

    @BindView(R.id.dcCO)
    ImageView iv_big_cover;
    @BindView(R.id.deGU)
    ImageView iv_back;
    @BindView(R.id.dCDS)
    ImageView iv_search;
    @BindView(R.id.dhIi)
    TextView tv_bar_title;
    @BindView(R.id.dgPs)
    TabLayout mTabLayout;
    @BindView(R.id.djdo)
    ViewPager mViewPager;
    @BindView(R.id.dGyh)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.dkNv)
    FrameLayout fl_loading;
    @BindView(R.id.deBE)
    LinearLayout ly_progress;
    @BindView(R.id.dEub)
    Button btn_retry;

    /**
     * frags and titles are parallel lists: the fragment at index i is the page for title i.
     * initTabView only appends to them and never clears them.
     */
    private ArrayList<Fragment> frags = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    String id1;
    String id2;
    String source;
    /**
     * Public static fields, shared by every instance of this screen. The latest selection in any
     * instance wins, and any instance's onDestroy sets both to empty strings.
     */
    public static String tabId;
    public static String tabName;
    // the extras' names are hidden strings that stand for one key, so only the last value arrives: startActivity also puts them in the intent under this plain name, for the screen and its recreations
    private static final String EXTRA_STARTED = "started";

    /**
     * Every page gets its entry's sub list. The flag passed to a non-matching entry is true only
     * at index 0. Example: with ids [a, b, c] and id1 = b, the flags are true, true, false, and
     * page 1 is shown first. If no id matches, page 0 is shown first. If several ids match, the
     * last match wins.
     */
    private void initTabView(final List<TabConfigResponse.ConfBean> confBeans, ArrayList<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> da) {
        int currentItemIndex = 0;
        if (confBeans != null && confBeans.size() > 0) {
            for (int i = 0; i < confBeans.size(); i++) {
                titles.add(confBeans.get(i).getTitle());
                // The tab matching id1 gets the already loaded data and becomes the selected tab
                if (TextUtils.equals(id1,confBeans.get(i).getId())){
                    currentItemIndex = i;
                    frags.add(ChartTabFragment.newInstance(source,confBeans.get(i).getTitle() , id1, id2,true,da,confBeans.get(i).getSub()));
                }else {
                    frags.add(ChartTabFragment.newInstance(source,confBeans.get(i).getTitle() , confBeans.get(i).getId(), "",i==0? true:false,null,confBeans.get(i).getSub()));
                }
            }
        }

        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), frags, titles);
        for (int j = 0; j < titles.size(); j++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(j)));
        }
        mTabLayout.setupWithViewPager(mViewPager);
        // A limit equal to the tab count keeps every page alive, so fragments keep their state
        // when the user swipes away from them.
        mViewPager.setOffscreenPageLimit(titles.size());
        mViewPager.setAdapter(tabPagerAdapter);

        // Seeds the static tab fields for the starting page. The page listener is added
        // afterwards, so it does not fire for this first selection.
        if (!titles.isEmpty()) {
            tabName = confBeans.get(currentItemIndex).getTitle();
            tabId = confBeans.get(currentItemIndex).getId();
        }
        mViewPager.setCurrentItem(currentItemIndex);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The report reads the page's first sub entry. A null or empty sub list throws,
                // and the catch swallows that after tabName and tabId were already updated, so
                // only the report is skipped.
                try {
                    if (confBeans != null && confBeans.size() >= i) {
                        tabName = confBeans.get(i).getTitle();
                        tabId = confBeans.get(i).getId();
                        EventReporter.reportFiveTextsD("1", tabId, tabName, confBeans.get(i).getSub().get(0).getSid(), confBeans.get(i).getSub().get(0).getTitle(), "");
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public String getId1() {
        return id1;
    }

    /**
     * Each value goes under its own decoded key and also into one array under EXTRA_STARTED. The
     * array order id1, id2, source must match the indexes that onCreate reads.
     */
    public static void startActivity(Context context, String source, String id1, String id2) {
        Intent intent = new Intent(context, TabbedDetailActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), id1);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), id2);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
        intent.putExtra(EXTRA_STARTED, new String[]{id1, id2, source});
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x12crosses_with;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id1 = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        id2 = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        source = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // When the array is present, it overrides the three single extras read just above.
        String[] started = getIntent().getStringArrayExtra(EXTRA_STARTED);
        if (started != null) {
            id1 = started[0];
            id2 = started[1];
            source = started[2];
        }
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Reports whatever the static fields hold at that moment. Before any successful load they
        // are null, or empty after an earlier instance's onDestroy.
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportFiveTextsD("4", tabId, tabName, "", "", "");
                ActivityLauncher.openCategory(TabbedDetailActivity.this, 11);
            }
        });

        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry repeats the whole request. The retry button is not hidden again here.
                loadData();
            }
        });

        loadData();
    }

    /**
     * Posts id1 and id2. On failure, the loading frame stays visible with its progress hidden and
     * the retry button shown. On success, the tabs are built only when the parsed body, its data
     * and its conf are all non-null. Otherwise the loading frame stays as it was, with no retry
     * shown.
     */
    private void loadData() {
        ApiClient.postTextPairC(id1, id2, new ResultCallback() {
            @Override
            public void onFailed(int code, String body) {
                fl_loading.setVisibility(View.VISIBLE);
                ly_progress.setVisibility(View.GONE);
                btn_retry.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int code, String body) {
                TabConfigResponse result = JsonParser.fromJson(body, TabConfigResponse.class);
                if (result != null && result.getData() != null && result.getConf() != null) {
                    fl_loading.setVisibility(View.GONE);
                    ImageLoader.loadImage(TabbedDetailActivity.this, iv_big_cover, result.getBgcover(), R.drawable.q1creative_bounce);
                    initTabView(result.getConf(), result.getData());
                }

            }
        });

        // Fade the cover out and the bar title in while the app bar collapses
        mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The alpha runs from 0 when fully expanded to 1 when fully collapsed. With a
                // scroll range of 300, an offset of -150 sets both the cover and the title to 0.5,
                // and -300 hides the cover completely.
                float alpha = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
                iv_big_cover.setAlpha(1 - alpha);
                tv_bar_title.setAlpha(alpha);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared static tab state, so that later reads do not see this screen's last
        // tab.
        tabName = "";
        tabId = "";
    }
}
