/*
 * Collects a URL, form fields and files, then builds a POST whose body type is chosen when execute
 * runs. With no file it is a URL-encoded form; otherwise it is a multipart form wrapped to report
 * upload progress. Files pile up across addFile calls, while params replaces the whole map each
 * time.
 */
package com.tx.gxw.network.builder;

import com.tx.gxw.network.callback.StringCallback;
import com.tx.gxw.network.request.CountingRequestBody;
import com.tx.gxw.network.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 表单提交，添加了文件时用multipart
 */
public class PostFormBuilder {

    private String url;
    private Map<String, String> params;
    /**
     * Starts empty rather than null so build can test isEmpty directly.
     */
    private List<MultipartBody.Part> files = new ArrayList<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        // The type is guessed from the file name's extension, e.g. "a.jpg" gives image/jpeg;
        // unknown names fall back to a generic binary type.
        String type = URLConnection.guessContentTypeFromName(filename);
        MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
        // The file is read when the body is written, not here.
        files.add(MultipartBody.Part.createFormData(name, filename, RequestBody.create(mediaType, file)));
        return this;
    }

    public RequestCall build() {
        return new RequestCall() {
            @Override
            protected Request buildRequest(StringCallback callback) {
                RequestBody body;
                if (files.isEmpty()) {
                    FormBody.Builder builder = new FormBody.Builder();
                    if (params != null) {
                        for (Map.Entry<String, String> entry : params.entrySet()) {
                            builder.add(entry.getKey(), entry.getValue());
                        }
                    }
                    body = builder.build();
                } else {
                    // FORM makes the body multipart/form-data, the form needed for file fields.
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    if (params != null) {
                        for (Map.Entry<String, String> entry : params.entrySet()) {
                            builder.addFormDataPart(entry.getKey(), entry.getValue());
                        }
                    }
                    for (MultipartBody.Part part : files) {
                        builder.addPart(part);
                    }
                    // Only multipart bodies are wrapped, so inProgress fires only for uploads with
                    // files.
                    body = new CountingRequestBody(builder.build(), callback);
                }
                return new Request.Builder().url(url).post(body).build();
            }
        };
    }
}
