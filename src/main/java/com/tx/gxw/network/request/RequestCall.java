/*
 * Runs one request: the subclass builds it, then it is queued on the shared client and the result
 * is posted to the main thread as exactly one onResponse or onError.
 */
package com.tx.gxw.network.request;

import android.os.Handler;
import android.os.Looper;

import com.tx.gxw.network.OkHttpUtils;
import com.tx.gxw.network.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 一次请求：异步执行，结果回到主线程
 */
public abstract class RequestCall {

    protected abstract Request buildRequest(StringCallback callback) throws Exception;

    public void execute(final StringCallback callback) {
        // Created for each call on the main looper, so execute can be called from any thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        Request request;
        try {
            request = buildRequest(callback);
        } catch (Exception e) {
            //地址不合法等
            sendError(handler, null, e, callback);
            return;
        }
        OkHttpUtils.getClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(handler, call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // Non-2xx codes become errors, e.g. 404 gives a message ending in 404.
                        throw new IOException("请求失败，响应码：" + response.code());
                    }
                    // The body is read on the background thread; only the finished string goes to
                    // the main thread.
                    final String result = response.body().string();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, 0);
                        }
                    });
                } catch (Exception e) {
                    sendError(handler, call, e, callback);
                } finally {
                    // Closing in finally releases the connection on both paths.
                    response.close();
                }
            }
        });
    }

    /**
     * Static so it can serve the build-failure path, where call is null, as well as the network
     * paths.
     */
    private static void sendError(Handler handler, final Call call, final Exception e, final StringCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, 0);
            }
        });
    }
}
