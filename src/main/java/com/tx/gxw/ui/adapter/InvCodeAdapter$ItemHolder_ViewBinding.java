/*
 * Connects InvCodeAdapter.ItemHolder to its views. The constructor fills the role-name and
 * invite-code fields and wires the copy button to onGClick through a debouncing listener. unbind
 * reverses all of this and may run only once.
 */
package com.tx.gxw.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.gxw.R;

public class InvCodeAdapter$ItemHolder_ViewBinding implements Unbinder {
  private InvCodeAdapter.ItemHolder target;

  /**
   * The copy button is kept so that unbind can remove its click listener.
   */
  private View btCopy;

  @UiThread
  public InvCodeAdapter$ItemHolder_ViewBinding(final InvCodeAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has the wrong type. The quoted text
    // names the field in that error.
    target.roleName = Utils.findRequiredViewAsType(source, R.id.tv_role_name, "field 'roleName'", TextView.class);
    target.inviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'inviteCode'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_copy, "method 'onGClick'");
    btCopy = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before it re-enables, so a
    // quick double tap copies once.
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
    InvCodeAdapter.ItemHolder target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roleName = null;
    target.inviteCode = null;

    btCopy.setOnClickListener(null);
    btCopy = null;
  }
}
