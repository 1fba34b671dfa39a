/*
 * Shows one section screen. The static starter packs a type, title, URL and a list of channel
 * params into an Intent. onCreate reads them back under the same decoded keys, sets the toolbar
 * title, and places a HomeTabFragment or a MovieListFragment into the container chosen by the type
 * string. The back icon only triggers back navigation.
 */
package com.ralderio.veed.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralderio.veed.R;
import com.ralderio.veed.base.BaseActivity;
import com.ralderio.veed.data.bean.ChannelBean;
import com.ralderio.veed.ui.fragment.MovieListFragment;
import com.ralderio.veed.ui.fragment.HomeTabFragment;
import com.ralderio.veed.util.StringDecoder;

import java.util.ArrayList;

public class SectionActivity extends BaseActivity {

    private MovieListFragment movieListFragment;
    private String mUrl;
    private String mTitle;
    @BindView(R.id.deGU)
    ImageView ivBack;
    @BindView(R.id.dIqX)
    TextView toolbar_title;
    @BindView(R.id.dkbH)
    LinearLayout ly_all;
    /**
     * Holds the fragment shown for section types "5" and "6"; it stays null for any other type.
     */
    private HomeTabFragment featureFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.c13manage_custom;
    }

    @Override
    protected void setViewText() {
    }

    @Override
    protected String pageName() {
        return null;
    }

    /**
     * Section type from the Intent. Only "5", "6" and "8" put a fragment on screen; any other
     * value, or null, leaves the container empty.
     */
    private String mType;
    private ArrayList<ChannelBean.Params> mParams;

    private void initFragment() {
        toolbar_title.setText(mTitle);
        // TextUtils.equals accepts null, so a missing type extra falls through both branches
        // without throwing.
        if (TextUtils.equals("5", mType) || TextUtils.equals("6", mType)) {
            // The third argument is "Sec_" plus the title, so a title of "Drama" passes
            // "Sec_Drama".
            featureFragment = HomeTabFragment.newInstance(mUrl,true,"Sec_"+mTitle,mParams,"");
            setFragment(featureFragment, R.id.dHBy);
        } else if (TextUtils.equals("8", mType)) {
            movieListFragment = MovieListFragment.newInstance(mUrl,true,"Sec_"+mTitle,mParams);
            setFragment(movieListFragment, R.id.dHBy);
        }

    }


    /**
     * Each extra is written under a key from StringDecoder.decode, and onCreate must read it back
     * under the matching key. params must stay an ArrayList of serializable items, because
     * onCreate reads it with getSerializableExtra.
     */
    public static void startActivity(Context context,String type,String title,String url,ArrayList<ChannelBean.Params> params){
        Intent intent = new Intent(context, SectionActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),type);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),title);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),url);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),params);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ly_all is hidden on every launch, whatever the section type.
        ly_all.setVisibility(View.GONE);
        mType = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mTitle = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mUrl = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The cast is unchecked; it holds as long as every caller uses startActivity with an
        // ArrayList of ChannelBean.Params.
        mParams = (ArrayList<ChannelBean.Params>) getIntent().getSerializableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        initFragment();
    }


    @OnClick(R.id.deGU)
    public void onViewClicked(View view) {
        onBackPressed();
    }
}
