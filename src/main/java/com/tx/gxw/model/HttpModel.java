/*
 * Declares asynchronous GET and POST calls whose int type is handed back unchanged to the
 * listener, so one listener can tell several requests apart.
 */
package com.tx.gxw.model;

import java.util.Map;

public interface HttpModel {
    void post(int type, String url, Map<String, String> params, OnHttpListListener listener);
    void post2(int type, String url, Map<String,Object> params, OnHttpListListener listener);

    void get(int type, String url, Map<String, String> params, OnHttpListListener listener);

    interface OnHttpListListener {
        void onSuccess(int type, Object data);
        void onFailure(int type, String msg);
    }
}
