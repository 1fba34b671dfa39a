/*
 * Base screen that fixes the setup order for every subclass: set the layout from getLayoutId, bind
 * views, fill texts in setViewText, then keep the subscription from subscribeEvents. onDestroy
 * undoes this state by dismissing the progress dialog and ending that subscription before the
 * framework's own destroy. Each activity has one ProgressDialog, created on first use and reused
 * afterwards.
 */
package com.ralderio.veed.base;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import rx.Subscription;

public abstract class BaseActivity extends AppCompatActivity {

    private Subscription subscription;
    private ProgressDialog progressDialog;

    protected abstract int getLayoutId();

    protected abstract String pageName();

    protected abstract void setViewText();

    protected Subscription subscribeEvents() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before binding, because ButterKnife finds the views in it.
        // setViewText then runs on views that are already bound.
        setContentView(getLayoutId());
        // the views stay bound once the screen is destroyed: answers that come later still reach them
        ButterKnife.bind(this);
        setViewText();
        subscription = subscribeEvents();
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        // subscribeEvents may return null, and a subscription that has already ended is left
        // alone.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    protected void setFragment(Fragment fragment, int containerId) {
        // commitAllowingStateLoss lets the replace run even after the activity's state has been
        // saved. The change can then be lost if the activity is later restored from that state.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    protected void setupSupportActionBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    protected void setStatusBarTransparent() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public void showProgressDialog(int messageId) {
        // A finishing activity shows no dialog.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // The dialog cannot be dismissed with the back button; only dismissProgressDialog or
            // onDestroy closes it.
            progressDialog.setCancelable(false);
        }
        // Zero keeps whatever message is already set, so a call with 0 after
        // showProgressDialog(someId) shows that earlier text again. BaseFragment always passes 0.
        if (messageId != 0) {
            progressDialog.setMessage(getString(messageId));
        }
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
