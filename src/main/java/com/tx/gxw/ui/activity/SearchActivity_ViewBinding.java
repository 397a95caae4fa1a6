/*
 * Connects SearchActivity to its layout. It finds each view by id under a root view, stores it in
 * the matching activity field, and routes clicks on the query and back views to onClickEvent.
 * unbind() undoes this: it clears the fields and listeners and then refuses a second call.
 */
package com.tx.gxw.ui.activity;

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
import com.tx.gxw.view.ClearEditText;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind(), which also marks the bindings as cleared.
   */
  private SearchActivity target;

  /**
   * Kept only so unbind() can remove its click listener.
   */
  private View llQueryView;
  private View rlGobBackView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // With no root given, views are searched in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.etQueryInfo = Utils.findRequiredViewAsType(source, R.id.et_query_info, "field 'etQueryInfo'", ClearEditText.class);
    // One lookup serves both the llQuery field and its click handler. A missing view makes the
    // required lookup fail.
    view = Utils.findRequiredView(source, R.id.ll_query, "field 'llQuery' and method 'onClickEvent'");
    target.llQuery = Utils.castView(view, R.id.ll_query, "field 'llQuery'", LinearLayout.class);
    llQueryView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so one tap
    // cannot start several searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tvComplex = Utils.findRequiredViewAsType(source, R.id.tv_complex, "field 'tvComplex'", TextView.class);
    target.rlComplex = Utils.findRequiredViewAsType(source, R.id.rl_complex, "field 'rlComplex'", RelativeLayout.class);
    target.tvSalesVolume = Utils.findRequiredViewAsType(source, R.id.tv_sales_volume, "field 'tvSalesVolume'", TextView.class);
    target.rlSalesVolume = Utils.findRequiredViewAsType(source, R.id.rl_sales_volume, "field 'rlSalesVolume'", RelativeLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.rlPrice = Utils.findRequiredViewAsType(source, R.id.rl_price, "field 'rlPrice'", RelativeLayout.class);
    target.llSorting = Utils.findRequiredViewAsType(source, R.id.ll_sorting, "field 'llSorting'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The back view has no field in the activity; it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.rl_gob_back, "method 'onClickEvent'");
    rlGobBackView = view;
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
    SearchActivity target = this.target;
    // A second call fails at once instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etQueryInfo = null;
    target.llQuery = null;
    target.tvComplex = null;
    target.rlComplex = null;
    target.tvSalesVolume = null;
    target.rlSalesVolume = null;
    target.tvPrice = null;
    target.rlPrice = null;
    target.llSorting = null;
    target.mRecyclerView = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    llQueryView.setOnClickListener(null);
    llQueryView = null;
    rlGobBackView.setOnClickListener(null);
    rlGobBackView = null;
  }
}
