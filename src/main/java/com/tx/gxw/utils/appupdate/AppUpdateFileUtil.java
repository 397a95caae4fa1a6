package com.tx.gxw.utils.appupdate;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 新版本安装包的下载文件
 */
public class AppUpdateFileUtil {
    public static boolean isCreateFileSucess;
    public static File updateFile;

    public static void createFile(String appName) {
        String name = appName + ".apk";
        isCreateFileSucess = false;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            isCreateFileSucess = create(new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS), name));
        }
        if (!isCreateFileSucess) {
            //无外部存储或不可写时放到应用缓存目录（java.io.tmpdir 即应用的 cache 目录）
            isCreateFileSucess = create(new File(System.getProperty("java.io.tmpdir"), name));
        }
    }

    private static boolean create(File file) {
        updateFile = file;
        try {
            file.getParentFile().mkdirs();
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
