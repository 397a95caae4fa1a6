package com.tx.gxw.model.impl;

import com.tx.gxw.model.HttpModel;
import com.tx.gxw.network.OkHttpUtils;
import com.tx.gxw.network.callback.StringCallback;
import com.tx.gxw.utils.JsonUtil;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 不解析code/data，整个响应交给onSuccess
 */
public class HttpModeAlllImpl implements HttpModel {

    @Override
    public void post(int type, String url, Map<String, String> params, OnHttpListListener listener) {
        OkHttpUtils.post().url(url).params(params).build().execute(callback(type, listener));
    }

    @Override
    public void post2(int type, String url, Map<String, Object> params, OnHttpListListener listener) {
        OkHttpUtils.postString().url(url).content(JsonUtil.toJson(params))
                .mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback(type, listener));
    }

    @Override
    public void get(int type, String url, Map<String, String> params, OnHttpListListener listener) {
        OkHttpUtils.get().url(url).params(params).build().execute(callback(type, listener));
    }

    private StringCallback callback(final int type, final OnHttpListListener listener) {
        return new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onFailure(type, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                listener.onSuccess(type, response);
            }
        };
    }
}
