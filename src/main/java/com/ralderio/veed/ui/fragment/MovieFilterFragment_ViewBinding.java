/*
 * Binds MovieFilterFragment's list, refresh layout, progress and empty-state views, the five
 * filter rows with their labels and icons, and a retry button that calls retryClick. The
 * constructor fills the fragment's fields from the inflated layout, and unbind sets every one of
 * them to null again and detaches the retry listener, so it must run only once per binding.
 */
package com.ralderio.veed.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralderio.veed.R;

public class MovieFilterFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null marks bindings that were already released.
   */
  private MovieFilterFragment target;

  /**
   * The retry button, kept only so unbind can remove its listener.
   */
  private View view;

  @UiThread
  public MovieFilterFragment_ViewBinding(final MovieFilterFragment target, View source) {
    this.target = target;

    // Required lookups throw when the id is absent from the layout or the view cannot be cast to
    // the requested class.
    target.ll_filter = Utils.findRequiredViewAsType(source, R.id.ddgg, "field 'll_filter'", LinearLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.decJ, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // The description argument only appears in the exception message on failure, so it does not
    // change the lookup itself.
    target.rcyv = Utils.findRequiredViewAsType(source, R.id.diNd, "", RecyclerView.class);
    // Progress and empty-state views are bound as plain View, so the layout may use any view class
    // for them.
    target.ly_progress = Utils.findRequiredView(source, R.id.deBE, "field 'ly_progress'");
    View view;
    // One lookup serves both the btnRetry field and the click handler, so the button is found only
    // once.
    view = Utils.findRequiredView(source, R.id.dEub, "field 'btnRetry' and method 'retryClick'");
    // castView checks the already found view against Button and throws if it is a different class.
    target.btnRetry = Utils.castView(view, R.id.dEub, "field 'btnRetry'", Button.class);
    this.view = view;
    // Debounced, so rapid repeat taps call retryClick once instead of several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.retryClick();
      }
    });
    target.ly_no_data = Utils.findRequiredView(source, R.id.dApA, "field 'ly_no_data'");
    // The five filter rows: sort, genres, release, country and type, each paired below with a
    // label and an icon.
    target.ll_sort = Utils.findRequiredViewAsType(source, R.id.dCfs, "field 'll_sort'", LinearLayout.class);
    target.ll_genres = Utils.findRequiredViewAsType(source, R.id.dlso, "field 'll_genres'", LinearLayout.class);
    target.ll_release = Utils.findRequiredViewAsType(source, R.id.dCIj, "field 'll_release'", LinearLayout.class);
    target.ll_country = Utils.findRequiredViewAsType(source, R.id.dNVz, "field 'll_country'", LinearLayout.class);
    target.ll_type = Utils.findRequiredViewAsType(source, R.id.dlfU, "field 'll_type'", LinearLayout.class);
    // Labels for the same five rows, in the same order as the row containers above.
    target.tv_sort = Utils.findRequiredViewAsType(source, R.id.dKew, "field 'tv_sort'", TextView.class);
    target.tv_genres = Utils.findRequiredViewAsType(source, R.id.djbE, "field 'tv_genres'", TextView.class);
    target.tv_release = Utils.findRequiredViewAsType(source, R.id.dFGL, "field 'tv_release'", TextView.class);
    target.tv_country = Utils.findRequiredViewAsType(source, R.id.dNZe, "field 'tv_country'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.dEfz, "field 'tv_type'", TextView.class);
    // Icons for the five rows, again in the same order, completing each row's container, label and
    // icon triple.
    target.iv_sort = Utils.findRequiredViewAsType(source, R.id.dMUb, "field 'iv_sort'", ImageView.class);
    target.iv_genres = Utils.findRequiredViewAsType(source, R.id.dlMi, "field 'iv_genres'", ImageView.class);
    target.iv_release = Utils.findRequiredViewAsType(source, R.id.dMjm, "field 'iv_release'", ImageView.class);
    target.iv_country = Utils.findRequiredViewAsType(source, R.id.dJjb, "field 'iv_country'", ImageView.class);
    target.iv_type = Utils.findRequiredViewAsType(source, R.id.diSn, "field 'iv_type'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieFilterFragment target = this.target;
    // Fails fast on a second unbind instead of clearing fields of a fragment already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here; a field added to the constructor needs
    // a matching line here too.
    target.ll_filter = null;
    target.smartRefreshLayout = null;
    target.rcyv = null;
    target.ly_progress = null;
    target.btnRetry = null;
    target.ly_no_data = null;
    target.ll_sort = null;
    target.ll_genres = null;
    target.ll_release = null;
    target.ll_country = null;
    target.ll_type = null;
    target.tv_sort = null;
    target.tv_genres = null;
    target.tv_release = null;
    target.tv_country = null;
    target.tv_type = null;
    target.iv_sort = null;
    target.iv_genres = null;
    target.iv_release = null;
    target.iv_country = null;
    target.iv_type = null;

    // Removing the listener breaks the button's reference to the fragment held through the
    // anonymous listener.
    view.setOnClickListener(null);
    view = null;
  }
}
