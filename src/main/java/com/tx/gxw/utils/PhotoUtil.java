/*
 * Starts gallery, camera and crop activities and turns their results into files. Camera and crop
 * targets are new timestamped files in the app's Pictures directory, handed to the other app as
 * FileProvider content Uris with read and write grants. The crop target is kept in a static field
 * between startPhotoZoom and getImageToView, so only the most recent crop can be collected. Picked
 * content Uris are resolved to a readable path, and the data is copied into the cache when needed.
 */
package com.tx.gxw.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 相册选图、拍照、裁剪；拍照和裁剪的文件经 FileProvider 交给其他应用
 */
public class PhotoUtil {
    /**
     * getUriForFile needs this authority to match a FileProvider declared for the app, and it
     * throws when the file lies outside that provider's configured paths.
     */
    private static final String AUTHORITY = "com.tx.gxw.fileprovider";
    //最近一次裁剪的输出文件
    private static File sCropFile;

    /**
     * 从相册选图
     */
    public static void getImageFromPhoto(Context context, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Limiting the pick to the image MIME type on the external media table shows only images.
        // The context must be an Activity to start for a result, and the chosen item comes back
        // through getUri.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 拍照，返回照片文件路径
     */
    public static String getImageFromCamer(Context context, int requestCode) {
        File file = newImageFile(context, "camera_");
        startCamera(context, file, requestCode);
        // The path is known before the camera runs, but the photo exists there only after a
        // RESULT_OK result.
        return file.getAbsolutePath();
    }

    /**
     * 拍照，返回照片的 Uri
     */
    public static Uri getImageFromCamerUir(Context context, int requestCode) {
        return startCamera(context, newImageFile(context, "camera_"), requestCode);
    }

    private static Uri startCamera(Context context, File file, int requestCode) {
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grant flags let the camera app write into the app's private file behind the content
        // Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        ((Activity) context).startActivityForResult(intent, requestCode);
        return uri;
    }

    //应用外部存储的 Pictures 目录，没有外部存储时用 cache/images
    private static File newImageFile(Context context, String prefix) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getCacheDir(), "images");
        }
        dir.mkdirs();
        // Each name ends in the current milliseconds, for example crop_ plus the time plus .jpg.
        // The file itself is not created here.
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    /**
     * 权限被拒绝后提示到设置中开启
     */
    public static void showGetPremissionDialog(final Context context) {
        // Shown after a denial. The positive button opens this app's system details page, where
        // permissions can be switched on.
        new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage("缺少相机或存储权限，请在“设置-应用-权限”中开启")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null)));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 裁剪图片（1:1），结果写入文件，由 getImageToView 取得
     */
    public static void startPhotoZoom(Context context, Uri uri, int requestCode) {
        // Recorded before launch so that getImageToView can find the output, because the crop
        // result carries no bitmap data.
        sCropFile = newImageFile(context, "crop_");
        Uri output = FileProvider.getUriForFile(context, AUTHORITY, sCropFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // Requests a square 300 by 300 output that is written to the file rather than returned as
        // a bitmap extra.
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        //输出 Uri 放进 ClipData，才能一并授予裁剪程序写权限
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, output));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // A device with no activity for this crop action gets a toast instead of a crash, and no
        // result arrives.
        try {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(context, "没有可用的图片裁剪程序");
        }
    }

    /**
     * 裁剪后的图片文件，没有则返回 null
     */
    public static File getImageToView(Intent data) {
        // Null when no crop has started, or when the crop app left the file missing or empty. The
        // data intent is not read.
        if (sCropFile == null || !sCropFile.exists() || sCropFile.length() == 0) {
            return null;
        }
        return sCropFile;
    }

    public static Uri getUri(Context context, Intent data) {
        return data.getData();
    }

    /**
     * Uri 转文件路径：file:// 直接取路径；content:// 先查媒体库路径，读不到则复制到缓存文件
     */
    public static String getFilePathByFileUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        try {
            // Asks the provider for the DATA column. A provider without it may return no column or
            // throw, and both cases are handled below.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0 && cursor.moveToFirst()) {
                    path = cursor.getString(index);
                }
                cursor.close();
            }
        } catch (RuntimeException e) {
            //该 Provider 没有 DATA 列
        }
        // A path is used only if the app can actually read it; otherwise the content is copied.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    private static String copyToCache(Context context, Uri uri) {
        // Copies through an 8 KB buffer into a timestamped cache file. A null stream or any
        // IOException yields null.
        File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
