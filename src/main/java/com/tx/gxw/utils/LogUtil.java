/*
 * Thin wrappers over android.util.Log. String.valueOf turns a null message into the text null, so
 * Log never receives null.
 */
package com.tx.gxw.utils;

import android.util.Log;

import org.json.JSONObject;

/**
 * 日志工具，msg可以为null（如e.getMessage()）
 */
public class LogUtil {

    private static final String TAG = "gxw";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * 格式化输出json，不是json对象时原样输出
     */
    public static void json(String tag, String json) {
        String msg = json;
        try {
            // Pretty-prints with a four-space indent. JSON arrays and plain text fail to parse and
            // are logged unchanged.
            msg = new JSONObject(json).toString(4);
        } catch (Exception e) {
            //不是json对象，原样输出
        }
        d(tag, msg);
    }
}
