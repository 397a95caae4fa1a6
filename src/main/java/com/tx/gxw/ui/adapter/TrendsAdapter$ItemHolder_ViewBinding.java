/*
 * Binds the five TextView fields of a trends row holder to views looked up by id in the row view,
 * and releases them again in unbind. The constructor fills every field before the holder is used.
 * unbind clears the stored target before nulling the fields, so each binding can be released once.
 */
package com.tx.gxw.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tx.gxw.R;

public class TrendsAdapter$ItemHolder_ViewBinding implements Unbinder {
  private TrendsAdapter.ItemHolder target;

  @UiThread
  public TrendsAdapter$ItemHolder_ViewBinding(TrendsAdapter.ItemHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not a
    // TextView; the quoted field name appears in that error message.
    target.tvProName = Utils.findRequiredViewAsType(source, R.id.tv_pro_name, "field 'tvProName'", TextView.class);
    target.tvPackAttr = Utils.findRequiredViewAsType(source, R.id.tv_pack_attr, "field 'tvPackAttr'", TextView.class);
    target.tvTrendsPriceTime = Utils.findRequiredViewAsType(source, R.id.tv_trends_price_time, "field 'tvTrendsPriceTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvDiff = Utils.findRequiredViewAsType(source, R.id.tv_diff, "field 'tvDiff'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendsAdapter.ItemHolder target = this.target;
    // After one unbind the target is already null, so a second call throws here instead of
    // silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProName = null;
    target.tvPackAttr = null;
    target.tvTrendsPriceTime = null;
    target.tvPrice = null;
    target.tvDiff = null;
  }
}
