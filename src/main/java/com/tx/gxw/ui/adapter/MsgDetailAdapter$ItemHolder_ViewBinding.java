package com.tx.gxw.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tx.gxw.R;

/**
 * Wires the three ItemHolder fields to their views; a missing or mistyped view throws at
 * construction.
 */
public class MsgDetailAdapter$ItemHolder_ViewBinding implements Unbinder {
  private MsgDetailAdapter.ItemHolder target;

  @UiThread
  public MsgDetailAdapter$ItemHolder_ViewBinding(MsgDetailAdapter.ItemHolder target, View source) {
    this.target = target;

    target.tvMsgSendTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_send_time, "field 'tvMsgSendTime'", TextView.class);
    target.tvMsgDetailName = Utils.findRequiredViewAsType(source, R.id.tv_msg_detail_name, "field 'tvMsgDetailName'", TextView.class);
    target.tvMsgDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_msg_detail_content, "field 'tvMsgDetailContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgDetailAdapter.ItemHolder target = this.target;
    // Unbinding twice throws. After the first call, the holder's fields are null until it is bound
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsgSendTime = null;
    target.tvMsgDetailName = null;
    target.tvMsgDetailContent = null;
  }
}
