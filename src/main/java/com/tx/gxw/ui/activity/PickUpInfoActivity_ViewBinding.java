/*
 * Binds twenty views of the lading bill info screen to PickUpInfoActivity's fields and clears them
 * again in unbind. Unlike the pickup binding, it attaches no click listeners, so btPrint and
 * btCancel are only assigned and unbind has no listeners to remove. The two-argument constructor
 * does all the lookups; the one-argument form supplies the activity's decor view as the search
 * root.
 */
package com.tx.gxw.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tx.gxw.R;

public class PickUpInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as a repeated call and rejects it.
   */
  private PickUpInfoActivity target;

  @UiThread
  public PickUpInfoActivity_ViewBinding(PickUpInfoActivity target) {
    // Lookups start at the decor view, so an id anywhere in the window's hierarchy is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickUpInfoActivity_ViewBinding(PickUpInfoActivity target, View source) {
    this.target = target;

    // Each call throws if its id is missing or holds a different view type, so the layout must
    // provide all twenty views. The quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDealCode = Utils.findRequiredViewAsType(source, R.id.tv_deal_code, "field 'tvDealCode'", TextView.class);
    target.tvProName = Utils.findRequiredViewAsType(source, R.id.tv_pro_name, "field 'tvProName'", TextView.class);
    target.tvBuyNum = Utils.findRequiredViewAsType(source, R.id.tv_buy_num, "field 'tvBuyNum'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvDj = Utils.findRequiredViewAsType(source, R.id.tv_dj, "field 'tvDj'", TextView.class);
    target.tvPriceTotal = Utils.findRequiredViewAsType(source, R.id.tv_price_total, "field 'tvPriceTotal'", TextView.class);
    target.tvWeightTotal = Utils.findRequiredViewAsType(source, R.id.tv_weight_total, "field 'tvWeightTotal'", TextView.class);
    target.tvWlFree = Utils.findRequiredViewAsType(source, R.id.tv_wl_free, "field 'tvWlFree'", TextView.class);
    target.tvOrderTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_total_price, "field 'tvOrderTotalPrice'", TextView.class);
    target.tvPayFinalPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_final_price, "field 'tvPayFinalPrice'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.pickUpTitle = Utils.findRequiredViewAsType(source, R.id.pick_up_title, "field 'pickUpTitle'", TextView.class);
    target.tvTransportCode = Utils.findRequiredViewAsType(source, R.id.tv_transport_code, "field 'tvTransportCode'", TextView.class);
    target.tvOnlyCode = Utils.findRequiredViewAsType(source, R.id.tv_only_code, "field 'tvOnlyCode'", TextView.class);
    target.tvBoxInfo = Utils.findRequiredViewAsType(source, R.id.tv_box_info, "field 'tvBoxInfo'", TextView.class);
    // The two buttons are bound only as fields; any click handling has to be set up by the
    // activity itself.
    target.btPrint = Utils.findRequiredViewAsType(source, R.id.bt_print, "field 'btPrint'", Button.class);
    target.btCancel = Utils.findRequiredViewAsType(source, R.id.bt_cancel, "field 'btCancel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickUpInfoActivity target = this.target;
    // Throws on a second call, because the target reference is dropped just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields makes any later use of them on the activity fail fast with a null instead
    // of touching stale views.
    target.tvTitle = null;
    target.tvDealCode = null;
    target.tvProName = null;
    target.tvBuyNum = null;
    target.tvUnit = null;
    target.tvDj = null;
    target.tvPriceTotal = null;
    target.tvWeightTotal = null;
    target.tvWlFree = null;
    target.tvOrderTotalPrice = null;
    target.tvPayFinalPrice = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvId = null;
    target.pickUpTitle = null;
    target.tvTransportCode = null;
    target.tvOnlyCode = null;
    target.tvBoxInfo = null;
    target.btPrint = null;
    target.btCancel = null;
  }
}
