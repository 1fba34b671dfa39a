/*
 * Runs the sign-in screen, with email or phone-number password login and Google and Facebook
 * sign-in. Email and phone logins are checked on the device, sent through ApiClient, and on
 * success passed to getUserInfo. Google and Facebook results arrive through onActivityResult or
 * the Facebook listener, then go to the third-party toLogin overloads, which also end in
 * getUserInfo. getUserInfo saves the session through UserSession, notifies AccountManager and
 * posts LOGIN_SUCCESS on RxBus. The email/phone tab state (the selected flag on ly_email_type and
 * ly_phone_type) decides which pair of fields checkFillStatus reads and which login path the login
 * button takes. The country list is fetched once at start, cached in countryCodeBeans and reused
 * by the picker popup.
 */
package com.ralderio.veed.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.ralderio.veed.R;
import com.ralderio.veed.base.App;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.core.account.EmailValidator;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.core.user.UserSession;
import com.ralderio.veed.core.json.JsonParser;
import com.ralderio.veed.util.ToastUtils;
import com.ralderio.veed.data.bean.CountryCodeBean;
import com.ralderio.veed.data.bean.LoginResponse;
import com.ralderio.veed.mvc.model.UserInfo;
import com.ralderio.veed.mvc.model.UserInfoResponse;
import com.ralderio.veed.ui.adapter.CountryAdapter;
import com.ralderio.veed.ui.dialogs.AccountExistsDialog2;
import com.ralderio.veed.ui.dialogs.ForgetPasswordDialog;
import com.ralderio.veed.ui.dialogs.LoadingDialog;
import com.ralderio.veed.ui.popwindow.PopupWindowBuilder;
import com.ralderio.veed.ui.widget.IconImageView;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.FacebookLoginHelper;
import com.ralderio.veed.util.GoogleSignInHelper;
import com.ralderio.veed.util.RxBus;
import com.ralderio.veed.util.ScreenUtil;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.AppContext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Handles all its own clicks through onClick, which dispatches on the view id. So each clickable
 * view registered in initView needs a matching case there.
 */
public class LoginActivity extends ToolbarBaseActivity implements View.OnClickListener {
    private IconImageView iv_s_google, cb_create_eyeShow, cb_phone_create_eyeShow;
    private LinearLayout ll_login_fb, ll_in, ll_top_view, ly_phone_type, ly_email_type, ll_login_google;
    private View phone_view, email_view, view_email_line, view_phone_line;
    private EditText et_account, et_create_password, et_phone_account, et_phone_create_password;
    /**
     * Each input field has an error label below it. correctUiState blanks all four labels before
     * each validation or successful login.
     */
    private TextView tv_login, tv_sign_up, tv_from_buy, tv_from_buy2, tv_account_inputErrorState, tv_createPassword_inputErrorState, tv_forgetPassword,
            tv_phone_forgetPassword, tv_phone_account_inputErrorState, tv_phone_createPassword_inputErrorState, tv_email_title, tv_phone_title, tv_country_code;
    private ImageView iv_back;
    /**
     * Holds the email shared by several paths. It is filled from the intent, overwritten by
     * setLogin and by the forgot-password click, and read by the account-exists dialog when the
     * server returns 502.
     */
    private String emailAccountStr;
    /**
     * Intent extra key for an email to prefill. It is read in both onCreate and onNewIntent.
     */
    public static final String EMAIL_ACCOUNT = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * "1" opens the email tab and "2" the phone tab, each with the keyboard raised. Any other
     * value, including null, keeps the email tab that initView selects.
     */
    private String mSelectType;
    private FacebookLoginHelper mFacebookLogin;
    private CallbackManager callbackManager;
    /**
     * Source tag read from the launch intent. It is attached to every login and page report and
     * passed on to sign-up and password reset.
     */
    private String msource;
    private GoogleSignInHelper googleLoginUtils;
    /**
     * Identifies the Google sign-in result in onActivityResult, so it must match the code passed
     * to startSignIn.
     */
    private int requestCode_google = 101;
    /**
     * Cached country list. It is filled by selectDeviceCountryCode or getCountryCode and stays
     * null until one of those requests succeeds.
     */
    private CountryCodeBean countryCodeBeans;

    @Override
    protected void setViewText() {
        iv_s_google.setMyImageDrawable(7);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AccountManager is attached before the layout is inflated and before any login can
        // complete; its onLoginSuccess is called later from getUserInfo.
        AccountManager.attach(this);
        setContentView(R.layout.l6shovel_resource);
        // The extras are read before initView because initView branches on msource and calls
        // setRecoverData, which needs emailAccountStr.
        msource = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mSelectType = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        emailAccountStr = getIntent().getStringExtra(EMAIL_ACCOUNT);
        googleLoginUtils = GoogleSignInHelper.getInstance(this);
        initView();
        initFacebookLogin();
        // Fires the country-code request as soon as the screen opens. Until it succeeds,
        // tv_country_code has no tag, and phone login returns without a request.
        selectDeviceCountryCode();
        // Both the selected flags and selectEditType are set, because the flags choose the login
        // path and checkFillStatus fields, while selectEditType only swaps the visible panel and
        // colors.
        if (TextUtils.equals(mSelectType, "1")) {
            ly_email_type.setSelected(true);
            ly_phone_type.setSelected(false);
            selectEditType(1);
            showKeyboard(et_account);
        } else if (TextUtils.equals(mSelectType, "2")) {
            ly_email_type.setSelected(false);
            ly_phone_type.setSelected(true);
            selectEditType(2);
            showKeyboard(et_phone_account);
        }
    }

    /**
     * Binds the views, sets their texts and hints, registers this activity as the click listener,
     * and starts on the email tab with the phone panel hidden.
     */
    private void initView() {
        iv_s_google = findViewById(R.id.dhhT);
        ll_login_fb = findViewById(R.id.dmLS);
        tv_from_buy = findViewById(R.id.dMIY);
        tv_from_buy2 = findViewById(R.id.deTH);
        ll_in = findViewById(R.id.damp);
        ll_top_view = findViewById(R.id.dkTF);
        iv_back = findViewById(R.id.deGU);
        et_account = findViewById(R.id.dgAY);
        tv_account_inputErrorState = findViewById(R.id.dIwe);
        cb_create_eyeShow = findViewById(R.id.dLRk);
        tv_sign_up = findViewById(R.id.dFLU);
        ll_login_google = findViewById(R.id.ddWX);
        et_create_password = findViewById(R.id.dgxC);
        tv_createPassword_inputErrorState = findViewById(R.id.dGLh);
        tv_forgetPassword = findViewById(R.id.dhay);
        tv_phone_forgetPassword = findViewById(R.id.deWo);
        tv_login = findViewById(R.id.dFql);
        ly_phone_type = findViewById(R.id.deIV);
        ly_email_type = findViewById(R.id.daKI);
        email_view = findViewById(R.id.dkLQ);
        phone_view = findViewById(R.id.dLeZ);
        tv_email_title = findViewById(R.id.dbpW);
        tv_phone_title = findViewById(R.id.dJgh);
        view_email_line = findViewById(R.id.dlBU);
        view_phone_line = findViewById(R.id.dcBq);
        tv_country_code = findViewById(R.id.dbNJ);
        et_phone_account = findViewById(R.id.dnuP);
        tv_phone_account_inputErrorState = findViewById(R.id.dJat);
        et_phone_create_password = findViewById(R.id.dlMG);
        cb_phone_create_eyeShow = findViewById(R.id.dbBt);
        tv_phone_createPassword_inputErrorState = findViewById(R.id.dbRw);
        // Both eye icons start in the masked-password drawable, which matches emailPasswordShown
        // and phonePasswordShown starting false.
        cb_phone_create_eyeShow.setMyImageDrawable(212);
        cb_create_eyeShow.setMyImageDrawable(212);
        TextView tv_errorState = findViewById(R.id.dmfM);
        TextView tv_phone_errorState = findViewById(R.id.dKzo);
        // The two general error labels are always hidden; field errors go only to the per-field
        // labels.
        tv_errorState.setVisibility(View.GONE);
        tv_phone_errorState.setVisibility(View.GONE);
        tv_email_title.setText(StringDecoder.getInstance().getText(596));
        tv_phone_title.setText(StringDecoder.getInstance().getText(1051));
        iv_back.setOnClickListener(this);
        cb_create_eyeShow.setOnClickListener(this);
        cb_phone_create_eyeShow.setOnClickListener(this);
        tv_forgetPassword.setOnClickListener(this);
        tv_phone_forgetPassword.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        ll_login_google.setOnClickListener(this);
        ll_login_fb.setOnClickListener(this);
        ly_email_type.setOnClickListener(this);
        ly_phone_type.setOnClickListener(this);
        tv_country_code.setOnClickListener(this);
        tv_sign_up.setOnClickListener(this);
        // Sets the email tab as selected so that checkFillStatus and the login button use the
        // email fields. onCreate may switch this afterwards.
        ly_email_type.setSelected(true);
        ly_phone_type.setSelected(false);
        email_view.setVisibility(View.VISIBLE);
        phone_view.setVisibility(View.GONE);
        tv_sign_up.setText(StringDecoder.getInstance().getText(324));
        // The paint flag underlines the sign-up link text without needing a styled string.
        tv_sign_up.getPaint().setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
        tv_login.setText(StringDecoder.getInstance().getText(421));
        tv_forgetPassword.setText(StringDecoder.getInstance().getText(438));
        tv_phone_forgetPassword.setText(StringDecoder.getInstance().getText(438));
        TextView tv_info = findViewById(R.id.dgJE);
        tv_info.setText(StringDecoder.getInstance().getText(421));
        et_account.setHint(StringDecoder.getInstance().getText(596));
        et_create_password.setHint(StringDecoder.getInstance().getText(676));
        et_phone_account.setHint(StringDecoder.getInstance().getText(793));
        et_phone_create_password.setHint(StringDecoder.getInstance().getText(676));
        initUi();
        // Prefills the email only after the text watchers from initUi are attached, so
        // checkFillStatus also runs for the prefilled text.
        setRecoverData();
        // Sources "8" and "9" show the first banner, and "28" shows the second one and hides the
        // first. Any other source leaves both as the layout defines them.
        if (TextUtils.equals(msource, "8") || TextUtils.equals(msource, "9")) {
            tv_from_buy.setVisibility(View.VISIBLE);
            tv_from_buy.setText(StringDecoder.getInstance().getText(875));
        } else if (TextUtils.equals(msource, "28")) {
            tv_from_buy2.setVisibility(View.VISIBLE);
            tv_from_buy.setVisibility(View.GONE);
            tv_from_buy2.setText(StringDecoder.getInstance().getText(1305));
        }
    }

    //登录的方式切换
    private void selectEditType(int index) {
        // Only changes which panel is visible and the title and underline colors. Callers must
        // also update the selected flags on the two tab layouts, since login and checkFillStatus
        // read those flags.
        if (index == 1) { //邮箱
            email_view.setVisibility(View.VISIBLE);
            phone_view.setVisibility(View.GONE);
            tv_email_title.setTextColor(AppContext.getColor(R.color.agI));
            view_email_line.setBackgroundColor(AppContext.getColor(R.color.agI));
            tv_phone_title.setTextColor(AppContext.getColor(R.color.afe));
            view_phone_line.setBackgroundColor(AppContext.getColor(R.color.ain));
        } else { //phone
            email_view.setVisibility(View.GONE);
            phone_view.setVisibility(View.VISIBLE);
            tv_email_title.setTextColor(AppContext.getColor(R.color.afe));
            view_email_line.setBackgroundColor(AppContext.getColor(R.color.ain));
            tv_phone_title.setTextColor(AppContext.getColor(R.color.agI));
            view_phone_line.setBackgroundColor(AppContext.getColor(R.color.agI));
        }
    }

    /**
     * Attaches listeners that keep the login button style in step with the fields and hide the top
     * area while the soft keyboard covers the screen.
     */
    private void initUi() {
        // All four fields share checkFillStatus, but it reads only the pair for the current tab,
        // so typing in a hidden panel still recomputes the style from the visible fields.
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkFillStatus();
            }
        });
        et_phone_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkFillStatus();
            }
        });
        et_create_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkFillStatus();
            }
        });
        et_phone_create_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkFillStatus();
            }
        });
        //获取Activity最外层容器的可见高度
        ll_in.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every layout pass. The visible frame bottom shrinks when the keyboard
                // opens, so its gap to the root height measures the keyboard.
                Rect rect = new Rect();
                ll_in.getWindowVisibleDisplayFrame(rect);
                //获取屏幕的高度
                int screenHeight = ll_in.getRootView().getHeight();
                //计算出键盘的高度
                int heightDifference = screenHeight - rect.bottom;
                // The gap is in pixels, and 200 is the threshold. For example, a root of 2000 with
                // a visible bottom of 1200 gives a gap of 800, so the top view is hidden. A small
                // gap, such as from a navigation bar, keeps it visible.
                if (heightDifference <= 200) {
                    //键盘未弹出
                    ll_top_view.setVisibility(View.VISIBLE);
                } else {
                    //键盘弹出
                    ll_top_view.setVisibility(View.GONE);
                }
            }
        });
    }

    /***
     * 设置默认账户
     */
    private void setRecoverData() {
        // An empty or null extra leaves the current field text untouched rather than clearing it.
        if (!TextUtils.isEmpty(emailAccountStr)) {
            et_account.setText(emailAccountStr);
            // Moves the cursor to the end of the prefilled address so that typing continues after
            // it.
            et_account.setSelection(emailAccountStr.length());
        }
    }


    //获取国家码
    private void getCountryCode() {
        // Reuses the cached list when it has rows. Since selectDeviceCountryCode already stores
        // the list at start, the picker usually opens without a second request.
        if (countryCodeBeans != null && countryCodeBeans.data != null && countryCodeBeans.data.size() > 0) {
            showCountryCodePopup(countryCodeBeans);
            return;
        }
        // On failure only a toast is shown, and the cache stays empty so the next tap tries again.
        ApiClient.getCountryCodes(new ResultCallback() {    //获取国家码
            @Override
            public void onFailed(int code, String errorMsg) {
                ToastUtils.show(errorMsg);
            }

            @Override
            public void onSuccess(int code, String data) {
                // The parsed result replaces the cache before the popup is built from it.
                countryCodeBeans = JsonParser.parse(data, CountryCodeBean.class);
                showCountryCodePopup(countryCodeBeans);
            }
        });
    }

    /**
     * Fetches the country list at start and presets the country code from the device region. Each
     * row is read by position: index 2 is matched against the region, and index 3 is the dialing
     * code.
     */
    private void selectDeviceCountryCode() {
        ApiClient.getCountryCodes(new ResultCallback() {    //获取国家码
            @Override
            public void onFailed(int code, String errorMsg) {
                ToastUtils.show(errorMsg);
            }

            @Override
            public void onSuccess(int code, String data) {
                countryCodeBeans = JsonParser.parse(data, CountryCodeBean.class);
                // The region is compared case-insensitively, so values differing only in case
                // still match.
                String iso = ScreenUtil.getCountry(AppContext.getAppContext());
                if (countryCodeBeans != null && countryCodeBeans.data != null && countryCodeBeans.data.size() > 0) {
                    for (List<String> strList : countryCodeBeans.data) {
                        // The loop does not stop at a match, so if several rows match, the last
                        // one sets the label and tag. If none matches, the label and tag stay as
                        // they were.
                        if (strList.get(2).toLowerCase().equals(iso.toLowerCase())) {
                            tv_country_code.setText(strList.get(2) + " " + strList.get(3));
                            // The tag holds only the dialing code, which setLoginPhone prepends to
                            // the number. The label text also shows the region.
                            tv_country_code.setTag(strList.get(3));
                        }
                    }
                }

            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs when the activity is reused for a new intent. Only the email prefill is refreshed;
        // msource and mSelectType keep their values from onCreate.
        emailAccountStr = intent.getStringExtra(EMAIL_ACCOUNT);
        setRecoverData();
    }

    /**
     * Reusable buffer of rows that match the picker search. The adapter is handed this same list
     * object while a search is active.
     */
    private List<List<String>> Countrydatas = new ArrayList<>();
    /**
     * Both start false, meaning masked. Each eye click flips its flag, and the flag picks the
     * transformation method and icon.
     */
    boolean emailPasswordShown, phonePasswordShown;

    /**
     * Builds the country picker, where a row tap sets the code label and tag and dismisses, the
     * search box filters rows, and a tap on the outer view dismisses. It expects
     * countryCodeBean.data to be non-null, as both callers check.
     */
    private void showCountryCodePopup(CountryCodeBean countryCodeBean) {
        // Clears any matches left from a previous opening, so the new popup starts from the full
        // list.
        Countrydatas.clear();
        final View view = LayoutInflater.from(this).inflate(R.layout.l21reacquire_scoundrel, null);
        PopupWindowBuilder builder = new PopupWindowBuilder(view, null);
        final PopupWindow popupWindow = builder.build();
        RecyclerView rv_dialog_countrycode = view.findViewById(R.id.diNd);
        View v_line = view.findViewById(R.id.dbSq);
        EditText et_country_code_search = view.findViewById(R.id.daWm);
        IconImageView iv_phone_clear = view.findViewById(R.id.dnSO);
        iv_phone_clear.setMyImageDrawable(289);
        et_country_code_search.setHint(StringDecoder.getInstance().getText(1065));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_dialog_countrycode.setLayoutManager(manager);
        final CountryAdapter adapter = new CountryAdapter(this);
        // Starts with every row shown; the search watcher swaps in the filtered buffer or restores
        // this full list.
        adapter.setDatas(countryCodeBean.data);
        adapter.setItemClickLister(new CountryAdapter.CountryItemClickListener() {
            @Override
            public void onItemClick(List<String> strList) {
                tv_country_code.setText(strList.get(2) + " " + strList.get(3));
                // Sets the same label and tag as selectDeviceCountryCode, so a manual pick
                // overrides the device default for phone login.
                tv_country_code.setTag(strList.get(3));
                popupWindow.dismiss();
            }
        });
        rv_dialog_countrycode.setAdapter(adapter);

        et_country_code_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cleared on every edit, so the matches are rebuilt from the full list each time
                // rather than narrowed from the previous result.
                Countrydatas.clear();
                String serachStr = s.toString().trim();
                if (!TextUtils.isEmpty(serachStr)) {
                    // A row matches if the trimmed search, ignoring case, is a prefix of column 1,
                    // column 2 or the code. Each length check keeps substring within bounds, and
                    // each continue stops a row from being added twice.
                    for (List<String> strList : countryCodeBean.data) {
                        String area = strList.get(1);
                        String country = strList.get(2);
                        String code = strList.get(3);
                        int searchLength = serachStr.length();
                        if (searchLength <= area.length()) {
                            String str = area.substring(0, searchLength).toLowerCase();
                            if (str.equals(serachStr.toLowerCase())) {
                                Countrydatas.add(strList);
                                continue;
                            }
                        }
                        if (searchLength <= country.length()) {
                            String str = country.substring(0, searchLength).toLowerCase();
                            if (str.equals(serachStr.toLowerCase())) {
                                Countrydatas.add(strList);
                                continue;
                            }
                        }
                        // the code starts with '+', so it is matched from its second character
                        if (searchLength < code.length()) {
                            // For example, code "+44" and search "4": the length 1 is less than 3,
                            // so substring(1, 2) gives "4", and the row matches. A search as long
                            // as the code itself is never tried against the code.
                            String str = code.substring(1, searchLength + 1).toLowerCase();
                            if (str.equals(serachStr.toLowerCase())) {
                                Countrydatas.add(strList);
                                continue;
                            }
                        }
                    }
                    // An empty match list leaves the picker blank until the search changes.
                    adapter.setDatas(Countrydatas);
                    adapter.notifyDataSetChanged();
                } else {  //搜索框为空
                    Countrydatas.clear();
                    // An empty or all-space search restores the complete list.
                    adapter.setDatas(countryCodeBean.data);
                    adapter.notifyDataSetChanged();
                }

            }
        });

        // Taps on the root view outside the list dismiss the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // The empty listener still makes v_line clickable, so taps on it are consumed there
        // instead of reaching the root's dismiss listener.
        v_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }


    /**
     * Sends an email login. Each server failure code maps to its own UI response, and success
     * hands the login data to getUserInfo.
     */
    private void toLogin(String email, String pwd) {
        final LoadingDialog mLoginIngDialog = new LoadingDialog(context);
        mLoginIngDialog.setMessage(AppContext.getString(R.string.text_loading));
        mLoginIngDialog.show();

        // Both dialog dismissals and label updates happen inside the callbacks, so the loading
        // dialog stays up until the server answers.
        ApiClient.loginByEmail(2, email, pwd, 0, "", new ResultCallback() {
            @Override
            public void onFailed(int code, String errorMsg) {
                dismissProgressDialog(mLoginIngDialog);
                // 502 opens the account-exists dialog with emailAccountStr, which setLogin set
                // just before this call, rather than with the current field text.
                if (code == 502) {
                    EventReporter.reportLogin(msource, 2, "2", "2", StringDecoder.decode(new byte[]{}, new byte[]{}));
                    tv_account_inputErrorState.setText("");
                    AccountExistsDialog2 accountExistsDialog = new AccountExistsDialog2(context, msource);
                    accountExistsDialog.setEmail(emailAccountStr);
                    accountExistsDialog.show();
                } else if (code == 503) {
                    EventReporter.reportLogin(msource, 2, "2", "2", StringDecoder.decode(new byte[]{}, new byte[]{}));
                    tv_createPassword_inputErrorState.setText(StringDecoder.getInstance().getText(684));
                    tv_createPassword_inputErrorState.setTextColor(App.getInstance().getResources().getColor(R.color.aBR));
                } else if (code == -2) {
                    EventReporter.reportLogin(msource, 2, "2", "2", StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ToastUtils.show(StringDecoder.getInstance().getText(334));
                } else {
                    EventReporter.reportLogin(msource, 2, "2", "2", errorMsg);
                }
            }

            @Override
            public void onSuccess(int code, String data) {
                dismissProgressDialog(mLoginIngDialog);
                // Clears field errors left from earlier attempts even if the response turns out to
                // carry no data.
                correctUiState();
                LoginResponse loginResponse = JsonParser.parse(data, LoginResponse.class);
                // A response without data is treated as a failure and shows a toast, and nothing
                // is saved.
                if (loginResponse.data != null) {
                    EventReporter.reportLogin(msource, 2, "2", "1", "success");
                    // The login flag is set before the user-info request starts. The third-party
                    // paths skip this call.
                    UserSession.setLoginFlag(false);
                    getUserInfo(loginResponse, "2");
                } else {
                    ToastUtils.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
    }

    /**
     * Second step shared by every login path. It loads the profile for the uid in the login
     * response and only then saves the session, so a failure here leaves nothing saved even though
     * the login call succeeded.
     */
    private void getUserInfo(final LoginResponse loginResponse, final String loginType) {
        final LoadingDialog mLoginIngDialog = new LoadingDialog(context);
        mLoginIngDialog.setMessage(AppContext.getString(R.string.text_loading));
        mLoginIngDialog.show();

        // The callers check that loginResponse.data is non-null before calling, which the uid
        // lookup relies on.
        LoginResponse.DataBean dataBean = loginResponse.data;
        String uid = dataBean.uid;
        ApiClient.getUserInfo(uid, new ResultCallback() {
            @Override
            public void onFailed(int code, String errorMsg) {
                dismissProgressDialog(mLoginIngDialog);
                // Only code -2 gives feedback; any other failure closes the dialog silently.
                if (code == -2) {
                    ToastUtils.show(StringDecoder.getInstance().getText(334));
                }
            }

            @Override
            public void onSuccess(int code, String data) {
                dismissProgressDialog(mLoginIngDialog);
                UserInfoResponse userInfoResponse = JsonParser.parse(data, UserInfoResponse.class);
                UserInfo userInfo = userInfoResponse.data;
                // The login type ("2" for email or phone, "1" for Google or Facebook) is stored on
                // the profile before both are saved together.
                if (userInfo != null) {
                    userInfo.logtype = loginType;
                    UserSession.saveLogin(loginResponse, userInfo);
                    // The msync value "0" disables sync and "1" enables it. Any other value leaves
                    // the sync setting as it was.
                    if (TextUtils.equals(userInfo.msync, "0")) {
                        UserSession.applySyncDisabled();
                    } else if (TextUtils.equals(userInfo.msync, "1")) {
                        UserSession.applySyncEnabled();
                    }
                    // AccountManager is told first, then LOGIN_SUCCESS is posted to subscribers.
                    // This method does not close the activity itself.
                    AccountManager.onLoginSuccess();
                    RxBus.getDefault().post(StringConstants.LOGIN_SUCCESS);
                } else {
                    ToastUtils.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }
        });
    }


    /**
     * Creates the Facebook callback manager and helper, and routes the three listener outcomes
     * into reports, toasts or the third-party login.
     */
    private void initFacebookLogin() {
        // This manager is the one onActivityResult forwards to, so results from the Facebook flow
        // reach the listener below.
        callbackManager = CallbackManager.Factory.create();
        mFacebookLogin = new FacebookLoginHelper(this, callbackManager);
        mFacebookLogin.setLoginListener(new FacebookLoginHelper.FacebookLoginListener() {
            @Override
            public void onLoginError(FacebookException error) {
                EventReporter.reportThirdPartyLogin("2", "2", error.getMessage());
                // Closes the progress dialog that the Facebook button click opened, on each of the
                // three outcomes.
                dismissProgressDialog();
                ToastUtils.show(error.getMessage());
            }

            @Override
            public void onProfileRequestFailed(JSONObject object, GraphResponse response) {
                EventReporter.reportThirdPartyLogin("2", "2", response.toString());
                dismissProgressDialog();
                ToastUtils.show(response.toString());
            }

            @Override
            public void onProfileLoaded(JSONObject object, GraphResponse response) {
                EventReporter.reportThirdPartyLogin("2", "1", "");
                dismissProgressDialog();
                // The id and name come from the profile JSON via optString, which gives an empty
                // string rather than throwing when a key is missing.
                String id = object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String name = object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The photo address is assembled around the profile id from two decoded pieces and
                // then sent with the id and name.
                String photo = StringDecoder.decode(new byte[]{}, new byte[]{}) + id + StringDecoder.decode(new byte[]{}, new byte[]{});
                toLogin(id, name, photo);
            }
        });
    }


    private void setEmailCursor() {
        Drawable drawable = getResources().getDrawable(R.drawable.b11pouches_comments);
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to its
        // minimum size first. The drawable goes in the bottom slot under the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        et_account.setCompoundDrawables(null, null, null, drawable);
    }

    private void setEmailErrorCursor() {
        Drawable drawable = getResources().getDrawable(R.drawable.i25verbose_front);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        et_account.setCompoundDrawables(null, null, null, drawable);
    }

    private void setPWDCursor() {
        Drawable drawable = getResources().getDrawable(R.drawable.b11pouches_comments);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        et_create_password.setCompoundDrawables(null, null, null, drawable);
    }

    private void setPWDErrorCursor() {
        Drawable drawable = getResources().getDrawable(R.drawable.i25verbose_front);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        et_create_password.setCompoundDrawables(null, null, null, drawable);
    }

    /**
     * Blanks all four field errors for both tabs. It runs at the start of each validation and
     * after each successful login response.
     */
    private void correctUiState() {
        tv_account_inputErrorState.setText("");  //邮箱
        tv_createPassword_inputErrorState.setText(""); //密码
        tv_phone_account_inputErrorState.setText("");   //手机账号
        tv_phone_createPassword_inputErrorState.setText(""); //密码
    }

    @Override
    public void onClick(View view) {
        // Each case matches a view id registered in initView. Ids with no case do nothing.
        switch (view.getId()) {
            case R.id.dLRk:  //替换前图:cb_eye_show,替换后:cb_eye_hide  邮箱密码
                // Flipping the flag first makes the ternary and the icon choice both reflect the
                // new state.
                emailPasswordShown = !emailPasswordShown;
                et_create_password.setTransformationMethod(emailPasswordShown ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // Puts the cursor back at the end after the transformation method is swapped.
                et_create_password.setSelection(et_create_password.length());
                if (emailPasswordShown) {
                    cb_create_eyeShow.setMyImageDrawable(86);
                } else {
                    cb_create_eyeShow.setMyImageDrawable(212);
                }
                break;
            case R.id.dbBt:  //手机密码
                phonePasswordShown = !phonePasswordShown;
                et_phone_create_password.setTransformationMethod(phonePasswordShown ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                et_phone_create_password.setSelection(et_phone_create_password.length());
                if (phonePasswordShown) {
                    cb_phone_create_eyeShow.setMyImageDrawable(86);
                } else {
                    cb_phone_create_eyeShow.setMyImageDrawable(212);
                }
                break;
            case R.id.dhay:   //忘记邮箱密码
                EventReporter.reportLogin(msource, 6, "2", "", "");
                // Takes the current email field text so that the reset dialog opens with what the
                // user typed, and stores it in the shared field too.
                emailAccountStr = et_account.getText().toString().trim();
                ForgetPasswordDialog forgetPasswordDialog = new ForgetPasswordDialog(context);
                forgetPasswordDialog.setEmail(emailAccountStr);
                forgetPasswordDialog.show();
                break;
            case R.id.deWo:  //忘记手机密码
                EventReporter.reportLogin(msource, 10, "2", "", "");
                // Phone password reset uses a separate screen rather than the dialog, and msource
                // is carried along.
                PasswordResetActivity.startActivity(context, msource);
                break;
            case R.id.dbNJ:   //获取区域码
                getCountryCode();
                break;
            case R.id.daKI:  //邮箱登录
                ly_email_type.setSelected(true);
                ly_phone_type.setSelected(false);
                selectEditType(1);
                break;
            case R.id.deIV: //手机登录
                ly_email_type.setSelected(false);
                ly_phone_type.setSelected(true);
                selectEditType(2);
                break;
            case R.id.dFql:  //登录
                // The login button checks the tab flag, not which panel is visible, to choose
                // between the phone and email paths.
                if (ly_phone_type.isSelected()) {
                    setLoginPhone();
                } else {
                    setLogin();
                }
                break;
            case R.id.dFLU:  //注册
                Intent intent = new Intent(context, SignUpActivity.class);
                // Sign-up receives the same source tag under a decoded extra key before it starts,
                // and the click is reported after the launch.
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), msource);
                context.startActivity(intent);
                EventReporter.reportLogin(msource, 5, "2", "", "");
                break;
            case R.id.ddWX:
                //签退Google
                showProgressDialog();
                // Signs out an existing Google session before starting a new sign-in, so the
                // result is for a fresh attempt. Both branches then start the same flow with
                // requestCode_google.
                if (googleLoginUtils.isSignedIn()) {
                    googleLoginUtils.signOut();
                    // The helper is fetched again after signOut and null-checked before use. If it
                    // is null, no sign-in starts and the progress dialog shown above stays open.
                    googleLoginUtils = GoogleSignInHelper.getInstance(this);
                    if (googleLoginUtils != null) {
                        googleLoginUtils.startSignIn(requestCode_google);
                    }
                } else {
                    googleLoginUtils = GoogleSignInHelper.getInstance(this);
                    if (googleLoginUtils != null) {
                        googleLoginUtils.startSignIn(requestCode_google);
                    }
                }
                EventReporter.reportLogin(msource, 7, "2", "", "");
                break;
            case R.id.dmLS:  //fb登录
                showProgressDialog();
                // The progress dialog is shown first, and the Facebook listener callbacks are
                // where it is dismissed.
                if (mFacebookLogin != null) {
                    mFacebookLogin.login();
                }
                EventReporter.reportLogin(msource, 8, "2", "", "");
                break;
            case R.id.deGU:
                finish();
                break;
        }
    }

    /**
     * Only restyles the login button and never disables it. setLogin and setLoginPhone still check
     * for empty fields when it is clicked.
     */
    private void checkFillStatus() {
        String pwd;
        String account;
        if (ly_email_type.isSelected()) {
            pwd = et_create_password.getText().toString().trim();
            account = et_account.getText().toString().trim();
        } else {
            pwd = et_phone_create_password.getText().toString().trim();
            account = et_phone_account.getText().toString().trim();
        }
        // Both trimmed fields must be non-empty, so a password made only of spaces counts as empty
        // and keeps the inactive style.
        boolean can = !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(account);
        if (can) {
            tv_login.setBackground(getResources().getDrawable(R.drawable.o0eggnog_tube));
            tv_login.setTextColor(AppContext.getColor(R.color.agI));
        } else {
            tv_login.setBackground(getResources().getDrawable(R.drawable.v9length_timer));
            tv_login.setTextColor(AppContext.getColor(R.color.afe));
        }
    }

    /**
     * 展示键盘
     */
    public static void showKeyboard(final View view) {
        // Static so it needs no activity state. Focus is requested at once, and the input method
        // is shown after a delay.
        view.requestFocus();
        // The Handler is bound to the calling thread's looper, so the 300 ms delayed show runs
        // back on that same thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.showSoftInput(view, 0);
                }
            }
        }, 300);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a page view on every resume, including returns from sign-up, password reset or
        // the sign-in flows.
        EventReporter.reportPageShow(msource, "2");
    }


    /**
     * Checks both email and password before returning, so both error labels can appear from one
     * tap. For example, an empty email with an empty password sets both labels and sends two
     * reports. Only when both checks pass is the request sent.
     */
    private void setLogin() {
        boolean emailOk = false;
        boolean pwdOk = false;
        // Clears older errors first, so only problems found on this tap are shown.
        correctUiState();
        // The trimmed email is kept in emailAccountStr because the 502 handler in toLogin reads it
        // from there.
        emailAccountStr = et_account.getText().toString().trim();
        if (TextUtils.isEmpty(emailAccountStr)) {
            tv_account_inputErrorState.setText(StringDecoder.getInstance().getText(521));
            tv_account_inputErrorState.setTextColor(App.getInstance().getResources().getColor(R.color.aBR));
            EventReporter.reportLogin(msource, 2, "2", "2", StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (EmailValidator.isValid(emailAccountStr)) {
            emailOk = true;
            tv_account_inputErrorState.setText("");
        } else {
            tv_account_inputErrorState.setText(StringDecoder.getInstance().getText(536));
            tv_account_inputErrorState.setTextColor(App.getInstance().getResources().getColor(R.color.aBR));
            EventReporter.reportLogin(msource, 2, "2", "2", StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The password is only checked for being non-empty; length and content rules are left to
        // the server, which answers 503 when the password is rejected.
        String pwd = et_create_password.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            tv_createPassword_inputErrorState.setText(StringDecoder.getInstance().getText(524));
            tv_createPassword_inputErrorState.setTextColor(App.getInstance().getResources().getColor(R.color.aBR));
            EventReporter.reportLogin(msource, 2, "2", "2", StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            pwdOk = true;
        }
        // Both flags are evaluated only after both labels are set, which is what lets both errors
        // show together.
        if (emailOk == false) {
            return;
        }
        if (pwdOk == false) {
            return;
        }
        toLogin(emailAccountStr, pwd);
    }


    /**
     * Phone version of setLogin. The number only has to be non-empty, with no format check, and a
     * country code must be known from the label's tag.
     */
    private void setLoginPhone() {
        boolean phoneOk = false;
        boolean pwdOk = false;
        correctUiState();
        //电话
        String phoneStr = et_phone_account.getText().toString().trim();
        // Unlike the email path, there is no validator, so any non-empty trimmed text is accepted
        // as the number.
        if (TextUtils.isEmpty(phoneStr)) {
            tv_phone_account_inputErrorState.setText(StringDecoder.getInstance().getText(1052));
            tv_phone_account_inputErrorState.setTextColor(App.getInstance().getResources().getColor(R.color.aBR));
            EventReporter.reportLogin(msource, 2, "2", "2", StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            phoneOk = true;
            tv_phone_account_inputErrorState.setText("");
        }

        String pwd = et_phone_create_password.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            tv_phone_createPassword_inputErrorState.setText(StringDecoder.getInstance().getText(524));
            tv_phone_createPassword_inputErrorState.setTextColor(App.getInstance().getResources().getColor(R.color.aBR));
            EventReporter.reportLogin(msource, 2, "2", "2", StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            pwdOk = true;
        }
        if (phoneOk == false) {
            return;
        }
        if (pwdOk == false) {
            return;
        }
        // With no tag, meaning neither the device preset nor the picker has set a code, the method
        // returns without showing any error.
        if (tv_country_code.getTag() == null) {
            return;
        }

        // The full number is the dialing code followed directly by the typed digits. For example,
        // tag "+44" and "7700" give "+447700".
        toLoginPhone((String) tv_country_code.getTag() + phoneStr, pwd);
    }

    /**
     * Same structure as the email toLogin, but with no 502 case, and the 503 error goes under the
     * phone password field.
     */
    private void toLoginPhone(String phone, String pwd) {
        final LoadingDialog mLoginIngDialog = new LoadingDialog(context);
        mLoginIngDialog.setMessage(AppContext.getString(R.string.text_loading));
        mLoginIngDialog.show();

        // The arguments other than the phone and password match those of loginByEmail.
        ApiClient.loginByPhone(2, phone, pwd, 0, "", new ResultCallback() {
            @Override
            public void onFailed(int code, String errorMsg) {
                dismissProgressDialog(mLoginIngDialog);
                // 503 marks the password field. Code -2 gives a toast, and any other code is only
                // reported.
                if (code == 503) {
                    EventReporter.reportLogin(msource, 2, "2", "2", StringDecoder.decode(new byte[]{}, new byte[]{}));
                    tv_phone_createPassword_inputErrorState.setText(StringDecoder.getInstance().getText(684));
                    tv_phone_createPassword_inputErrorState.setTextColor(App.getInstance().getResources().getColor(R.color.aBR));
                } else if (code == -2) {
                    EventReporter.reportLogin(msource, 2, "2", "2", StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ToastUtils.show(StringDecoder.getInstance().getText(334));
                } else {
                    EventReporter.reportLogin(msource, 2, "2", "2", errorMsg);
                }
            }

            @Override
            public void onSuccess(int code, String data) {
                dismissProgressDialog(mLoginIngDialog);
                correctUiState();
                LoginResponse loginResponse = JsonParser.parse(data, LoginResponse.class);
                // As in the email path, empty data shows a toast, and otherwise the flag is set
                // and getUserInfo runs with type "2".
                if (loginResponse.data != null) {
                    EventReporter.reportLogin(msource, 2, "2", "1", StringDecoder.decode(new byte[]{}, new byte[]{}));
                    UserSession.setLoginFlag(false);
                    getUserInfo(loginResponse, "2");
                } else {
                    ToastUtils.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook callback manager first, so its login flow finishes no
        // matter which request code arrived.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        // Only the Google request code is handled here. The progress dialog from the Google click
        // is dismissed whether or not an account came back.
        if (requestCode == requestCode_google) {//google登录
            GoogleSignInAccount googleSignAccount = googleLoginUtils.getSignedInAccount(data);
            dismissProgressDialog();
            if (googleSignAccount != null) {
                try {
                    // The success report is sent once toLogin returns, which is as soon as the
                    // request is started, not after the server answers. Only exceptions thrown
                    // while starting it reach the catch.
                    toLogin(googleSignAccount);
                    EventReporter.reportThirdPartyLogin("1", "1", "");
                } catch (Exception e) {
                    EventReporter.reportThirdPartyLogin("1", "2", e.getMessage());
                    ToastUtils.show(e.getMessage());
                }
            }
        }
    }

    /**
     * Sends a Google account to the third-party login and passes a successful result to
     * getUserInfo with login type "1".
     */
    private void toLogin(final GoogleSignInAccount account) {
        final LoadingDialog mLoginIngDialog = new LoadingDialog(context);
        mLoginIngDialog.setMessage(AppContext.getString(R.string.text_loading));
        mLoginIngDialog.show();
        // The Google email is passed in two argument slots, along with the account id, name and
        // photo. Concatenating the photo Uri with "" turns it into a String.
        ApiClient.loginByThirdParty(2, account.getEmail(), account.getEmail(), "", 1, account.getId(), account.getPhotoUrl() + "", account.getDisplayName(), new ResultCallback() {
            @Override
            public void onFailed(int code, String errorMsg) {
                dismissProgressDialog(mLoginIngDialog);
                if (code == -2) {
                    ToastUtils.show(StringDecoder.getInstance().getText(334));
                }
            }

            @Override
            public void onSuccess(int code, String data) {
                dismissProgressDialog(mLoginIngDialog);
                LoginResponse loginResponse = JsonParser.parse(data, LoginResponse.class);
                if (loginResponse.data != null) {
                    getUserInfo(loginResponse, "1");
                } else {
                    ToastUtils.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
    }

    /**
     * Facebook version of the third-party login. It sends the profile id, name and built photo
     * address with empty email fields, and a different provider number from the Google overload.
     */
    private void toLogin(String id, String name, String photo) {
        final LoadingDialog mLoginIngDialog = new LoadingDialog(context);
        mLoginIngDialog.setMessage(AppContext.getString(R.string.text_loading));
        mLoginIngDialog.show();
        // Uses provider number 2 where the Google overload uses 1. The leading 2 matches the other
        // login calls.
        ApiClient.loginByThirdParty(2, "", "", "", 2, id, photo, name, new ResultCallback() {
            @Override
            public void onFailed(int code, String errorMsg) {
                dismissProgressDialog(mLoginIngDialog);
                if (code == -2) {
                    ToastUtils.show(StringDecoder.getInstance().getText(334));
                }
            }

            @Override
            public void onSuccess(int code, String data) {
                dismissProgressDialog(mLoginIngDialog);
                LoginResponse loginResponse = JsonParser.parse(data, LoginResponse.class);
                if (loginResponse.data != null) {
                    // Like the Google path, success goes to getUserInfo with type "1" and does not
                    // call setLoginFlag.
                    getUserInfo(loginResponse, "1");
                } else {
                    ToastUtils.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
    }
}
