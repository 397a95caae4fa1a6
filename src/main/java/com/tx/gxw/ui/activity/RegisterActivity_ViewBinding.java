/*
 * Connects RegisterActivity to its layout: each field is looked up by id in the root view, checked
 * for the expected type and assigned. Each annotated handler is wired as a listener that calls
 * back into the activity. Every view given a listener is also kept in a view-prefixed field so
 * unbind can detach that listener later. The constructor must run before the activity touches any
 * bound field, and unbind may run once; a second call throws.
 */
package com.tx.gxw.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.gxw.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, which is how a repeat call is detected.
     */
    private RegisterActivity target;

    /**
     * Each of these holds a view that received a listener, kept only so unbind can clear it;
     * fields bound without a listener are not stored here.
     */
    private View view2131230821;
    private View view2131230886;
    private View view2131230783;
    private View view2131230782;
    private View view2131231115;
    private View view2131231005;
    private View view2131230887;
    private View view2131231226;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Uses the window's decor view as root, so every id must exist somewhere in the activity's
        // whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, quoting this description, when the id is
        // missing; castView then throws if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onGClick'");
        target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
        view2131231115 = view;
        // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
        // handled, so a fast double tap reaches onGClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_account, "field 'etAccount' and method 'onFocusChange'");
        target.etAccount = Utils.castView(view, R.id.et_account, "field 'etAccount'", EditText.class);
        view2131230821 = view;
        // A plain focus listener with no debouncing, so every gain and loss of focus reaches
        // onFocusChange.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(p0,p1);
            }
        });
        // Fields with no handler are found and type-checked in one call and are not kept, since
        // unbind only needs to null them on the activity.
        target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
        target.etOkPwd = Utils.findRequiredViewAsType(source, R.id.et_ok_pwd, "field 'etOkPwd'", EditText.class);
        target.rbRegisterBoss = Utils.findRequiredViewAsType(source, R.id.rb_register_boss, "field 'rbRegisterBoss'", RadioButton.class);
        target.rbRegisterEmployee = Utils.findRequiredViewAsType(source, R.id.rb_register_employee, "field 'rbRegisterEmployee'", RadioButton.class);
        target.rgRegister = Utils.findRequiredViewAsType(source, R.id.rg_register, "field 'rgRegister'", RadioGroup.class);
        // vRegister is bound as a plain View, so no type check is made.
        target.vRegister = Utils.findRequiredView(source, R.id.v_register, "field 'vRegister'");
        target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
        target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", EditText.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.tvEMsg = Utils.findRequiredViewAsType(source, R.id.tv_e_msg, "field 'tvEMsg'", TextView.class);
        target.llEnterprise = Utils.findRequiredViewAsType(source, R.id.ll_enterprise, "field 'llEnterprise'", LinearLayout.class);
        target.tvEnterprise = Utils.findRequiredViewAsType(source, R.id.tv_enterprise, "field 'tvEnterprise'", TextView.class);
        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.iv_go_back, "field 'ivGoBack'", ImageView.class);
        target.tvLicHint = Utils.findRequiredViewAsType(source, R.id.tv_lic_hint, "field 'tvLicHint'", TextView.class);
        target.tvLegalIdHint = Utils.findRequiredViewAsType(source, R.id.tv_legal_id_hint, "field 'tvLegalIdHint'", TextView.class);
        target.rvId = Utils.findRequiredViewAsType(source, R.id.rv_id, "field 'rvId'", RecyclerView.class);
        target.rvLic = Utils.findRequiredViewAsType(source, R.id.rv_lic, "field 'rvLic'", RecyclerView.class);
        target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", TextView.class);
        // The checkboxes get no activity field; each is cast to CompoundButton only to attach the
        // checked listener, which fires on every state change without debouncing.
        view = Utils.findRequiredView(source, R.id.cb_new_pwd, "method 'onCheckedChanged'");
        view2131230782 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0,p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_ok_pwd, "method 'onCheckedChanged'");
        view2131230783 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0,p1);
            }
        });
        // The back area and both picture views share onGClick, so the activity tells them apart by
        // view id.
        view = Utils.findRequiredView(source, R.id.rl_gob_back, "method 'onGClick'");
        view2131231005 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_legal_id_picture, "method 'onGClick'");
        view2131230886 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_lic_picture, "method 'onGClick'");
        view2131230887 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGClick(p0);
            }
        });
        // The submit view is the only one wired to onSubmit.
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onSubmit'");
        view2131231226 = view;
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
        // Copies the target locally and clears the field before anything else, so a second unbind
        // throws instead of running again.
        RegisterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity no longer holds references to its views.
        target.tvCode = null;
        target.etAccount = null;
        target.etNewPwd = null;
        target.etOkPwd = null;
        target.rbRegisterBoss = null;
        target.rbRegisterEmployee = null;
        target.rgRegister = null;
        target.vRegister = null;
        target.tvInviteCode = null;
        target.etInviteCode = null;
        target.tvMsg = null;
        target.tvEMsg = null;
        target.llEnterprise = null;
        target.tvEnterprise = null;
        target.ivGoBack = null;
        target.tvLicHint = null;
        target.tvLegalIdHint = null;
        target.rvId = null;
        target.rvLic = null;
        target.tvNameTitle = null;
        target.etName = null;

        // Detaches each listener and drops the view reference; the checkbox views are cast back to
        // CompoundButton because the checked listener is set there.
        view2131231115.setOnClickListener(null);
        view2131231115 = null;
        view2131230821.setOnFocusChangeListener(null);
        view2131230821 = null;
        ((CompoundButton) view2131230782).setOnCheckedChangeListener(null);
        view2131230782 = null;
        ((CompoundButton) view2131230783).setOnCheckedChangeListener(null);
        view2131230783 = null;
        view2131231005.setOnClickListener(null);
        view2131231005 = null;
        view2131230886.setOnClickListener(null);
        view2131230886 = null;
        view2131230887.setOnClickListener(null);
        view2131230887 = null;
        view2131231226.setOnClickListener(null);
        view2131231226 = null;
    }
}
