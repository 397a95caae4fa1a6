/*
 * Binds ShareActivity's title view and routes back taps to onGClick through a debouncing listener.
 * unbind() clears the title field and the listener and throws if called twice.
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

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  /**
   * Kept only so unbind() can detach the back listener.
   */
  private View gobBackView;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // Lookups default to the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The back view is required, so a layout without it makes the lookup fail. It gets no activity
    // field.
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
    ShareActivity target = this.target;
    // The null target doubles as the already-unbound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    // Removing the listener drops its captured reference to the activity.
    gobBackView.setOnClickListener(null);
    gobBackView = null;
  }
}
