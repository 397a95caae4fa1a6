/*
 * Connects an AboutActivity to its layout. It looks up the two text views and the two clickable
 * views, fills the activity's fields, and routes both clicks to onGClick, which tells them apart
 * by view id. The click views are kept so unbind can detach their listeners, and unbind may run
 * only once.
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

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View checkUpdateView;
  private View gobBackView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if a view id is missing or has the wrong type, so a layout change
    // fails here rather than later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_check_update, "method 'onGClick'");
    checkUpdateView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps starts only one update
    // check or finish.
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
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvVersion = null;

    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    gobBackView.setOnClickListener(null);
    gobBackView = null;
  }
}
