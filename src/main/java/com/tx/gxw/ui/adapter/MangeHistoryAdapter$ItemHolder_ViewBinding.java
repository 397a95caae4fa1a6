package com.tx.gxw.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tx.gxw.R;

/**
 * Wires the four ItemHolder fields to their views; each lookup throws if the view is missing or of
 * another type.
 */
public class MangeHistoryAdapter$ItemHolder_ViewBinding implements Unbinder {
  private MangeHistoryAdapter.ItemHolder target;

  @UiThread
  public MangeHistoryAdapter$ItemHolder_ViewBinding(MangeHistoryAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvInvRole = Utils.findRequiredViewAsType(source, R.id.tv_inv_role, "field 'tvInvRole'", TextView.class);
    target.tvItemInvCode = Utils.findRequiredViewAsType(source, R.id.tv_item_inv_code, "field 'tvItemInvCode'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MangeHistoryAdapter.ItemHolder target = this.target;
    // A second unbind fails here instead of doing nothing. The fields are then nulled so the
    // holder stops referencing its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvInvRole = null;
    target.tvItemInvCode = null;
    target.tvStatus = null;
  }
}
