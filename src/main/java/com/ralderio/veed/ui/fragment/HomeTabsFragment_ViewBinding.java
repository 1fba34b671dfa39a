/*
 * Binds the tab bar and pager views from the inflated layout into HomeTabsFragment's fields by id,
 * and clears them again on unbind. A lookup throws if the id is absent or the view has a different
 * type.
 */
package com.ralderio.veed.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ralderio.veed.R;

public class HomeTabsFragment_ViewBinding implements Unbinder {
  private HomeTabsFragment target;

  @UiThread
  public HomeTabsFragment_ViewBinding(HomeTabsFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.dfAq, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.djdo, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTabsFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
