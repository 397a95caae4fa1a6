/*
 * Reads and writes one private SharedPreferences file for the whole app. Writes use apply, so they
 * update memory at once and reach disk in the background. gClear removes only the login keys,
 * while clear empties the file.
 */
package com.tx.gxw.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具
 */
public class SPUtil {

    private static final String FILE_NAME = "gxw_config";

    //登录信息，退出登录时删除
    private static final String[] SESSION_KEYS = {"user_json", "user_role_type", "token", "username",
            "token_and_userpin", "auth_Status", "user_is_audit", "company_name"};

    private static SharedPreferences sp(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app. Every method uses the same name,
        // so all keys share one file.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean contains(Context context, String key) {
        return sp(context).contains(key);
    }

    /**
     * 清空全部
     */
    public static void clear(Context context) {
        sp(context).edit().clear().apply();
    }

    /**
     * 退出登录：删除登录信息，缓存保留
     */
    public static void gClear(Context context) {
        SharedPreferences.Editor editor = sp(context).edit();
        for (String key : SESSION_KEYS) {
            // Any key not in SESSION_KEYS survives logout, and removing a key that is absent does
            // nothing.
            editor.remove(key);
        }
        editor.apply();
    }
}
