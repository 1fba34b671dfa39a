/*
 * Screen that takes a verification code for the number, password and source passed in the start
 * intent, and then signs the user in. Submitting the code calls ApiClient.submitVerifyCode. On
 * success it fetches the profile, saves it to UserSession and sets the sync flag, then opens a
 * dialog to change the user name. If the dialog is skipped or the name is unchanged,
 * loginCompleted is posted; a new name is pushed, the profile is fetched again, and
 * userInfoUpdated is posted. A 60-step, one-second countdown keeps the resend button disabled, and
 * the verify button is enabled only once at least four characters are typed.
 */
package com.ralderio.veed.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.ralderio.veed.R;
import com.ralderio.veed.base.App;
import com.ralderio.veed.base.BaseActivity;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.data.bean.EventKeys;
import com.ralderio.veed.network.ProgressCallback;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.core.user.UserSession;
import com.ralderio.veed.core.json.JsonParser;
import com.ralderio.veed.util.ToastUtils;
import com.ralderio.veed.data.DataSource;
import com.ralderio.veed.data.bean.PushResponse;
import com.ralderio.veed.data.bean.UserProfileBean;
import com.ralderio.veed.data.event.ICallback;
import com.ralderio.veed.data.event.LoginStatusEvent;
import com.ralderio.veed.mvc.model.UserInfo;
import com.ralderio.veed.mvc.model.UserInfoResponse;
import com.ralderio.veed.ui.dialogs.EditNameDialog;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.PreferenceUtils;
import com.ralderio.veed.util.RxBus;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.AppContext;

import retrofit2.Response;

public class VerifyCodeActivity extends BaseActivity implements View.OnClickListener {
  /**
   * Number read from the start intent; it is used for API calls and is highlighted in
   * tv_phone_num.
   */
  protected String pNum;
  protected String pWord;
  private String mSource;
  @BindView(R.id.dMiM) public TextView tv_desc;
  @BindView(R.id.dFrA) public TextView tv_phone_num;
  @BindView(R.id.dKga) public EditText et_code;
  @BindView(R.id.dIOA) public TextView tv_change;
  @BindView(R.id.dacc) public TextView tv_recent;
  @BindView(R.id.dCTc) public TextView tv_finish;
  @BindView(R.id.dhEe) public TextView tv_bottom_desc;
  @BindView(R.id.dLvE) public TextView tv_bottom_login;
  @BindView(R.id.dEgW) public TextView tv_error;
  @BindView(R.id.deGU) public ImageView iv_back;
  // 验证码倒计时时间
  private int countDownTime = 60;

  /**
   * Starts SignUpVerifyActivity, passing the number under its EMAIL_ACCOUNT key, the password
   * under EMAIL_PASSWARD and the source under a further key.
   */
  public static void startActivity(Context context, String phoneNum, String source, String pWord) {
    Intent intent = new Intent(context, SignUpVerifyActivity.class);
    intent.putExtra(SignUpVerifyActivity.EMAIL_ACCOUNT, phoneNum);
    intent.putExtra(SignUpVerifyActivity.EMAIL_PASSWARD, pWord);
    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
    context.startActivity(intent);
  }
  @Override protected int getLayoutId() {
    return R.layout.a15fetched_mode;
  }
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    // The extras are read before super.onCreate, so pNum, pWord and mSource are already set when
    // setViewText later builds the highlighted number.
    pNum = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
    pWord = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
    mSource = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
    super.onCreate(savedInstanceState);
    AccountManager.register(this);
    initView();
    EventReporter.reportNamedText(mSource, 2);
    // Starts the resend countdown as soon as the screen opens, on the assumption that a code has
    // just been sent.
    countDown();
  }

  private void initView() {
    iv_back.setOnClickListener(this);
    tv_change.setOnClickListener(this);
    tv_finish.setOnClickListener(this);
    tv_recent.setOnClickListener(this);
    tv_bottom_login.setOnClickListener(this);
    // The verify button starts disabled and is enabled only by the text watcher below.
    tv_finish.setClickable(false);
    tv_finish.setBackground(AppContext.getDrawableCompat(R.drawable.v9length_timer));
    et_code.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }
      @Override public void afterTextChanged(Editable s) {
        tv_error.setVisibility(View.INVISIBLE);
        String typedCode = et_code.getText().toString();
        // Four or more characters enable verify. For example, "123" keeps it disabled and grey,
        // and "1234" enables it with the active color and background.
        if (!TextUtils.isEmpty(typedCode) && typedCode.length() >= 4) {
          tv_finish.setClickable(true);
          tv_finish.setTextColor(AppContext.getColor2(R.color.agI));
          tv_finish.setBackground(AppContext.getDrawableCompat(R.drawable.o0eggnog_tube));
        } else {
          tv_finish.setClickable(false);
          tv_finish.setTextColor(AppContext.getColor2(R.color.afe));
          tv_finish.setBackground(AppContext.getDrawableCompat(R.drawable.v9length_timer));
        }
      }
    });
  }

  /**
   * countDownTime starts at 60. Each run posts itself again one second later and shows the
   * decremented value, so the button shows 59 after one second and 0 after sixty. The next run
   * resets the value to 60 and enables resend again, about 61 seconds after the start.
   */
  private void countDown() {
    // The Handler is created on the calling thread, which here is the main thread, so the runnable
    // may update views.
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        // Stops the chain once the activity is finishing, so no more updates are scheduled.
        if (isFinishing()) return;
        // Until the count reaches zero, resend stays unclickable, shows the remaining count after
        // its label and schedules the next step.
        if (countDownTime > 0) {
          countDownTime -= 1;
          tv_recent.setText(StringDecoder.getInstance().getText(1057) + " " + countDownTime + "");
          tv_recent.setClickable(false);
          tv_recent.setTextColor(AppContext.getColor2(R.color.afe));
          countDown();
        } else {
          // Resetting to 60 here lets the next countDown call start a full 60-step countdown
          // again.
          countDownTime = 60;
          tv_recent.setClickable(true);
          tv_recent.setText(StringDecoder.getInstance().getText(1057));
          tv_recent.setTextColor(AppContext.getColor2(R.color.aJH));
        }
      }
    }, 1000);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      // The change link and the back arrow both report with code 3 and close the screen.
      case R.id.dIOA:
      case R.id.deGU:
        //返回
        EventReporter.reportIdentifiedRecord(3, mSource, "", 2);
        finish();
        break;
      case R.id.dacc:
        //重新发送
        tv_error.setVisibility(View.INVISIBLE);
        // Restarts the countdown before asking for a new code, so resend is disabled while the
        // request is in flight.
        countDown();
        getVCode();
        break;
      case R.id.dCTc:
        //验证
        tv_error.setVisibility(View.INVISIBLE);
        submit();
        break;
      case R.id.dLvE:
        //登录
        Intent ent = new Intent(VerifyCodeActivity.this, LoginActivity.class);
        // Opens LoginActivity with an int extra of 0, reports with code 2 and closes this screen.
        ent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        startActivity(ent);
        EventReporter.reportIdentifiedRecord(2, mSource, "", 2);
        finish();
        break;
      default:
        break;
    }
  }

  private void submit() {
    showProgressDialog(0);
    // The code is trimmed before sending. If it is empty, no request is made.
    String code = et_code.getText().toString().trim();
    if (!TextUtils.isEmpty(code)) {
      ApiClient.submitVerifyCode(1, pNum, pWord, 0, code, new ProgressCallback(){
        // Handles a non-success result code. 501 and unlisted codes show the server message, 504
        // shows the inline error view, and -2 shows text 334.
        @Override public void onProgress(int code, String msg, String entry) {
          dismissProgressDialog();
          EventReporter.reportIdentifiedRecord(1, mSource, msg, 2);
          if (code == 501) {
            ToastUtils.showMessage(msg);
          } else if (code == 504) {
            tv_error.setVisibility(View.VISIBLE);
          } else if(code == -2){
            ToastUtils.showMessage(StringDecoder.getInstance().getText(334));
          }else {
            ToastUtils.showMessage(msg);
          }
        }
        @Override public void onFailed(int type, String msg) {
          dismissProgressDialog();
          ToastUtils.showMessage(msg);
        }
        @Override public void onSuccess(int type, String resultJson) {
          dismissProgressDialog();
          // A parsed response with data goes on to the profile fetch; one with null data only
          // shows a toast.
          UserProfileBean entity = JsonParser.parse(resultJson, UserProfileBean.class);
          if (entity.data != null) {
            getUserInfo(entity);
          } else {
            ToastUtils.showMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
          }
        }
      });
    }
  }

  public void getVCode() {
    showProgressDialog(0);
    // Asks for a new code with the same number. Every outcome dismisses the progress dialog, shows
    // a toast and reports with code 4.
    ApiClient.requestVerifyCode(pNum, 0, new ProgressCallback(){
      @Override public void onProgress(int code, String msg, String entry) {
        dismissProgressDialog();
        ToastUtils.showMessage(msg);
        EventReporter.reportIdentifiedRecord(4, mSource, msg, 2);
      }
      @Override public void onFailed(int type, String msg) {
        dismissProgressDialog();
        EventReporter.reportIdentifiedRecord(4, mSource, msg, 2);
        ToastUtils.showMessage(msg);
      }
      @Override public void onSuccess(int type, String resultJson) {
        dismissProgressDialog();
        ToastUtils.showMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventReporter.reportIdentifiedRecord(4, mSource, StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
      }
    });
  }

  /**
   * Uses the uid from the verify response to fetch the full profile, which is then stored with it
   * in UserSession.
   */
  private void getUserInfo(UserProfileBean entity) {
    showProgressDialog(0);
    UserProfileBean.DataBean data = entity.data;
    String userId = data.uid;
    ApiClient.fetchUserInfo(userId, new ResultCallback() {
      @Override public void onSuccess(int type, String resultJson) {
        dismissProgressDialog();
        UserInfoResponse userResponse = JsonParser.parse(resultJson, UserInfoResponse.class);
        UserInfo userInfo = userResponse.data;
        EventReporter.reportIdentifiedRecord(1, mSource, StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
        if (userInfo != null) {
          // Sets logtype to "2" before the user is saved.
          userInfo.logtype = "2";
          UserSession.saveUser(entity, userInfo);
          // 根据同步标记，记录同步开关的状态
          if (TextUtils.equals(userInfo.msync, "0")) {
            // A msync of "0" turns sync off and "1" turns it on; any other value, null included,
            // leaves the stored state as it is.
            UserSession.markSyncOff();
          } else if (TextUtils.equals(userInfo.msync, "1")) {
            UserSession.markSyncOn();
          }
          //显示确认
          showChangeUserNameDialog(userInfo);
        } else {
          ToastUtils.showMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
      }
      @Override public void onFailed(int type, String msg) {
        dismissProgressDialog();
        // Only a -2 failure shows text 334; other failures just close the progress dialog.
        if (type == -2) {
          ToastUtils.showMessage(StringDecoder.getInstance().getText(334));
        }
      }
    });
  }

  /**
   * Shows the current name for editing. Both the skip and the unchanged-confirm paths clear
   * AccountManager and post loginCompleted.
   */
  private void showChangeUserNameDialog(final UserInfo userInfo) {
    EditNameDialog editNameDialog = new EditNameDialog(this);
    editNameDialog.setUserName(userInfo.user_name);
    editNameDialog.setEditNameListener(new EditNameDialog.EditNameListener() {
      @Override public void onSkip() {
        AccountManager.clear();
        RxBus.getInstance().post(EventKeys.loginCompleted);
      }
      @Override public void onConfirm(String name) {
        // An empty entry counts as unchanged, so confirming with a blank field keeps the current
        // name instead of sending an empty one.
        if (TextUtils.isEmpty(name) || TextUtils.equals(name, userInfo.user_name)) {
          //点击确认 但没有修改名字 直接成功
          AccountManager.clear();
          RxBus.getInstance().post(EventKeys.loginCompleted);
        } else {
          //修改名字
          submit(name);
        }
      }
    });
    editNameDialog.show();
  }

  /**
   * Pushes the new name together with the gender, birth date and phone from the current session.
   * On failure a toast shows the exception message.
   */
  private void submit(final String name) {
    final String uid = UserSession.getUserId();
    DataSource.pushUserInfo(name, UserSession.getCurrent().user_gender, UserSession.getCurrent().user_birth, uid, "", 0, UserSession.getCurrent().phone, new ICallback<PushResponse>() {
      @Override public void onFailure(retrofit2.Call<PushResponse> call, Throwable t) {
        super.onFailure(call, t);
        ToastUtils.showToast(VerifyCodeActivity.this, t.getMessage());
      }
      @Override public void onResponse(retrofit2.Call<PushResponse> call, Response<PushResponse> response) {
        super.onResponse(call, response);
        // Only a response whose body has data goes on to refresh the profile; other responses do
        // nothing further.
        if (response.body() != null && response.body().data != null) {
          VerifyCodeActivity.this.upUserInfo();
        }
      }
      @Override public void setListener(ICallback.OnGetResponseTime time) {
        super.setListener(time);
      }
    });
  }

  /**
   * Fetches the profile again after the name change so the stored user matches the server.
   */
  private void upUserInfo() {
    final String uid = UserSession.getUserId();
    ApiClient.fetchUserInfo(uid, new ResultCallback() {
      @Override public void onSuccess(int type, String resultJson) {
        UserInfoResponse userResponse = JsonParser.parse(resultJson, UserInfoResponse.class);
        UserInfo userInfo = userResponse.data;
        if (userInfo != null) {
          UserInfo current = UserSession.getCurrent();
          UserProfileBean userBean = new UserProfileBean();
          // The DataBean is rebuilt from the stored session's fid, master, val and pid. If there
          // is no current session, userBean.data stays null.
          if (current != null) {
            UserProfileBean.DataBean dataBean = new UserProfileBean.DataBean();
            dataBean.uid = uid;
            dataBean.fid = current.fid;
            dataBean.master = current.master;
            dataBean.val = current.val;
            dataBean.pid = current.pid;
            userBean.data = dataBean;
          }
          UserSession.saveUser(userBean, userInfo);
          // Posts userInfoUpdated with the new profile instead of loginCompleted, then clears
          // AccountManager.
          RxBus.getInstance().post(new LoginStatusEvent(EventKeys.userInfoUpdated, userInfo));
          AccountManager.clear();
        } else {
          ToastUtils.showMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
      }
      // As in getUserInfo, only type -2 produces a toast.
      @Override public void onFailed(int type, String msg) {
        if (type == -2) {
          ToastUtils.showMessage(StringDecoder.getInstance().getText(334));
        }
      }
    });
  }
  /**
   * Fills every label from StringDecoder texts by number and underlines the change link.
   */
  @Override protected void setViewText() {
    tv_bottom_login.setText(StringDecoder.getInstance().getText(421));
    tv_bottom_desc.setText(StringDecoder.getInstance().getText(1024));
    et_code.setHint(StringDecoder.getInstance().getText(1044));
    tv_change.setText(StringDecoder.getInstance().getText(1082));
    tv_error.setText(StringDecoder.getInstance().getText(1080));
    tv_recent.setText(StringDecoder.getInstance().getText(1057));
    tv_desc.setText(StringDecoder.getInstance().getText(1063));
    tv_change.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
    tv_change.getPaint().setAntiAlias(true);
    // Text 1022 is a format string whose argument is pNum.
    String format = String.format(StringDecoder.getInstance().getText(1022), pNum);
    try{
      SpannableString spannableString = new SpannableString(format);//将format转为可操作的SpannableString类型，以便进行后续的局部操作
      // Colors pNum where it occurs in the formatted text. For example, if pNum is "12345" and
      // starts at index 8, the span covers indices 8 to 13. If pNum is null or not found, setSpan
      // throws, the catch swallows it, and tv_phone_num keeps its previous text.
      spannableString.setSpan(new ForegroundColorSpan(AppContext.getColor2(R.color.aJH)),
          format.indexOf(pNum), format.indexOf(pNum)+pNum.length(),
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//这里将电话号的部分单独设置颜色，起到了高亮的作用
      tv_phone_num.setText(spannableString);
    }catch (Exception e){}
  }
  /**
   * Returns null as this screen's page name.
   */
  @Override protected String pageName() {
    return null;
  }
}
