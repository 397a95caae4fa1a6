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

    private TextView tvMsgP = null ;//消息显示--手机
    private TextView tvEMsgP = null ;//消息显示--企业

    public AcountBaseP(Context context) {
        super(context);
    }

    public  <K extends View> K $(int id){
        return (K)((Activity) mContext).findViewById(id);
    }

    public Map<String ,String> getParams(boolean isModify){
        EditText etUserName = $(R.id.et_account);
        String s1 = etUserName.getText().toString();
        if (TextUtils.isEmpty(s1)) {
            setVerifyResult(etUserName);
            setVerifyResult("账号不能为空");
            return null;
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("account", s1);
            //手机号
            EditText editText = $(R.id.et_phone);
            String s2 = editText.getText().toString();
            if (TextUtils.isEmpty(s2)) {
                setVerifyResult(editText);
                setVerifyResult("手机号不能为空");
                return null;
            } else {
                params.put("cellphone", s2);
                params.put("mobile", s2);
                if (isModify) return params;

                //验证码
                EditText etCode = $(R.id.et_code);
                String s3 = etCode.getText().toString();
                if (TextUtils.isEmpty(s3)) {
                    setVerifyResult(etCode);
                    setVerifyResult("验证码不能为空");
                    return null;
                } else {
                    params.put("verifyCode", s3);
                    params.put("phoneVerifyCode", s3);
                }

                //新密码
                EditText etPwd = $(R.id.et_new_pwd);
                String s4 = etPwd.getText().toString();
                if (TextUtils.isEmpty(s4)) {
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
                String s5 = etPwd2.getText().toString();
                if (TextUtils.isEmpty(s5)) {
                    setVerifyResult(etPwd2);
                    setVerifyResult("确认密码不能为空");
                    return null;
                }

                if (TextUtils.equals(s4, s5)) {
                    params.put("password", s4);
                } else {
                    setVerifyResult(etPwd2);
                    setVerifyResult("两次密码输入不一致");
                    return null;
                }
                return params;
            }
        }
    }

    public Map<String ,String> getEnterPriseParams(Map<String ,String> params){
        EditText etComName = $(R.id.et_enterprise);
        String s1 = etComName.getText().toString();
        if (TextUtils.isEmpty(s1)) {
            setVerifyResult(etComName);
            setEnterVerifyResult("企业名称不能为空");
            return null;
        }else {
            params.put("companyName",s1);
        }

        EditText etLegalName = $(R.id.et_legal_name);
        String s2 = etLegalName.getText().toString();
        if (TextUtils.isEmpty(s2)) {
            setVerifyResult(etLegalName);
            setEnterVerifyResult("法人姓名不能为空");
            return null;
        }else {
            params.put("legalPerson",s2);
        }

        //身份证号
        EditText etIdNum = $(R.id.et_legal_id);
        String s3 = etIdNum.getText().toString();
        params.put("identityCard",s3);
        return params;
    }

    public void setVerifyResult(EditText editText) {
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
