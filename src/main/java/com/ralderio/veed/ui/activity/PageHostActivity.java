/*
 * Hosts one fragment whose class is chosen by a page number from the launching intent, looked up
 * in PageType. onCreate sets up the window, then init reads the number unless a subclass set
 * mPageValue first, and initFromIntent creates and attaches the fragment and sets the toolbar
 * title. The fragment is then held only through a weak reference, through which activity results,
 * permission results, resume and back presses are passed on. A bell linking to the feedback list
 * shows only over a FeedbackFragment when stored feedback records exist.
 */
package com.ralderio.veed.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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

/**
 * A simple host activity for other fragments. Page type constants must be in PageType
 */
public class PageHostActivity extends BaseActivity {

    /**
     * BUNDLE_KEY_PAGE and BUNDLE_KEY_ARGS are intent extra keys, while BUNDLE_KEY_TITLE and
     * BUNDLE_HAS_BACK_BUTTON are read from inside the args bundle, so callers must nest those two
     * there.
     */
    public static final String BUNDLE_KEY_PAGE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String BUNDLE_KEY_ARGS = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String BUNDLE_KEY_TITLE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String BUNDLE_HAS_BACK_BUTTON = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    @BindView(R.id.djSS)
    Toolbar toolbar;
    @BindView(R.id.dIqX)
    TextView tv_title;
    @BindView(R.id.dFMw)
    IconImageView iv_bell;
    /**
     * Held weakly so the activity does not keep the fragment alive; each use checks that get()
     * returned non-null.
     */
    protected WeakReference<Fragment> mFragment;
    /**
     * -1 means not yet read; init and pageName read the intent only while it is still -1, so a
     * subclass can set it beforehand.
     */
    protected int mPageValue = -1;
    protected int mAlbumType;
    private boolean hasBackButton = true;

    private String title = null;

    /**
     * Opens a new instance on the FEEDBACK_LIST page (value 14) with no args bundle, so it shows
     * the back button and the PageType title.
     */
    public static void gotoFeedbackList(Context context) {
        Intent intent = new Intent(context, PageHostActivity.class);
        intent.putExtra(PageHostActivity.BUNDLE_KEY_PAGE, PageType.FEEDBACK_LIST.getValue());
        context.startActivity(intent);
    }

    /**
     * Loads every stored FeedbackRecord only to test for a non-empty list; a null result counts as
     * none.
     */
    private boolean hasFeedbackRecords() {
        ArrayList<FeedbackRecord> list = LiteOrmHelper.getInstance().query(FeedbackRecord.class);
        if (list != null && list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    private void showBellIcon(Fragment fragment) {
        // FEEDBACK and FEEDBACK_FAQ both use FeedbackFragment, so the bell can appear on either
        // page.
        boolean isFeedbackHistoryShown = fragment instanceof FeedbackFragment && hasFeedbackRecords();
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

    @Override
    protected void setViewText() {

        iv_bell.setMyImageDrawable(103);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.v7completed_time;
    }

    protected void init(Bundle savedInstanceState) {
        if (mPageValue == -1) {
            // getIntExtra falls back to 0, which no PageType uses, so a missing extra makes
            // initFromIntent throw.
            mPageValue = getIntent().getIntExtra(BUNDLE_KEY_PAGE, 0);
        }
        initFromIntent(mPageValue, getIntent());
    }

    protected void initFromIntent(int pageValue, Intent intent) {
        if (intent == null) {
            throw new RuntimeException("");
        }

        // Example: 14 resolves to FEEDBACK_LIST; 2 has no entry and throws
        // IllegalArgumentException carrying "2".
        PageType pageType = PageType.getPageByValue(pageValue);
        if (pageType == null) {
            throw new IllegalArgumentException("" + pageValue);
        }

        try {
            // newInstance needs a public no-argument constructor; any failure in this block,
            // including from showBellIcon or the transaction, prints its stack trace and is
            // rethrown as IllegalArgumentException with the page number.
            Fragment fragment = (Fragment) pageType.getClz().newInstance();
            showBellIcon(fragment);
            Bundle args = intent.getBundleExtra(BUNDLE_KEY_ARGS);
            if (args != null) {
                // Without an args bundle the defaults stay: back button shown, title taken from
                // pageName.
                hasBackButton = args.getBoolean(BUNDLE_HAS_BACK_BUTTON, true);
                title = args.getString(BUNDLE_KEY_TITLE, null);
                fragment.setArguments(args);
            }
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.dEdd, fragment, TAG);
            transaction.commitAllowingStateLoss();
            mFragment = new WeakReference<>(fragment);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException("" + pageValue);
        }
        // hasBackButton and title are only known once the args are read above, so the toolbar
        // setup must come after that block.
        setupSupportActionBar(toolbar);
        if (hasBackButton) {
            getSupportActionBar().setTitle("");
            tv_title.setTextSize(16);
            tv_title.setText(title == null ? pageName() : title);
        } else {
            getSupportActionBar().hide();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mFragment != null && mFragment.get() != null) {
            mFragment.get().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (mFragment != null && mFragment.get() != null && mFragment.get() instanceof BaseFragment) {
            BaseFragment bf = (BaseFragment) mFragment.get();
            // A true result means the fragment handled the press and the activity stays; false
            // lets the default back handling run.
            if (bf != null && !bf.onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//取消透明

            // 设置视图的显示为全屏
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);//状态栏颜色

        }
        super.onCreate(savedInstanceState);
        // An empty VmPolicy replaces any VM-wide StrictMode policy, leaving no VM checks enabled
        // for the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        init(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment f = mFragment.get();
        if (f != null)
            f.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        if (mFragment != null && mFragment.get() != null) {
            // The fragment's onResume is called directly, before the activity's own
            // super.onResume.
            mFragment.get().onResume();
        }
        super.onResume();
    }

    @Override
    protected String pageName() {
        // Same lazy read as init, so the title can be resolved even before init has run.
        if (mPageValue == -1) {
            mPageValue = getIntent().getIntExtra(BUNDLE_KEY_PAGE, 0);
        }
        PageType pt = PageType.getPageByValue(mPageValue);
        // An empty title is returned as null.
        if (TextUtils.isEmpty(pt.getTitle())) {
            return null;
        }
        return pt.getTitle();
    }


}
