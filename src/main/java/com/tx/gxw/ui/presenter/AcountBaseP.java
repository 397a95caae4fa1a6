/*
 * Reads and checks account form input from the hosting activity's views and turns it into request
 * parameter maps. getParams walks the fields in a fixed order and stops at the first bad one. It
 * focuses that field and writes a message to the phone message view. getEnterPriseParams adds
 * company fields to a map the caller supplies and reports to the enterprise message view. Both
 * return null on failure, so callers must test for null before sending.
 */
package com.tx.gxw.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tx.gxw.R;
import com.tx.gxw.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class AcountBaseP extends BasePresenter {

    /**
     * The message views are looked up on first use and reused afterwards.
     */
    private TextView tvMsgP = null ;//消息显示--手机
    private TextView tvEMsgP = null ;//消息显示--企业

    public AcountBaseP(Context context) {
        super(context);
    }

    /**
     * Finds a view in the activity's layout, so the context must be an Activity or the cast fails;
     * the result type is inferred from the assignment, so a mismatched target type fails at the
     * call site.
     */
    public  <K extends View> K $(int id){
        return ((Activity) mContext).findViewById(id);
    }

    /**
     * With isModify true only the account and phone are checked and returned; otherwise the code,
     * new password and confirmation are also required.
     */
    public Map<String ,String> getParams(boolean isModify){
        EditText etUserName = $(R.id.et_account);
        String account = etUserName.getText().toString();
        if (TextUtils.isEmpty(account)) {
            setVerifyResult(etUserName);
            setVerifyResult("账号不能为空");
            return null;
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("account", account);
            //手机号
            EditText etPhone = $(R.id.et_phone);
            String phone = etPhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                setVerifyResult(etPhone);
                setVerifyResult("手机号不能为空");
                return null;
            } else {
                // The phone number is sent under two keys, and the verification code below
                // likewise, so one map fits requests expecting either name.
                params.put("cellphone", phone);
                params.put("mobile", phone);
                if (isModify) return params;

                //验证码
                EditText etCode = $(R.id.et_code);
                String code = etCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    setVerifyResult(etCode);
                    setVerifyResult("验证码不能为空");
                    return null;
                } else {
                    params.put("verifyCode", code);
                    params.put("phoneVerifyCode", code);
                }

                //新密码
                EditText etPwd = $(R.id.et_new_pwd);
                String pwd = etPwd.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    setVerifyResult(etPwd);
                    setVerifyResult("新密码不能为空");
                    return null;
                } else if (etPwd.length() < 6) {
                    setVerifyResult(etPwd);
                    setVerifyResult("密码至少需要6位");
                    return null;
                }

                //确认密码
                EditText etPwd2 = $(R.id.et_ok_pwd);
                String okPwd = etPwd2.getText().toString();
                if (TextUtils.isEmpty(okPwd)) {
                    setVerifyResult(etPwd2);
                    setVerifyResult("确认密码不能为空");
                    return null;
                }

                // The password is added only after the confirmation matches it.
                if (TextUtils.equals(pwd, okPwd)) {
                    params.put("password", pwd);
                } else {
                    setVerifyResult(etPwd2);
                    setVerifyResult("两次密码输入不一致");
                    return null;
                }
                return params;
            }
        }
    }

    /**
     * Fills and returns the caller's map; the company and legal person names are required, but the
     * ID number is added even when empty.
     */
    public Map<String ,String> getEnterPriseParams(Map<String ,String> params){
        EditText etComName = $(R.id.et_enterprise);
        String companyName = etComName.getText().toString();
        if (TextUtils.isEmpty(companyName)) {
            setVerifyResult(etComName);
            setEnterVerifyResult("企业名称不能为空");
            return null;
        }else {
            params.put("companyName",companyName);
        }

        EditText etLegalName = $(R.id.et_legal_name);
        String legalPerson = etLegalName.getText().toString();
        if (TextUtils.isEmpty(legalPerson)) {
            setVerifyResult(etLegalName);
            setEnterVerifyResult("法人姓名不能为空");
            return null;
        }else {
            params.put("legalPerson",legalPerson);
        }

        //身份证号
        EditText etIdNum = $(R.id.et_legal_id);
        String idNum = etIdNum.getText().toString();
        params.put("identityCard",idNum);
        return params;
    }

    public void setVerifyResult(EditText editText) {
        // Making the field focusable in touch mode lets requestFocus move the cursor to it.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    public void setVerifyResult(String msg){
        if (tvMsgP == null) {
            tvMsgP = $(R.id.tv_msg);
        }
        tvMsgP.setText(msg);
    }
    public void setEnterVerifyResult(String msg){
        if (tvEMsgP == null){
            tvEMsgP = $(R.id.tv_e_msg);
        }
        tvEMsgP.setText(msg);
    }

}
