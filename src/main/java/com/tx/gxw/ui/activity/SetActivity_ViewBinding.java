/*
 * Binds SetActivity's title view and routes taps on share, about, logout and back to onGClick,
 * each through its own debouncing listener. Each clickable view is kept in a field only so
 * unbind() can detach its listener. unbind() clears the activity field and listeners and throws if
 * called twice.
 */
package com.tx.gxw.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.gxw.R;

public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind(); its null state is the guard against a second
   * unbind().
   */
  private SetActivity target;

  private View shareView;
  private View aboutView;
  private View logoutView;
  private View gobBackView;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // Uses the activity window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // These four views get no activity fields; they are looked up only to attach click handlers,
    // and the lookup fails if one is missing.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onGClick'");
    shareView = view;
    // Repeated quick taps are dropped by the debouncing listener, so one tap cannot, for example,
    // open the share screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onGClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onGClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gob_back, "method 'onGClick'");
    gobBackView = view;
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
    SetActivity target = this.target;
    // Calling unbind() a second time throws here before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    // Detaching each listener drops its captured reference to the activity.
    shareView.setOnClickListener(null);
    shareView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    gobBackView.setOnClickListener(null);
    gobBackView = null;
  }
}
