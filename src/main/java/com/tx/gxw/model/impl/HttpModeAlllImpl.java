/*
 * Implements the model interface with get as the only method doing work. It builds a GET through
 * OkHttpUtils and echoes the request type back so one listener can serve several calls. Callbacks
 * arrive on the main thread, because RequestCall posts them there.
 */
package com.tx.gxw.model.impl;

import com.tx.gxw.model.HttpModel;
import com.tx.gxw.network.OkHttpUtils;
import com.tx.gxw.network.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * 不解析code/data，整个响应交给onSuccess
 */
public class HttpModeAlllImpl implements HttpModel {

    //MainP只用到get，post/post2未使用（同HttpModelImpl.post2）
    @Override
    public void post(int type, String url, Map<String, String> params, OnHttpListListener listener) {

    }

    @Override
    public void post2(int type, String url, Map<String, Object> params, OnHttpListListener listener) {

    }

    @Override
    public void get(final int type, String url, Map<String, String> params, final OnHttpListListener listener) {
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The message may be null for exceptions created without one.
                listener.onFailure(type, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                listener.onSuccess(type, response);
            }
        });
    }
}
