/*
 * Builds a POST whose body is a single string with a caller-chosen media type, built when execute
 * runs.
 */
package com.tx.gxw.network.builder;

import com.tx.gxw.network.callback.StringCallback;
import com.tx.gxw.network.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 以字符串(如json)为请求体提交
 */
public class PostStringBuilder {

    private String url;
    private String content;
    private MediaType mediaType;

    public PostStringBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public RequestCall build() {
        return new RequestCall() {
            @Override
            protected Request buildRequest(StringCallback callback) {
                // Reads content and media type when execute runs, so setting them after build but
                // before execute still takes effect.
                return new Request.Builder().url(url).post(RequestBody.create(mediaType, content)).build();
            }
        };
    }
}
