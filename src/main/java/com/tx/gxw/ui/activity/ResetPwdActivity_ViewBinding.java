/*
 * Binds ResetPwdActivity to its layout: five fields are found by id in the root view and
 * type-checked. The code view, both password checkboxes, the reset view and the back area get
 * listeners that call the activity's handlers. Views with listeners are kept in view-prefixed
 * fields so unbind can detach them. Clicks are debounced while checkbox changes are not, and
 * unbind clears everything once; a second call throws IllegalStateException.
 */
package com.tx.gxw.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.gxw.R;

public class ResetPwdActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; nulled by unbind, which marks the bindings as cleared.
     */
    private ResetPwdActivity target;

    /**
     * Each holds a view that received a listener, kept only so unbind can remove that listener.
     */
    private View view2131230782;
    private View view2131230783;
    private View view2131231115;
    private View view2131231005;
    private View view2131231217;

    @UiThread
    public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
        // Uses the window's decor view as root, so each id must exist in the activity's whole view
        // tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException with this description if tv_code is missing, and castView
        // throws if it is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onGClick'");
        target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
        view2131231115 = view;
        // Debounced, so a fast double tap on the code view requests a code once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGClick(p0);
            }
        });
        // Fields without handlers are found and type-checked in one step and are not kept, since
        // unbind only nulls them.
        target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
        target.etOkPwd = Utils.findRequiredViewAsType(source, R.id.et_ok_pwd, "field 'etOkPwd'", EditText.class);
        target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        // The checkboxes are cast to CompoundButton only to attach the checked listener, which
        // fires on every change.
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
        // The reset view and back area share onGClick, which switches on the view id.
        view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onGClick'");
        view2131231217 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_gob_back, "method 'onGClick'");
        view2131231005 = view;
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
        // Takes the target locally and clears the field first, so a second unbind throws instead
        // of repeating.
        ResetPwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each bound field so the activity stops holding its views.
        target.tvCode = null;
        target.etNewPwd = null;
        target.etOkPwd = null;
        target.tvNameTitle = null;
        target.etName = null;

        // Detaches every listener and drops the view reference; the checkbox views are cast back
        // to CompoundButton because their listener is set there.
        view2131231115.setOnClickListener(null);
        view2131231115 = null;
        ((CompoundButton) view2131230782).setOnCheckedChangeListener(null);
        view2131230782 = null;
        ((CompoundButton) view2131230783).setOnCheckedChangeListener(null);
        view2131230783 = null;
        view2131231217.setOnClickListener(null);
        view2131231217 = null;
        view2131231005.setOnClickListener(null);
        view2131231005 = null;
    }
}
