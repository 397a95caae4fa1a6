/*
 * Uploads a single file plus parameters with OkHttpUtils, forwarding transfer progress to the
 * listener and parsing the final reply. Only a SUCCESS code yields onSuccess with the data field;
 * any other code reports the message field. It takes no Context and does no login handling.
 */
package com.tx.gxw.model.impl;

import com.tx.gxw.model.RespCode;
import com.tx.gxw.model.RespParam;
import com.tx.gxw.model.UploadModel;
import com.tx.gxw.network.OkHttpUtils;
import com.tx.gxw.network.callback.StringCallback;
import com.tx.gxw.utils.LogUtil;

import java.io.File;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class UploadModelImpl implements UploadModel {

    private void onHttpResponse(int type, String response, OnUploadListener listener) {
        JSONObject object;
        try {
            object = new JSONObject(response);
            RespCode code = RespCode.valueof(object.optInt(RespParam.CODE));
            switch (code) {
                case SUCCESS: {
                    listener.onSuccess(type, object.optString(RespParam.DATA));
                }break;
                default:
                    listener.onFailure(type, object.optString(RespParam.MSG));break;
            }
        } catch (Exception e) {
            // Covers bodies that are not JSON and unknown codes, where valueof returns null and
            // the switch throws. The exception text, not the server message, is reported.
            listener.onFailure(type, e.getMessage());
        }
    }

    @Override
    public void post(final int type, String url, Map<String, String> params, String key, File file, final OnUploadListener listener) {

        // The file is attached under the given form key with its own name. file must be non-null,
        // since getName() is called before the request is built.
        OkHttpUtils.post().url(url).addFile(key, file.getName(), file).params(params).build().execute(new StringCallback() {
            @Override
            public void inProgress(float progress, long size, int id) {
                listener.onProgress(type, progress, size);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d("test",e.getMessage());
                listener.onFailure(type, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d("test",response);
                onHttpResponse(type, response, listener);
            }
        });
    }
}
