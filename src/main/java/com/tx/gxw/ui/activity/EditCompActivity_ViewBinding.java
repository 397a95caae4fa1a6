/*
 * Connects an EditCompActivity to its layout using ButterKnife's Unbinder contract. The
 * constructor looks up thirteen views by id and stores them in the activity's fields. It then
 * attaches click listeners to four more views: three forward to onGClick and the submit view
 * forwards to onSubmit. The private view fields exist only so that unbind can detach those
 * listeners later. A missing id or a wrong view type makes a lookup throw, so the layout must
 * already be set when this runs, and unbind may run only once.
 */
package com.tx.gxw.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.gxw.R;

public class EditCompActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here means the bindings were already
   * cleared.
   */
  private EditCompActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity itself has no field for this
   * view.
   */
  private View rlGobBackView;

  private View ivLegalIdPictureView;

  private View ivLicPictureView;

  private View tvSubmitView;

  @UiThread
  public EditCompActivity_ViewBinding(EditCompActivity target) {
    // The window's decor view is the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditCompActivity_ViewBinding(final EditCompActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view has
    // another type; the quoted field name is used only in that error message.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.iv_go_back, "field 'ivGoBack'", ImageView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvEnterprise = Utils.findRequiredViewAsType(source, R.id.tv_enterprise, "field 'tvEnterprise'", TextView.class);
    target.etEnterprise = Utils.findRequiredViewAsType(source, R.id.et_enterprise, "field 'etEnterprise'", EditText.class);
    target.rvLic = Utils.findRequiredViewAsType(source, R.id.rv_lic, "field 'rvLic'", RecyclerView.class);
    target.tvLicHint = Utils.findRequiredViewAsType(source, R.id.tv_lic_hint, "field 'tvLicHint'", TextView.class);
    target.etLegalName = Utils.findRequiredViewAsType(source, R.id.et_legal_name, "field 'etLegalName'", EditText.class);
    target.etLegalId = Utils.findRequiredViewAsType(source, R.id.et_legal_id, "field 'etLegalId'", EditText.class);
    target.rvId = Utils.findRequiredViewAsType(source, R.id.rv_id, "field 'rvId'", RecyclerView.class);
    target.tvLegalIdHint = Utils.findRequiredViewAsType(source, R.id.tv_legal_id_hint, "field 'tvLegalIdHint'", TextView.class);
    target.tvEMsg = Utils.findRequiredViewAsType(source, R.id.tv_e_msg, "field 'tvEMsg'", TextView.class);
    // The one local variable is reused for each listener target, and each view is stored in its
    // field before its listener is set.
    view = Utils.findRequiredView(source, R.id.rl_gob_back, "method 'onGClick'");
    rlGobBackView = view;
    // DebouncingOnClickListener drops a second click that arrives before it re-enables itself on
    // the main thread, so a double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_legal_id_picture, "method 'onGClick'");
    ivLegalIdPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lic_picture, "method 'onGClick'");
    ivLicPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGClick(p0);
      }
    });
    // Submit goes to its own handler, onSubmit, not to the shared onGClick.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onSubmit'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled first, so a second unbind call fails on
    // the check instead of clearing twice.
    EditCompActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvAccount = null;
    target.etAccount = null;
    target.etPhone = null;
    target.tvEnterprise = null;
    target.etEnterprise = null;
    target.rvLic = null;
    target.tvLicHint = null;
    target.etLegalName = null;
    target.etLegalId = null;
    target.rvId = null;
    target.tvLegalIdHint = null;
    target.tvEMsg = null;

    // The anonymous listeners capture the activity, so detaching them stops the views from keeping
    // it reachable after unbind.
    rlGobBackView.setOnClickListener(null);
    rlGobBackView = null;
    ivLegalIdPictureView.setOnClickListener(null);
    ivLegalIdPictureView = null;
    ivLicPictureView.setOnClickListener(null);
    ivLicPictureView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
