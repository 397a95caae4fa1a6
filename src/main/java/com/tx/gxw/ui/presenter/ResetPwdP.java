/*
 * Handles password reset: getCode requests a verification code with GET, and reset posts to the
 * edit-password URL. Both build their params with getParams and send nothing when it returns null.
 * In onSuccess a reset closes the screen and a code reply goes to the view; onFailure only closes
 * the dialog and toasts the message.
 */
package com.tx.gxw.ui.presenter;

import android.app.Activity;
import android.content.Context;

import com.tx.gxw.model.HttpModel;
import com.tx.gxw.utils.ToastUtil;
import com.tx.gxw.model.GUrl;

import java.util.Map;

/**
 * 重置密码P
 */
public class ResetPwdP extends AcountBaseP implements HttpModel.OnHttpListListener {

    /**
     * Request codes sent with each call and echoed back in the callbacks.
     */
    public static final int RESET = 1;
    public static final int GETCOD = 2;
    public ResetPwdP(Context context) {
        super(context);
        setHttpModel();
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        dismissDialog();
        switch (requestCode) {
            case RESET:
                ((Activity)mContext).finish();
                break;
            case GETCOD:
                mViewRef.get().result(result,requestCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        dismissDialog();
        ToastUtil.show(mContext,msg);
    }

    /**重置密码*/
    public void reset(){
        Map<String, String> params = getParams(false);
        if (params == null )
            return;
        showWaitDialog();
        mHttpModel.post(RESET, GUrl.EDIT_PWD, params,this);
    }

    /**获取验证码*/
    public void getCode(){
        Map<String, String> params = getParams(true);
        if (params == null)
            return;
        showWaitDialog();
        mHttpModel.get(GETCOD, GUrl.GET_CODE, params,this);
    }

}
