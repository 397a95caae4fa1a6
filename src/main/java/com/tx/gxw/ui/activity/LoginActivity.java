/*
 * Login screen. initParams calls SPUtil.gClear and sets the register link text. Clicks pass
 * through onGClick to go back, reload the captcha image, log in, or open the reset-password or
 * register screens. login checks the user name, password and picture code in that order and stops
 * at the first empty one, focusing that field and showing a message in tvMsg. LoginP.login is
 * called only when all three are filled. The captcha image is fetched for the typed user name.
 * mUserName holds the last name seen on a focus change, so focus returning to an unchanged name
 * does not fetch again.
 */
package com.tx.gxw.ui.activity;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.bumptech.glide.signature.StringSignature;
import com.tx.gxw.R;
import com.tx.gxw.base.BaseActivity;
import com.tx.gxw.ui.presenter.LoginP;
import com.tx.gxw.utils.ImgLoader;
import com.tx.gxw.utils.SPUtil;
import com.tx.gxw.model.GUrl;

import java.util.UUID;

public class LoginActivity extends BaseActivity<LoginP> {
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pic_code)
    EditText etPicCode;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.iv_pic_code)
    ImageView ivPicCode;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    /**
     * User-name text recorded at the last focus change of etUserName; starts null.
     */
    private String mUserName;

    /**
     * Presenter results are ignored on this screen.
     */
    @Override
    public void result(Object data, int code) {

    }

    @Override
    protected void initParams() {
        SPUtil.gClear(this);

        // Only the second half of the text, "click to register", is colored by the font tag.
        tvRegister.setText(Html.fromHtml("还没账号，<font color=\"#328BCB\">点击注册</font>"));
    }

    @Override
    protected LoginP createrPresnter() {
        return new LoginP(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Each listed id has a matching case below; a click on any other view does nothing.
     */
    @OnClick({R.id.rl_gob_back, R.id.iv_pic_code, R.id.bt_login, R.id.tv_rest_pwd, R.id.tv_register})
    public void onGClick(View view) {
        switch (view.getId()) {
            case R.id.rl_gob_back:
                finish();
                break;
            case R.id.iv_pic_code:
                getPicCode();
                break;
            case R.id.bt_login:
                login();
                break;
            case R.id.tv_rest_pwd:
                startActivity(new Intent(this, ResetPwdActivity.class));
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    /**
     * Checked shows the password as plain text, and unchecked masks it again.
     */
    @OnCheckedChanged(R.id.cb_pwd_is_visbie)
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        if (isChecked) {
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @OnFocusChange(R.id.et_user_name)
    public void onFocusChange(View view, boolean hasFocus) {
        // Example: the name field loses focus holding "abc", so a captcha is fetched. Focus comes
        // back still holding "abc", so nothing is fetched. If the text differs from mUserName, a
        // new captcha is fetched.
        if (hasFocus) {
            if(!TextUtils.equals(mUserName, etUserName.getText().toString())) {
                getPicCode();
            }
        } else {
            getPicCode();
        }
        // Recorded after both branches, so the next gain of focus compares against the latest
        // value.
        mUserName = etUserName.getText().toString();
    }

    private void getPicCode() {
        // With no user name, no request is made and the current image stays.
        if (TextUtils.isEmpty(etUserName.getText())) {
            return;
        }
        // A new random UUID as the Glide signature gives each load a fresh cache key, so the image
        // is fetched again instead of being served from cache.
        ImgLoader.display(this, ivPicCode, GUrl.PIC_CODE + "?userName=" + etUserName.getText().toString(), new StringSignature(UUID.randomUUID().toString()));
    }

    /**
     * 验证登录数据
     */
    private void login() {
        // Stops at the first empty field, so only one message shows at a time.
        String userName = etUserName.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            setVerifyResult(etUserName, "账号不能为空");
            return;
        }

        String pwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            setVerifyResult(etPwd, "密码不能为空");
            return;
        }

        String picCode = etPicCode.getText().toString();
        if (TextUtils.isEmpty(picCode)) {
            setVerifyResult(etPicCode, "验证码不能为空");
            return;
        }

        // mPresenter is the LoginP instance built by createrPresnter.
        mPresenter.login(userName, pwd, picCode);
    }

    /**
     * 验证失败提示信息
     */
    private void setVerifyResult(EditText view, String msg) {

        // Both focusable flags are set before requestFocus, since a view that cannot take focus
        // ignores the request.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        tvMsg.setText(msg);
    }
}
