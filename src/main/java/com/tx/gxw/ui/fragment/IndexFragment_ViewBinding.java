/*
 * Connects IndexFragment's ButterKnife-annotated fields to the views with matching ids in the root
 * view, and routes the clicks of four views to target.onGClicke through debouncing listeners.
 * findRequiredView and findRequiredViewAsType throw if an id is absent or has the wrong type, so
 * the layout must contain all of them. unbind nulls the fields, detaches the four listeners and
 * may run only once.
 */
package com.tx.gxw.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.gxw.R;
import com.tx.gxw.view.banner.AutoScrollViewPager;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  /**
   * These four fields keep the clickable views so unbind can remove their listeners.
   */
  private View view2131230881;

  private View view2131230882;

  private View view2131230775;

  private View view2131230888;

  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    View view;
    target.bannerIndex = Utils.findRequiredViewAsType(source, R.id.banner_index, "field 'bannerIndex'", AutoScrollViewPager.class);
    target.rvFruitsRecommend = Utils.findRequiredViewAsType(source, R.id.rv_fruits_recommend, "field 'rvFruitsRecommend'", RecyclerView.class);
    target.rvBeefRecommend = Utils.findRequiredViewAsType(source, R.id.rv_beef_recommend, "field 'rvBeefRecommend'", RecyclerView.class);
    target.rgAddress = Utils.findRequiredViewAsType(source, R.id.rg_address, "field 'rgAddress'", RadioGroup.class);
    target.rvTrends = Utils.findRequiredViewAsType(source, R.id.rv_trends, "field 'rvTrends'", RecyclerView.class);
    target.pbTrends = Utils.findRequiredViewAsType(source, R.id.pb_trends, "field 'pbTrends'", ProgressBar.class);
    target.etMsgLeave = Utils.findRequiredViewAsType(source, R.id.et_msg_leave, "field 'etMsgLeave'", EditText.class);
    target.tbPproName = Utils.findRequiredViewAsType(source, R.id.tb_pro_name, "field 'tbPproName'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_beef_more, "method 'onGClicke'");
    view2131230881 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so rapid taps call onGClicke once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGClicke(p0);
      }
    });
    // The same onGClicke handles all four views, which tell themselves apart by the view passed
    // in.
    view = Utils.findRequiredView(source, R.id.iv_fruits_more, "method 'onGClicke'");
    view2131230882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGClicke(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit_msg_leave, "method 'onGClicke'");
    view2131230775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGClicke(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lxwm, "method 'onGClicke'");
    view2131230888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGClicke(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    // Calling unbind again after the first call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerIndex = null;
    target.rvFruitsRecommend = null;
    target.rvBeefRecommend = null;
    target.rgAddress = null;
    target.rvTrends = null;
    target.pbTrends = null;
    target.etMsgLeave = null;
    target.tbPproName = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
    view2131230882.setOnClickListener(null);
    view2131230882 = null;
    view2131230775.setOnClickListener(null);
    view2131230775 = null;
    view2131230888.setOnClickListener(null);
    view2131230888 = null;
  }
}
