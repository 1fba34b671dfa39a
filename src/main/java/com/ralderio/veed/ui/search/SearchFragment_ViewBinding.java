/*
 * Looks up SearchFragment's input box and search label by id when constructed and nulls them on
 * unbind. findRequiredViewAsType fails if a view is missing or has another type. Because target is
 * cleared on the first unbind, a second call throws IllegalStateException.
 */
package com.ralderio.veed.ui.search;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralderio.veed.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    target.ed_text = Utils.findRequiredViewAsType(source, R.id.dMVF, "field 'ed_text'", EditText.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.dnVO, "field 'tv_search'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_text = null;
    target.tv_search = null;
  }
}
