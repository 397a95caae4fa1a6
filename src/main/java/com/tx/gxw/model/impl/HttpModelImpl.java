/*
 * Sends GET and POST requests by passing parameters to params() on the OkHttpUtils builders, and
 * hands each reply to onHttpResponse, which inspects the code in the JSON envelope. Success
 * delivers the data string. UN_LOGIN or AUTH_FAIL triggers logout and a failure callback. Other
 * codes report the server message. The Context given to the constructor must be an Activity for
 * the re-login button of the logout dialog.
 */
package com.tx.gxw.model.impl;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.tx.gxw.model.HttpModel;
import com.tx.gxw.model.RespCode;
import com.tx.gxw.model.RespParam;
import com.tx.gxw.network.OkHttpUtils;
import com.tx.gxw.network.callback.StringCallback;
import com.tx.gxw.ui.activity.LoginActivity;
import com.tx.gxw.utils.LogUtil;
import com.tx.gxw.utils.SPUtil;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class HttpModelImpl implements HttpModel {

    private Context context;

    public HttpModelImpl(Context ctx) {
        this.context = ctx;
    }

    /**
     * For example, the reply {"code":400,"message":"x"} takes the default branch and calls
     * onFailure(type, "x"), while code 200 passes the text of the data field to onSuccess.
     */
    private void onHttpResponse(int type, String response, HttpModel.OnHttpListListener listener) {
        JSONObject object = null;
        try {
            object = new JSONObject(response);
            // valueof returns null for codes outside RespCode, such as 401. Switching on null
            // throws NullPointerException, which the catch turns into a failure.
            RespCode code = RespCode.valueof(object.optInt(RespParam.CODE));
            switch (code) {
                case SUCCESS: {
                    listener.onSuccess(type, object.optString(RespParam.DATA));
                }break;

                case AUTH_FAIL:
                case UN_LOGIN: {
                    String message;
                    // AUTH_FAIL (407) gives the expiry text and UN_LOGIN (403) the not-logged-in
                    // text; the same text goes to the dialog and to onFailure.
                    if(RespCode.AUTH_FAIL.equals(code) ){
                        message = "登录已过期，请重新登录";
                    }else{
                        message = "未登录";
                    }
                    logout(message);
                    listener.onFailure(type, message);
                }break;

                default:
                    listener.onFailure(type, object.optString(RespParam.MSG));break;
            }
        } catch (Exception e) {
            // Reached after a successful parse when the code is unknown or a listener threw. If
            // the body was not JSON, the JSON_EXCEPTION description is sent.
            if(object != null) {
                listener.onFailure(type, object.optString(RespParam.MSG));
                LogUtil.e(e.getMessage());
            } else {
                listener.onFailure(type, RespCode.JSON_EXCEPTION.getStatusDesc());
            }
        }
    }

    private void logout(String message) {
        String token = SPUtil.getString(context, "token_and_userpin", "");
        // The dialog appears only while a token is stored under token_and_userpin; otherwise the
        // method returns without clearing anything.
        if(TextUtils.isEmpty(token)) return;
        SPUtil.gClear(context);
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("请重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                        ((Activity) context).finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    @Override
    public void post(final int type, String url, Map<String, String> params, final OnHttpListListener listener) {
        LogUtil.e("OkHttpUtils", "params : " + (params == null ? "params is null" : params.toString()));
        // Passes the map to params() on OkHttpUtils.post() rather than serialising it to JSON, and
        // logs only the parameters, not the URL.
        OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onFailure(type, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                onHttpResponse(type, response, listener);
            }
        });
    }

    @Override
    public void get(final int type, String url, Map<String, String> params, final OnHttpListListener listener) {
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onFailure(type, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                onHttpResponse(type, response, listener);
            }
        });
    }

    @Override
    public void post2(int type, String url, Map<String, Object> params, OnHttpListListener listener) {

    }
}
