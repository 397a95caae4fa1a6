/*
 * Uploads one file with extra fields. The listener gets progress during the transfer, then the
 * reply's data string or an error message.
 */
package com.tx.gxw.model;

import java.io.File;
import java.util.Map;

public interface UploadModel {
    void post(int type, String url, Map<String, String> params, String key, File file, OnUploadListener listener);

    interface OnUploadListener {
        void onSuccess(int type, String body);
        void onFailure(int type, String msg);
        void onProgress(int type, float progress, long total);
    }
}
