/*
 * Runs the password reset screen: two password fields with show/hide toggles, a code request
 * control and a reset control. Clicks are handled by view id, with reset and code going to the
 * ResetPwdP presenter. The presenter calls result() with GETCOD to start the tvCode countdown,
 * which onDestroy cancels.
 */
package com.tx.gxw.ui.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.tx.gxw.R;
import com.tx.gxw.base.BaseActivity;
import com.tx.gxw.ui.presenter.ResetPwdP;
import com.tx.gxw.utils.TimeCount;

public class ResetPwdActivity extends BaseActivity<ResetPwdP> {


    @BindView(R.id.tv_code)
    TextView tvCode;

    /**
     * Null until the first GETCOD result arrives.
     */
    private TimeCount mTimeCount;

    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;

    @BindView(R.id.et_ok_pwd)
    EditText etOkPwd;

    @BindView(R.id.tv_name_title)
    TextView tvNameTitle;

    @BindView(R.id.et_name)
    EditText etName;

    /**
     * Only GETCOD is handled; any other status is ignored.
     */
    @Override
    public void result(Object obj, int status) {
        switch (status){
            case ResetPwdP.GETCOD:
                // Each code response starts a fresh countdown on tvCode with 60000 and 1000 as its
                // span and step.
                mTimeCount = new TimeCount(tvCode, 60000L, 1000L);
                mTimeCount.start();
                break;
        }
    }

    @Override
    protected void initParams() {
        // Hides the name title and field, which nothing on this screen shows again.
        tvNameTitle.setVisibility(View.GONE);
        etName.setVisibility(View.GONE);
    }

    @Override
    protected ResetPwdP createrPresnter() {
        return new ResetPwdP(this);
    }

    /**
     * Same rule as the register screen: the id picks the field, a checked box shows its text
     * plainly and an unchecked one masks it.
     */
    @OnCheckedChanged({R.id.cb_new_pwd,R.id.cb_ok_pwd})
    public void onCheckedChanged(CompoundButton compoundButton,boolean ischeck){
        if(ischeck && compoundButton.getId() == R.id.cb_new_pwd){
            etNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
        }else if(ischeck && compoundButton.getId() == R.id.cb_ok_pwd){
            etOkPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
        }else if(compoundButton.getId() == R.id.cb_new_pwd){
            etNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
        }else if(compoundButton.getId() == R.id.cb_ok_pwd){
            etOkPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
        }
    }

    /**
     * Reset and code requests go to the presenter, while the back area finishes the activity
     * directly.
     */
    @OnClick({R.id.tv_reset,R.id.tv_code,R.id.rl_gob_back})
    public void onGClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                mPresenter.reset();
                break;
            case R.id.tv_code:
                mPresenter.getCode();
                break;
            case R.id.rl_gob_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates tvCode; skipped when no code was requested.
        if (mTimeCount != null) mTimeCount.cancel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_pwd;
    }
}
