/*
 * Drives the registration screens: it takes ID-card and business-licence photos from the camera or
 * gallery, uploads each one, keeps the results in two lists, and submits either an enterprise or a
 * personal registration. Photos flow from showDialogBottom to camera or initPhoto, which ask for
 * permissions and retry once granted. They then reach onActivityResult, which resolves the file
 * path, and then uploade, whose callback appends to the matching list and pushes it to the view.
 * Replies for the code request, the name check and registration arrive in onSuccess and onFailure,
 * keyed by the request-code constants.
 */
package com.tx.gxw.ui.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.EditText;

import com.tx.gxw.R;
import com.tx.gxw.bean.UploadImg;
import com.tx.gxw.enums.Img;
import com.tx.gxw.model.HttpModel;
import com.tx.gxw.model.UploadModel;
import com.tx.gxw.model.impl.HttpModelBodyImpl;
import com.tx.gxw.model.impl.UploadModelImpl;
import com.tx.gxw.utils.JListKit;
import com.tx.gxw.utils.JsonUtil;
import com.tx.gxw.utils.LogUtil;
import com.tx.gxw.utils.PermissionHelper;
import com.tx.gxw.utils.PhotoUtil;
import com.tx.gxw.utils.ToastUtil;
import com.tx.gxw.view.ActionSheetDialog;
import com.tx.gxw.model.GUrl;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterP extends AcountBaseP implements HttpModel.OnHttpListListener {


    public RegisterP(Context context) {
        super(context);
        // setHttpModel fills the inherited mHttpModel, used for the code and name-check calls;
        // mBodyMode is a second model used only by the two registration posts.
        setHttpModel();
        mBodyMode = new HttpModelBodyImpl(context);
    }

    /**
     * Request codes passed to the HTTP models and echoed back to onSuccess/onFailure;
     * CHECK_NAME_NOT is never sent and only tags a failed name check when it is reported to the
     * view.
     */
    public static final int REGISTER = 10;
    public static final int GETCOD = 11;
    public static final int CHECK_NAME = 12;
    public static final int CHECK_NAME_NOT = 13;
    /**
     * Uploaded licence and ID-card images in upload order; showDialogBottom caps them at 3 and 2,
     * the del methods remove by position, and listToString turns them into the submitted id lists.
     */
    public List<UploadImg> mLicensePicIds = JListKit.newArrayList();
    public List<UploadImg> mIdentityCardPicIds = JListKit.newArrayList();
    public HttpModel mBodyMode;


    @Override
    public void onSuccess(int requestCode, Object result) {
        dismissDialog();
        switch (requestCode) {
            case REGISTER:
                // Both submit methods use REGISTER, so a successful registration of either kind
                // shows the review notice and closes the screen.
                ToastUtil.show(mContext, "我们将在24小时内对您的企业进行审核，请您及时查收审核信息。");
                ((Activity) mContext).finish();
                break;
            case GETCOD:
                // The raw result goes to the view unparsed; the view tells replies apart by the
                // request code.
                mViewRef.get().result(result, requestCode);
                break;
            case CHECK_NAME:
                mViewRef.get().result(result, requestCode);
                break;
            default:
                break;
        }

    }

    @Override
    public void onFailure(int requestCode, String msg) {
        dismissDialog();
        // A failed name check is forwarded as CHECK_NAME_NOT so the view can tell it from a
        // success; every other failure goes through setVerifyResult, and all failures are toasted.
        if (requestCode == CHECK_NAME) {
            mViewRef.get().result(msg, CHECK_NAME_NOT);
        } else {
            setVerifyResult(msg);
        }
        ToastUtil.show(mContext, msg);
    }

    public void onClicke(int viewId) {
        switch (viewId) {
            case R.id.rl_gob_back:
                ((Activity) mContext).finish();
                break;
            case R.id.iv_legal_id_picture://身份证照片
                // The Img status value is the picker type and later the activity request code that
                // onActivityResult matches.
                showDialogBottom(Img.CARD.getStatus());
                break;
            case R.id.iv_lic_picture://营业执照照片
                showDialogBottom(Img.QYYZ.getStatus());
                break;
            case R.id.tv_code:
                getCode();
                break;
            default:
                break;
        }
    }

    private void getCode() {
        // A null from getParams(true) means the request should not go out, so no dialog is shown
        // and nothing is sent.
        Map<String, String> params = getParams(true);
        if (params == null)
            return;
        showWaitDialog();
        mHttpModel.get(GETCOD, GUrl.GET_CODE, params, this);

    }

    public void showDialogBottom(final int type) {
        // Stop offering the picker once a list is full. With 2 licence photos a third can still be
        // added; at 3 licence photos, or 2 ID-card photos, the tap does nothing.
        if (type == Img.CARD.getStatus() && mIdentityCardPicIds.size() == 2) {
            return;
        }
        if (type == Img.QYYZ.getStatus() && mLicensePicIds.size() == 3) {
            return;
        }
        new ActionSheetDialog(mContext).builder().
                setCancelable(true).
                setCanceledOnTouchOutside(true).
                addSheetItem("拍照", 0, ActionSheetDialog.SheetItemColor.DEFAULT,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Both sheet items pass the same type on, so the picked image
                                // comes back under that request code.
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

    /**
     * Path of the file the camera was told to write; onActivityResult uses it when the returned
     * Intent carries no URI.
     */
    private String mCamera;


    /**
     * Created fresh by initPhoto, or by camera when it must ask; the activity has to forward its
     * permission callback through handleRequestPermissionsResult for the listeners below to fire.
     */
    private PermissionHelper permissionHelper;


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
        // The gallery needs only storage write permission; after a grant, doAfterGrand re-enters
        // initPhoto, which now takes this early branch.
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

        // The camera needs both camera and storage permission; if either is missing, both are
        // requested and a grant re-runs camera.
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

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
                // On denial the user gets PhotoUtil's permission dialog, not a toast as in
                // initPhoto.
                PhotoUtil.showGetPremissionDialog(mContext);
            }
        }, permissions);

    }

    /**
     * Projection for the probe query in onActivityResult; only whether the query returns a cursor
     * is used.
     */
    String[] proj = {MediaStore.Images.Media.DATA};

    //相册返回uri，拍照使用已保存的路径
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String photoPath = "";
        // Only the two photo request codes are handled; all other results are ignored.
        if (requestCode == Img.CARD.getStatus() || requestCode == Img.QYYZ.getStatus()) {
            Uri photoUri;
            // A data URI means the gallery was used; no data or no URI means the camera, whose
            // file path was saved in mCamera.
            if (data != null && data.getData() != null) {
                photoUri = data.getData();
                Cursor cursor =
                        mContext.getContentResolver().query(photoUri, proj, null, null, null);

                // When the resolver returns no cursor, PhotoUtil.getUri derives another URI from
                // the Intent; otherwise the cursor is closed at once, since its rows are never
                // read.
                if (cursor == null) {
                    photoUri = PhotoUtil.getUri(mContext, data);
                } else {
                    cursor.close();
                }
                photoPath = PhotoUtil.getFilePathByFileUri(mContext, photoUri);

            } else {
                photoPath = mCamera;
            }

            // The request code is passed on as the upload id, which the upload callback uses to
            // choose the target list.
            uploade(photoPath, requestCode);
        }
    }

    private void uploade(final String imagePath, final int requestCode) {
        showWaitDialog("图片上传中···", false, null);
        UploadModel model = new UploadModelImpl();
        Map<String, String> textParams = new HashMap<>();
        // The image kind is sent as the request code in decimal text.
        textParams.put("imgType", requestCode + "");
        model.post(requestCode, GUrl.UPLOAD_PHOTO, textParams, "photo", new File(imagePath), new UploadModel.OnUploadListener() {
            @Override
            public void onProgress(int id, float progress, long total) {
                // Logs progress divided by total; nothing is shown to the user.
                LogUtil.d("test", progress / total + "");
            }

            @Override
            public void onSuccess(int id, String result) {
                dismissDialog();
                LogUtil.d("test", result);
                UploadImg img = JsonUtil.toBean(result, UploadImg.class);
                // A reply that fails to parse or has no visit URL is dropped silently, after the
                // dialog has already been closed.
                if (img == null || TextUtils.isEmpty(img.getVisitUrl())) {
                    return;
                }
                // The server URL is replaced by the local file path, so the view shows the picked
                // file; the id kept in the object is what gets submitted.
                img.setVisitUrl(imagePath);
                // Any id other than the CARD status is treated as a licence photo.
                if (id == Img.CARD.getStatus()) {
                    mIdentityCardPicIds.add(img);
                    mViewRef.get().result(mIdentityCardPicIds, id);
                } else {
                    mLicensePicIds.add(img);
                    mViewRef.get().result(mLicensePicIds, id);
                }

            }

            @Override
            public void onFailure(int id, String msg) {
                LogUtil.d("test", msg);
                dismissDialog();
                ToastUtil.show(mContext, msg);
            }
        });
    }

    //企业注册提交
    public void submitEnter() {
        // Order matters: base params first, then the licence check, then the joined picture ids,
        // then getEnterPriseParams, which receives the same map and can still abort by returning
        // null.
        Map<String, String> params = getParams(false);
        if (params == null)
            return;
        // Only the licence is required; an empty ID-card list is sent as an empty string by
        // listToString.
        if (mLicensePicIds.size() == 0) {
            setEnterVerifyResult("请上传营业执照");
            return;
        }
        params.put("licensePicIds", listToString(mLicensePicIds));
        params.put("identityCardPicIds", listToString(mIdentityCardPicIds));
        if (getEnterPriseParams(params) == null)
            return;

        showWaitDialog();
        mBodyMode.post(REGISTER, GUrl.REGISTER_COMPANY, params, this);
    }

    //个人注册提交
    public void submitUser(String code) {
        // The name is checked before getParams, so an empty name is reported first and stops the
        // submit.
        String name = ((EditText) $(R.id.et_name)).getText().toString();
        if (TextUtils.isEmpty(name)) {
            setVerifyResult((EditText) $(R.id.et_name));
            setVerifyResult("姓名不能为空");
            return;
        }
        Map<String, String> params = getParams(false);
        if (params == null)
            return;
        // The invite code is added as passed, with no check.
        params.put("inviteCode", code);
        params.put("name", name);
        showWaitDialog();
        mBodyMode.post(REGISTER, GUrl.REGISTER_USER, params, this);
    }


    /**
     * Joins each item's getId() with commas, for example ids 5 and 7 give "5,7"; null or empty
     * input gives "".
     */
    public String listToString(List<UploadImg> ids) {
        StringBuilder sb = new StringBuilder();
        if (ids != null && ids.size() > 0) {
            for (int i = 0; i < ids.size(); i++) {
                if (i < ids.size() - 1) {
                    sb.append(ids.get(i).getId() + ",");
                } else {
                    sb.append(ids.get(i).getId());
                }
            }
            String temp = sb.toString();
            if (temp.endsWith(",")) {
                temp = temp.substring(0, temp.length() - 1);
            }
            return temp;
        }
        return "";
    }

    public void delIdPhoto(int pos) {
        // The whole remaining list is pushed to the view with that list's Img status as the code,
        // the same form uploade uses after adding.
        mIdentityCardPicIds.remove(pos);
        mViewRef.get().result(mIdentityCardPicIds, Img.CARD.getStatus());
    }

    public void delLicPhoto(int pos) {
        mLicensePicIds.remove(pos);
        mViewRef.get().result(mLicensePicIds, Img.QYYZ.getStatus());
    }

    public void checkAccount(String userName) {
        // Empty names are skipped, and no wait dialog is shown, so the check runs in the
        // background and is reported only through onSuccess or onFailure.
        if (TextUtils.isEmpty(userName))
            return;
        Map<String, String> params = new HashMap<>();
        params.put("userName", userName);
        mHttpModel.post(CHECK_NAME, GUrl.CHECK_NAME, params, this);
    }
}
