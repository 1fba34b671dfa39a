/*
 * Wires PushGalleryDialog to its layout by id under a root view. Four views, the close icon, root
 * layout, watch text and watch-list row, are stored in fields and given click listeners. Each
 * listener calls onViewClicked with the clicked view, which then switches on its id. The other
 * five views are only stored. The four clickable views are also kept in their own fields so that
 * unbind can detach their listeners.
 */
package com.ralderio.veed.ui.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralderio.veed.R;
import com.ralderio.veed.ui.widget.IconImageView;

public class PushGalleryDialog_ViewBinding implements Unbinder {
  private PushGalleryDialog target;

  private View viewClose;

  private View viewRoot;

  private View viewWatchList;

  private View viewWatch;

  @UiThread
  public PushGalleryDialog_ViewBinding(PushGalleryDialog target) {
    // Roots the lookup at the window's decor view, so the dialog's layout must already be in
    // place; any missing id makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushGalleryDialog_ViewBinding(final PushGalleryDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dnqk, "field 'ivClose' and method 'onViewClicked'");
    // castView checks the found view against the declared field type and throws on a mismatch, so
    // the layout must use an IconImageView for this id.
    target.ivClose = Utils.castView(view, R.id.dnqk, "field 'ivClose'", IconImageView.class);
    viewClose = view;
    // Debounced like every listener here: a click that comes right after another is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, since onViewClicked picks its action from that view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dDDY, "field 'lay_root' and method 'onViewClicked'");
    target.lay_root = Utils.castView(view, R.id.dDDY, "field 'lay_root'", RelativeLayout.class);
    viewRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.djXJ, "field 'tv_watch' and method 'onViewClicked'");
    target.tv_watch = Utils.castView(view, R.id.djXJ, "field 'tv_watch'", TextView.class);
    viewWatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ddmh, "field 'ly_watch_list' and method 'onViewClicked'");
    target.ly_watch_list = Utils.castView(view, R.id.ddmh, "field 'ly_watch_list'", LinearLayout.class);
    viewWatchList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_watch_list = Utils.findRequiredViewAsType(source, R.id.djfv, "field 'iv_watch_list'", IconImageView.class);
    target.tv_watch_list = Utils.findRequiredViewAsType(source, R.id.dHtp, "field 'tv_watch_list'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgJE, "field 'tv_title'", TextView.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.diXB, "field 'recy'", RecyclerView.class);
    target.iv_s_icon_m_big_push_bg = Utils.findRequiredViewAsType(source, R.id.dMvD, "", IconImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushGalleryDialog target = this.target;
    // Works once: a second unbind throws. The first call clears every field and listener set
    // above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.lay_root = null;
    target.tv_watch = null;
    target.ly_watch_list = null;
    target.iv_watch_list = null;
    target.tv_watch_list = null;
    target.tv_title = null;
    target.recy = null;
    target.iv_s_icon_m_big_push_bg = null;

    // Listeners are removed so these views no longer call back into a dialog whose fields are now
    // null.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewRoot.setOnClickListener(null);
    viewRoot = null;
    viewWatch.setOnClickListener(null);
    viewWatch = null;
    viewWatchList.setOnClickListener(null);
    viewWatchList = null;
  }
}
