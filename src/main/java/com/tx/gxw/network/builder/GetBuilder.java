/*
 * Builds a GET by storing a URL and a parameter map, then returning a RequestCall that assembles
 * the request only when execute runs. Parameters are URL-encoded as UTF-8 and added to the query
 * string.
 */
package com.tx.gxw.network.builder;

import com.tx.gxw.network.callback.StringCallback;
import com.tx.gxw.network.request.RequestCall;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.Request;

public class GetBuilder {

    private String url;
    private Map<String, String> params;

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public GetBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public RequestCall build() {
        return new RequestCall() {
            @Override
            protected Request buildRequest(StringCallback callback) throws Exception {
                // appendParams runs inside buildRequest, so a bad URL or encoding failure reaches
                // the callback's onError.
                return new Request.Builder().url(appendParams()).get().build();
            }
        };
    }

    /**
     * 参数拼到url后面，url可能已带有?token=..&userpin=..或以?结尾
     */
    private String appendParams() throws UnsupportedEncodingException {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // Example: "a?x=1" gets '&', "a?" gets nothing, and "a" gets '?'.
        if (url.indexOf('?') < 0) {
            sb.append('?');
        } else if (!url.endsWith("?") && !url.endsWith("&")) {
            sb.append('&');
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8")).append('&');
        }
        // Drops the trailing '&' left by the loop; the map is non-empty here, so one always
        // exists.
        return sb.substring(0, sb.length() - 1);
    }
}
