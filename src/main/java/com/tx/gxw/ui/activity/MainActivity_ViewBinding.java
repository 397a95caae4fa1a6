/*
 * Connects a MainActivity to its layout with ButterKnife's Unbinder. It binds eight fields, seven
 * by a typed lookup and ivSelect through findRequiredView and castView, because that view also
 * takes a click listener. The select icon and the message icon both forward debounced clicks to
 * onGClicke, which tells them apart by id. The radio group's listener is not set here; the
 * activity sets it itself. unbind nulls the fields, then detaches both click listeners, and throws
 * if called a second time.
 */
package com.tx.gxw.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.gxw.R;
import com.tx.gxw.view.CustomViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * A null target marks bindings already cleared.
   */
  private MainActivity target;

  /**
   * Held only so unbind can remove the listener; the activity's own ivSelect field is nulled
   * separately.
   */
  private View ivSelectClickView;

  private View ivMsgClickView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Any view in the window can be bound, since the decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // A missing id or a wrong type throws IllegalStateException, which names the field.
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", CustomViewPager.class);
    target.rbIndex = Utils.findRequiredViewAsType(source, R.id.rb_index, "field 'rbIndex'", RadioButton.class);
    target.rbBeef = Utils.findRequiredViewAsType(source, R.id.rb_beef, "field 'rbBeef'", RadioButton.class);
    target.rbCentre = Utils.findRequiredViewAsType(source, R.id.rb_centre, "field 'rbCentre'", RadioButton.class);
    target.rgMain = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'rgMain'", RadioGroup.class);
    target.unReadMsgTotal = Utils.findRequiredViewAsType(source, R.id.un_read_msg_total, "field 'unReadMsgTotal'", TextView.class);
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onGClicke'");
    target.ivSelect = Utils.castView(view, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    ivSelectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGClicke(p0);
      }
    });
    // The message icon has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.iv_msg, "method 'onGClicke'");
    ivMsgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGClicke(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Copying and then nulling the field makes a repeat unbind fail fast instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpContent = null;
    target.rbIndex = null;
    target.rbBeef = null;
    target.rbCentre = null;
    target.rgMain = null;
    target.unReadMsgTotal = null;
    target.tvMainTitle = null;
    target.ivSelect = null;

    // Removing the listeners drops their captured reference to the activity.
    ivSelectClickView.setOnClickListener(null);
    ivSelectClickView = null;
    ivMsgClickView.setOnClickListener(null);
    ivMsgClickView = null;
  }
}
