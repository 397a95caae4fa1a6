package com.tx.gxw.network.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求回调，onResponse/onError/inProgress都在主线程执行
 */
public abstract class Callback<T> {

    /**
     * 在子线程解析响应
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /**
     * 上传进度，progress为0~1
     */
    public void inProgress(float progress, long total, int id) {
    }
}
