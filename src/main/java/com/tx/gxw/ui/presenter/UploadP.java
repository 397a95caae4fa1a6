/*
 * Lets a screen take a photo or pick one from the gallery, asking for the needed permissions
 * first, and then upload a chosen file. showDialogBottom opens the choice sheet, and camera and
 * initPhoto request permissions and retry themselves once granted. The image then arrives in the
 * host's activity result, with the camera's file path left in mCamera. The host calls uploade with
 * its own URL, params and listener; unlike the registration flow, picks are not limited and no
 * list of results is kept.
 */
package com.tx.gxw.ui.presenter;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;

import com.tx.gxw.base.BasePresenter;
import com.tx.gxw.model.UploadModel;
import com.tx.gxw.model.impl.UploadModelImpl;
import com.tx.gxw.utils.LogUtil;
import com.tx.gxw.utils.PermissionHelper;
import com.tx.gxw.utils.PhotoUtil;
import com.tx.gxw.utils.ToastUtil;
import com.tx.gxw.view.ActionSheetDialog;

import java.io.File;
import java.util.Map;

public class UploadP extends BasePresenter {

    public UploadP(Context context) {
        super(context);
    }

    /**
     * Public so the host can read the camera output path in its activity result; it is set only
     * when the camera is actually started.
     */
    public String mCamera;


    public void showDialogBottom(final int type) {
        new ActionSheetDialog(mContext).builder().
                setCancelable(true).
                setCanceledOnTouchOutside(true).
                addSheetItem("拍照", 0, ActionSheetDialog.SheetItemColor.DEFAULT,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {

                                camera(type);
                            }
                        }).addSheetItem("相册", 0, ActionSheetDialog.SheetItemColor.DEFAULT,
                new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onClick(int which) {
                        initPhoto(type);
                    }
                }).show();
    }

    private PermissionHelper permissionHelper;


    /**
     * The host activity must forward permission results here; permissionHelper exists only after
     * initPhoto or camera has created one.
     */
    public void handleRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        permissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 权限确认中
     *
     * 相册获取
     **/
    private void initPhoto(final int type) {
        permissionHelper = new PermissionHelper(mContext);
        // Storage write permission alone gates the gallery; after a grant, initPhoto runs again
        // and takes this early return.
        if (permissionHelper.hasPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PhotoUtil.getImageFromPhoto(mContext, type);
            return;
        }
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        permissionHelper.requestPermissions("请您运行以下权限，否则一些功能将无法使用", new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                initPhoto(type);
            }

            @Override
            public void doAfterDenied(String... permission) {
                for (String s : permission) {
                    LogUtil.d("doAfterDenied :::", s);
                }
                ToastUtil.show(mContext, "为能获取发票图片，请您设置允许读写存储权限");
            }
        }, permissions);
    }

    /**
     * 拍摄获取
     */
    private void camera(final int type) {
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // Both permissions must be held; if either is missing both are requested, a grant re-runs
        // camera and a denial shows PhotoUtil's permission dialog.
        if (PermissionHelper.hasPermissions(mContext, permissions)) {
            mCamera = PhotoUtil.getImageFromCamer(mContext, type);
            return;
        }

        permissionHelper = new PermissionHelper(mContext);
        permissionHelper.requestPermissions("请您运行开启系统相机权限", new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                camera(type);
            }

            @Override
            public void doAfterDenied(String... permission) {
                PhotoUtil.showGetPremissionDialog(mContext);
            }
        }, permissions);
    }

    public void uploade(String imagePath, final int type, Map<String, String> textParams, String url, UploadModel.OnUploadListener listener) {
        // Nothing in this class closes the wait dialog, so the listener passed in has to.
        showWaitDialog("图片上传中···", false, null);
        UploadModel model = new UploadModelImpl();

        // The file is sent under the form field "photo", with type passed as the upload id.
        model.post(type,url, textParams, "photo", new File(imagePath), listener);
    }
}
