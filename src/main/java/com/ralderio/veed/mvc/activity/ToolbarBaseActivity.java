/*
 * Base activity that handles window and status-bar setup, analytics pause and resume calls,
 * progress dialogs and toolbar setup for its subclasses. onCreate registers with AccountManager, a
 * close-system-dialogs receiver and an RxBus listener, and onDestroy undoes all three. The
 * listener shows a guide dialog, but only while mCurrentActivity marks this activity as resumed.
 * RxJava 1 subscriptions and RxJava 2 disposables go into separate composites, which are cleared
 * on destroy. Subclasses supply setViewText, which runs on every onStart.
 */
package com.ralderio.veed.mvc.activity;

import com.ralderio.veed.network.StringConstants;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.umeng.analytics.MobclickAgent;
import com.ralderio.veed.R;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.data.bean.EventKeys;
import com.ralderio.veed.ui.dialogs.GuideDialog3;
import com.ralderio.veed.ui.dialogs.LoadingDialog;
import com.ralderio.veed.util.PreferenceUtils;
import com.ralderio.veed.util.RxBus;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.AppContext;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;

import java.util.List;

import org.reactivestreams.Subscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public abstract class ToolbarBaseActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
  /**
   * Holds only the most recently shown guide dialog; onDestroy dismisses only this one.
   */
  private GuideDialog3 guideRemoveDialog;
  /**
   * Set to this activity in onResume and back to null in onPause, so it is non-null only while the
   * activity is resumed.
   */
  public Activity mCurrentActivity;
  /**
   * Created lazily by addDisposable; holds RxJava 2 disposables.
   */
  private CompositeDisposable mCompositeDisposable;
  /**
   * Assigned in onCreate, so createProgressDialog must not run before then.
   */
  protected Context context;

  private Toolbar toolbar;
  /**
   * Created lazily by addSubscription; holds RxJava 1 subscriptions and is cleared in onDestroy.
   */
  private CompositeSubscription mSubscriptions;
  /**
   * Shared by every progressDialog helper; the overloads that take arguments replace it on each
   * call, and the no-argument one reuses it.
   */
  public LoadingDialog progressDialog;
  /**
   * Set per instance from the runtime class, so each subclass gets its own simple name.
   */
  protected String TAG = getClass().getSimpleName();

  protected abstract void setViewText();

  /**
   * Registered in onCreate and unregistered in onDestroy. For the close-system-dialogs action it
   * compares the string extra named by extraKey with expectedExtraValue and runs onLoadPlayBack on
   * a match.
   */
  private BroadcastReceiver homeKeyEventReceiver = new BroadcastReceiver() {
    String extraKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    String expectedExtraValue = StringDecoder.decode(new byte[]{}, new byte[]{});
    String otherExtraValue = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.getAction().equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
        String extraValue = intent.getStringExtra(extraKey);
        if (TextUtils.equals(extraValue, expectedExtraValue)) {
          onLoadPlayBack();
        } else if (TextUtils.equals(extraValue, otherExtraValue)) {

        }
      }
    }
  };

  private void onLoadPlayBack() {
    if (PreferenceUtils.get(this, StringConstants.playbackKey, -1) == -1) {
      if (PreferenceUtils.get(this.getApplicationContext(), StringConstants.playbackEnabledKey, false)) {

      }
    }
  }

  /**
   * Creates the composite on first use, so callers can add before anything else has been set up.
   */
  public void addDisposable(Disposable disposable) {
    if (mCompositeDisposable == null) {
      mCompositeDisposable = new CompositeDisposable();
    }
    mCompositeDisposable.add(disposable);//向CompositeDisposable总管理类添加Disposable
  }

  /**
   * A null subscription is ignored; otherwise the composite is created on first use and the
   * subscription is kept until onDestroy clears it.
   */
  protected void addSubscription(Subscription subscription) {
    if (subscription == null) return;

    if (mSubscriptions == null) {
      mSubscriptions = new CompositeSubscription();
    }
    mSubscriptions.add(subscription);
  }

  /**
   * clear() disposes every held disposable but leaves the composite usable, so later addDisposable
   * calls still work.
   */
  public void onUnsubscribe() {
    if (this.mCompositeDisposable != null) {
      this.mCompositeDisposable.clear();
    }
  }

  /**
   * Hook that sets both back-key and outside-touch cancelling for the dialogs built by the
   * argument-taking showProgressDialog overloads; subclasses return false to make them modal.
   */
  protected boolean cancelAble() {
    return true;
  }

  /**
   * The title feature is removed before super.onCreate because Android rejects requestFeature once
   * content has been added. The status bar is then made transparent, with the layout drawn
   * underneath it.
   */
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    // 去除标题栏
    getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    // 添加状态栏支持
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
      // FLAG_TRANSLUCENT_STATUS cleared, so the flag steps come before the color.
      Window window = getWindow();
      // clear FLAG_TRANSLUCENT_STATUS flag:
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

      // add flag and set color
      window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(Color.TRANSPARENT);
    }
    // AccountManager registration, the receiver and the bus listener all come after
    // super.onCreate, and each has a matching release in onDestroy.
    super.onCreate(savedInstanceState);
    AccountManager.register(this);
    ToolbarBaseActivity.this.context = this;
    registerReceiver(homeKeyEventReceiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));//注册广播
    addNormalADShowListener();
  }

  private void addNormalADShowListener() {
    // Main-thread RxJava 1 listener on the app-wide bus; the subscription is stored so onDestroy
    // can clear it.
    addSubscription(RxBus.getInstance().observe()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(new Action1<Object>() {
          @Override public void call(Object eventType) {
            // Any event other than showGuideRemove is ignored here; a match shows the dialog only
            // if the resumed activity is on top, which keeps background instances from opening it.
            if (eventType.equals(EventKeys.showGuideRemove)) {
              if (AppContext.isActivityOnTop(mCurrentActivity)) {
                showGuideRemoveDialog();
              }
            }
          }
        })
        .subscribe(RxBus.getScheduler()));
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
  }
  @Override protected void onStart() {
    super.onStart();
    // Runs on every start, so texts set by subclasses are refreshed each time the activity returns
    // from being stopped.
    setViewText();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The toolbar's up arrow acts like the back key; other items go to the framework.
      case android.R.id.home:
        onBackPressed();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onDestroy() {
    // The guide dialog is dismissed before the window is torn down so it is not left attached to a
    // destroyed activity.
    dismissGuideRemoveDialog();
    AccountManager.unregister(this);
    unregisterReceiver(homeKeyEventReceiver);
    super.onDestroy();
    // Both composites are cleared only after super.onDestroy, which stops RxJava 1 subscriptions
    // and RxJava 2 disposables alike.
    if (this.mSubscriptions != null) mSubscriptions.clear();
    onUnsubscribe();
  }

  /**
   * Keeps the toolbar, installs it as the action bar and enables the up arrow; returns null if no
   * action bar results.
   */
  protected ActionBar setupSupportActionBar(Toolbar toolbar) {
    this.toolbar = toolbar;
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowHomeEnabled(true);
    }
    return actionBar;
  }

  @Override protected void onPause() {
    super.onPause();
    // Clearing this gates the bus listener, so a guide event that arrives while the activity is
    // paused shows nothing.
    mCurrentActivity = null;
    MobclickAgent.onPause(this);
  }

  @Override protected void onResume() {
    super.onResume();
    mCurrentActivity = this;
    MobclickAgent.onResume(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Passes the result to every fragment in the support manager; an exception from one fragment
    // is printed and skips the fragments after it.
    List<Fragment> list = getSupportFragmentManager().getFragments();
    if (list == null) {
      return;
    }
    try {
      for (int i = 0; i < list.size(); i++) {
        list.get(i).onActivityResult(requestCode, resultCode, data);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds a dialog with the default loading text but does not show it or store it in
   * progressDialog.
   */
  protected LoadingDialog createProgressDialog() {
    LoadingDialog dialog = new LoadingDialog(context);
    dialog.setLoadingText(AppContext.getString3(R.string.text_loading));
    return dialog;
  }

  public LoadingDialog showProgressDialog(CharSequence text) {
    // When the activity is destroyed or finishing, no new dialog is made and the previous one
    // (possibly null) is returned.
    if (!isValidContext()) return progressDialog;
    // A new dialog is made on each call, so dismissProgressDialog() reaches only the last one
    // created.
    progressDialog = new LoadingDialog(this);
    progressDialog.setCancelable(cancelAble());
    progressDialog.setCanceledOnTouchOutside(cancelAble());
    progressDialog.setMessage(text);
    progressDialog.show();
    return progressDialog;
  }

  public LoadingDialog showProgressDialog(@StringRes int id) {
    if (!isValidContext()) return progressDialog;
    progressDialog = new LoadingDialog(this);
    progressDialog.setCancelable(cancelAble());
    progressDialog.setCanceledOnTouchOutside(cancelAble());
    // Passing 0 selects the default loading text; any other value is used as a string resource for
    // the message.
    if (id == 0) {
      progressDialog.setLoadingText(AppContext.getString3(R.string.text_loading));
    } else {
      progressDialog.setMessageRes(id);
    }
    progressDialog.show();
    return progressDialog;
  }

  /**
   * Subscribes on the IO scheduler and delivers to the main thread; nothing is added to a
   * composite, so the subscriber must cancel itself.
   */
  public <T> void addSubscription(Flowable<T> f, Subscriber<T> s) {
    f.subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(s);
  }

  protected void dismissProgressDialog(LoadingDialog dialog) {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  protected void showProgressDialog() {
    // Reuses the one stored dialog and shows it only if it is hidden, so repeated calls never
    // stack dialogs.
    if (this.progressDialog == null) {
      this.progressDialog = new LoadingDialog(this);
    }
    this.progressDialog.setLoadingText(AppContext.getString3(R.string.text_loading));
    if (!this.progressDialog.isShowing()) {
      this.progressDialog.show();
    }
  }

  public void dismissProgressDialog() {
    // Does nothing once the activity is destroyed or finishing.
    if (!isValidContext()) return;
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  // 页面未销毁且未结束时返回true
  @SuppressLint("NewApi")
  private boolean isValidContext() {
    // isDestroyed exists only from API 17; older devices can check only isFinishing.
    if (Build.VERSION.SDK_INT >= 17) {
      return !isDestroyed() && !isFinishing();
    } else {
      return !isFinishing();
    }
  }

  public void setFragment(Fragment fragment, int layoutId) {
    FragmentManager f = getSupportFragmentManager();
    FragmentTransaction ft = f.beginTransaction();
    ft.replace(layoutId, fragment);
    // commitAllowingStateLoss will not throw after state has been saved, but the replacement can
    // be lost if the activity is later restored.
    ft.commitAllowingStateLoss();
  }

  /**
   * 子类跳入ToolbarBaseActivity后需要使用包含Toolbar的layout文件
   */
  public Toolbar initToolBar(String title) {
    // The layout must contain the toolbar djSS with a title view dIqX. If it does not, any
    // existing action bar is still configured and null is returned.
    final Toolbar toolbar = findViewById(R.id.djSS);
    if (toolbar != null) {
      toolbar.setNavigationIcon(R.drawable.n21fade_referable);
      setSupportActionBar(toolbar);
      TextView tv = toolbar.findViewById(R.id.dIqX);
      tv.setText(title);
    }
    // The built-in title is hidden because the title is shown in the dIqX view instead.
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowTitleEnabled(false);
    }
    return toolbar;
  }

  /**
   * 子类跳入ToolbarBaseActivity后需要使用包含Toolbar的layout文件
   */
  public Toolbar initToolBarAsHome(String title) {
    final Toolbar toolbar = findViewById(R.id.djSS);
    if (toolbar != null) {
      setSupportActionBar(toolbar);
      TextView tv = toolbar.findViewById(R.id.dIqX);
      tv.setText(title);
    }
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      // Unlike initToolBar, no navigation icon is set and up navigation is off, for screens that
      // act as the top level.
      actionBar.setDisplayHomeAsUpEnabled(false);
      actionBar.setDisplayShowTitleEnabled(false);
    }
    return toolbar;
  }

  public GuideDialog3 showGuideRemoveDialog() {
    // A new dialog is made on each call unless the activity is ending; only the latest is kept for
    // onDestroy to dismiss.
    if (!isValidContext()) return guideRemoveDialog;
    guideRemoveDialog = new GuideDialog3(this);
    guideRemoveDialog.show();
    return guideRemoveDialog;
  }

  private void dismissGuideRemoveDialog() {
    if (guideRemoveDialog != null && guideRemoveDialog.isShowing()) {
      guideRemoveDialog.dismiss();
    }
  }
}
