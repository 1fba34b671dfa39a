/*
 * Shows the subscription screen: the account header, current plan name, expiry line and cancel or
 * resubscribe actions, filled from UserSession and the Play Billing purchases held by
 * SubscriptionManager. onCreate reads the type extra into mType and calls loadData(true), which
 * sets visibility and text and reports an analytics event tagged with mSource. mType 0 prefers the
 * first Play purchase and falls back to the account's product id; any other value uses only
 * account data, and only when logged in. onViewClicked handles close, login, the bind dialog, the
 * store subscription page and cancellation. Billing, purchase and subscription events from RxBus
 * recheck the subscription and call loadData(false).
 */
package com.ralderio.veed.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.ralderio.veed.R;
import com.ralderio.veed.account.PurchaseCallback;
import com.ralderio.veed.account.SubscriptionManager;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.util.ToastUtils;
import com.ralderio.veed.core.user.UserSession;
import com.ralderio.veed.base.BaseActivity;
import com.ralderio.veed.ui.dialogs.ConfirmDialog;
import com.ralderio.veed.ui.widget.IconImageView;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.DateUtils;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.ImageLoader;
import com.ralderio.veed.util.RxBus;
import com.ralderio.veed.util.ScreenUtil;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.StringFormatter;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SubscriptionActivity2 extends BaseActivity {

    @BindView(R.id.dCKb)
    IconImageView iv_s_icon_go_band;

    /**
     * Read from the intent in onCreate; 0 consults the Play purchase list first, any other value
     * uses only the logged-in account's fields.
     */
    private int mType;
    @Override
    protected String pageName() {
        return null;
    }

    @BindView(R.id.dDPU)
    TextView tv_ed_title;
    @BindView(R.id.ddPw)
    RelativeLayout rl_ed;

    @BindView(R.id.dIMh)
    ImageView iv_user_head;

    @BindView(R.id.dIWU)
    TextView tv_user_name;

    @BindView(R.id.dFql)
    TextView tv_login;

    @BindView(R.id.dkuA)
    TextView tv_user_email;

    @BindView(R.id.dnes)
    RelativeLayout rl_al_login;


    @BindView(R.id.dMuH)
    TextView tv_current_plan_ex_data;

    @BindView(R.id.dKiy)
    TextView tv_current_plan_text;

    @BindView(R.id.dnRO)
    LinearLayout tv_sync;

    @BindView(R.id.dJVn)
    TextView tvCancelSub;

    @BindView(R.id.dLFd)
    TextView tv_re_sub;

    @BindView(R.id.dgJE)
    TextView tv_title;

    /**
     * Source tag sent with every analytics event; loadData only ever changes it from "1" to "2",
     * so once switched it stays "2" for later reloads.
     */
    private String mSource = "1";

    /**
     * @param googleProId Google Play product id
     * @return display name of the plan, or an empty string
     */
    private String getGoogleSubName(String googleProId) {
        // A null or empty id returns "" before any substring check, so callers can pass pid
        // without testing it first.
        if (TextUtils.isEmpty(googleProId)) {
            return "";
        }
        String name = "";
        // The outer check splits ids into two groups, and the first matching inner check picks the
        // name; later branches are skipped once one matches, so order matters for an id that
        // matches several.
        if (googleProId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {

            if (googleProId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                name = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (googleProId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                name = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (googleProId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                name = StringDecoder.decode(new byte[]{}, new byte[]{});
            }

        } else {
            if (googleProId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                name = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (googleProId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                name = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (googleProId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                name = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        }
        // When no inner check matches, "" comes back and callers leave the plan text as it was.
        return name;
    }


    /**
     * Recomputes the screen from current session and billing state; isEnter only decides whether
     * the analytics event at the end is sent.
     */
    private void loadData(boolean isEnter) {
        // The cancel link is hidden only for a VIP who is not an account VIP and has no Play
        // purchase; the purchase branch further down can still override this.
        if (UserSession.isVip()) {
            if (UserSession.isAccountVip()) {
                tvCancelSub.setVisibility(View.VISIBLE);
            } else {
                if (SubscriptionManager.getInstance().getFirstPurchase() == null) {
                    tvCancelSub.setVisibility(View.GONE);
                } else {
                    tvCancelSub.setVisibility(View.VISIBLE);
                }
            }
        } else {
            tvCancelSub.setVisibility(View.VISIBLE);
        }

        if (UserSession.isLoggedIn()) {
            rl_al_login.setVisibility(View.VISIBLE);
            tv_login.setVisibility(View.GONE);
            // With bb set, name and email show and sync hides; otherwise the sync row appears only
            // when neither ubt nor tbu is set, and if one is set these views keep their earlier
            // visibility.
            if (UserSession.getUser().bb) {
                tv_user_name.setVisibility(View.VISIBLE);
                tv_user_email.setVisibility(View.VISIBLE);
                tv_sync.setVisibility(View.GONE);
            } else {
                if (!UserSession.getUser().ubt && !UserSession.getUser().tbu) {
                    tv_user_name.setVisibility(View.GONE);
                    tv_user_email.setVisibility(View.GONE);
                    tv_sync.setVisibility(View.VISIBLE);
                }
            }

            ImageLoader.loadImage(this, iv_user_head, UserSession.getUser().user_face, R.drawable.h22crosses_danser);
            tv_user_name.setText(UserSession.getUser().user_name);
            // Email wins over phone; if both are empty the view keeps its earlier text.
            if (!TextUtils.isEmpty(UserSession.getUser().email)) {
                tv_user_email.setText(UserSession.getUser().email);
            } else if (!TextUtils.isEmpty(UserSession.getUser().phone)) {
                tv_user_email.setText(UserSession.getUser().phone);
            }
        } else {
            rl_al_login.setVisibility(View.GONE);
            tv_login.setVisibility(View.VISIBLE);
        }

        if (mType == 0) {

            // Hidden by default in this mode and shown again only in the no-purchase branch when
            // sub is "0".
            tv_ed_title.setVisibility(View.GONE);
            rl_ed.setVisibility(View.GONE);

            // Prefer the plan bought through Google Play, fall back to the account's plan
            List<Purchase> purchases = SubscriptionManager.getInstance().getPurchases();
            // Only the first purchase and its first product id are read, even if more exist.
            if (purchases.size() > 0) {
                Purchase purchase = purchases.get(0);
                String googleProId = purchase.getProducts().get(0);

                // The id is lower-cased before the substring test, so the mSource switch ignores
                // case.
                if (!TextUtils.isEmpty(googleProId) && googleProId.toLowerCase().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    mSource = "2";
                }

                String name = getGoogleSubName(googleProId);

                if (!TextUtils.isEmpty(name)) {
                    tv_current_plan_text.setText(name);
                }

                // An auto-renewing purchase offers cancel; a non-renewing one offers resubscribe
                // instead, overriding the cancel visibility chosen at the top.
                if (purchase.isAutoRenewing()) {
                    tvCancelSub.setVisibility(View.VISIBLE);
                    tv_re_sub.setVisibility(View.GONE);
                } else {
                    tvCancelSub.setVisibility(View.GONE);
                    tv_re_sub.setVisibility(View.VISIBLE);
                }

            } else {
                // With no Play purchase the name and email are shown and sync is hidden, whatever
                // the bb, ubt and tbu flags set above.
                tv_user_name.setVisibility(View.VISIBLE);
                tv_user_email.setVisibility(View.VISIBLE);
                tv_sync.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(UserSession.getUser().pid)) {
                    String name = getGoogleSubName(UserSession.getUser().pid);
                    if (!TextUtils.isEmpty(name)) {
                        tv_current_plan_text.setText(name);
                    }
                    if (UserSession.getUser().pid.toLowerCase().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        mSource = "2";
                    }
                }
                // Only sub equal to "0" shows the expiry section; an empty or "0" expires_date_ms
                // gives a fixed message, otherwise the value is parsed as a long, formatted by
                // formatMonthDayYear and inserted into a template.
                if (TextUtils.equals(UserSession.getUser().sub, "0")) {
                    if (TextUtils.isEmpty(UserSession.getUser().expires_date_ms) || TextUtils.equals("0", UserSession.getUser().expires_date_ms)) {
                        tv_current_plan_ex_data.setText(StringDecoder.getInstance().getString(1148));
                    } else {
                        tv_current_plan_ex_data.setText(StringFormatter.format(StringDecoder.getInstance().getString(877), DateUtils.formatMonthDayYear(Long.parseLong(!TextUtils.isEmpty(UserSession.getUser().expires_date_ms) ? UserSession.getUser().expires_date_ms : "0"))));

                    }
                    tv_ed_title.setVisibility(View.VISIBLE);
                    rl_ed.setVisibility(View.VISIBLE);
                }
            }

        } else {

            // For a non-zero type a logged-out user gets no plan, source or expiry update at all.
            if (UserSession.isLoggedIn()) {
                if (!TextUtils.isEmpty(UserSession.getUser().pid)) {
                    if (UserSession.getUser().pid.toLowerCase().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        mSource = "2";
                    }
                    String name = getGoogleSubName(UserSession.getUser().pid);
                    if (!TextUtils.isEmpty(name)) {
                        tv_current_plan_text.setText(name);
                    }
                }
                // Hidden first so a reload after sub changes away from "0" removes the section
                // again.
                tv_ed_title.setVisibility(View.GONE);
                rl_ed.setVisibility(View.GONE);

                if (TextUtils.equals(UserSession.getUser().sub, "0")) {
                    tv_ed_title.setVisibility(View.VISIBLE);
                    rl_ed.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(UserSession.getUser().expires_date_ms) || TextUtils.equals("0", UserSession.getUser().expires_date_ms)) {
                        tv_current_plan_ex_data.setText(StringDecoder.getInstance().getString(1148));
                    } else {
                        tv_current_plan_ex_data.setText(StringFormatter.format(StringDecoder.getInstance().getString(877), DateUtils.formatMonthDayYear(Long.parseLong(!TextUtils.isEmpty(UserSession.getUser().expires_date_ms) ? UserSession.getUser().expires_date_ms : "0"))));
                    }
                }
            }

        }


        // Logged in reports "1" plus "1" or "2" for bb; logged out reports "2" with an empty third
        // value.
        if (isEnter) {
            if (UserSession.isLoggedIn()) {
                EventReporter.reportTripleText(mSource, "1",
                        UserSession.getUser().bb ? "1" : "2");
            } else {
                EventReporter.reportTripleText(mSource, "2", "");

            }
        }
    }


    @OnClick({R.id.dKPE, R.id.dFql, R.id.dnRO, R.id.dLFd, R.id.dJVn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dKPE:
                finish();
                break;
            case R.id.dFql:
                EventReporter.reportPairedText(mSource, "1");
                ActivityLauncher.openChk(SubscriptionActivity2.this, "21");
                break;
            case R.id.dnRO:
                EventReporter.reportPairedText(mSource, "2");
                // The sync row opens the bind dialog as type "1".
                showBindAccountDialog(StringDecoder.getInstance().getString(958), "1");
                break;
            case R.id.dLFd:
                EventReporter.reportPairedText(mSource, "3");
                // Resubscribe builds a store URL from the first purchase's first SKU and this
                // app's package name; with no purchase the tap does nothing beyond the analytics
                // report.
                Purchase purchase = SubscriptionManager.getInstance().getFirstPurchase();
                if (purchase != null) {
                    String sku = purchase.getSkus().get(0);
                    String url = StringDecoder.decode(new byte[]{}, new byte[]{}) + sku + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPackageName();
                    ScreenUtil.openUrl(this, url);
                }
                break;
            case R.id.dJVn:
                EventReporter.reportPairedText(mSource, "4");
                ActivityLauncher.openCancelSubscription(this, 0);
                break;
        }
    }


    /**
     * @param show_msg message shown in the dialog
     * @param type     dialog type
     */
    private void showBindAccountDialog(String show_msg, String type) {
        // Cancel does nothing; confirm refreshes VIP status and, on success, only shows the user
        // fields and hides sync without calling loadData, so the rest of the screen keeps its
        // state.
        ConfirmDialog dialog = new ConfirmDialog(this, type, StringDecoder.getInstance().getString(948), StringDecoder.getInstance().getString(941), StringDecoder.getInstance().getString(589), new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                SubscriptionManager.getInstance().refreshVipStatus(new SubscriptionManager.CompletionCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils.show(StringDecoder.getInstance().getString(970));
                    }

                    @Override
                    public void onSuccess() {
                        tv_user_name.setVisibility(View.VISIBLE);
                        tv_user_email.setVisibility(View.VISIBLE);
                        tv_sync.setVisibility(View.GONE);
                        ToastUtils.show(StringDecoder.getInstance().getString(972));
                    }
                });
            }
        });
        dialog.show();
        dialog.setMessage(show_msg);

    }

    /**
     * The type goes under the same extra key that onCreate reads, which falls back to 0 when the
     * extra is missing.
     */
    public static void startActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, SubscriptionActivity2.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before loadData, which branches on mType.
        mType = getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        loadData(true);
    }

    @Override
    protected void setViewText() {
        iv_s_icon_go_band.setMyImageDrawable(172);
        tv_title.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        tvCancelSub.setText(StringDecoder.getInstance().getString(930));
        tv_re_sub.setText(StringDecoder.getInstance().getString(890));
    }

    @Override
    protected Subscription subscribeEvents() {
        // Events are observed on the main thread because the handler touches views; only the three
        // listed constants trigger a check, and a failed check leaves the screen unchanged.
        return (RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o != null) {
                    if (o.equals(StringConstants.BILLING_EVENT) || o.equals(StringConstants.PURCHASE_EVENT) || o.equals(StringConstants.SUBSCRIPTION_EVENT)) {
                        SubscriptionManager.getInstance().checkSubscription(new PurchaseCallback() {
                            @Override
                            public void onComplete(Object obj) {
                                // The bind dialog of type "2" appears only when a Play purchase
                                // exists and the logged-in user has neither tbu nor ubt;
                                // loadData(false) then refreshes the screen either way without
                                // sending the entry event.
                                if (SubscriptionManager.getInstance().getFirstPurchase() != null) {
                                    if (UserSession.isLoggedIn()) {
                                        if (!UserSession.getUser().tbu && !UserSession.getUser().ubt) {
                                            showBindAccountDialog(StringDecoder.getInstance().getString(969), "2");
                                        }
                                    }
                                }
                                loadData(false);
                            }

                            @Override
                            public void onError(Object obj) {

                            }
                        });

                    }
                }
            }
        })).subscribe(RxBus.defaultSubscriber());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.n14titles_danser;
    }

}
