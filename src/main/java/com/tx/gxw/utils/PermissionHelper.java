/*
 * Requests runtime permissions for an activity and reports the outcome through a
 * PermissionListener. requestPermissions stores the listener and the full permission list. If
 * nothing is missing it reports a grant at once; otherwise it asks the system for only the missing
 * permissions, first showing a rationale dialog when the system suggests one. The activity must
 * forward its permission results to handleRequestPermissionsResult, which filters by request code
 * and calls the stored listener. Each new call overwrites the stored listener and list, so one
 * helper tracks one request at a time.
 */
package com.tx.gxw.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：结果由页面的 onRequestPermissionsResult 转交 handleRequestPermissionsResult
 */
public class PermissionHelper {
    /**
     * A fixed request code, so results carrying any other code are left to other handlers.
     */
    private static final int REQUEST_PERMISSION_CODE = 1000;

    private Context mContext;
    private PermissionListener mListener;
    private String[] mPermissions;

    public PermissionHelper(Context context) {
        mContext = context;
    }

    public static boolean hasPermission(Context context, String permission) {
        //Android 10 起分区存储，读写自己的文件和选图都不再需要存储写权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请尚未获得的权限；用户曾拒绝过时先弹窗说明原因
     */
    public void requestPermissions(String rationale, PermissionListener listener, String... permissions) {
        mListener = listener;
        mPermissions = permissions;
        List<String> need = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(mContext, permission)) {
                need.add(permission);
            }
        }
        if (need.isEmpty()) {
            // When everything is already granted, the listener is called synchronously with the
            // full list and no system request is made.
            listener.doAfterGrand(permissions);
            return;
        }
        // From here on the context must be an Activity, or the cast throws.
        final Activity activity = (Activity) mContext;
        final String[] needs = need.toArray(new String[need.size()]);
        boolean showRationale = false;
        for (String permission : needs) {
            // One permission that warrants an explanation is enough to show the dialog for the
            // whole batch.
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        if (!showRationale) {
            ActivityCompat.requestPermissions(activity, needs, REQUEST_PERMISSION_CODE);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(activity, needs, REQUEST_PERMISSION_CODE);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling reports only the missing permissions as denied, and no system
                        // request is made.
                        mListener.doAfterDenied(needs);
                    }
                }).show();
    }

    public void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // mListener stays null until requestPermissions has run, so earlier results are ignored.
        if (requestCode != REQUEST_PERMISSION_CODE || mListener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (grantResults.length > 0 && denied.isEmpty()) {
            // On success the listener receives the original full list, including permissions that
            // were already granted.
            mListener.doAfterGrand(mPermissions);
        } else {
            //申请被中断时结果为空，按全部拒绝处理
            mListener.doAfterDenied(denied.isEmpty() ? mPermissions : denied.toArray(new String[denied.size()]));
        }
    }

    public interface PermissionListener {
        void doAfterGrand(String... permission);

        void doAfterDenied(String... permission);
    }
}
