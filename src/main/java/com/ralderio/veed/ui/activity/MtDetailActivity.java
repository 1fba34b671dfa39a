/*
 * Hosts either a search fragment or a subscription fragment, chosen by the source int read from
 * the intent. Callers start it through one of two startActivity overloads, the second also passing
 * an id and expecting a result. onCreate reads source, id and a main-open flag, and prepares a
 * Facebook CallbackManager. It then sets up the back and close buttons and installs the fragment.
 * A later share result posts a RefreshEvent on RxBus.
 */
package com.ralderio.veed.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.facebook.CallbackManager;
import com.ralderio.veed.R;
import com.ralderio.veed.base.BaseActivity;
import com.ralderio.veed.share.ShareActionFactory;
import com.ralderio.veed.data.event.RefreshEvent;
import com.ralderio.veed.ui.fragment.SubscriptionFragment;
import com.ralderio.veed.ui.search.SearchFragment;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.RxBus;

import me.jessyan.autosize.AutoSizeCompat;

public class MtDetailActivity extends BaseActivity {

  @BindView(R.id.dKPE)
  ImageView ivBack;
  @BindView(R.id.dnqk)
  ImageView iv_close;
  @BindView(R.id.dgJE)
  TextView tvTitle;
  public static final int MT_DETAIL_CODE = 132;
  public static final int LOCK_VIDEO_CODE = 133;
  /**
   * Public; created in onCreate only when still null.
   */
  public CallbackManager callbackManager;
  private int mSource;
  private String mtID;
  private SubscriptionFragment subscriptionFragment;
  private SearchFragment searchFragment;
  private boolean misMainOpen;

  @Override
  protected int getLayoutId() {
    return R.layout.k10subscribe_rest;
  }

  @Override
  protected String pageName() {
    return null;
  }

  @Override
  protected void setViewText() {

  }

  /**
   * Starts without expecting a result and adds no id to the intent.
   */
  public static void startActivity(Context context, int source) {
    Intent intent = new Intent(context, MtDetailActivity.class);
    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
    context.startActivity(intent);
  }


  /**
   * Needs an Activity because it starts for a result, which comes back to the caller under
   * requestCode.
   */
  public static void startActivity(Activity context, int source, String mtID, int requestCode) {
    Intent intent = new Intent(context, MtDetailActivity.class);
    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), mtID);
    context.startActivityForResult(intent, requestCode);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A refresh is posted only for the share request code and only while
    // ShareActionFactory.sharingAvailable is true. Other results just go to super.
    if (requestCode == ShareActionFactory.REQUEST_CODE_SHARE && ShareActionFactory.sharingAvailable) {
      //刷新页面
      RxBus.getInstance().post(new RefreshEvent());
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Source defaults to 1 when absent, which leads to the subscription fragment below. The id may
    // be null, and the flag defaults to false.
    mSource = getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),1);
    mtID = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
    misMainOpen = getIntent().getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    if (callbackManager == null) {
      callbackManager = CallbackManager.Factory.create();
    }

    initView();
    // -1 selects the search fragment. Every other source, including the default 1, selects the
    // subscription fragment, and both are given the source and id.
    if (mSource == -1) {
      searchFragment = SearchFragment.newInstance(mSource, mtID);
      setFragment(searchFragment, R.id.dDDD);
    } else {
      subscriptionFragment = SubscriptionFragment.newInstance(true, mSource, mtID);
      setFragment(subscriptionFragment, R.id.dDDD);
    }
    //重定义资源文件适配
    AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
  }

  private void initView() {
    ivBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    // Only the close button reports an event before finishing; back just finishes.
    iv_close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //上报关闭
        EventReporter.reportTripleCodes(8, mSource, 1);
        finish();
      }
    });
    //主动打开入口打开
    if (misMainOpen) {
      ivBack.setVisibility(View.GONE);
      iv_close.setVisibility(View.VISIBLE);
    }
  }
}
