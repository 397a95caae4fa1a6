/*
 * Shares one lazily created OkHttpClient across all requests and hands out a fresh builder for
 * each request.
 */
package com.tx.gxw.network;

import com.tx.gxw.network.builder.GetBuilder;
import com.tx.gxw.network.builder.PostFormBuilder;
import com.tx.gxw.network.builder.PostStringBuilder;

import okhttp3.OkHttpClient;

/**
 * 网络请求入口：OkHttpUtils.get()/post()/postString() ... .build().execute(callback)
 */
public class OkHttpUtils {

    private static OkHttpClient sClient;

    /**
     * Synchronized so two threads cannot each create a client on first use; one shared client
     * reuses its connection pool and threads.
     */
    public static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }
}
