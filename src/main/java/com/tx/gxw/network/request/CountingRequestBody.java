/*
 * Wraps another request body, passing its type and length through, and counts bytes as they are
 * written so progress can be posted to the callback on the main thread. The count lives in a
 * forwarding sink made for each writeTo call, so a repeated write starts again from zero.
 */
package com.tx.gxw.network.request;

import android.os.Handler;
import android.os.Looper;

import com.tx.gxw.network.callback.StringCallback;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 统计已写出的字节，通过callback.inProgress报告上传进度
 */
public class CountingRequestBody extends RequestBody {

    private final RequestBody delegate;
    private final StringCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CountingRequestBody(RequestBody delegate, StringCallback callback) {
        this.delegate = delegate;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        BufferedSink countingSink = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // Example: 2048 of 8192 bytes written gives 0.25.
                final float progress = written * 1.0f / total;
                // Writing runs on an OkHttp worker thread, so each update is posted to the main
                // looper, one post per chunk.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.inProgress(progress, total, 0);
                    }
                });
            }
        });
        delegate.writeTo(countingSink);
        // Pushes the last buffered bytes into the real sink before writeTo returns.
        countingSink.flush();
    }
}
