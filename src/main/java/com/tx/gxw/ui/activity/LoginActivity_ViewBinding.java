/*
 * Connects a LoginActivity to its layout with ButterKnife's Unbinder. It binds six fields and
 * attaches seven listeners: a focus listener on the user-name field, a checked-change listener on
 * the password-visibility checkbox, and five click listeners that all call onGClick. When a view
 * is both a field and a listener target, it is found once with findRequiredView and then typed
 * with castView. unbind nulls the fields, then detaches every listener; it can run only once.
 */
package com.tx.gxw.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.gxw.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a second unbind sees null and throws.
   */
  private LoginActivity target;

  /**
   * Each of the seven view fields keeps its view only so unbind can remove that view's listener.
   */
  private View etUserNameFocusView;

  private View tvRegisterClickView;

  private View ivPicCodeClickView;

  private View cbPwdVisibleView;

  private View btLoginView;

  private View rlGobBackView;

  private View tvRestPwdView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole window's decor view for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view reports every binding
    // that needed it.
    view = Utils.findRequiredView(source, R.id.et_user_name, "field 'etUserName' and method 'onFocusChange'");
    // castView throws IllegalStateException if the found view is not an EditText.
    target.etUserName = Utils.castView(view, R.id.et_user_name, "field 'etUserName'", EditText.class);
    etUserNameFocusView = view;
    // A plain focus listener with no debouncing, so every gain and loss of focus reaches
    // onFocusChange.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etPicCode = Utils.findRequiredViewAsType(source, R.id.et_pic_code, "field 'etPicCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onGClick'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterClickView = view;
    // Debounced: a repeat click that arrives before the listener re-enables on the main thread is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic_code, "field 'ivPicCode' and method 'onGClick'");
    target.ivPicCode = Utils.castView(view, R.id.iv_pic_code, "field 'ivPicCode'", ImageView.class);
    ivPicCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGClick(p0);
      }
    });
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    // Only the listener is bound here; the activity holds no field for the checkbox.
    view = Utils.findRequiredView(source, R.id.cb_pwd_is_visbie, "method 'onCheckedChanged'");
    cbPwdVisibleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Forwards every checked change, including changes made in code.
        target.onCheckedChanged(p0, p1);
      }
    });
    // The login button, back area and reset-password text all share onGClick, which tells them
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.bt_login, "method 'onGClick'");
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gob_back, "method 'onGClick'");
    rlGobBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rest_pwd, "method 'onGClick'");
    tvRestPwdView = view;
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
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before listeners are detached; the detach calls use this class's own view
    // fields, not the activity's.
    target.etUserName = null;
    target.etPwd = null;
    target.etPicCode = null;
    target.tvRegister = null;
    target.ivPicCode = null;
    target.tvMsg = null;

    etUserNameFocusView.setOnFocusChangeListener(null);
    etUserNameFocusView = null;
    tvRegisterClickView.setOnClickListener(null);
    tvRegisterClickView = null;
    ivPicCodeClickView.setOnClickListener(null);
    ivPicCodeClickView = null;
    ((CompoundButton) cbPwdVisibleView).setOnCheckedChangeListener(null);
    cbPwdVisibleView = null;
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    rlGobBackView.setOnClickListener(null);
    rlGobBackView = null;
    tvRestPwdView.setOnClickListener(null);
    tvRestPwdView = null;
  }
}
