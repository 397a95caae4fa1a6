/*
 * Connects MsgDetailActivity's annotated fields to views found by id under a root view and routes
 * clicks on the reply and back controls to its onGClick through debouncing listeners. The
 * one-argument constructor uses the window's decor view as that root. unbind undoes everything
 * once, nulling the fields and listeners; a second call throws IllegalStateException because
 * target is already null.
 */
package com.tx.gxw.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.gxw.R;

public class MsgDetailActivity_ViewBinding implements Unbinder {
  private MsgDetailActivity target;

  private View tvRepleyView;
  private View rlGobBackView;

  @UiThread
  public MsgDetailActivity_ViewBinding(MsgDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgDetailActivity_ViewBinding(final MsgDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvMsgDetail = Utils.findRequiredViewAsType(source, R.id.rv_msg_detail, "field 'rvMsgDetail'", RecyclerView.class);
    target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", EditText.class);
    // The reply view is both a field and a click source, so it is looked up once, cast into the
    // field, and kept in tvRepleyView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_repley, "field 'tvRepley' and method 'onGClick'");
    target.tvRepley = Utils.castView(view, R.id.tv_repley, "field 'tvRepley'", TextView.class);
    tvRepleyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGClick(p0);
      }
    });
    // The back control has no field; its view is kept only so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.rl_gob_back, "method 'onGClick'");
    rlGobBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvMsgDetail = null;
    target.etMsg = null;
    target.tvRepley = null;

    tvRepleyView.setOnClickListener(null);
    tvRepleyView = null;
    rlGobBackView.setOnClickListener(null);
    rlGobBackView = null;
  }
}
