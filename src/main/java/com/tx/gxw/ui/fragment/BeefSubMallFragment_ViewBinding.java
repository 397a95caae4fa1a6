/*
 * Connects the sub-mall fragment to its inflated layout with ButterKnife, so that constructing
 * this object must come after the layout exists and before the fragment touches its view fields.
 * The constructor looks up each view by id and stores it in the fragment. It also attaches
 * debounced click listeners on four rows that all call the fragment's onClickEvent. unbind undoes
 * both steps, and a second call throws.
 */
package com.tx.gxw.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.gxw.R;

public class BeefSubMallFragment_ViewBinding implements Unbinder {
  private BeefSubMallFragment target;

  /**
   * Click targets are kept here as well as in the fragment, because unbind nulls the fragment's
   * fields before it detaches these listeners.
   */
  private View rlPriceView;

  private View rlComplexView;

  private View rlSalesVolumeView;

  private View rlFilterConditionView;

  @UiThread
  public BeefSubMallFragment_ViewBinding(final BeefSubMallFragment target, View source) {
    this.target = target;

    View view;
    target.tvComplex = Utils.findRequiredViewAsType(source, R.id.tv_complex, "field 'tvComplex'", TextView.class);
    target.tvSalesVolume = Utils.findRequiredViewAsType(source, R.id.tv_sales_volume, "field 'tvSalesVolume'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // rl_price is both a field and a click target, so it is found once as a plain View and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.rl_price, "field 'rlPrice' and method 'onClickEvent'");
    target.rlPrice = Utils.castView(view, R.id.rl_price, "field 'rlPrice'", RelativeLayout.class);
    rlPriceView = view;
    // The debouncing listener ignores taps that arrive while an earlier tap is still being
    // handled, so a quick double tap reaches onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.llSorting = Utils.findRequiredViewAsType(source, R.id.ll_sorting, "field 'llSorting'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // This row and the next two have no field on the fragment; they exist here only so their
    // clicks can be routed and later detached.
    view = Utils.findRequiredView(source, R.id.rl_complex, "method 'onClickEvent'");
    rlComplexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sales_volume, "method 'onClickEvent'");
    rlSalesVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_filter_condition, "method 'onClickEvent'");
    rlFilterConditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BeefSubMallFragment target = this.target;
    // A null target means unbind already ran, so a repeated unbind fails loudly instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvComplex = null;
    target.tvSalesVolume = null;
    target.tvPrice = null;
    target.rlPrice = null;
    target.llSorting = null;
    target.mRecyclerView = null;

    // Clearing each listener drops the anonymous class's hold on the old fragment.
    rlPriceView.setOnClickListener(null);
    rlPriceView = null;
    rlComplexView.setOnClickListener(null);
    rlComplexView = null;
    rlSalesVolumeView.setOnClickListener(null);
    rlSalesVolumeView = null;
    rlFilterConditionView.setOnClickListener(null);
    rlFilterConditionView = null;
  }
}
