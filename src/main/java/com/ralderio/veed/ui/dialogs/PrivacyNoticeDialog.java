/*
 * Presents a privacy notice that cannot be dismissed with the back key or an outside tap; only its
 * buttons close it. populateViews builds one description line holding two clickable links, which
 * open WebViewActivity with the Service and Agreement URLs from string resources. The accept
 * button starts the analytics SDK and stores the privacy-accepted and show-notice flags. The other
 * button and the close icon only dismiss, and the checkbox mirrors its state into SHOW_NOTICE_KEY.
 * setActivity must be called before the checkbox or accept button is used, since those calls pass
 * the activity field, which stays null until then.
 */
package com.ralderio.veed.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.ralderio.veed.R;
import com.ralderio.veed.base.App;
import com.ralderio.veed.mvc.activity.WebViewActivity;
import com.ralderio.veed.util.PreferenceUtils;
import com.ralderio.veed.util.ScreenUtil;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.AppContext;

public class PrivacyNoticeDialog extends BaseDialog implements
      android.content.DialogInterface.OnKeyListener {

   /**
    * Preference key set to true on accept; otherwise it holds the checkbox's latest state.
    */
   public final static String SHOW_NOTICE_KEY = "SHOW_NOTICE";
    private Activity activity;

    public PrivacyNoticeDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    @BindView(R.id.dgJE)
    TextView tvDesc;

    @BindView(R.id.dCSb)
    TextView tv_button_text;
    @BindView(R.id.diIp)
    TextView tv_button_text_r;

    @BindView(R.id.dHvm)
    CheckBox cb_next;

    @Override
    public void populateViews() {
        tv_button_text.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        tv_button_text_r.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String desc = StringDecoder.decode(new byte[]{}, new byte[]{});
        String pri = StringDecoder.decode(new byte[]{},new byte[]{});
        String and = StringDecoder.decode(new byte[]{}, new byte[]{});
        String agreement = StringDecoder.decode(new byte[]{}, new byte[]{});
        String suff = StringDecoder.decode(new byte[]{}, new byte[]{});
        // setText must come first: the links and trailing text below are appended to it, and a
        // later setText would erase them. The finished line reads desc, link, and, link, suff.
        tvDesc.setText(desc);
        SpannableString policy = new SpannableString(pri);
        ClickableSpan click = new   ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(baseContext, WebViewActivity.class);
                intent.putExtra(WebViewActivity.BUNDLE_URL, AppContext.getString3(R.string.Service));
                baseContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super keeps the standard link drawing, such as the underline; only the colour is
                // then replaced with abH.
                super.updateDrawState(ds);
                ds.setColor(App.getInstance().getResources().getColor(R.color.abH));    //设置链接颜色
            }
        };
        // The span covers the whole link text, and EXCLUSIVE_EXCLUSIVE keeps it from spreading to
        // the text appended after it.
        policy.setSpan(click, 0, policy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDesc.append(policy);
        tvDesc.append(" " + and + " ");          //两个链接之间用空格隔开
        SpannableString service = new SpannableString(agreement);
        ClickableSpan click2 = new   ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(baseContext, WebViewActivity.class);
                intent.putExtra(WebViewActivity.BUNDLE_URL, AppContext.getString3(R.string.Agreement));
                baseContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(App.getInstance().getResources().getColor(R.color.abH));
            }
        };
        service.setSpan(click2, 0, service.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDesc.append(service);
        tvDesc.append(suff);
        //让TextView上的超链接生效
        tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @OnClick(R.id.dIZf)
    public void onClose() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        // onKey returns true for every key, so the back key is consumed and never cancels the
        // dialog.
        setOnKeyListener(this);
        cb_next.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes on every toggle, so unchecking stores false.
                PreferenceUtils.putBoolean2(activity, SHOW_NOTICE_KEY, isChecked);
            }
        });
    }


    @OnClick(R.id.dAzm)
    public void onSubmitClick() {
        dismiss();
    }

    @OnClick(R.id.dCLT)
    public void onSubmitClick2() {
        // The analytics SDK is initialised only here, after the user accepts, and page collection
        // is switched to manual mode. Both flags are then stored before dismiss.
        UMConfigure.init(activity, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        PreferenceUtils.putBoolean2(activity, StringConstants.KEY_PRIVACY_ACCEPTED, true);
        PreferenceUtils.putBoolean2(activity, SHOW_NOTICE_KEY, true);
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.i8stream_skipped;
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }


    @Override
    public void show() {
        // baseContext must be an Activity for this cast; nothing is shown while it is finishing.
        if (((Activity) baseContext).isFinishing()) {
            return;
        }
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        Configuration configuration = baseContext.getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The width is 80% of the screen height in landscape or of the width in portrait. The
            // division comes first, so a 1080 px base gives 1080/5*4 = 864.
            params.width = ScreenUtil.getScreenHeight(baseContext) / 5 * 4;
        } else {
            params.width = ScreenUtil.getScreenWidth(baseContext) / 5 * 4;
        }
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }

}
