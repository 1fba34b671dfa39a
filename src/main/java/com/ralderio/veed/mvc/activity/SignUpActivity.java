/*
 * Runs the sign-up screen, where a user registers with an email or a phone number plus a password,
 * or signs in through Facebook or Google. Email and phone each have their own input panel, error
 * labels, next button and resend countdown, and two tabs swap which panel is visible. Tapping next
 * checks the fields locally, asks ApiClient to send a verification code and, on success, opens a
 * verify screen with the account and password. Third-party sign-in runs a login request, then a
 * user-info request, saves the session and posts LOGIN_SUCCESS on RxBus. Country dial codes are
 * fetched once at start, preselected from the device country and cached for a searchable picker
 * popup.
 */
package com.ralderio.veed.mvc.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.ralderio.veed.R;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.core.account.EmailValidator;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.data.bean.EventKeys;
import com.ralderio.veed.network.ProgressCallback;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.core.json.JsonParser;
import com.ralderio.veed.util.ToastUtils;
import com.ralderio.veed.core.user.UserSession;
import com.ralderio.veed.base.App;
import com.ralderio.veed.data.bean.CountryCodeBean;
import com.ralderio.veed.data.bean.LoginResponse;
import com.ralderio.veed.data.bean.SendCodeResponse;
import com.ralderio.veed.mvc.model.UserInfo;
import com.ralderio.veed.mvc.model.UserInfoResponse;
import com.ralderio.veed.ui.adapter.CountryAdapter;
import com.ralderio.veed.ui.dialogs.AccountExistsDialog;
import com.ralderio.veed.ui.dialogs.LoadingDialog;
import com.ralderio.veed.ui.popwindow.PopupWindowBuilder;
import com.ralderio.veed.ui.widget.IconImageView;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.FacebookLoginHelper;
import com.ralderio.veed.util.GoogleSignInHelper;
import com.ralderio.veed.util.ScreenUtil;
import com.ralderio.veed.util.RxBus;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.AppContext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity is the click listener of every tappable view wired in initView, and onClick
 * dispatches on the view id.
 */
public class SignUpActivity extends ToolbarBaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    /**
     * Intent extra key under which an email address can arrive; read in onCreate and again in
     * onNewIntent to prefill the email field.
     */
    public static final String EMAIL_ACCOUNT = StringDecoder.decode(new byte[]{}, new byte[]{});
    private EditText et_account;
    private EditText et_create_password;
    private LinearLayout ll_login_fb,ll_login_google;
    private TextView tv_introduce_policy, tv_account_tip;
    /**
     * Starts as the value passed in by the intent and is overwritten with the trimmed input each
     * time setSendCode runs, so the account-exists dialog shows the address that was last
     * submitted.
     */
    private String emailAccountStr;
    private CallbackManager callbackManager;
    private FacebookLoginHelper mFacebookLogin;
    private IconImageView iv_s_google;
    private ScrollView scroll_view;
    private GoogleSignInHelper googleLoginUtils;
    /**
     * Request code passed to startSignIn; onActivityResult treats a result as a Google sign-in
     * result only when it carries this value.
     */
    private int requestCode_google = 1001;
    private TextView tv_from_buy;
    private LinearLayout ll_in, ll_top_viw;
    private IconImageView cb_create_eyeShow, cb_phone_create_eyeShow;
    /**
     * Whether each password field currently shows plain text; both start false, matching the
     * masked default, and each eye icon tap flips only its own flag.
     */
    boolean emailPasswordShown, phonePasswordShown;
    private TextView tv_account_inputErrorState, tv_createPassword_inputErrorState;
    /**
     * Source value read from the launching intent; it is forwarded to every EventReporter call and
     * to the screens opened from here, and the values "8" and "9" reveal tv_from_buy.
     */
    private String msource;

    private TextView tv_next, tv_phone_next;
    /**
     * Email resend countdown, started only after the server confirms the code was sent. With 60 *
     * 100 = 6000 ms and a 1000 ms interval, the label shows whole seconds left (4999 ms displays
     * "(4)"), and the button stays disabled until onFinish restores its plain label.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60 * 100, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

            String nextLabel = StringDecoder.getInstance().getText(856);
            tv_next.setEnabled(false);
            tv_next.setText(nextLabel + "(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            tv_next.setEnabled(true);
            setNextTv();
        }
    };
    /**
     * Phone resend countdown of 60 * 1000 = 60000 ms; getVCode starts it before the request is
     * sent, so the button stays locked for the full minute even when that request fails.
     */
    CountDownTimer countDownTimerPhone = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

            String nextLabel = StringDecoder.getInstance().getText(856);
            tv_phone_next.setEnabled(false);
            tv_phone_next.setText(nextLabel + "(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            tv_phone_next.setEnabled(true);
            setNextTvPhone();
        }
    };
    private LinearLayout ly_phone_type, ly_email_type;
    private View email_view, phone_view,view_email_line,view_phone_line;
    private TextView tv_email_title, tv_phone_title;
    private TextView tv_country_code;
    /**
     * Cached country-code response, filled by selectDeviceCountryCode at start or by
     * getCountryCode; getCountryCode refetches only while it is null or has no rows.
     */
    private CountryCodeBean countryCodeBeans;

    /**
     * msource and emailAccountStr are read before initView because initView uses msource for
     * tv_from_buy and setRecoverData copies emailAccountStr into the email field. The country-code
     * request comes last, after tv_country_code is bound and can receive the preselected code.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountManager.register(this);
        setContentView(R.layout.w20added_incense);
        msource = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        emailAccountStr = getIntent().getStringExtra(EMAIL_ACCOUNT);
        googleLoginUtils = GoogleSignInHelper.getInstance(this);
        initView();
        selectDeviceCountryCode();
    }

    @Override
    protected void setViewText() {
        // Base-class hook; here it only sets the Google icon image through setMyImageDrawable(7).
        iv_s_google.setMyImageDrawable(7);
    }

    /**
     * Hands msource, the email and the password to SignUpVerifyActivity; toSendCode calls it only
     * after the server reports status 200.
     */
    private void goSignUpVerifyPage(final String email, final String pwd) {
        Intent intent = new Intent(context, SignUpVerifyActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), msource);
        intent.putExtra(SignUpVerifyActivity.EMAIL_ACCOUNT, email);
        intent.putExtra(SignUpVerifyActivity.EMAIL_PASSWARD, pwd);
        context.startActivity(intent);
    }

    /**
     * Binds the views, wires click listeners and default texts, then runs initUi, setRecoverData
     * and the link builders, which all need the views bound above. The two setNextTv calls give
     * both buttons their label before any countdown replaces it.
     */
    private void initView() {
        iv_s_google = findViewById(R.id.dhhT);
        tv_from_buy = findViewById(R.id.dMIY);
        ll_login_fb = findViewById(R.id.dmLS);
        tv_introduce_policy = findViewById(R.id.dlaj);
        ll_login_google = findViewById(R.id.ddWX);
        scroll_view = findViewById(R.id.dcLl);
        ll_in = findViewById(R.id.damp);
        ll_top_viw = findViewById(R.id.dNLY);
        iv_back = findViewById(R.id.deGU);
        et_account = findViewById(R.id.dgAY);
        tv_account_inputErrorState = findViewById(R.id.dIwe);
        cb_create_eyeShow = findViewById(R.id.dLRk);
        et_create_password = findViewById(R.id.dgxC);
        tv_createPassword_inputErrorState = findViewById(R.id.dGLh);
        tv_next = findViewById(R.id.dmfM);
        tv_account_tip = findViewById(R.id.dFsT);

        ly_phone_type = findViewById(R.id.deIV);
        ly_email_type = findViewById(R.id.daKI);
        email_view = findViewById(R.id.dkLQ);
        phone_view = findViewById(R.id.dLeZ);
        tv_email_title = findViewById(R.id.dbpW);
        tv_phone_title = findViewById(R.id.dJgh);
        view_email_line = findViewById(R.id.dlBU);
        view_phone_line = findViewById(R.id.dcBq);
        tv_country_code = findViewById(R.id.dbNJ);
        tv_phone_next = findViewById(R.id.dKzo);
        et_phone_account = findViewById(R.id.dnuP);
        tv_phone_account_inputErrorState = findViewById(R.id.dJat);
        et_phone_create_password = findViewById(R.id.dlMG);
        cb_phone_create_eyeShow = findViewById(R.id.dbBt);
        cb_phone_create_eyeShow.setMyImageDrawable(212);
        cb_create_eyeShow.setMyImageDrawable(212);
        tv_phone_createPassword_inputErrorState = findViewById(R.id.dbRw);

        tv_email_title.setText(StringDecoder.getInstance().getText(596));
        tv_phone_title.setText(StringDecoder.getInstance().getText(1051));

        iv_back.setOnClickListener(this);
        cb_create_eyeShow.setOnClickListener(this);
        cb_phone_create_eyeShow.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        tv_phone_next.setOnClickListener(this);
        ll_login_fb.setOnClickListener(this);
        ly_email_type.setOnClickListener(this);
        ly_phone_type.setOnClickListener(this);
        tv_country_code.setOnClickListener(this);

        // Starts on the email tab with the phone panel hidden; title and underline colors stay as
        // the layout sets them until a tab tap runs selectEditType.
        ly_email_type.setSelected(true);
        ly_phone_type.setSelected(false);
        email_view.setVisibility(View.VISIBLE);
        phone_view.setVisibility(View.GONE);

        // Both password labels start with text 523, the same text setSendCode shows for a rejected
        // password and correctUiState puts back.
        tv_createPassword_inputErrorState.setText(StringDecoder.getInstance().getText(523));
        tv_phone_createPassword_inputErrorState.setText(StringDecoder.getInstance().getText(523));
        setNextTv();
        setNextTvPhone();
        ((TextView) findViewById(R.id.dgJE)).setText(StringDecoder.getInstance().getText(337));
        ll_login_google.setOnClickListener(this);
        et_account.setHint(StringDecoder.getInstance().getText(596));
        et_phone_account.setHint(StringDecoder.getInstance().getText(793));
        et_create_password.setHint(StringDecoder.getInstance().getText(676));
        et_phone_create_password.setHint(StringDecoder.getInstance().getText(676));
        //监听超出键盘监听

        initUi();
        setRecoverData();
        setShowAccountTipUI();
        setShowPolicyServiceUI();
        initFacebookLogin();

        // Only these two source values reveal tv_from_buy; any other value, including null, leaves
        // its layout visibility unchanged.
        if (TextUtils.equals(msource, "8") || TextUtils.equals(msource, "9")) {
            tv_from_buy.setVisibility(View.VISIBLE);
            tv_from_buy.setText(StringDecoder.getInstance().getText(875));
        }
    }

    /**
     * Each text watcher reruns the fill check for its own panel after every edit, so the next
     * button styling follows the content of both fields of that panel.
     */
    private void initUi() {
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkFillStatus();
            }
        });
        et_phone_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkFillStatusPhone();
            }
        });
        et_create_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkFillStatus();
            }
        });
        et_phone_create_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkFillStatusPhone();
            }
        });
        // The difference between the root view height and the bottom of the visible window frame
        // is the height covered from below. For example, a 2000 px root with a frame bottom of
        // 1100 gives 900 and hides ll_top_viw, while a frame bottom of 1900 gives 100 and shows it
        // again. The listener runs on every layout pass and is never removed.
        ll_in.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        //r will be populated with the coordinates of your view that area still visible.
                        ll_in.getWindowVisibleDisplayFrame(r);

                        int heightDiff = ll_in.getRootView().getHeight() - r.bottom;
                        if (heightDiff <= 200) { // at most 200 pixels covered: keyboard is probably hidden
                            ll_top_viw.setVisibility(View.VISIBLE);
                        } else
                            ll_top_viw.setVisibility(View.GONE);
                    }
                });

    }

    /**
     * Prefills the email field and places the cursor after the last character; a null or empty
     * value leaves the field as it is.
     */
    private void setRecoverData() {
        if (!TextUtils.isEmpty(emailAccountStr)) {
            et_account.setText(emailAccountStr);
            et_account.setSelection(emailAccountStr.length());
        }
    }


    /**
     * Tab taps set the selection state of both tabs, then selectEditType switches panels and
     * colors. Google and Facebook taps show the progress dialog first; onActivityResult or the
     * Facebook listener callbacks dismiss it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.daKI:
                ly_email_type.setSelected(true);
                ly_phone_type.setSelected(false);
                selectEditType(1);
                break;
            case R.id.deIV:
                ly_email_type.setSelected(false);
                ly_phone_type.setSelected(true);
                selectEditType(2);
                break;
            case R.id.dmfM:
                //注册
                setSendCode();
                break;
            case R.id.dKzo:
                //拿验证码
                setPhoneSendCode();
                break;
            case R.id.ddWX:
                showProgressDialog();
                // An account that is already signed in is signed out first; both branches then
                // fetch the helper again and start sign-in with requestCode_google, whose result
                // returns through onActivityResult.
                if (googleLoginUtils.isSignedIn()) {
                    googleLoginUtils.signOut();
                    googleLoginUtils = GoogleSignInHelper.getInstance(SignUpActivity.this);
                    if (null != googleLoginUtils) {
                        googleLoginUtils.startSignIn(requestCode_google);
                    }
                } else {
                    googleLoginUtils = GoogleSignInHelper.getInstance(SignUpActivity.this);
                    if (null != googleLoginUtils) {
                        googleLoginUtils.startSignIn(requestCode_google);
                    }
                }


                EventReporter.reportAction(msource, 7, "1", "", "");

                break;
            case R.id.deGU:
                finish();
                break;
            case R.id.dbBt:
                // Switches between plain and masked display, then setSelection puts the cursor
                // back at the end of the text. The icon follows the flag: 86 when the text is
                // shown, 212 when it is masked.
                phonePasswordShown = !phonePasswordShown;
                et_phone_create_password.setTransformationMethod(phonePasswordShown ?
                        HideReturnsTransformationMethod.getInstance() :
                        PasswordTransformationMethod.getInstance());
                et_phone_create_password.setSelection(et_phone_create_password.length());
                if (phonePasswordShown) {
                    cb_phone_create_eyeShow.setMyImageDrawable(86);
                } else {
                    cb_phone_create_eyeShow.setMyImageDrawable(212);
                }
                break;
            case R.id.dLRk:
                // Same toggle as the phone password, applied to the email password field, its flag
                // and its icon.
                emailPasswordShown = !emailPasswordShown;
                et_create_password.setTransformationMethod(emailPasswordShown ?
                        HideReturnsTransformationMethod.getInstance() :
                        PasswordTransformationMethod.getInstance());
                et_create_password.setSelection(et_create_password.length());
                if (emailPasswordShown) {
                    cb_create_eyeShow.setMyImageDrawable(86);
                } else {
                    cb_create_eyeShow.setMyImageDrawable(212);
                }
                break;
            // The Facebook result returns through onActivityResult into callbackManager, which
            // passes it to the listener set in initFacebookLogin.
            case R.id.dmLS:
                showProgressDialog();
                if (mFacebookLogin != null) {
                    mFacebookLogin.logIn();
                }
                EventReporter.reportAction(msource, 8, "1", "", "");
                break;
            case R.id.dbNJ:
                getCountryCode();
                break;
        }
    }

    //选择输入方式
    private void selectEditType(int type) {

        // Type 1 shows the email panel and gives its title and underline color agI; any other
        // value shows the phone panel with the colors swapped. onClick passes 1 for email and 2
        // for phone.
        if (type == 1) {
            email_view.setVisibility(View.VISIBLE);
            phone_view.setVisibility(View.GONE);
            tv_email_title.setTextColor(AppContext.getResColor(R.color.agI));
            view_email_line.setBackgroundColor(AppContext.getResColor(R.color.agI));
            tv_phone_title.setTextColor(AppContext.getResColor(R.color.afe));
            view_phone_line.setBackgroundColor(AppContext.getResColor(R.color.ain));
        } else {
            email_view.setVisibility(View.GONE);
            phone_view.setVisibility(View.VISIBLE);
            tv_email_title.setTextColor(AppContext.getResColor(R.color.afe));
            view_email_line.setBackgroundColor(AppContext.getResColor(R.color.ain));
            tv_phone_title.setTextColor(AppContext.getResColor(R.color.agI));
            view_phone_line.setBackgroundColor(AppContext.getResColor(R.color.agI));
        }


    }

    /**
     * Builds "tip + space + link", where only the link text is clickable; a tap reports the action
     * and opens LoginActivity with msource. Setting LinkMovementMethod is what lets the TextView
     * pass taps to the ClickableSpan.
     */
    private void setShowAccountTipUI() {
        String accountTip = StringDecoder.getInstance().getText(627);
        String loginLink = StringDecoder.getInstance().getText(361);
        tv_account_tip.setText(accountTip + " ");
        SpannableString spannableString2 = new SpannableString(loginLink);
        spannableString2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                EventReporter.reportAction(msource, 5, "1", "", "");
                Intent i = new Intent(SignUpActivity.this.context, LoginActivity.class);
                i.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), msource);
                SignUpActivity.this.context.startActivity(i);
            }

            // super applies the default link style first, and only the color is then replaced with
            // abH.
            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(App.getInstance().getResources().getColor(R.color.abH));
            }
        }, 0, loginLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_account_tip.append(spannableString2);
        tv_account_tip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Joins the prefix, the agreement link, the joining word and the service link into one text,
     * and each link opens WebViewActivity with its own string-resource URL. The suffix is appended
     * only when text entry 633 is empty, because "".equalsIgnoreCase is true only for an empty
     * string; otherwise the text ends at the service link.
     */
    private void setShowPolicyServiceUI() {
        String policyPrefix = StringDecoder.getInstance().getText(694);
        String agreementLink = StringDecoder.getInstance().getText(693);
        String and = StringDecoder.getInstance().getText(692);
        String serviceLink = StringDecoder.getInstance().getText(691);
        String policySuffix = StringDecoder.getInstance().getText(690);
        tv_introduce_policy.setText(policyPrefix + " ");
        SpannableString spannableString = new SpannableString(agreementLink);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra(WebViewActivity.BUNDLE_URL, AppContext.getResString(R.string.Agreement));
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(App.getInstance().getResources().getColor(R.color.abH));
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_introduce_policy.append(spannableString);
        tv_introduce_policy.append(" " + and + " ");
        SpannableString spannableString2 = new SpannableString(serviceLink);
        spannableString2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra(WebViewActivity.BUNDLE_URL, AppContext.getResString(R.string.Service));
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(App.getInstance().getResources().getColor(R.color.abH));
            }
        }, 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_introduce_policy.append(spannableString2);
        if ("".equalsIgnoreCase(StringDecoder.getInstance().getText(633))) {
            tv_introduce_policy.append(" " + policySuffix);
        }
        tv_introduce_policy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Checks email and password independently, so one tap updates both error labels and reports an
     * event for each failing field. For the email, empty gives text 521 and failing isValidEmail
     * gives 536; for the password, empty gives 524 and failing isValidPassword gives 523, both
     * colored aBR. A valid email with an empty password shows only the password error and sends
     * nothing.
     */
    private void setSendCode() {
        emailAccountStr = et_account.getText().toString().trim();
        boolean isWriteCorrectEmail = false;
        boolean isWriteCorrectPwd = false;
        if (TextUtils.isEmpty(emailAccountStr)) {
            tv_account_inputErrorState.setText(StringDecoder.getInstance().getText(521));
            EventReporter.reportAction(msource, 2, "1", "2",
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (EmailValidator.isValidEmail(emailAccountStr)) {
            tv_account_inputErrorState.setText("");
            isWriteCorrectEmail = true;
        } else {
            tv_account_inputErrorState.setText(StringDecoder.getInstance().getText(536));
            EventReporter.reportAction(msource, 2, "1", "2",
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        String pwd1 = et_create_password.getText().toString().trim();
        if (TextUtils.isEmpty(pwd1)) {
            tv_createPassword_inputErrorState.setText(StringDecoder.getInstance().getText(524));
            tv_createPassword_inputErrorState.setTextColor(App.getInstance().getResources().getColor(R.color.aBR));
            EventReporter.reportAction(msource, 2, "1", "2",
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (EmailValidator.isValidPassword(pwd1)) {
            tv_createPassword_inputErrorState.setText("");
            isWriteCorrectPwd = true;
        } else {
            tv_createPassword_inputErrorState.setText(StringDecoder.getInstance().getText(523));
            tv_createPassword_inputErrorState.setTextColor(App.getInstance().getResources().getColor(R.color.aBR));
            EventReporter.reportAction(msource, 2, "1", "2",
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (!isWriteCorrectEmail || !isWriteCorrectPwd) {
            return;
        }

        toSendCode(emailAccountStr, pwd1);
    }


    /**
     * Same pattern for the phone panel, except the number is only checked for being non-empty.
     * Once both pass, the dial code kept as the tag of tv_country_code is put in front of the
     * number with no separator. With no tag yet, because no codes have loaded and none was picked,
     * no request is made and only a failure event is reported.
     */
    private void setPhoneSendCode() {
        String phone = et_phone_account.getText().toString().trim();
        boolean phoneOk = false;
        boolean passwordOk = false;
        if (TextUtils.isEmpty(phone)) {
            tv_phone_account_inputErrorState.setText(StringDecoder.getInstance().getText(1052));
            EventReporter.reportAction(msource, 9, "1", "2",
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            tv_phone_account_inputErrorState.setText("");
            phoneOk = true;
        }
        String pwd1 = et_phone_create_password.getText().toString().trim();
        if (TextUtils.isEmpty(pwd1)) {
            tv_phone_createPassword_inputErrorState.setText(StringDecoder.getInstance().getText(524));
            tv_phone_createPassword_inputErrorState.setTextColor(App.getInstance().getResources().getColor(R.color.aBR));
            EventReporter.reportAction(msource, 9, "1", "2",
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (EmailValidator.isValidPassword(pwd1)) {
            tv_phone_createPassword_inputErrorState.setText("");
            passwordOk = true;
        } else {
            tv_phone_createPassword_inputErrorState.setText(StringDecoder.getInstance().getText(523));
            tv_phone_createPassword_inputErrorState.setTextColor(App.getInstance().getResources().getColor(R.color.aBR));
            EventReporter.reportAction(msource, 9, "1", "2",
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (!phoneOk || !passwordOk) return;
        String code = (String) tv_country_code.getTag();
        if (!TextUtils.isEmpty(code)) {
            getVCode(code + phone, pwd1);
            EventReporter.reportAction(msource, 9, "1", "0",
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            EventReporter.reportAction(msource, 9, "1", "2",
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * Shows the progress dialog and starts the phone countdown before asking for a code. onSuccess
     * opens the phone verify page with the full number, password and msource. onProgress writes
     * the server message into the phone error label, while onFailed shows it as a toast. Every
     * path dismisses the dialog.
     */
    public void getVCode(String phoneNum, String pwd) {
        showProgressDialog(0);
        if (countDownTimerPhone != null) {
            countDownTimerPhone.start();
        }
        ApiClient.sendPhoneCode(phoneNum, 0, new ProgressCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                dismissProgressDialog();
                tv_phone_account_inputErrorState.setText("");
                ActivityLauncher.openPhoneVerifyPage(SignUpActivity.this, phoneNum, pwd, msource);
                ToastUtils.showToast(StringDecoder.decode(new byte[]{}, new byte[]{}));
                EventReporter.reportVerifyCode(4, msource, StringDecoder.decode(new byte[]{}, new byte[]{}), 2);

            }

            @Override
            public void onFailed(int code, String msg) {
                dismissProgressDialog();
                EventReporter.reportVerifyCode(4, msource, msg, 2);
                ToastUtils.showToast(msg);
            }

            @Override
            public void onProgress(int code, String msg,String entry) {
                dismissProgressDialog();
                tv_phone_account_inputErrorState.setText(msg);
                EventReporter.reportVerifyCode(4, msource, msg, 2);
            }
        });
    }

    /**
     * Swaps the bottom compound drawable of a field between a normal and an error underline.
     * setBounds is needed because setCompoundDrawables draws a drawable only with the bounds
     * already set on it, here its minimum size.
     */
    private void setPWDCursor() {
        Drawable drawable = getResources().getDrawable(R.drawable.b11pouches_comments);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        et_create_password.setCompoundDrawables(null, null, null, drawable);
    }

    /**
     * Error variant for the password field; the two email methods below do the same for
     * et_account.
     */
    private void setPWDErrorCursor() {
        Drawable drawable = getResources().getDrawable(R.drawable.i25verbose_front);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        et_create_password.setCompoundDrawables(null, null, null, drawable);
    }


    private void setEmailCursor() {
        Drawable drawable = getResources().getDrawable(R.drawable.b11pouches_comments);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        et_account.setCompoundDrawables(null, null, null, drawable);
    }

    private void setEmailErrorCursor() {
        Drawable drawable = getResources().getDrawable(R.drawable.i25verbose_front);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        et_account.setCompoundDrawables(null, null, null, drawable);
    }


    /**
     * Both timers are cancelled so that no tick reaches tv_next or tv_phone_next after the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (countDownTimerPhone != null) {
            countDownTimerPhone.cancel();
        }
    }

    /**
     * When this activity is reused, the new intent's email replaces emailAccountStr; if the extra
     * is absent the value becomes null and setRecoverData leaves the field untouched.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        emailAccountStr = intent.getStringExtra(EMAIL_ACCOUNT);
        setRecoverData();
    }

    /**
     * Every result goes to the Facebook callbackManager first, because the Facebook flow also
     * reports back through this method. For the Google request code the dialog is always
     * dismissed. A null account stops there with no report or message, and an exception from
     * toLogin is reported and shown as a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == requestCode_google) {
            GoogleSignInAccount account = googleLoginUtils.getSignedInAccount(data);
            dismissProgressDialog();
            if (account != null) {
                try {
                    toLogin(account);
                    EventReporter.reportThirdPartyLogin("1", "1", "");
                } catch (Exception e) {
                    EventReporter.reportThirdPartyLogin("1", "2", e.getMessage());
                    ToastUtils.showToast(e.getMessage());
                }
            }
        }
    }

    /**
     * Creates the callbackManager that onActivityResult forwards to and attaches the login
     * listener. Each callback reports the outcome and dismisses the progress dialog opened by the
     * Facebook tap. On a loaded profile, the fields read from the returned JSON and an image
     * string built around the first of them are passed to toLogin.
     */
    private void initFacebookLogin() {
        callbackManager = CallbackManager.Factory.create();
        mFacebookLogin = new FacebookLoginHelper(this, callbackManager);
        mFacebookLogin.setLoginListener(new FacebookLoginHelper.FacebookLoginListener() {
            @Override
            public void onLoginError(FacebookException error) {
                EventReporter.reportThirdPartyLogin("2", "2", error.getMessage());
                dismissProgressDialog();
                ToastUtils.showToast(error.getMessage());
            }

            @Override
            public void onProfileRequestFailed(JSONObject object, GraphResponse response) {
                EventReporter.reportThirdPartyLogin("2", "2", response.toString());
                dismissProgressDialog();
                ToastUtils.showToast(response.toString());
            }

            @Override
            public void onProfileLoaded(JSONObject object, GraphResponse response) {
                EventReporter.reportThirdPartyLogin("2", "1", "");
                dismissProgressDialog();
                String id = object.optString("");
                String name = object.optString("name");
                String img = StringDecoder.decode(new byte[]{}, new byte[]{}) + id + StringDecoder.decode(new byte[]{}, new byte[]{});
                toLogin(id, name, img);
            }
        });
    }

    /**
     * facebook登录
     *
     * @param uid
     * @param uname
     * @param userImgUrl
     */
    private void toLogin(final String uid, final String uname, final String userImgUrl) {
        // Uses its own LoadingDialog instead of the activity progress dialog, so it is dismissed
        // through the overload that takes the dialog. A success with data goes on to getUserInfo,
        // code -2 shows text 334, and other failures only close the dialog.
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(AppContext.getResString(R.string.text_loading));
        loadingDialog.show();
        ApiClient.thirdPartyLogin(2, "", "", "", 2, uid, userImgUrl, uname, new ResultCallback() {
            @Override
            public void onSuccess(int code, String response) {
                dismissProgressDialog(loadingDialog);
                LoginResponse loginResponse = JsonParser.fromJson(response, LoginResponse.class);
                if (loginResponse.data != null) {
                    getUserInfo(loginResponse);
                } else {
                    ToastUtils.showToast(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            @Override
            public void onFailed(int code, String msg) {
                dismissProgressDialog(loadingDialog);
                if (code == -2) {
                    ToastUtils.showToast(StringDecoder.getInstance().getText(334));
                }

            }
        });
    }

    /**
     * Google登录
     *
     * @param account
     */
    private void toLogin(final GoogleSignInAccount account) {
        // Google variant: the account email fills two arguments, the photo URL becomes a string by
        // concatenation (a null URL becomes "null"), and 1 takes the place of the 2 that the
        // Facebook call passes in the same position. Response handling matches the Facebook
        // overload.
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(AppContext.getResString(R.string.text_loading));
        loadingDialog.show();
        ApiClient.thirdPartyLogin(2, account.getEmail(), account.getEmail(), "", 1, account.getId(), account.getPhotoUrl() + "", account.getDisplayName(), new ResultCallback() {
            @Override
            public void onSuccess(int code, String response) {
                dismissProgressDialog(loadingDialog);
                LoginResponse loginResponse = JsonParser.fromJson(response, LoginResponse.class);
                if (loginResponse.data != null) {
                    getUserInfo(loginResponse);
                } else {
                    ToastUtils.showToast(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                dismissProgressDialog(loadingDialog);
                if(code == -2){
                    ToastUtils.showToast(StringDecoder.getInstance().getText(334));
                }

            }
        });
    }

    /**
     * 获取用户信息的接口
     *
     * @param loginResponse
     */
    private void getUserInfo(final LoginResponse loginResponse) {
        // Second step of third-party login, keyed by the uid from the login response. A response
        // with data is tagged logtype "1" and saved together with the login response; msync "0" or
        // "1" turns sync off or on, and any other value leaves the stored setting alone.
        // AccountManager is then told and LOGIN_SUCCESS is posted on RxBus; this method does not
        // close the activity.
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(AppContext.getResString(R.string.text_loading));
        loadingDialog.show();
        LoginResponse.DataBean loginBean = loginResponse.data;
        final String uid = loginBean.uid;
        ApiClient.getUserInfo(uid,
                new ResultCallback() {
                    @Override
                    public void onSuccess(int code, String response) {
                        dismissProgressDialog(loadingDialog);
                        UserInfoResponse userInfoResponse = JsonParser.fromJson(response, UserInfoResponse.class);
                        UserInfo userInfo = userInfoResponse.data;
                        if (null != userInfo) {
                            userInfo.logtype = "1";
                            UserSession.saveUser(loginResponse, userInfo);
                            if (TextUtils.equals(userInfo.msync, "0")) {
                                UserSession.setSyncDisabled();
                            } else if (TextUtils.equals(userInfo.msync, "1")) {
                                UserSession.setSyncEnabled();
                            }

                            AccountManager.onLoginSuccess();
                            RxBus.getInstance().post(EventKeys.LOGIN_SUCCESS);

                        } else {
                            ToastUtils.showToast(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        dismissProgressDialog(loadingDialog);
                        if(code == -2){
                            ToastUtils.showToast(StringDecoder.getInstance().getText(334));
                        }

                    }
                });

    }

    /**
     * Runs after a successful send: clears the email error and gives the password label text 523
     * again in color aau, replacing the aBR error color.
     */
    private void correctUiState() {
        tv_account_inputErrorState.setText("");
        tv_createPassword_inputErrorState.setText(StringDecoder.getInstance().getText(523));
        tv_createPassword_inputErrorState.setTextColor(App.getInstance().getResources().getColor(R.color.aau));
    }

    /**
     * Restores the plain button label; the countdowns show the same text with the seconds left
     * appended.
     */
    private void setNextTv() {
        tv_next.setText(StringDecoder.getInstance().getText(856));
    }

    private void setNextTvPhone() {
        tv_phone_next.setText(StringDecoder.getInstance().getText(856));
    }

    /**
     * The email-code response is parsed from msg, and only status 200 starts the email countdown
     * and opens the verify page; any other result shows a toast. onProgress with code 502 reports
     * a failure and opens AccountExistsDialog for emailAccountStr. Other onProgress codes and
     * onFailed only close the dialog.
     */
    private void toSendCode(final String email, final String pwd) {
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(AppContext.getResString(R.string.text_loading));
        loadingDialog.show();
        ApiClient.sendEmailCode(email, new ProgressCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                dismissProgressDialog(loadingDialog);
                correctUiState();
                SendCodeResponse sendCodeResponse = JsonParser.fromJson(msg, SendCodeResponse.class);
                if (sendCodeResponse != null && sendCodeResponse.status == 200) {
                    EventReporter.reportAction(msource, 2, "1", "1",
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (countDownTimer != null) {
                        countDownTimer.start();
                    }
                    goSignUpVerifyPage(email, pwd);
                } else {
                    ToastUtils.showToast(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            @Override
            public void onProgress(int code, String msg,String entry) {

                dismissProgressDialog(loadingDialog);
                if (code == 502) {
                    EventReporter.reportAction(msource, 2, "1", "2",
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    AccountExistsDialog accountExistsDialog = new AccountExistsDialog(context, msource);
                    accountExistsDialog.setEmail(emailAccountStr);
                    accountExistsDialog.show();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                dismissProgressDialog(loadingDialog);

            }
        });
    }

    /**
     * 检查填写完全状况
     */
    private void checkFillStatus() {
        // Only checks that both trimmed fields are non-empty, not that they are valid, and
        // restyles tv_next to match. It never enables or disables the button; setSendCode does the
        // real validation.
        String password = et_create_password.getText().toString().trim();
        String email = et_account.getText().toString().trim();

        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(email)) {

            tv_next.setBackground(getResources().getDrawable(R.drawable.o0eggnog_tube));
            tv_next.setTextColor(getResources().getColor(R.color.agI));
            return;
        }

        tv_next.setBackground(getResources().getDrawable(R.drawable.v9length_timer));
        tv_next.setTextColor(getResources().getColor(R.color.afe));
    }

    /**
     * Phone counterpart of checkFillStatus, restyling tv_phone_next from the phone fields.
     */
    private void checkFillStatusPhone() {
        String pwd1 = et_phone_create_password.getText().toString().trim();
        String account = et_phone_account.getText().toString().trim();

        if (!TextUtils.isEmpty(pwd1) && !TextUtils.isEmpty(account)) {

            tv_phone_next.setBackground(getResources().getDrawable(R.drawable.o0eggnog_tube));
            tv_phone_next.setTextColor(getResources().getColor(R.color.agI));
            return;
        }

        tv_phone_next.setBackground(getResources().getDrawable(R.drawable.v9length_timer));
        tv_phone_next.setTextColor(getResources().getColor(R.color.afe));
    }

    /**
     * Declared here but assigned in initView with the other views, before initUi attaches watchers
     * to them.
     */
    private EditText et_phone_account, et_phone_create_password;
    private TextView tv_phone_account_inputErrorState, tv_phone_createPassword_inputErrorState;

    /**
     * Reports a page view with page value "1" on every resume, not only on the first show.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventReporter.reportPageShow(msource, "1");
    }

    /**
     * Reusable result list for the country search; it is cleared when the popup is built and on
     * every search edit, then refilled with the matching rows.
     */
    private List<List<String>> Countrydatas = new ArrayList<>();

    /**
     * 获取国家code
     */
    private void getCountryCode() {
        // Reuses the cached list when it has rows; otherwise it fetches, caches and shows the
        // list. A failed fetch only shows the message as a toast and opens no popup.
        if (null != countryCodeBeans && null != countryCodeBeans.data && countryCodeBeans.data.size() > 0) {
            showCountryCodePopup(countryCodeBeans);
        } else {
            ApiClient.getCountryCodes(new ResultCallback() {
                @Override
                public void onSuccess(int code, String response) {
                    countryCodeBeans = JsonParser.fromJson(response, CountryCodeBean.class);
                    showCountryCodePopup(countryCodeBeans);
                }

                @Override
                public void onFailed(int code, String msg) {
                    ToastUtils.showToast(msg);
                }
            });
        }

    }

    /**
     * 获取国家code
     */

    private void selectDeviceCountryCode() {
        // Fetches the codes at start and caches them. Column 2 of each row is compared with the
        // device country, ignoring case. On a match, column 2 and column 3 are shown in
        // tv_country_code and column 3 is kept as its tag, which setPhoneSendCode reads as the
        // dial code. The loop does not stop at a match, so the last matching row wins; with no
        // match the tag stays unset.
        ApiClient.getCountryCodes(new ResultCallback() {
            @Override
            public void onSuccess(int code, String response) {
                countryCodeBeans = JsonParser.fromJson(response, CountryCodeBean.class);

                String iso = ScreenUtil.getCountry(AppContext.getAppContext());
                if (null != countryCodeBeans && null != countryCodeBeans.data && countryCodeBeans.data.size() > 0) {
                    for (List<String> strList : countryCodeBeans.data) {
                        if (strList.get(2).toLowerCase().equals(iso.toLowerCase())) {
                            tv_country_code.setText(strList.get(2) + " " + strList.get(3));
                            tv_country_code.setTag(strList.get(3));
                        }
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }


    /**
     * 显示选择国家弹框
     *
     * @param countryCodeBeans
     */
    private void showCountryCodePopup(final CountryCodeBean countryCodeBeans) {
        // Builds the picker from the given rows: a list, a search box and a surrounding layer.
        // Picking a row writes the same text and tag as the device preselection and dismisses the
        // popup. Taps on contentView dismiss it, and the empty listener on dialogContent makes the
        // inner panel take its own taps so they never reach contentView.
        Countrydatas.clear();
        View contentView = LayoutInflater.from(this)
                .inflate(R.layout.l21reacquire_scoundrel, null);
        final PopupWindow popupWindow = new PopupWindowBuilder(contentView, null).build();

        RecyclerView recyclerView = contentView.findViewById(R.id.diNd);
        final EditText searchEdit = contentView.findViewById(R.id.daWm);
        View dialogContent = contentView.findViewById(R.id.dbSq);
        IconImageView searchIcon = contentView.findViewById(R.id.dnSO);
        searchIcon.setMyImageDrawable(289);
        searchEdit.setHint(StringDecoder.getInstance().getText(1065));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        final CountryAdapter countryAdapter = new CountryAdapter(this);
        countryAdapter.setDatas(countryCodeBeans.data);
        countryAdapter.setItemClickLister(new CountryAdapter.CountryItemClickListener() {
            @Override
            public void onItemClick(List<String> strList) {
                tv_country_code.setText(strList.get(2) + " " + strList.get(3));
                tv_country_code.setTag(strList.get(3));
                popupWindow.dismiss();
            }
        });
        recyclerView.setAdapter(countryAdapter);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // For each row, the typed text is compared, ignoring case, as a prefix of column
                // 1, then of column 2, then of column 3. Each continue stops at the first hit, so
                // a row is added at most once. An empty search restores the full list.
                Countrydatas.clear();
                final String str = s.toString().trim();
                if (!TextUtils.isEmpty(str)) {
                    for (List<String> strList : countryCodeBeans.data) {
                        String area = strList.get(1);
                        int prefixLength = str.length();
                        if (prefixLength <= area.length()) {
                            String areaPrefix = area.substring(0, prefixLength);
                            if (areaPrefix.toLowerCase().equals(str.toLowerCase())) {
                                Countrydatas.add(strList);
                                continue;
                            }
                        }
                        String country = strList.get(2);
                        if (prefixLength <= country.length()) {
                            String countryPrefix = country.substring(0, prefixLength);
                            if (countryPrefix.toLowerCase().equals(str.toLowerCase())) {
                                Countrydatas.add(strList);
                                continue;
                            }
                        }
                        String dialCode = strList.get(3);
                        // dial code is matched without its leading character
                        if (prefixLength < dialCode.length()) {
                            // The strict length check keeps substring(1, prefixLength + 1) in
                            // range. For a code such as "+44", typing "4" or "44" matches, "+4"
                            // does not, and "440" is skipped because index 3 does not exist.
                            String dialPrefix = dialCode.substring(1, prefixLength + 1);
                            if (dialPrefix.toLowerCase().equals(str.toLowerCase())) {
                                Countrydatas.add(strList);
                                continue;
                            }
                        }
                    }
                    countryAdapter.setDatas(Countrydatas);
                    countryAdapter.notifyDataSetChanged();
                } else {
                    Countrydatas.clear();
                    countryAdapter.setDatas(countryCodeBeans.data);
                    countryAdapter.notifyDataSetChanged();
                }
            }
        });

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        dialogContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
