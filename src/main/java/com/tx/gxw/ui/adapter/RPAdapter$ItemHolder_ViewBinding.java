/*
 * Connects an RPAdapter.ItemHolder to its row: the constructor looks up iv_photo into ivPhoto and
 * sends clicks on iv_photo_close to onAClick through a debouncing listener, keeping that view so
 * unbind can detach it.
 */
package com.tx.gxw.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.gxw.R;

public class RPAdapter$ItemHolder_ViewBinding implements Unbinder {
  private RPAdapter.ItemHolder target;

  private View view2131230895;

  @UiThread
  public RPAdapter$ItemHolder_ViewBinding(final RPAdapter.ItemHolder target, View source) {
    this.target = target;

    View view;
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_photo_close, "method 'onAClick'");
    view2131230895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may run once; a second call finds target null and throws IllegalStateException.
    RPAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;

    view2131230895.setOnClickListener(null);
    view2131230895 = null;
  }
}
