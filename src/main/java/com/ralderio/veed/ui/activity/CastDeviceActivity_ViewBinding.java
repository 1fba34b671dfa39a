/*
 * Binds the views of a CastDeviceActivity layout into the activity's fields and routes clicks on
 * three of them to the activity's onClick, then undoes all of it on unbind. The constructor looks
 * up each required view by id under a root view, which is the window's decor view by default. It
 * casts each view to the field's declared type and stores it on the target. The three clickable
 * views are also kept here so their listeners can be removed later. unbind may run only once per
 * binding: it clears the target reference, nulls every bound field and detaches the listeners.
 */
package com.ralderio.veed.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralderio.veed.R;
import com.ralderio.veed.ui.widget.IconImageView;

public class CastDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private CastDeviceActivity target;

  /**
   * Kept only so unbind can detach the listener; the refresh and cast-logo View fields below serve
   * the same purpose for their views.
   */
  private View ivBackView;

  private View ivRefreshView;

  private View ivCastLogoView;

  /**
   * Looks views up from the window's decor view, so the activity's content view must already be
   * set or the required lookups fail.
   */
  @UiThread
  public CastDeviceActivity_ViewBinding(CastDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CastDeviceActivity_ViewBinding(final CastDeviceActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup fail, and the description string names the field and method so
    // the error says which binding broke.
    view = Utils.findRequiredView(source, R.id.deGU, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.deGU, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous debounced
    // click has been handled, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views call the same onClick, so the activity has to tell them apart
        // by the view it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dAQZ, "field 'ivRefresh' and method 'onClick'");
    target.ivRefresh = Utils.castView(view, R.id.dAQZ, "field 'ivRefresh'", IconImageView.class);
    ivRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dlkz, "field 'ivCastLogo' and method 'onClick'");
    target.ivCastLogo = Utils.castView(view, R.id.dlkz, "field 'ivCastLogo'", IconImageView.class);
    ivCastLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views get no listener, so only the typed lookup is needed and no reference is kept in
    // this class.
    target.tvCastTitle = Utils.findRequiredViewAsType(source, R.id.dBLP, "field 'tvCastTitle'", TextView.class);
    target.tvWifiAddress = Utils.findRequiredViewAsType(source, R.id.dcIf, "field 'tvWifiAddress'", TextView.class);
    target.mDeviceList = Utils.findRequiredViewAsType(source, R.id.dIAR, "field 'mDeviceList'", ListView.class);
    target.tv_no_device = Utils.findRequiredViewAsType(source, R.id.dGSw, "field 'tv_no_device'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgJE, "field 'tv_title'", TextView.class);
    target.tv_cast_m_title = Utils.findRequiredViewAsType(source, R.id.dfVa, "field 'tv_cast_m_title'", TextView.class);
    target.tv_total_time = Utils.findRequiredViewAsType(source, R.id.dfEQ, "field 'tv_total_time'", TextView.class);
    target.tv_pos_time = Utils.findRequiredViewAsType(source, R.id.dBJL, "field 'tv_pos_time'", TextView.class);
    target.seek_bar = Utils.findRequiredViewAsType(source, R.id.dDgM, "field 'seek_bar'", SeekBar.class);
    target.iv_sound = Utils.findRequiredViewAsType(source, R.id.dNFh, "field 'iv_sound'", IconImageView.class);
    target.iv_backward = Utils.findRequiredViewAsType(source, R.id.dDBW, "field 'iv_backward'", IconImageView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.dhQo, "field 'iv_play'", IconImageView.class);
    target.iv_forward = Utils.findRequiredViewAsType(source, R.id.dHXL, "field 'iv_forward'", IconImageView.class);
    target.iv_cast_close = Utils.findRequiredViewAsType(source, R.id.daNL, "field 'iv_cast_close'", IconImageView.class);
    target.ll_cast_bar = Utils.findRequiredViewAsType(source, R.id.dlcJ, "field 'll_cast_bar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CastDeviceActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivRefresh = null;
    target.ivCastLogo = null;
    target.tvCastTitle = null;
    target.tvWifiAddress = null;
    target.mDeviceList = null;
    target.tv_no_device = null;
    target.tv_title = null;
    target.tv_cast_m_title = null;
    target.tv_total_time = null;
    target.tv_pos_time = null;
    target.seek_bar = null;
    target.iv_sound = null;
    target.iv_backward = null;
    target.iv_play = null;
    target.iv_forward = null;
    target.iv_cast_close = null;
    target.ll_cast_bar = null;

    // Removing the listeners drops the anonymous classes' hold on the target activity, which the
    // views would otherwise keep reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
    ivCastLogoView.setOnClickListener(null);
    ivCastLogoView = null;
  }
}
