/*
 * Binds CompInfoFragment's fields to views in an inflated layout, ButterKnife style, and wires
 * four of them to its onGClick method. The constructor finds each view by id in source, casts it
 * to the field's type, and assigns it into the fragment. For the four clickable ids it keeps the
 * view, so unbind can detach the listener later. unbind must be called at most once: it nulls
 * every field and listener, and a second call throws.
 */
package com.tx.gxw.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.gxw.R;
import com.tx.gxw.view.lvadws.LvHorizontalScrollView;

public class CompInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private CompInfoFragment target;

  /**
   * Views that received click listeners, kept only so unbind can remove those listeners.
   */
  private View tvCkIdView;
  private View tvCompanyModifyView;
  private View tvAddEmployeeView;
  private View tvManageHistroyView;

  @UiThread
  public CompInfoFragment_ViewBinding(final CompInfoFragment target, View source) {
    this.target = target;

    View view;
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvCompanyAuth = Utils.findRequiredViewAsType(source, R.id.tv_company_auth, "field 'tvCompanyAuth'", TextView.class);
    target.tvCompanyCode = Utils.findRequiredViewAsType(source, R.id.tv_company_code, "field 'tvCompanyCode'", TextView.class);
    target.tvLegalPerson = Utils.findRequiredViewAsType(source, R.id.tv_legal_person, "field 'tvLegalPerson'", TextView.class);
    target.tvLegalPhone = Utils.findRequiredViewAsType(source, R.id.tv_legal_phone, "field 'tvLegalPhone'", TextView.class);
    target.tvLegalId = Utils.findRequiredViewAsType(source, R.id.tv_legal_id, "field 'tvLegalId'", TextView.class);
    // Clickable views are fetched as plain View first, so the same object can both be cast into
    // the field and get the listener.
    view = Utils.findRequiredView(source, R.id.tv_ck_id, "field 'tvCkId' and method 'onGClick'");
    target.tvCkId = Utils.castView(view, R.id.tv_ck_id, "field 'tvCkId'", TextView.class);
    tvCkIdView = view;
    // ButterKnife's debouncing listener swallows a second click arriving before the first has
    // finished being handled, so onGClick is not run twice for one rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGClick(p0);
      }
    });
    // Same pattern as tv_ck_id, routing to onGClick, whose switch picks the action by view id.
    view = Utils.findRequiredView(source, R.id.tv_company_modify, "field 'tvCompanyModify' and method 'onGClick'");
    target.tvCompanyModify = Utils.castView(view, R.id.tv_company_modify, "field 'tvCompanyModify'", TextView.class);
    tvCompanyModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGClick(p0);
      }
    });
    target.tvReDown = Utils.findRequiredViewAsType(source, R.id.tv_re_down, "field 'tvReDown'", TextView.class);
    target.rgEmployee = Utils.findRequiredViewAsType(source, R.id.rg_employee, "field 'rgEmployee'", RadioGroup.class);
    target.titleHorsv = Utils.findRequiredViewAsType(source, R.id.title_horsv, "field 'titleHorsv'", LvHorizontalScrollView.class);
    target.lvEmployee = Utils.findRequiredViewAsType(source, R.id.lv_employee, "field 'lvEmployee'", RecyclerView.class);
    target.llEmployeeInfo = Utils.findRequiredViewAsType(source, R.id.ll_employee_info, "field 'llEmployeeInfo'", LinearLayout.class);
    target.contentHorsv = Utils.findRequiredViewAsType(source, R.id.content_horsv, "field 'contentHorsv'", LvHorizontalScrollView.class);
    target.pbEmployee = Utils.findRequiredViewAsType(source, R.id.pb_employee, "field 'pbEmployee'", ProgressBar.class);
    target.nSv = Utils.findRequiredViewAsType(source, R.id.nSv, "field 'nSv'", NestedScrollView.class);
    target.tvLegalPhoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_legal_phone_title, "field 'tvLegalPhoneTitle'", TextView.class);
    target.tvLegalIdTitle = Utils.findRequiredViewAsType(source, R.id.tv_legal_id_title, "field 'tvLegalIdTitle'", TextView.class);
    target.rlLegalId = Utils.findRequiredViewAsType(source, R.id.rl_legal_id, "field 'rlLegalId'", RelativeLayout.class);
    // The add and history actions follow the same find, cast, keep and listen pattern.
    view = Utils.findRequiredView(source, R.id.tv_add_employee, "field 'tvAddEmployee' and method 'onGClick'");
    target.tvAddEmployee = Utils.castView(view, R.id.tv_add_employee, "field 'tvAddEmployee'", TextView.class);
    tvAddEmployeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manage_histroy, "field 'tvManageHistroy' and method 'onGClick'");
    target.tvManageHistroy = Utils.castView(view, R.id.tv_manage_histroy, "field 'tvManageHistroy'", TextView.class);
    tvManageHistroyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGClick(p0);
      }
    });
    // The radio buttons are only bound here; their checked-change handling is set up in the
    // fragment's initListener through rgEmployee.
    target.rbAllEmployee = Utils.findRequiredViewAsType(source, R.id.rb_all_employee, "field 'rbAllEmployee'", RadioButton.class);
    target.rbProfession = Utils.findRequiredViewAsType(source, R.id.rb_profession, "field 'rbProfession'", RadioButton.class);
    target.rbFinance = Utils.findRequiredViewAsType(source, R.id.rb_finance, "field 'rbFinance'", RadioButton.class);
    target.rightTitleContainer = Utils.findRequiredViewAsType(source, R.id.right_title_container, "field 'rightTitleContainer'", LinearLayout.class);
    target.rightContainer = Utils.findRequiredViewAsType(source, R.id.right_container, "field 'rightContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field cleared first, so the fragment is released
    // even though fields are nulled afterwards.
    CompInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views of a layout that is being torn
    // down.
    target.tvCompanyName = null;
    target.tvCompanyAuth = null;
    target.tvCompanyCode = null;
    target.tvLegalPerson = null;
    target.tvLegalPhone = null;
    target.tvLegalId = null;
    target.tvCkId = null;
    target.tvCompanyModify = null;
    target.tvReDown = null;
    target.rgEmployee = null;
    target.titleHorsv = null;
    target.lvEmployee = null;
    target.llEmployeeInfo = null;
    target.contentHorsv = null;
    target.pbEmployee = null;
    target.nSv = null;
    target.tvLegalPhoneTitle = null;
    target.tvLegalIdTitle = null;
    target.rlLegalId = null;
    target.tvAddEmployee = null;
    target.tvManageHistroy = null;
    target.rbAllEmployee = null;
    target.rbProfession = null;
    target.rbFinance = null;
    target.rightTitleContainer = null;
    target.rightContainer = null;

    // Listeners are removed because each anonymous listener captures target and would otherwise
    // keep the fragment reachable from its views.
    tvCkIdView.setOnClickListener(null);
    tvCkIdView = null;
    tvCompanyModifyView.setOnClickListener(null);
    tvCompanyModifyView = null;
    tvAddEmployeeView.setOnClickListener(null);
    tvAddEmployeeView = null;
    tvManageHistroyView.setOnClickListener(null);
    tvManageHistroyView = null;
  }
}
