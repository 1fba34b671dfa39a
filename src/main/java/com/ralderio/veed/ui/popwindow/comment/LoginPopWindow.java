/*
 * Shows a login popup with Facebook, Google, email, phone and sign options, and turns a Facebook
 * or Google sign-in into a stored app session. createContentView inflates a layout for the current
 * orientation and binds the fields with ButterKnife, and setupViews, called from the constructor,
 * then labels those fields and wires the Facebook helper. A Facebook profile arrives through the
 * FacebookLoginHelper listener and a Google account through handleGoogleSignInResult. Both go to
 * ApiClient.thirdPartyLogin and then to completeLogin, which fetches user info, saves the session,
 * posts a login event and closes the popup. showFrom stores the source tag that the click handlers
 * report and pass on, then shows the popup.
 */
package com.ralderio.veed.ui.popwindow.comment;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.ralderio.veed.R;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.util.ToastUtils;
import com.ralderio.veed.base.App;
import com.ralderio.veed.data.bean.LoginResult;
import com.ralderio.veed.mvc.activity.WebViewActivity;
import com.ralderio.veed.mvc.activity.LoginActivity;
import com.ralderio.veed.mvc.model.UserInfo;
import com.ralderio.veed.mvc.model.UserInfoResponse;
import com.ralderio.veed.ui.activity.ContainerActivity;
import com.ralderio.veed.ui.activity.VideoPlayerActivity;
import com.ralderio.veed.ui.dialogs.LoadingDialog;
import com.ralderio.veed.ui.popwindow.BasePopWindow;
import com.ralderio.veed.ui.widget.IconImageView;
import com.ralderio.veed.util.ScreenUtil;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.RxBus;
import com.ralderio.veed.util.FacebookLoginHelper;
import com.ralderio.veed.util.ActivityLauncher;
import com.ralderio.veed.util.AppContext;
import com.ralderio.veed.util.GoogleSignInHelper;

import org.json.JSONObject;

/**
 * 登录对话框
 */
public class LoginPopWindow extends BasePopWindow {

    /**
     * Set only by showFrom and null until then. The phone, Facebook, email and Google clicks
     * report it, and the phone, email and sign clicks pass it to the screen they open.
     */
    private String sourceTag;

    /**
     * The root view inflated by createContentView. showFrom anchors the popup to it in landscape,
     * and in portrait when the activity is neither VideoPlayerActivity nor ContainerActivity.
     */
    View rootView;
    /**
     * LoginPopWindow_ViewBinding fills these fields from the ids given here. The six clickable
     * ones (close and the five login options) forward their clicks to OnViewClick.
     */
    @BindView(R.id.dnqk)
    ImageView iv_close;
    @BindView(R.id.dHCV)
    TextView tv_login_fb;
    @BindView(R.id.dfiW)
    TextView tv_login_google;
    @BindView(R.id.dLcG)
    TextView tv_login_mail;
    @BindView(R.id.dAYj)
    TextView tv_login_phone;
    @BindView(R.id.daej)
    TextView tv_login_sign;
    @BindView(R.id.dlaj)
    TextView tv_introduce_policy;
    @BindView(R.id.dgJE)
    TextView tv_title;

    /**
     * These icons are not clickable; setupViews gives each one a drawable by index.
     */
    @BindView(R.id.dAGP)
    IconImageView iv_s_icon_g_c_google;
    @BindView(R.id.daRY)
    IconImageView iv_s_icon_g_c_fb;
    @BindView(R.id.dFbE)
    IconImageView iv_s_icon_g_c_mail;
    @BindView(R.id.dCUg)
    IconImageView iv_s_icon_g_c_phone;

    /**
     * setupViews creates this helper, and each Google click fetches it again from getInstance.
     * handleGoogleSignInResult reads the returned account through it.
     */
    private GoogleSignInHelper googleSignInHelper;
    /**
     * Comes from the host activity and is handed to FacebookLoginHelper in setupViews. With the
     * Facebook SDK, results reach the login callbacks only if the host forwards its activity
     * results to this manager.
     */
    private CallbackManager callbackManager;
    private FacebookLoginHelper facebookLoginHelper;

    /**
     * This code is used for both the Google sign-in and ActivityLauncher.openForResult. It is
     * static and not final, so changing it changes it for every instance.
     */
    public static int requestCode = 101;

    public interface LoginListener {

        void onStart();

        void onFinish();

    }

    /**
     * First step of a Facebook login. It shows a loading dialog and sends the profile to
     * thirdPartyLogin. A response with a data block goes on to completeLogin; without one, only a
     * toast is shown. Both callbacks dismiss the dialog first, so it never outlives the request.
     * On failure, only error code -2 shows a toast; any other code fails silently.
     */
    private void loginWithFacebook(String id, String email, String name) {
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage(AppContext.getString(R.string.text_loading));
        loadingDialog.show();
        // The fifth argument is 2 here and 1 in loginWithGoogle; the last three carry the Facebook
        // id, nickname and email.
        ApiClient.thirdPartyLogin(2, "", "", "", 2, id, name, email,
                new ResultCallback() {
                    @Override
                    public void onFailed(int errCode, String msg) {
                        dismissDialog(loadingDialog);
                        if (errCode == -2) {
                            ToastUtils.show(StringDecoder.getInstance().getText(334));
                        }
                    }

                    @Override
                    public void onSuccess(int code, String msg) {
                        dismissDialog(loadingDialog);
                        // A response whose data is null counts as a failed login. The popup stays
                        // open and only a toast is shown.
                        LoginResult loginBean = com.ralderio.veed.core.json.JsonParser.fromJson(msg, LoginResult.class);
                        if (loginBean.data != null) {
                            completeLogin(loginBean, "");
                        } else {
                            ToastUtils.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                });
    }

    /**
     * Checks for null and for a dialog that is already closed, so every callback can call this
     * without tracking whether the dialog is still up.
     */
    protected void dismissDialog(LoadingDialog loadingDialog) {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Second step shared by both third-party logins. It takes the uid from the login result and
     * requests the full user info under a fresh loading dialog. Only when that response has data
     * does it store the session, sync, refresh the account, post the success event and close the
     * popup. Otherwise the popup stays open.
     */
    private void completeLogin(LoginResult loginBean, String logtype) {
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage(AppContext.getString(R.string.text_loading));
        loadingDialog.show();

        LoginResult.DataBean dataBean = loginBean.data;
        String uid = dataBean.uid;
        String watchlistid = dataBean.fav_plid;
        ApiClient.getUserInfo(uid, new ResultCallback() {
            @Override
            public void onFailed(int errCode, String msg) {
                dismissDialog(loadingDialog);
                if (errCode == -2) {
                    ToastUtils.show(StringDecoder.getInstance().getText(334));
                }
            }

            @Override
            public void onSuccess(int code, String msg) {
                dismissDialog(loadingDialog);
                UserInfoResponse userInfoBean = com.ralderio.veed.core.json.JsonParser.fromJson(msg, UserInfoResponse.class);
                UserInfo userInfo = userInfoBean.data;
                if (userInfo != null) {
                    // logtype is set on the user info before saveLogin, so it is stored along with
                    // the user.
                    userInfo.logtype = logtype;

                    // The session is saved first. The sync, account refresh, success event and
                    // dismiss run after it, in that order.
                    com.ralderio.veed.core.user.UserSession.saveLogin(loginBean, userInfo);

                    if (TextUtils.equals(userInfo.msync, "")) {
                        com.ralderio.veed.core.user.UserSession.pullSync();
                    } else if (TextUtils.equals(userInfo.msync, "")) {
                        com.ralderio.veed.core.user.UserSession.pushSync();
                    }

                    com.ralderio.veed.core.billing.account.AccountManager.getInstance().refresh();

                    // The success event is posted on the RxBus default instance just before the
                    // popup closes. No event is posted when the user info is missing.
                    RxBus.getDefault().post(StringConstants.EVENT_LOGIN_SUCCESS);

                    dismiss();
                } else {
                    ToastUtils.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });

    }

    /**
     * Labels the bound views, builds the Facebook helper with the host's CallbackManager, and
     * composes the policy line with two clickable links. It dereferences the bound fields, so
     * createContentView must have bound them before the constructor calls this.
     */
    private void setupViews() {

        iv_s_icon_g_c_google.setMyImageDrawable(199);
        iv_s_icon_g_c_fb.setMyImageDrawable(306);
        iv_s_icon_g_c_mail.setMyImageDrawable(326);
        iv_s_icon_g_c_phone.setMyImageDrawable(179);

        tv_title.setText(StringDecoder.getInstance().getText(1312));
        tv_login_fb.setText(StringDecoder.getInstance().getText(1235));
        tv_login_google.setText(StringDecoder.getInstance().getText(878));
        tv_login_mail.setText(StringDecoder.getInstance().getText(1225));
        tv_login_phone.setText(StringDecoder.getInstance().getText(1245));
        tv_login_sign.setText(StringDecoder.getInstance().getText(1231));

        // This first Google helper is only a placeholder; each Google click replaces it before
        // signing in.
        googleSignInHelper = GoogleSignInHelper.getInstance(activity);
        facebookLoginHelper = new FacebookLoginHelper(activity, callbackManager);
        // Facebook results come back through these three callbacks. An SDK error or a failed
        // profile request is reported and its message shown as a toast. A loaded profile becomes
        // an id, email and nickname for loginWithFacebook.
        facebookLoginHelper.setLoginListener(new FacebookLoginHelper.FacebookLoginListener() {
            @Override
            public void onLoginError(FacebookException error) {
                EventReporter.reportTripleTextAlt("",
                        "",
                        error.getMessage());
                ToastUtils.show(error.getMessage());
            }

            @Override
            public void onProfileRequestFailed(JSONObject object, GraphResponse response) {
                EventReporter.reportTripleTextAlt("",
                        "",
                        response.toString());
                ToastUtils.show(response.toString());
            }

            @Override
            public void onProfileLoaded(JSONObject object, GraphResponse response) {
                EventReporter.reportTripleTextAlt("",
                        "",
                        "");
                String id = object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String email = object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The nickname is built from the profile id placed between two decoded fixed
                // strings; no name field is read from the profile.
                String nickName = StringDecoder.decode(new byte[]{}, new byte[]{}) + id + StringDecoder.decode(new byte[]{}, new byte[]{});
                loginWithFacebook(id, email, nickName);
            }
        });

        // initialize login policy
        String introduction = StringDecoder.getInstance().getText(694);
        String agreement = StringDecoder.getInstance().getText(693);
        String and = StringDecoder.getInstance().getText(692);
        String privacy = StringDecoder.getInstance().getText(691);
        String service = StringDecoder.getInstance().getText(690);
        // The policy line is built by setText followed by appends: the introduction, the agreement
        // link, the joining word, the privacy link and, when the condition below holds, the
        // service text.
        tv_introduce_policy.setText(introduction + " ");

        // The span covers the whole word, from 0 to its length, so a tap anywhere on it opens the
        // page. updateDrawState keeps the default link styling from super and replaces only the
        // color.
        SpannableString agreementSpannable = new SpannableString(agreement);
        ClickableSpan clickableAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens WebViewActivity with the URL held in the Agreement string resource.
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra(WebViewActivity.BUNDLE_URL, AppContext.getString(R.string.Agreement));
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(App.getInstance().getResources()
                        .getColor(R.color.abH));
            }
        };
        agreementSpannable.setSpan(clickableAgreementSpan, 0, agreementSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // set policy text
        tv_introduce_policy.append(agreementSpannable);

        tv_introduce_policy.append(" " + and + " ");

        // This span wraps the privacy text but opens the URL from the Service string resource.
        SpannableString serviceSpannable = new SpannableString(privacy);
        ClickableSpan clickableServiceSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra(WebViewActivity.BUNDLE_URL, AppContext.getString(R.string.Service));
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(App.getInstance().getResources()
                        .getColor(R.color.abH));
            }
        };
        serviceSpannable.setSpan(clickableServiceSpan, 0, serviceSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_introduce_policy.append(serviceSpannable);

        // The trailing service text is added only when decoded string 633 equals this literal,
        // ignoring case.
        if ("".equalsIgnoreCase(StringDecoder.getInstance().getText(633))) {
            tv_introduce_policy.append(" " + service);
        }
        // The TextView only passes taps to its ClickableSpans when LinkMovementMethod is set, so
        // both links depend on this line.
        tv_introduce_policy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The CallbackManager is stored before setupViews runs, because setupViews hands it to
     * FacebookLoginHelper. Swapping these two lines would give the helper null.
     */
    public LoginPopWindow(FragmentActivity activity, CallbackManager callbackManager) {
        super(activity);
        this.callbackManager = callbackManager;
        setupViews();
    }

    /**
     * Same flow as loginWithFacebook, fed from a GoogleSignInAccount. The email goes in twice,
     * along with the account id, photo URL and display name. A response with data continues in
     * completeLogin. String concatenation turns the photo Uri, even a null one, into text.
     */
    private void loginWithGoogle(GoogleSignInAccount account) {
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage(AppContext.getString(R.string.text_loading));
        loadingDialog.show();
        ApiClient.thirdPartyLogin(2, account.getEmail(),
                account.getEmail(), "", 1, account.getId(), "" + account.getPhotoUrl(),
                account.getDisplayName(), new ResultCallback() {
                    @Override
                    public void onFailed(int errCode, String msg) {
                        dismissDialog(loadingDialog);
                        if (errCode == -2) {
                            ToastUtils.show(StringDecoder.getInstance().getText(334));
                        }
                    }

                    @Override
                    public void onSuccess(int code, String msg) {
                        dismissDialog(loadingDialog);
                        LoginResult loginBean = com.ralderio.veed.core.json.JsonParser.fromJson(msg, LoginResult.class);
                        if (loginBean.data != null) {
                            completeLogin(loginBean, "");
                        } else {
                            ToastUtils.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                });
    }


    /**
     * One handler for all six clickable views, chosen by view id. Phone and email open
     * LoginActivity with the source tag. Facebook and Google start their sign-in flows. Sign
     * launches a screen for a result, and close dismisses. Every login option except sign first
     * reports a source record with its own code: 12, 8, 11 and 7.
     */
    @OnClick({R.id.dAYj, R.id.dHCV, R.id.dLcG, R.id.dnqk, R.id.dfiW, R.id.daej})
    public void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.dAYj:
                EventReporter.reportSourceRecord(sourceTag,
                        12,
                        "",
                        "",
                        "");
                Intent loginPhoneIntent = new Intent(activity, LoginActivity.class);
                loginPhoneIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        sourceTag);
                loginPhoneIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        "");
                activity.startActivity(loginPhoneIntent);
                break;
            case R.id.dHCV:
                EventReporter.reportSourceRecord(sourceTag,
                        8,
                        "",
                        "",
                        "");
                // The null check only matters if setupViews has not created the helper yet.
                if (facebookLoginHelper != null)
                    facebookLoginHelper.login();
                break;
            case R.id.dLcG:
                EventReporter.reportSourceRecord(sourceTag,
                        11,
                        "",
                        "",
                        "");
                Intent loginEmailIntent = new Intent(activity, LoginActivity.class);
                loginEmailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        sourceTag);
                loginEmailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        "");
                activity.startActivity(loginEmailIntent);
                break;
            // No source record is reported for this option; the tag and requestCode go straight to
            // ActivityLauncher.
            case R.id.daej:
                ActivityLauncher.openForResult(activity, sourceTag, requestCode);
                break;
            case R.id.dfiW:
                EventReporter.reportSourceRecord(sourceTag,
                        7,
                        "",
                        "",
                        "");
                // Both branches fetch a fresh helper and start sign-in with requestCode. An
                // account that is already signed in is signed out first, so Google sign-in does
                // not silently reuse it.
                if (googleSignInHelper.isSignedIn()) {
                    googleSignInHelper.signOut();

                    googleSignInHelper = GoogleSignInHelper.getInstance(activity);
                    if (googleSignInHelper != null)
                        googleSignInHelper.signIn(requestCode);
                } else {
                    googleSignInHelper = GoogleSignInHelper.getInstance(activity);
                    if (googleSignInHelper != null)
                        googleSignInHelper.signIn(requestCode);
                }
                break;
            case R.id.dnqk:
                dismiss();
                break;
        }
    }

    @Override
    protected View createContentView() {
        // Chooses the layout by orientation only at the time this is called, binds the fields to
        // it, and keeps the root in rootView for showFrom.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rootView = LayoutInflater.from(activity).inflate(R.layout.m9known_smartly, null, false);
        } else {
            rootView = LayoutInflater.from(activity).inflate(R.layout.f9resources_desc, null, false);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected int getPopupWidth() {
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    protected int getPopupHeight() {
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the height is two fifths of the screen width, for example 1080 / 5 * 2
            // = 432. The integer division runs first, so a width of 1082 also gives 432.
            return ScreenUtil.getScreenWidth(activity) / 5 * 2;
        }
        return ScreenUtil.getPopupSize(activity);
    }

    @Override
    protected boolean isPortrait() {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Takes the result intent from the Google sign-in activity. Nothing happens when the helper
     * returns no account. The try only catches exceptions thrown while the request starts; server
     * failures arrive later in the callbacks. The success report runs only if loginWithGoogle
     * returned normally.
     */
    public void handleGoogleSignInResult(Intent data) {
        GoogleSignInAccount account = googleSignInHelper.getSignInAccount(data);
        if (account != null) {
            try {
                loginWithGoogle(account);
                EventReporter.reportTripleTextAlt("",
                        "",
                        "");
            } catch (Exception e) {
                EventReporter.reportTripleTextAlt("",
                        "",
                        e.getMessage());
                ToastUtils.show(e.getMessage());
            }
        }
    }

    /**
     * Returns early when there is no activity or it is finishing, since the popup cannot be shown
     * there. The tag must be stored before showing, because the click handlers read it.
     */
    public void showFrom(String tag) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        this.sourceTag = tag;
        // 上报弹窗事件
        EventReporter.reportTextPair(tag,
                "");
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            // In landscape the popup is shifted right by three fifths of the screen width, for
            // example 1920 / 5 = 384 and 384 * 3 = 1152.
            int width = ScreenUtil.getScreenWidth(activity) / 5;

            showAtLocation(rootView, Gravity.BOTTOM, width * 3, 0);

        } else {
            // In portrait, the player and container screens anchor the popup to their
            // ll_container; any other activity anchors it to the popup's own root view.
            if (activity instanceof VideoPlayerActivity) {
                showAtLocation(((VideoPlayerActivity) activity).ll_container, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else if (activity instanceof ContainerActivity) {
                showAtLocation(((ContainerActivity) activity).ll_container, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else {
                showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
    }
}
