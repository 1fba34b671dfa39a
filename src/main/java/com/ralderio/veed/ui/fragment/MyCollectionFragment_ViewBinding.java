/*
 * Connects MyCollectionFragment's recyclerView field to its view, failing at bind time if the view
 * is missing or is not a RecyclerView. unbind nulls that field and drops the target, and a second
 * unbind throws IllegalStateException.
 */
package com.ralderio.veed.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralderio.veed.R;

public class MyCollectionFragment_ViewBinding implements Unbinder {

  private MyCollectionFragment target;



  @UiThread
  public MyCollectionFragment_ViewBinding(MyCollectionFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dawG, "", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind()  {
    MyCollectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    target.recyclerView = null;

  }
}
