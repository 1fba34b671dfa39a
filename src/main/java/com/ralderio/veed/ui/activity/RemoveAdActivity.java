/*
 * Hosts one of three ad-removal fragments in the dDDD container and reacts to bus events while
 * open. onCreate reads the source, festival flag and background image from the intent. The
 * festival flag selects PurchaseFragment with the image. Otherwise the time since ScreenUtil's
 * last check time chooses between RemoveAdChangeBgFragment and NormalAdFragment. subscribeEvents
 * listens on RxBus and opens another screen when an AppEvent arrives while the user is logged out.
 */
package com.ralderio.veed.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ralderio.veed.R;
import com.ralderio.veed.base.BaseActivity;
import com.ralderio.veed.core.user.UserSession;
import com.ralderio.veed.data.event.AppEvent;
import com.ralderio.veed.ui.fragment.NormalAdFragment;
import com.ralderio.veed.ui.fragment.PurchaseFragment;
import com.ralderio.veed.ui.fragment.RemoveAdChangeBgFragment;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.RxBus;
import com.ralderio.veed.util.ScreenUtil;
import com.ralderio.veed.util.StringDecoder;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RemoveAdActivity extends BaseActivity {

    /**
     * Only one of these three fragment fields is assigned in a given onCreate; the other two stay
     * null.
     */
    private PurchaseFragment removeAdFragment;
    private RemoveAdChangeBgFragment removeADFragmentChangeBg;
    private NormalAdFragment removeAdNormalFragment;

    private int mSource;
    private boolean isFestival;
    private String mBgImg;

    @Override
    protected int getLayoutId() {
        return R.layout.m16indefinite_flags;
    }

    @Override
    protected String pageName() {
        return null;
    }

    /**
     * Packs the three values as extras that onCreate reads back.
     */
    public static void startActivity(Context context, int source, String bgImg, boolean isFestival) {
        Intent intent = new Intent(context, RemoveAdActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), isFestival);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), bgImg);
        context.startActivity(intent);
    }

    @Override
    protected void setViewText() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults when the extras are absent: source 1, festival false, and a null background
        // image.
        mSource = getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        isFestival = getIntent().getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        mBgImg = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (isFestival) {
            removeAdFragment = PurchaseFragment.newInstance(mSource, mBgImg);
            setFragment(removeAdFragment, R.id.dDDD);
        } else {
            long time = ScreenUtil.getLastCheckTime();
            // The current time is converted from milliseconds to seconds before the stored check
            // time is subtracted. For example, 30 hours gives 108000, which selects the
            // change-background fragment, while 10 hours gives 36000, which selects the normal
            // fragment.
            long result = System.currentTimeMillis() / 1000 - time;
            // more than 28 hours since the last check
            if (result > 100800L) {
                removeADFragmentChangeBg = RemoveAdChangeBgFragment.newInstance(true, mSource);
                setFragment(removeADFragmentChangeBg, R.id.dDDD);
            } else {
                removeAdNormalFragment = NormalAdFragment.newInstance(true, mSource);
                setFragment(removeAdNormalFragment, R.id.dDDD);
            }
        }
    }

    @Override
    protected Subscription subscribeEvents() {
        // Events are handled on the main thread. Only AppEvent instances act, and only while the
        // user is logged out. Errors go to RxBus's default error action.
        return RxBus.getInstance().observeEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event instanceof AppEvent) {
                            if (!UserSession.isLoggedIn()) {
                                ActivityLauncher.openWithTwoExtras(RemoveAdActivity.this, "28", "");
                            }
                        }
                    }
                })
                .subscribe(RxBus.defaultErrorAction());
    }
}
