/*
 * Sends requests through OkHttpUtils, with JSON bodies for POST and query parameters for GET, and
 * turns each reply into a listener callback. Every reply that arrives goes through onHttpResponse,
 * which reads the code field of the JSON envelope. A success code hands the data string on. A
 * not-logged-in or expired code runs logout and then reports failure. Any other code reports the
 * server's message. logout needs the constructor's context to be an Activity, since it shows a
 * dialog and may finish that Activity.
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
import com.tx.gxw.utils.JsonUtil;
import com.tx.gxw.utils.LogUtil;
import com.tx.gxw.utils.SPUtil;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONObject;

public class HttpModelBodyImpl implements HttpModel {

    /**
     * Used by logout for preferences, the dialog and the login Intent. The positive button casts
     * it to Activity, so pass an Activity.
     */
    private Context context;

    public HttpModelBodyImpl(Context ctx) {
        this.context = ctx;
    }

    /**
     * For example, {"code":200,"data":{...}} calls onSuccess with the data object's JSON text. A
     * reply missing data gives an empty string, because optString defaults to "".
     */
    private void onHttpResponse(int type, String response, HttpModel.OnHttpListListener listener) {
        JSONObject object = null;
        try {
            object = new JSONObject(response);
            // A missing code reads as 0 and matches no constant, so valueof returns null and the
            // switch throws, landing in the catch below.
            RespCode code = RespCode.valueof(object.optInt(RespParam.CODE));
            switch (code) {
                case SUCCESS: {
                        listener.onSuccess(type, object.optString(RespParam.DATA));
                }break;
                case AUTH_FAIL:
                case UN_LOGIN: {
                    // Both codes take this branch; the message is chosen by code and is used for
                    // both the dialog and the callback.
                    String message;
                    if(RespCode.UN_LOGIN.equals(code) ){
                        message = "未登录";
                    }else{
                        message = "登录已过期，请重新登录";
                    }
                    logout(message);
                    listener.onFailure(type, message);
                }break;

                default:
                    listener.onFailure(type, object.optString(RespParam.MSG));break;
            }
        } catch (Exception e) {
            // object is non-null only when parsing succeeded, so this branch covers an unknown
            // code or a throwing listener and still reports the server's message. A body that is
            // not JSON gets the JSON_EXCEPTION text instead.
            if(object != null) {
                listener.onFailure(type, object.optString(RespParam.MSG));
                LogUtil.e(e.getMessage());
            } else {
                listener.onFailure(type, RespCode.JSON_EXCEPTION.getStatusDesc());
            }
        }
    }

    private void logout(String message) {
        String token = SPUtil.getString(context,"token_and_userpin", "");
        // With no stored token, nothing is cleared and no dialog appears, but the listener still
        // gets its failure.
        if(TextUtils.isEmpty(token)) return;
        SPUtil.gClear(context);
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("请重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the login screen and finishes the current Activity; the cast
                        // throws ClassCastException if context is not an Activity.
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
    public void post(final int type, final String url, Map<String, String> params, final OnHttpListListener listener) {
        LogUtil.e("OkHttpUtils", "url : " + url + "\nparams : " + (params == null ? "params is null" : params.toString()));


        // Serialises params to a JSON string and sends it as the body with an application/json
        // UTF-8 media type; the URL and parameters are logged first.
        OkHttpUtils.postString().url(url).content(JsonUtil.toJson(params)).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                LogUtil.d("testlog",e.getMessage());
                // A null listener is tolerated here for transport errors.
                if (listener!=null)
                listener.onFailure(type, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.i("OkHttpUtils", "url:" + url + "\njson :: " + response);
                LogUtil.json("OkHttpUtils", response);
                onHttpResponse(type, response, listener);
            }
        });
    }

    @Override
    public void get(final int type, final String url, Map<String, String> params, final OnHttpListListener listener) {
        LogUtil.e("OkHttpUtils", "url : " + url + "\nparams : " + (params == null ? "params is null" : params.toString()));
        // Unlike post, params go to the request builder's params() instead of into a JSON body.
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onFailure(type, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.i("OkHttpUtils", "url:" + url + "\njson :: " + response);
                LogUtil.json("OkHttpUtils", response);
                onHttpResponse(type, response, listener);
            }
        });
    }

    @Override
    public void post2(final int type, final String url, Map<String,Object> params, final OnHttpListListener listener) {
        LogUtil.e("OkHttpUtils", "url : " + url + "\nparams json: " + (params == null ? "params is null" : JsonUtil.toJson(params)));
        // Same as post but takes Object values, so nested maps or lists can be serialised into the
        // JSON body.
        OkHttpUtils.postString().url(url).content(JsonUtil.toJson(params)).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                LogUtil.d("testlog",e.getMessage());
                if (listener!=null)
                    listener.onFailure(type, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.i("OkHttpUtils", "url:" + url + "\njson :: " + response);
                LogUtil.json("OkHttpUtils", response);
                onHttpResponse(type, response, listener);
            }
        });
    }
}
