package com.ralderio.veed.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralderio.veed.R;
import com.ralderio.veed.base.BaseActivity;
import com.ralderio.veed.base.BaseFragment;
import com.ralderio.veed.data.bean.FeedbackRecord;
import com.ralderio.veed.data.db.LiteOrmHelper;
import com.ralderio.veed.ui.fragment.FeedbackFragment;
import com.ralderio.veed.ui.widget.IconImageView;
import com.ralderio.veed.util.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PageHostActivity extends BaseActivity {

    public static final String BUNDLE_KEY_PAGE = StringDecoder.decode(new byte[]{},new byte[]{});
    public static final String BUNDLE_KEY_ARGS = StringDecoder.decode(new byte[]{},new byte[]{});
    public static final String BUNDLE_KEY_TITLE = StringDecoder.decode(new byte[]{},new byte[]{});
    public static final String BUNDLE_HAS_BACK_BUTTON = StringDecoder.decode(new byte[]{},new byte[]{});

    private static final String TAG = "FLAG_TAG";

    @BindView(R.id.djSS)
    Toolbar toolbar;

    @BindView(R.id.dIqX)
    TextView tv_title;

    @BindView(R.id.dFMw)
    IconImageView iv_bell;

    protected int mAlbumType;
    protected WeakReference<Fragment> mFragment;
    protected int mPageValue = -1;
    private boolean hasBackButton = true;
    private String title = null;


    public static void gotoFeedbackList(Context context) {
        Intent intent = new Intent(context, PageHostActivity.class);
        intent.putExtra(PageHostActivity.BUNDLE_KEY_PAGE, PageType.FEEDBACK_LIST.getValue());
        context.startActivity(intent);
    }

    private boolean isHaveMsg() {
        ArrayList<FeedbackRecord> list = LiteOrmHelper.getInstance().query(FeedbackRecord.class);
        if (list != null && list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    private void showBellIcon(Fragment fragment) {
        boolean isFeedbackHistoryShown = fragment instanceof FeedbackFragment && isHaveMsg();
        if (isFeedbackHistoryShown) {
            iv_bell.setVisibility(View.VISIBLE);
        } else {
            iv_bell.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.dFMw)
    public void goFeedBackList() {
        gotoFeedbackList(this);
    }

    protected void init(Bundle bundle) {
        if (mPageValue == -1) {
            mPageValue = getIntent().getIntExtra(BUNDLE_KEY_PAGE, 0);
        }
        initFromIntent(mPageValue, getIntent());
    }

    protected void initFromIntent(int mPageValue, Intent intent) {

        if (intent == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{},new byte[]{}));
        }

        PageType pageType = PageType.getPageByValue(mPageValue);

        if (pageType == null) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{})+mPageValue);
        }

        try {
            Fragment fragment = (Fragment) pageType.getClz().newInstance();
            showBellIcon(fragment);
            Bundle extras = intent.getBundleExtra(BUNDLE_KEY_ARGS);
            if (extras != null) {
                hasBackButton = extras.getBoolean(BUNDLE_HAS_BACK_BUTTON, true);
                title = extras.getString(BUNDLE_KEY_TITLE, null);
                fragment.setArguments(extras);
            }

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.dEdd, fragment, TAG);
            transaction.commitAllowingStateLoss();
            this.mFragment = new WeakReference<>(fragment);

        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},new byte[]{})+mPageValue);
        }

        setupSupportActionBar(toolbar);
        if (hasBackButton) {
            getSupportActionBar().setTitle("");
            tv_title.setTextSize(16);
            tv_title.setText(title==null ? pageName() : title);
            return;
        }
        getSupportActionBar().hide();
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        WeakReference<Fragment> weakReference = this.mFragment;
        if (weakReference != null && weakReference.get() != null) {
            this.mFragment.get().onActivityResult(i, i2, intent);
        }
    }

    @Override
    public void onBackPressed() {
        WeakReference<Fragment> weakReference = this.mFragment;
        if (weakReference == null || weakReference.get() == null || !(this.mFragment.get() instanceof BaseFragment)) {
            super.onBackPressed();
            return;
        }
        BaseFragment baseFragment = (BaseFragment) this.mFragment.get();
        if (baseFragment != null && !baseFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //修改为0x00000000则全透明
            window.setStatusBarColor(0);
        }
        super.onCreate(bundle);
        init(bundle);
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        Fragment fragment = (Fragment) this.mFragment.get();
        if (fragment != null) {
            fragment.onRequestPermissionsResult(i, strArr, iArr);
        }
    }

    @Override
    protected void onResume() {
        WeakReference<Fragment> weakReference = this.mFragment;
        if (!(weakReference == null || weakReference.get() == null)) {
            this.mFragment.get().onResume();
        }
        super.onResume();
    }

    @Override
    protected String pageName() {
        if (mPageValue == -1) {
            mPageValue = getIntent().getIntExtra(BUNDLE_KEY_PAGE, 0);
        }
        PageType pageType = PageType.getPageByValue(mPageValue);
        if (TextUtils.isEmpty(pageType.getTitle())) {
            return null;
        }
        return pageType.getTitle();
    }

    @Override
    protected void setViewText() {

        iv_bell.setMyImageDrawable(103);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.y9mine_enrage;
    }
}
