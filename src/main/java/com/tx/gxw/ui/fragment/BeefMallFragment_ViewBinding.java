/*
 * Attaches a BeefMallFragment to its inflated view by filling its tab layout and view pager
 * fields. Both lookups are required, so a missing or mistyped id throws at bind time.
 */
package com.tx.gxw.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tx.gxw.R;

public class BeefMallFragment_ViewBinding implements Unbinder {
  private BeefMallFragment target;

  @UiThread
  public BeefMallFragment_ViewBinding(BeefMallFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeefMallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a repeated unbind hits the exception above.
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
