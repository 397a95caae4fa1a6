/*
 * Drives a user-center screen: it fetches company info for the stored token, caches the reply
 * under the logged-in username, and lets the user replace the avatar by camera or gallery, then
 * crop and upload it. Every request reports back through onSuccess or onFailure keyed by the id
 * constants, and results reach the attached view through result(value, id). A broadcast receiver
 * is registered in the constructor and re-fetches data on one broadcast action, so onDestroy must
 * be called to unregister it. The host has to forward permission and activity results to
 * handleRequestPermissionsResult and onActivityResult for the photo flow to continue.
 */
package com.tx.gxw.ui.presenter;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tx.gxw.base.BasePresenter;
import com.tx.gxw.bean.UploadImg;
import com.tx.gxw.model.HttpModel;
import com.tx.gxw.model.UploadModel;
import com.tx.gxw.model.impl.UploadModelImpl;
import com.tx.gxw.utils.GConst;
import com.tx.gxw.utils.JsonUtil;
import com.tx.gxw.utils.LogUtil;
import com.tx.gxw.utils.PermissionHelper;
import com.tx.gxw.utils.PhotoUtil;
import com.tx.gxw.utils.SPUtil;
import com.tx.gxw.utils.ToastUtil;
import com.tx.gxw.view.ActionSheetDialog;
import com.tx.gxw.model.GUrl;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CenterP extends BasePresenter implements HttpModel.OnHttpListListener {
    /**
     * Request ids handed to the HTTP models and echoed back to the listener; the same value tells
     * the view which kind of result it is receiving.
     */
    public static final int ORDER_CENTER = 10;
    public static final int GET_COMP_INFO = 40;
    public static final int UPLOAD_HEADER = 41;

    /**
     * Uri produced when the camera is launched; onActivityResult reads it for request code 2, so
     * it must hold until the camera returns.
     */
    private Uri mCamera;
    /**
     * Created by initPhoto or camera; handleRequestPermissionsResult dereferences it, so that
     * method only works after one of those has run.
     */
    private PermissionHelper permissionHelper;
    private MessageReceiver receiver;

    public CenterP(Context context) {
        super(context);
        // The HTTP model is set before register() because the receiver's onReceive uses mHttpModel
        // as soon as a broadcast arrives.
        setHttpModel();
        register();
    }

    @Override
    public void onSuccess(int id, Object result) {
        // Every reply closes the wait dialog, including the broadcast-triggered request that never
        // opened one.
        dismissDialog();
        switch (id) {
            case ORDER_CENTER:
                // ORDER_CENTER replies go to the view as they are, while GET_COMP_INFO replies are
                // cached first by setCompInfo.
                mViewRef.get().result(result, ORDER_CENTER);
                break;

            case GET_COMP_INFO:
                setCompInfo((String) result);
                break;
        }
    }

    @Override
    public void onFailure(int id, String error) {
        dismissDialog();
        ToastUtil.show(mContext, error);
    }

    /**
     * 获取用户信息
     */
    public void getCompanyInfo() {
        String tokenPin = SPUtil.getString(mContext, "token_and_userpin", "");
        // Without a stored token nothing is sent and no dialog is shown, so the view gets no
        // callback at all.
        if (TextUtils.isEmpty(tokenPin)) {
            return;
        }
        showWaitDialog();
        // The token is appended straight onto the URL path rather than sent as a parameter.
        String url = GUrl.GET_COMP_INFO + tokenPin;
        mHttpModel.get(GET_COMP_INFO, url, new HashMap<String, String>(), this);
    }

    /**
     * 返回成功后数据
     */
    private void setCompInfo(String result) {
        String username = SPUtil.getString(mContext, "username", "");
        if (!TextUtils.isEmpty(username)) {
            // The raw response JSON is stored with the username itself as the key, giving each
            // account its own cached copy; with no username stored the cache write is skipped but
            // the view is still notified.
            SPUtil.putString(mContext, username, result);
        }
        mViewRef.get().result(result, GET_COMP_INFO);
    }

    /**
     * 底部弹出更换头像
     */
    public void showDialogBottom() {
        // Camera is the first sheet item and gallery the second; each click goes through the
        // permission check inside camera or initPhoto.
        new ActionSheetDialog(mContext).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("拍照", 0, ActionSheetDialog.SheetItemColor.DEFAULT,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                camera();
                            }
                        })
                .addSheetItem("相册", 0, ActionSheetDialog.SheetItemColor.DEFAULT,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                initPhoto();
                            }
                        })
                .show();
    }

    /**
     * 请求授权
     */
    public void handleRequestPermissionsResult(int permsRequestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards to the helper from the latest initPhoto or camera call, which then invokes that
        // call's grant or denial listener.
        permissionHelper.handleRequestPermissionsResult(permsRequestCode, permissions, grantResults);
    }

    /**
     * 选择照片
     */
    private void initPhoto() {
        // A new helper replaces any earlier one so the forwarded permission result reaches this
        // request's listener.
        permissionHelper = new PermissionHelper(mContext);
        boolean hasPermission = PermissionHelper.hasPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasPermission) {
            // Request code 1 marks a gallery pick, which onActivityResult sends on to cropping.
            PhotoUtil.getImageFromPhoto(mContext, 1);
        } else {
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // 请求运行时权限
            permissionHelper.requestPermissions("请您运行以下权限，否则一些功能将无法使用",
                    new PermissionHelper.PermissionListener() {

                        @Override
                        public void doAfterGrand(String... permission) {
                            // Runs initPhoto again after the grant; the permission check now
                            // passes and the gallery opens instead of asking again.
                            initPhoto();
                        }

                        @Override
                        public void doAfterDenied(String... permission) {
                            for (String str : permission) {
                                LogUtil.d("doAfterDenied :::", str);
                            }
                            ToastUtil.show(mContext, "为能获取发票图片，请您设置允许读写存储权限");
                        }
                    }, permissions);
        }
    }

    /**
     * 打开相机
     */
    private void camera() {
        // Taking a photo needs both camera and storage access, checked together.
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean hasPermission = PermissionHelper.hasPermissions(mContext, permissions);
        if (hasPermission) {
            // Request code 2 marks a camera capture; the returned Uri is kept so the captured
            // image can be cropped later.
            mCamera = PhotoUtil.getImageFromCamerUir(mContext, 2);
        } else {
            permissionHelper = new PermissionHelper(mContext);
            permissionHelper.requestPermissions("请您运行开启系统相机权限",
                    new PermissionHelper.PermissionListener() {
                        @Override
                        public void doAfterGrand(String... permission) {
                            // Retries after the grant, which now takes the hasPermission branch
                            // and opens the camera.
                            camera();
                        }

                        @Override
                        public void doAfterDenied(String... permission) {
                            PhotoUtil.showGetPremissionDialog(mContext);
                        }
                    }, permissions);
        }
    }

    /**
     * Branches depend only on requestCode and whether data is present: 1 with data crops the
     * picked image, 2 crops the saved camera Uri, and any other code with data is treated as the
     * crop result and uploaded. A gallery pick returning null data falls through every branch and
     * does nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && data != null) {
            // Both sources are cropped with request code 3, so the cropped image comes back
            // through the final branch.
            PhotoUtil.startPhotoZoom(mContext, data.getData(), 3);
        } else if (requestCode == 2) {
            if (mCamera == null) {
                return;
            } else {
                PhotoUtil.startPhotoZoom(mContext, mCamera, 3);
            }
        } else if (data != null) {
            File file = PhotoUtil.getImageToView(data);
            uploadHead(file);
        }
    }

    private void uploadHead(File file) {
        // No file means no upload and no dialog.
        if (file == null) {
            return;
        }
        // The wait dialog is opened with false as its second argument while the picture uploads.
        showWaitDialog("图片上传中···", false, null);
        UploadModel uploadModel = new UploadModelImpl();
        Map<String, String> maps = new HashMap<>();
        // The account name travels as a form field, the token in the URL, and the image as the
        // "photo" part.
        maps.put("account", SPUtil.getString(mContext, "username", ""));
        String url = GUrl.UPLOAD_HEADER +
                SPUtil.getString(mContext, "token_and_userpin", "");
        uploadModel.post(UPLOAD_HEADER, url, maps, "photo", file, new UploadModel.OnUploadListener() {

            @Override
            public void onProgress(int id, float progress, long total) {
                // Logs the fraction progress / total.
                LogUtil.d("test", progress / total + "");
            }

            @Override
            public void onSuccess(int id, String result) {
                dismissDialog();
                LogUtil.d("test", result);
                UploadImg uploadImg = JsonUtil.toBean(result, UploadImg.class);
                // Only the visit URL of the uploaded image reaches the view, tagged UPLOAD_HEADER.
                mViewRef.get().result(uploadImg.getVisitUrl(), UPLOAD_HEADER);
            }

            @Override
            public void onFailure(int id, String error) {
                LogUtil.d("test", error);
                dismissDialog();
                ToastUtil.show(mContext, error);
            }
        });
    }

    private void register() {
        // The receiver is kept in a field so onDestroy can unregister the same instance.
        receiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(GConst.ORDER_CENTER);
        mContext.registerReceiver(receiver, filter);
    }

    public void onDestroy() {
        if (receiver != null) {
            // Unregisters on the same context used to register in the constructor.
            mContext.unregisterReceiver(receiver);
        }
    }

    private class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the ORDER_CENTER action is handled; it calls the company-info endpoint with id
            // ORDER_CENTER, skipping the token check and wait dialog, so the reply reaches the
            // view without being cached.
            if (intent.getAction().equals(GConst.ORDER_CENTER)) {
                // 获取订单中心
                String tokenPin = SPUtil.getString(mContext, "token_and_userpin", "");
                String url = GUrl.GET_COMP_INFO + tokenPin;
                mHttpModel.get(ORDER_CENTER, url, new HashMap<String, String>(), CenterP.this);
                return;
            }
        }

    }
}
