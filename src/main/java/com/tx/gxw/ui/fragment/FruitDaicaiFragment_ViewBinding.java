/*
 * Connects FruitDaicaiFragment's annotated fields and its click handler to the inflated layout,
 * then undoes those links on unbind. The constructor looks up each view by id, stores it on the
 * target, and attaches debounced click listeners to the arrival-time and submit views. unbind
 * clears the target's fields and removes those listeners, and it may be called only once.
 */
package com.tx.gxw.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.gxw.R;

public class FruitDaicaiFragment_ViewBinding implements Unbinder {
  private FruitDaicaiFragment target;

  /**
   * Kept only so unbind can detach the click listener from the arrival-time view.
   */
  private View arrivalTimeView;

  private View submitView;

  @UiThread
  public FruitDaicaiFragment_ViewBinding(final FruitDaicaiFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class, so a layout change that drops one of these ids fails at bind time.
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etProductName = Utils.findRequiredViewAsType(source, R.id.et_product_name, "field 'etProductName'", EditText.class);
    target.etBrand = Utils.findRequiredViewAsType(source, R.id.et_brand, "field 'etBrand'", EditText.class);
    target.etSpec = Utils.findRequiredViewAsType(source, R.id.et_spec, "field 'etSpec'", EditText.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_arrival_time, "field 'etArrivalTime' and method 'onClickEvent'");
    target.etArrivalTime = Utils.castView(view, R.id.et_arrival_time, "field 'etArrivalTime'", TextView.class);
    arrivalTimeView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // cannot open two pickers or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.etArrivalAddr = Utils.findRequiredViewAsType(source, R.id.et_arrival_addr, "field 'etArrivalAddr'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClickEvent'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitView = view;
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
    FruitDaicaiFragment target = this.target;
    // A second unbind throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCompany = null;
    target.etPhone = null;
    target.etName = null;
    target.etProductName = null;
    target.etBrand = null;
    target.etSpec = null;
    target.etNum = null;
    target.etArrivalTime = null;
    target.etArrivalAddr = null;
    target.etRemark = null;
    target.tvSubmit = null;

    // Removing the listeners releases the anonymous classes that hold the fragment, so the views
    // no longer keep it reachable.
    arrivalTimeView.setOnClickListener(null);
    arrivalTimeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
