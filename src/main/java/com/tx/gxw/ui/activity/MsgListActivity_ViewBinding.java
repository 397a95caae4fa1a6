/*
 * Assigns MsgListActivity's list, refresh layout and title fields from views found by id, with the
 * window's decor view as the default root, and sends back-control clicks to onGClick through a
 * debouncing listener. unbind may run only once: it nulls those fields, detaches the listener, and
 * throws IllegalStateException if called again.
 */
package com.tx.gxw.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.gxw.R;

public class MsgListActivity_ViewBinding implements Unbinder {
  private MsgListActivity target;

  private View rlGobBackView;

  @UiThread
  public MsgListActivity_ViewBinding(MsgListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgListActivity_ViewBinding(final MsgListActivity target, View source) {
    this.target = target;

    View view;
    target.rvMsgList = Utils.findRequiredViewAsType(source, R.id.rv_msg_list, "field 'rvMsgList'", RecyclerView.class);
    target.srlMsg = Utils.findRequiredViewAsType(source, R.id.srl_msg, "field 'srlMsg'", SwipeRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Only the back control's view is kept, since it has no field and unbind needs it to remove
    // the click listener.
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
    MsgListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMsgList = null;
    target.srlMsg = null;
    target.tvTitle = null;

    rlGobBackView.setOnClickListener(null);
    rlGobBackView = null;
  }
}
