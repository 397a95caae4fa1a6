/*
 * Callback contract for RequestCall: subclasses must handle success and error, while inProgress is
 * optional and called only while multipart uploads are written.
 */
package com.tx.gxw.network.callback;

import okhttp3.Call;

/**
 * 请求回调，onResponse/onError/inProgress都在主线程执行
 */
public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);

    /**
     * 上传进度，progress为0~1
     */
    public void inProgress(float progress, long total, int id) {
    }
}
