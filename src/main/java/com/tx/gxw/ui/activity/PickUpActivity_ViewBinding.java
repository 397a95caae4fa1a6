/*
 * Binds the pickup screen's views to PickUpActivity's fields and wires three clickable views to
 * its onGClick handler, then undoes all of it in unbind. The one-argument constructor takes the
 * activity's decor view and passes it to the two-argument one, which fills the target's fields.
 * The bt_pick_up, bt_evaluate and rl_gob_back views are also kept in this object so unbind can
 * detach their listeners. unbind may be called only once; after it, every bound field on the
 * activity is null.
 */
package com.tx.gxw.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.gxw.R;

public class PickUpActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; unbind treats a null value as a second call.
     */
    private PickUpActivity target;

    /**
     * Held so unbind can remove the click listeners. rl_gob_back has no field on the activity, so
     * rlGobBackView is its only reference here.
     */
    private View btPickUpView;
    private View btEvaluateView;
    private View rlGobBackView;

    @UiThread
    public PickUpActivity_ViewBinding(PickUpActivity target) {
        // Searching from the decor view covers the whole window, so the ids may sit anywhere in
        // the activity's view hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PickUpActivity_ViewBinding(final PickUpActivity target, View source) {
        this.target = target;

        // Reused for each clickable view. Each one is first found as a plain View so a listener
        // can be attached whether or not a typed field follows.
        View view;
        // Each lookup throws if the id is missing or the view is not of the named type. The quoted
        // text names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDealCode = Utils.findRequiredViewAsType(source, R.id.tv_deal_code, "field 'tvDealCode'", TextView.class);
        target.tvProName = Utils.findRequiredViewAsType(source, R.id.tv_pro_name, "field 'tvProName'", TextView.class);
        target.tvBuyNum = Utils.findRequiredViewAsType(source, R.id.tv_buy_num, "field 'tvBuyNum'", TextView.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
        target.tvWeightTotal = Utils.findRequiredViewAsType(source, R.id.tv_weight_total, "field 'tvWeightTotal'", TextView.class);
        target.tvWlFree = Utils.findRequiredViewAsType(source, R.id.tv_wl_free, "field 'tvWlFree'", TextView.class);
        target.tvOrderTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_total_price, "field 'tvOrderTotalPrice'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", EditText.class);
        target.etCarCode = Utils.findRequiredViewAsType(source, R.id.et_car_code, "field 'etCarCode'", EditText.class);
        target.etTransportCode = Utils.findRequiredViewAsType(source, R.id.et_transport_code, "field 'etTransportCode'", EditText.class);
        // The description names both the field and the method because this one view backs both.
        view = Utils.findRequiredView(source, R.id.bt_pick_up, "field 'btPickUp' and method 'onGClick'");
        target.btPickUp = Utils.castView(view, R.id.bt_pick_up, "field 'btPickUp'", Button.class);
        btPickUpView = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // released on the main thread, so a quick double tap calls onGClick once. All three
        // listeners call the same onGClick, which must tell them apart by the id of v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_evaluate, "field 'btEvaluate' and method 'onGClick'");
        target.btEvaluate = Utils.castView(view, R.id.bt_evaluate, "field 'btEvaluate'", Button.class);
        btEvaluateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGClick(v);
            }
        });
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.llInPick = Utils.findRequiredViewAsType(source, R.id.ll_in_pick, "field 'llInPick'", LinearLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        target.tvCarCode = Utils.findRequiredViewAsType(source, R.id.tv_car_code, "field 'tvCarCode'", TextView.class);
        target.tvTransportCode = Utils.findRequiredViewAsType(source, R.id.tv_transport_code, "field 'tvTransportCode'", TextView.class);
        target.tvOnlyCode = Utils.findRequiredViewAsType(source, R.id.tv_only_code, "field 'tvOnlyCode'", TextView.class);
        target.tvBoxInfo = Utils.findRequiredViewAsType(source, R.id.tv_box_info, "field 'tvBoxInfo'", TextView.class);
        target.llInPickInfo = Utils.findRequiredViewAsType(source, R.id.ll_in_pick_info, "field 'llInPickInfo'", LinearLayout.class);
        target.llImport = Utils.findRequiredViewAsType(source, R.id.ll_import, "field 'llImport'", LinearLayout.class);
        // This view is only a click target: the activity has no field for it, so no castView
        // follows.
        view = Utils.findRequiredView(source, R.id.rl_gob_back, "method 'onGClick'");
        rlGobBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PickUpActivity target = this.target;
        // A second unbind fails here instead of clearing the fields of an activity this object no
        // longer tracks.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets, so this object counts as unbound even if a later step
        // throws.
        this.target = null;

        target.tvTitle = null;
        target.tvDealCode = null;
        target.tvProName = null;
        target.tvBuyNum = null;
        target.tvUnit = null;
        target.tvWeightTotal = null;
        target.tvWlFree = null;
        target.tvOrderTotalPrice = null;
        target.etName = null;
        target.etPhone = null;
        target.etId = null;
        target.etCarCode = null;
        target.etTransportCode = null;
        target.btPickUp = null;
        target.btEvaluate = null;
        target.tvMsg = null;
        target.llInPick = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvId = null;
        target.tvCarCode = null;
        target.tvTransportCode = null;
        target.tvOnlyCode = null;
        target.tvBoxInfo = null;
        target.llInPickInfo = null;
        target.llImport = null;

        // Each anonymous listener captures the final target. Removing the listeners stops the
        // views from referencing the activity after unbind.
        btPickUpView.setOnClickListener(null);
        btPickUpView = null;
        btEvaluateView.setOnClickListener(null);
        btEvaluateView = null;
        rlGobBackView.setOnClickListener(null);
        rlGobBackView = null;
    }
}
