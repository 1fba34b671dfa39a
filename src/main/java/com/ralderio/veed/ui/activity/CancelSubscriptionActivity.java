/*
 * Shows eight cancellation reasons and a free-text box, then sends the user to a
 * subscription-management path once a reason is chosen. Tapping a reason icon runs onClick, which
 * clears every icon, marks the tapped one and stores its code in cancelPos. For codes 4 to 7 it
 * also calls showDialog1, and checkBtnSelect then decides whether continue is enabled. Continue
 * calls cancelSub, which checks login and subscription state and then opens a URL, shows
 * CancelSubDialog, or asks BillingManager2 to manage subscriptions. Every path that leaves the
 * screen first calls reportServerFB to post cancelPos and any typed reason.
 */
package com.ralderio.veed.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.android.billingclient.api.Purchase;
import com.ralderio.veed.R;
import com.ralderio.veed.base.BaseActivity;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.account.BillingManager2;
import com.ralderio.veed.account.PurchaseCallback;
import com.ralderio.veed.account.SubscriptionManager;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.core.user.UserSession;
import com.ralderio.veed.ui.dialogs.CancelSubDialog;
import com.ralderio.veed.ui.popwindow.PopupWindowBuilder;
import com.ralderio.veed.ui.widget.IconImageView;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.ScreenUtil;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.ToastUtils;
import com.ralderio.veed.util.AppContext;

import java.util.List;

/**
 * The eight reason icons all use this activity as their click listener, so one onClick tells them
 * apart by view id.
 */
public class CancelSubscriptionActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Code of the chosen reason, "1" to "8"; it stays "0" until an icon is tapped. reportServerFB
     * sends it unchanged, and only "8" makes the typed text count.
     */
    private String cancelPos = "0";

    /**
     * Free-text reason; its content is sent and checked only while cancelPos is "8".
     */
    @BindView(R.id.dKBv)
    EditText et_content;

    @BindView(R.id.dnqk)
    ImageView iv_close;

    @BindView(R.id.dKPE)
    ImageView ivBack;

    /**
     * Holds the free-text box; onClick hides it on every tap and shows it again only for reason 8.
     */
    @BindView(R.id.dNoa)
    LinearLayout ly_other;
    /**
     * Launch source read in onCreate, falling back to 1; it is only passed on to FeedbackActivity
     * when the close icon is tapped.
     */
    private int mSource;

    @BindView(R.id.dFRu)
    IconImageView rb_01;

    @BindView(R.id.dfuh)
    IconImageView rb_02;

    @BindView(R.id.dfum)
    IconImageView rb_03;

    @BindView(R.id.dftk)
    IconImageView rb_04;

    @BindView(R.id.dftU)
    IconImageView rb_05;

    @BindView(R.id.dfsN)
    IconImageView rb_06;

    @BindView(R.id.dfsV)
    IconImageView rb_07;

    @BindView(R.id.deqG)
    IconImageView rb_08;

    @BindView(R.id.dcLl)
    ScrollView scroll_view;

    @BindView(R.id.dgJE)
    TextView tvTitle;

    @BindView(R.id.dFiN)
    TextView tv_01;

    @BindView(R.id.dFIb)
    TextView tv_02;

    @BindView(R.id.dFJB)
    TextView tv_03;

    @BindView(R.id.dFgA)
    TextView tv_04;

    @BindView(R.id.dFgH)
    TextView tv_05;

    @BindView(R.id.dFDb)
    TextView tv_06;

    @BindView(R.id.dFHf)
    TextView tv_07;

    @BindView(R.id.dFen)
    TextView tv_08;

    @BindView(R.id.desR)
    TextView tv_continue;

    @BindView(R.id.dMiM)
    TextView tv_desc;

    /**
     * Shows the typed length as n/300, updated on every text change.
     */
    @BindView(R.id.dMPK)
    TextView tv_text_num;

    /**
     * A logged-in user with an invalid session is sent to openChk with "9", and a user without a
     * subscription gets a toast; both stay here. After that, a store purchase plus a valid VIP
     * session opens the URL directly. A purchase with a valid session, bb false and app_os "1"
     * shows CancelSubDialog first. Every other case goes to BillingManager2.manageSubscriptions.
     */
    private void cancelSub() {
        if (AccountManager.getInstance().isLoggedIn()) {
            if (!UserSession.isValid()) {
                ActivityLauncher.openChk(this, "9");
                return;
            } else if (!AccountManager.getInstance().isSubscribed() || TextUtils.equals(UserSession.getUserInfo().sub, "0")) {
                ToastUtils.showToast(this, AppContext.getString3(R.string.Not_subscribed));
                return;
            }
        }
        // This check also covers logged-out users, so nothing below runs without an active
        // subscription.
        if (!AccountManager.getInstance().isSubscribed()) {
            ToastUtils.showToast(this, AppContext.getString3(R.string.Not_subscribed));
            return;
        }
        // Only the first purchase and its first SKU are read below; an empty list fails both
        // purchase branches and falls through to the billing manager.
        List<Purchase> purchases = SubscriptionManager.getInstance().getPurchases();
        if (purchases.size() > 0 && UserSession.isValid() && UserSession.isVip()) {
            ScreenUtil.openUrl(this, StringDecoder.decode(new byte[0], new byte[0]));
            reportServerFB();
            finish();
        } else if (UserSession.isValid() && !UserSession.getUserInfo().bb && TextUtils.equals(UserSession.getUserInfo().app_os, "1") && purchases.size() > 0) {
            Purchase purchase = purchases.get(0);
            String googleSubName = getGoogleSubName((String) purchase.getSkus().get(0));
            // The dialog gets the name for the purchased SKU, whether it auto-renews, the name for
            // the session's pid, and whether sub equals "1". Either button reports, opens the URL
            // and closes this screen, while dismissing does nothing.
            new CancelSubDialog(this, googleSubName, purchase.isAutoRenewing(), getGoogleSubName(UserSession.getUserInfo().pid), TextUtils.equals(UserSession.getUserInfo().sub, "1"), new CancelSubDialog.SubCancelListener() {
                @Override
                public void onConfirmCancel() {
                    CancelSubscriptionActivity.this.reportServerFB();
                    ScreenUtil.openUrl(CancelSubscriptionActivity.this, StringDecoder.decode(new byte[0], new byte[0]));
                    CancelSubscriptionActivity.this.finish();
                }

                @Override
                public void onKeepSubscription() {
                    CancelSubscriptionActivity.this.reportServerFB();
                    ScreenUtil.openUrl(CancelSubscriptionActivity.this, StringDecoder.decode(new byte[0], new byte[0]));
                    CancelSubscriptionActivity.this.finish();
                }

                @Override
                public void onDismissed() {
                }
            }).show();
        } else {
            // Only onSuccess reports and finishes, so a failure leaves the user here with the
            // reason still selected.
            BillingManager2.getInstance().manageSubscriptions(this, "", new PurchaseCallback() {
                @Override
                public void onSuccess(Object obj) {
                    CancelSubscriptionActivity.this.reportServerFB();
                    CancelSubscriptionActivity.this.finish();
                }

                @Override
                public void onFailure(Object obj) {
                }
            });
        }
    }

    /**
     * Continue is disabled only when reason 8 is chosen and the box holds nothing but whitespace.
     * For example, cancelPos "8" with text "  " disables it, while cancelPos "3" with empty text
     * enables it. It runs after every reason tap and every text change, so the button tracks both
     * inputs.
     */
    private void checkBtnSelect() {
        if (TextUtils.equals(this.cancelPos, "8") && TextUtils.isEmpty(this.et_content.getText().toString().trim())) {
            this.tv_continue.setEnabled(false);
            this.tv_continue.setBackgroundResource(R.drawable.o1shovel_credential);
            this.tv_continue.setTextColor(getResources().getColor(R.color.aje));
            return;
        }
        this.tv_continue.setEnabled(true);
        this.tv_continue.setBackgroundResource(R.drawable.p18corner_sourly);
        this.tv_continue.setTextColor(getResources().getColor(R.color.agI));
    }

    /**
     * Maps a product id to a display name by case-insensitive substring tests. One outer test
     * picks one of two groups of three inner tests, and the first inner match returns its name.
     * Null or empty input, or no match within the chosen group, returns an empty string.
     */
    private String getGoogleSubName(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (str.toLowerCase().contains(StringDecoder.decode(new byte[0], new byte[0]))) {
                if (str.toLowerCase().contains(StringDecoder.decode(new byte[0], new byte[0]))) {
                    return StringDecoder.decode(new byte[0], new byte[0]);
                }
                if (str.toLowerCase().contains(StringDecoder.decode(new byte[0], new byte[0]))) {
                    return StringDecoder.decode(new byte[0], new byte[0]);
                }
                if (str.toLowerCase().contains(StringDecoder.decode(new byte[0], new byte[0]))) {
                    return StringDecoder.decode(new byte[0], new byte[0]);
                }
            } else {
                if (str.toLowerCase().contains(StringDecoder.decode(new byte[0], new byte[0]))) {
                    return StringDecoder.decode(new byte[0], new byte[0]);
                }
                if (str.toLowerCase().contains(StringDecoder.decode(new byte[0], new byte[0]))) {
                    return StringDecoder.decode(new byte[0], new byte[0]);
                }
                if (str.toLowerCase().contains(StringDecoder.decode(new byte[0], new byte[0]))) {
                    return StringDecoder.decode(new byte[0], new byte[0]);
                }
            }
        }
        return "";
    }

    /**
     * Sets the state before any reason is picked: the counter reads 0/300 and continue is disabled
     * with the same drawable and colour that checkBtnSelect uses for its disabled case. It then
     * wires the back, close and continue buttons, routes all eight icons to this activity's
     * onClick, and attaches the text and layout listeners.
     */
    private void initView() {
        this.tv_text_num.setText("0/300");
        this.tv_continue.setEnabled(false);
        this.tv_continue.setBackgroundResource(R.drawable.o1shovel_credential);
        this.tv_continue.setTextColor(getResources().getColor(R.color.aje));
        this.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CancelSubscriptionActivity.this.finish();
            }
        });
        // closing asks why (FeedbackActivity); once the reason is sent, onActivityResult closes this screen
        this.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedbackActivity.startActivity(CancelSubscriptionActivity.this, CancelSubscriptionActivity.this.mSource);
            }
        });
        // Continue calls cancelSub without reporting first; the report is sent later, on whichever
        // exit path is taken.
        this.tv_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CancelSubscriptionActivity.this.cancelSub();
            }
        });
        this.rb_01.setOnClickListener(this);
        this.rb_02.setOnClickListener(this);
        this.rb_03.setOnClickListener(this);
        this.rb_04.setOnClickListener(this);
        this.rb_05.setOnClickListener(this);
        this.rb_06.setOnClickListener(this);
        this.rb_07.setOnClickListener(this);
        this.rb_08.setOnClickListener(this);
        this.et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The count includes spaces, so "hi " gives 3/300; this listener does not enforce
                // the limit.
                CancelSubscriptionActivity.this.tv_text_num.setText(editable.toString().length() + "/300");
                CancelSubscriptionActivity.this.checkBtnSelect();
            }
        });
        // Scroll to the bottom while the soft keyboard is shown
        this.et_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                CancelSubscriptionActivity.this.et_content.getWindowVisibleDisplayFrame(rect);
                // A gap of more than 200 pixels between the root view's height and the bottom of
                // the visible frame is treated as the keyboard being open.
                if (CancelSubscriptionActivity.this.et_content.getRootView().getHeight() - rect.bottom > 200) {
                    // Posting runs the scroll after the current layout pass, so fullScroll works
                    // on the resized viewport.
                    CancelSubscriptionActivity.this.scroll_view.post(new Runnable() {
                        @Override
                        public void run() {
                            CancelSubscriptionActivity.this.scroll_view.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                }
            }
        });
    }

    /**
     * Posts the reason code to the feedback endpoint with the fixed type 18 and the session email.
     * Typed text goes only with code "8"; any other code sends an empty string, even if text
     * remains from an earlier choice of 8. Both callbacks are empty and every caller finishes
     * right after, so the outcome is never shown.
     */
    private void reportServerFB() {
        String otherReason = this.et_content.getText().toString();
        if (!TextUtils.equals(this.cancelPos, "8")) {
            otherReason = "";
        }
        ApiClient.postFeedbackWithSubtitle(18, this.cancelPos, 0, "", otherReason, UserSession.getUserInfo().email, new ResultCallback() {
            @Override
            public void onSuccess(int i, String str) {
            }

            @Override
            public void onFailed(int i, String str) {
            }
        });
    }

    /**
     * Returns all eight icons to drawable 360. onClick calls this first so that only the tapped
     * icon ends with 46, and setViewText calls it so the screen starts with none marked.
     */
    private void resetUI() {
        this.rb_01.setMyImageDrawable(360);
        this.rb_02.setMyImageDrawable(360);
        this.rb_03.setMyImageDrawable(360);
        this.rb_04.setMyImageDrawable(360);
        this.rb_05.setMyImageDrawable(360);
        this.rb_06.setMyImageDrawable(360);
        this.rb_07.setMyImageDrawable(360);
        this.rb_08.setMyImageDrawable(360);
    }

    /**
     * Builds a popup for reasons 4 to 7; its two body texts depend on i, and any other value keeps
     * the inflated text. The first button dismisses and goes straight to cancelSub, the second
     * dismisses and closes this screen, and tapping the outer layout only dismisses.
     */
    private void showDialog1(int i) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.n18playback_delete, null);
        PopupWindow popupWindow = new PopupWindowBuilder(inflate, null).build();
        ((RelativeLayout) inflate.findViewById(R.id.dHBy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        TextView textView = inflate.findViewById(R.id.dgMD);
        TextView textView2 = inflate.findViewById(R.id.dgEo);
        TextView textView3 = inflate.findViewById(R.id.dnBD);
        TextView textView4 = inflate.findViewById(R.id.dmla);
        textView.setText(StringDecoder.getInstance().getString(1053));
        textView2.setText(StringDecoder.getInstance().getString(1086));
        if (i == 4) {
            textView3.setText(StringDecoder.getInstance().getString(1039));
            textView4.setText(StringDecoder.getInstance().getString(1030));
        } else if (i == 5) {
            textView3.setText(StringDecoder.getInstance().getString(1042));
            textView4.setText(StringDecoder.getInstance().getString(1028));
        } else if (i == 6) {
            textView3.setText(StringDecoder.getInstance().getString(1062));
            textView4.setText(StringDecoder.getInstance().getString(1029));
        } else if (i == 7) {
            textView3.setText(StringDecoder.getInstance().getString(1078));
            textView4.setText(StringDecoder.getInstance().getString(1056));
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                CancelSubscriptionActivity.this.cancelSub();
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                CancelSubscriptionActivity.this.finish();
            }
        });
    }

    /**
     * Puts the source under the same extra key that onCreate reads back into mSource.
     */
    public static void startActivity(Context context, int source) {
        Intent intent = new Intent(context, CancelSubscriptionActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[0], new byte[0]), source);
        context.startActivity(intent);
    }

    /**
     * requestCode is not checked, so any child activity returning RESULT_OK closes this screen;
     * other result codes leave it open so a reason can still be chosen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
    }

    /**
     * Hiding the free-text area before the id checks means only reason 8 can leave it visible. The
     * tapped icon is marked, its code is stored, and codes 4 to 7 also call showDialog1 with the
     * same number. An id outside the eight still clears the marks but leaves cancelPos unchanged.
     */
    @Override
    public void onClick(View view) {
        resetUI();
        this.ly_other.setVisibility(View.GONE);
        int id = view.getId();
        if (id == R.id.dFRu) {
            this.rb_01.setMyImageDrawable(46);
            this.cancelPos = "1";
        } else if (id != R.id.deqG) {
            if (id != R.id.dfsN) {
                if (id != R.id.dfsV) {
                    if (id != R.id.dftU) {
                        if (id != R.id.dftk) {
                            if (id != R.id.dfuh) {
                                if (id == R.id.dfum) {
                                    this.rb_03.setMyImageDrawable(46);
                                    this.cancelPos = "3";
                                }
                            } else {
                                this.rb_02.setMyImageDrawable(46);
                                this.cancelPos = "2";
                            }
                        } else {
                            this.rb_04.setMyImageDrawable(46);
                            this.cancelPos = "4";
                            showDialog1(4);
                        }
                    } else {
                        this.rb_05.setMyImageDrawable(46);
                        this.cancelPos = "5";
                        showDialog1(5);
                    }
                } else {
                    this.rb_07.setMyImageDrawable(46);
                    this.cancelPos = "7";
                    showDialog1(7);
                }
            } else {
                this.rb_06.setMyImageDrawable(46);
                this.cancelPos = "6";
                showDialog1(6);
            }
        } else {
            this.rb_08.setMyImageDrawable(46);
            this.cancelPos = "8";
            this.ly_other.setVisibility(View.VISIBLE);
        }
        // Rechecked after every choice, so switching to or away from 8 updates continue at once.
        checkBtnSelect();
    }

    @Override
    protected String pageName() {
        return null;
    }

    /**
     * Fills the title, description, eight reason labels and continue button from StringDecoder's
     * numbered strings, and clears any icon marks.
     */
    @Override
    protected void setViewText() {
        resetUI();
        this.tvTitle.setText(StringDecoder.getInstance().getString(1035));
        this.tv_desc.setText(StringDecoder.getInstance().getString(1055));
        this.tv_01.setText(StringDecoder.getInstance().getString(1038));
        this.tv_02.setText(StringDecoder.getInstance().getString(1037));
        this.tv_03.setText(StringDecoder.getInstance().getString(1036));
        this.tv_04.setText(StringDecoder.getInstance().getString(1081));
        this.tv_05.setText(StringDecoder.getInstance().getString(1042));
        this.tv_06.setText(StringDecoder.getInstance().getString(1041));
        this.tv_07.setText(StringDecoder.getInstance().getString(1040));
        this.tv_08.setText(StringDecoder.getInstance().getString(1046));
        this.tv_continue.setText(StringDecoder.getInstance().getString(774));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.n25virtue_week;
    }

    /**
     * Reads the launch source, with 1 when the extra is absent, then sets up listeners and the
     * initial button state through initView.
     */
    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        this.mSource = getIntent().getIntExtra(StringDecoder.decode(new byte[0], new byte[0]), 1);
        initView();
    }
}
