/*
 * Connects FruitSubMallFragment's annotated fields to the views of its layout and routes taps on
 * the price, combined, sales-volume and filter-condition layouts to onClickEvent. The constructor
 * looks up each required view by id, casting where a typed field is assigned, and keeps the
 * clickable views so unbind can remove their listeners. unbind nulls the fragment's view fields
 * and detaches all four listeners; a second call throws IllegalStateException.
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

public class FruitSubMallFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; null marks the bindings as already cleared.
   */
  private FruitSubMallFragment target;

  /**
   * Held only so unbind can detach their click listeners; rl_price is also assigned to the
   * fragment's rlPrice field.
   */
  private View rlPriceView;
  private View rlComplexView;
  private View rlSalesVolumeView;
  private View rlFilterConditionView;

  @UiThread
  public FruitSubMallFragment_ViewBinding(final FruitSubMallFragment target, View source) {
    this.target = target;

    View view;
    target.tvComplex = Utils.findRequiredViewAsType(source, R.id.tv_complex, "field 'tvComplex'", TextView.class);
    target.tvSalesVolume = Utils.findRequiredViewAsType(source, R.id.tv_sales_volume, "field 'tvSalesVolume'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // Looked up once as a plain View, then cast for rlPrice and reused as the click target; the
    // description names both uses in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.rl_price, "field 'rlPrice' and method 'onClickEvent'");
    target.rlPrice = Utils.castView(view, R.id.rl_price, "field 'rlPrice'", RelativeLayout.class);
    rlPriceView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs, so a
    // quick double tap does not send two list requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.llSorting = Utils.findRequiredViewAsType(source, R.id.ll_sorting, "field 'llSorting'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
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
    FruitSubMallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvComplex = null;
    target.tvSalesVolume = null;
    target.tvPrice = null;
    target.rlPrice = null;
    target.llSorting = null;
    target.mRecyclerView = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment through the
    // captured target.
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
