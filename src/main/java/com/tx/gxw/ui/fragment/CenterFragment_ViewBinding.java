/*
 * Connects CenterFragment to its inflated layout with ButterKnife. The constructor looks up ten
 * views by id and stores them in the fragment's fields, and it routes debounced taps on the avatar
 * to onGClick. unbind nulls the fields and detaches that listener, and it may run only once.
 */
package com.tx.gxw.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.gxw.R;
import com.tx.gxw.view.CustomViewPager;

public class CenterFragment_ViewBinding implements Unbinder {
  private CenterFragment target;

  /**
   * The avatar view is held here so unbind can still reach it after the fragment's ivHeader field
   * has been nulled.
   */
  private View ivHeaderView;

  @UiThread
  public CenterFragment_ViewBinding(final CenterFragment target, View source) {
    this.target = target;

    View view;
    // The avatar is both a field and a click target, so it is found once as a View and then cast
    // to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'onGClick'");
    target.ivHeader = Utils.castView(view, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    ivHeaderView = view;
    // Debouncing drops a second tap that arrives while the first is still being handled, so the
    // bottom dialog opens once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGClick(p0);
      }
    });
    target.ivRz = Utils.findRequiredViewAsType(source, R.id.iv_rz, "field 'ivRz'", ImageView.class);
    target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvAuth'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRoleName = Utils.findRequiredViewAsType(source, R.id.tv_role_name, "field 'tvRoleName'", TextView.class);
    target.tvEmpNo = Utils.findRequiredViewAsType(source, R.id.tv_emp_no, "field 'tvEmpNo'", TextView.class);
    target.tabCenter = Utils.findRequiredViewAsType(source, R.id.tab_center, "field 'tabCenter'", TabLayout.class);
    target.vpCenter = Utils.findRequiredViewAsType(source, R.id.vp_center, "field 'vpCenter'", CustomViewPager.class);
    target.rlCentreTop = Utils.findRequiredViewAsType(source, R.id.rl_centre_top, "field 'rlCentreTop'", RelativeLayout.class);
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CenterFragment target = this.target;
    // A null target means the bindings were already cleared; repeating unbind throws rather than
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.ivRz = null;
    target.tvAuth = null;
    target.tvName = null;
    target.tvRoleName = null;
    target.tvEmpNo = null;
    target.tabCenter = null;
    target.vpCenter = null;
    target.rlCentreTop = null;
    target.tvCenterTitle = null;

    // Removing the listener stops the avatar view from keeping the old fragment reachable.
    ivHeaderView.setOnClickListener(null);
    ivHeaderView = null;
  }
}
