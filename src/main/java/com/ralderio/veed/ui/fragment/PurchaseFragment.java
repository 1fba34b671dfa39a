/*
 * Shows a purchase screen with a background image, a close button and an underlined text link.
 * When the view is created it reads the source code and background image from the arguments,
 * queries prices from BillingManager2 and keeps the trial price entry. Tapping the background
 * starts a purchase with that entry. Tapping close finishes the activity, and the text link opens
 * MtDetailActivity with the same source before finishing. The screen is reported through
 * EventReporter on creation and on each visible hint.
 */
package com.ralderio.veed.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralderio.veed.R;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.account.BillingManager2;
import com.ralderio.veed.account.PurchaseCallback;
import com.ralderio.veed.util.ToastUtils;
import com.ralderio.veed.base.BaseFragment;
import com.ralderio.veed.data.bean.PriceResponse;
import com.ralderio.veed.ui.activity.MtDetailActivity;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.ImageLoader;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.AppContext;

public class PurchaseFragment extends BaseFragment {

    @BindView(R.id.dmZP)
    ImageView iv_bg;
    @BindView(R.id.dnqk)
    ImageView iv_close;
    @BindView(R.id.deah)
    TextView tv_choose;

    /**
     * Defaults to 1 when no arguments are set; it is passed to every report and to
     * MtDetailActivity.
     */
    private int mSource = 1;
    private String mBgImg;

    /**
     * Filled only after queryPrices succeeds. Until then it is null, and a purchase tap re-queries
     * prices instead of buying.
     */
    private PriceResponse.PriceData g_p_trial_id;

    private void buyTopicProduct(Object sku) {
        // Null means prices have not arrived yet, so they are queried again and a message is
        // shown; the user must tap again once they arrive.
        if (sku == null) {
            getPriceData();
            ToastUtils.show(AppContext.getString3(R.string.no_login_google_text));
        } else {
            BillingManager2.getInstance().purchase(getActivity(), AccountManager.getInstance().productId, sku, new PurchaseCallback() {
                @Override
                public void onSuccess(Object data) {

                }

                @Override
                public void onFailure(Object data) {
                }
            });
        }
    }

    private void getPriceData() {
        // Only a PriceResponse.Data result is used; any other result, or a failure, leaves the
        // trial entry as it was.
        BillingManager2.getInstance().queryPrices(new PurchaseCallback() {
            @Override
            public void onSuccess(Object data) {
                if (data instanceof PriceResponse.Data) {
                    PriceResponse.Data priceResult = (PriceResponse.Data) data;
                    setPriceShow(priceResult);

                }
            }

            @Override
            public void onFailure(Object data) {
            }
        });
    }

    private void initView() {
        getPriceData();
        ImageLoader.display(getActivity(), iv_bg, mBgImg, 0);
        tv_choose.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_choose.setText(StringDecoder.getInstance().getString(924));
    }

    public static PurchaseFragment newInstance(int source, String bg) {
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), bg);

        PurchaseFragment tabFragment = new PurchaseFragment();
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.n7quick_boundary;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void setViewText() {
    }

    private void setPriceShow(PriceResponse.Data priceResult) {
        g_p_trial_id = priceResult.getTrail();
    }

    @OnClick({R.id.dmZP, R.id.dnqk, R.id.deah})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Reports the tap first, then buys with the trial entry, which may still be null at
            // this point.
            case R.id.dmZP:
                EventReporter.reportTripleCodes(9, mSource, 2);
                buyTopicProduct(g_p_trial_id);
                break;
            case R.id.dnqk:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.deah:
                if (getActivity() != null) {
                    // Starts the detail screen with the same source, then finishes this screen.
                    MtDetailActivity.startActivity(getActivity(), mSource);
                    getActivity().finish();
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read before initView, which needs mBgImg to load the background image.
        if (getArguments() != null) {
            mSource = getArguments().getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            mBgImg = getArguments().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        initView();
        EventReporter.reportTwoCounts(mSource, 2);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Reports again each time the page becomes visible, in addition to the report sent
            // from onViewCreated.
            EventReporter.reportTwoCounts(mSource, 2);
        }
    }
}
