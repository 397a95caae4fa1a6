/*
 * Prepares the file that a new APK is downloaded into and publishes it in two static fields for
 * the update code to read.
 */
package com.tx.gxw.utils.appupdate;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 新版本安装包的下载文件
 */
public class AppUpdateFileUtil {
    public static boolean isCreateFileSucess;
    public static File updateFile;

    public static void createFile(Context context, String appName) {
        //应用外部存储的 Download 目录，没有外部存储时用 cache/download；都在 FileProvider 的路径里
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getCacheDir(), "download");
        }
        isCreateFileSucess = create(new File(dir, appName + ".apk"));
    }

    private static boolean create(File file) {
        // updateFile is set even when creation fails, so callers must check isCreateFileSucess.
        updateFile = file;
        try {
            file.getParentFile().mkdirs();
            // An existing file counts as success and is left as it is.
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
