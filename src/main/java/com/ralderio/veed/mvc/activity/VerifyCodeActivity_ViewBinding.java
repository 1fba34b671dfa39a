/*
 * Connects VerifyCodeActivity's ten view fields to views in a layout and clears them again. The
 * one-argument constructor searches the window's decor view; the two-argument one searches any
 * given root, and each lookup throws, naming the field, when a view is missing or of another type.
 * unbind nulls the target and all ten fields, and a second call throws IllegalStateException.
 */
package com.ralderio.veed.mvc.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import com.ralderio.veed.R;
import com.ralderio.veed.base.App;
import com.ralderio.veed.base.BaseActivity;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.core.json.JsonParser;
import com.ralderio.veed.core.user.UserSession;
import com.ralderio.veed.data.DataSource;
import com.ralderio.veed.data.bean.EventKeys;
import com.ralderio.veed.data.bean.PushResponse;
import com.ralderio.veed.data.bean.UserProfileBean;
import com.ralderio.veed.data.event.ICallback;
import com.ralderio.veed.data.event.LoginStatusEvent;
import com.ralderio.veed.mvc.model.UserInfo;
import com.ralderio.veed.mvc.model.UserInfoResponse;
import com.ralderio.veed.network.ApiClient;
import com.ralderio.veed.network.ProgressCallback;
import com.ralderio.veed.network.ResultCallback;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.ui.dialogs.EditNameDialog;
import com.ralderio.veed.util.AppContext;
import com.ralderio.veed.util.EventReporter;
import com.ralderio.veed.util.PreferenceUtils;
import com.ralderio.veed.util.RxBus;
import com.ralderio.veed.util.StringDecoder;
import com.ralderio.veed.util.ToastUtils;
import retrofit2.Response;

/** ButterKnife's binding of VerifyCodeActivity's @BindView fields and @OnClick methods (what its annotation processor writes). */
public class VerifyCodeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; null after unbind, which is how a repeated unbind is detected.
   */
  private VerifyCodeActivity target;

  @UiThread
  public VerifyCodeActivity_ViewBinding(VerifyCodeActivity target) {
    // The decor view is the window's root, so the lookups cover the whole activity; its content
    // must already be set or the required views are not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyCodeActivity_ViewBinding(final VerifyCodeActivity target, View source) {
    this.target = target;

    View view;
    // Every field is required, so a layout lacking any of these ids makes the constructor throw
    // before the later fields are set.
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.dMiM, "field 'tv_desc'", TextView.class);
    target.tv_phone_num = Utils.findRequiredViewAsType(source, R.id.dFrA, "field 'tv_phone_num'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.dKga, "field 'et_code'", EditText.class);
    target.tv_change = Utils.findRequiredViewAsType(source, R.id.dIOA, "field 'tv_change'", TextView.class);
    target.tv_recent = Utils.findRequiredViewAsType(source, R.id.dacc, "field 'tv_recent'", TextView.class);
    target.tv_finish = Utils.findRequiredViewAsType(source, R.id.dCTc, "field 'tv_finish'", TextView.class);
    target.tv_bottom_desc = Utils.findRequiredViewAsType(source, R.id.dhEe, "field 'tv_bottom_desc'", TextView.class);
    target.tv_bottom_login = Utils.findRequiredViewAsType(source, R.id.dLvE, "field 'tv_bottom_login'", TextView.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.dEgW, "field 'tv_error'", TextView.class);
    // iv_back is the only ImageView and et_code the only EditText; the other eight are TextViews.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.deGU, "field 'iv_back'", ImageView.class);
  }

  /**
   * CallSuper obliges any override of unbind to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is cleared, so the nulling below still
    // reaches the activity.
    VerifyCodeActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views, so they cannot be used
    // after unbind.
    target.tv_desc = null;
    target.tv_phone_num = null;
    target.et_code = null;
    target.tv_change = null;
    target.tv_recent = null;
    target.tv_finish = null;
    target.tv_bottom_desc = null;
    target.tv_bottom_login = null;
    target.tv_error = null;
    target.iv_back = null;
  }
}
