/*
 * Fetches the server's latest version record and compares its version code with the installed one.
 * If the server's version is newer, it makes sure the app can write to external storage, then
 * offers an update dialog whose confirm button starts UpdateService to download the file. The
 * permission request is asynchronous, so its helper is kept in a static field, and the hosting
 * Activity must forward its permission result through handleRequestPermissionsResult. Request
 * failures are only logged.
 */
package com.tx.gxw.utils.appupdate;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.tx.gxw.model.GUrl;
import com.tx.gxw.model.HttpModel;
import com.tx.gxw.model.impl.HttpModelImpl;
import com.tx.gxw.utils.AndroidUtil;
import com.tx.gxw.utils.JsonUtil;
import com.tx.gxw.utils.LogUtil;
import com.tx.gxw.utils.PermissionHelper;

import java.util.HashMap;

public class CheckVersionUtil {
	private static PermissionHelper permissionHelper;
	public static void checkVersion(Activity activity,boolean isToastShow) {
		// The response is cast to String, so the listener expects the raw JSON text; request code
		// 1 comes back as what and is not otherwise used here.
		new HttpModelImpl(activity).get(1, GUrl.CHECK_VERSION, new HashMap<>(), new HttpModel.OnHttpListListener() {
			@Override
			public void onSuccess(int what, Object response) {
				showCheckVersionDialog(activity,isToastShow,(String) response);
			}
			
			@Override
			public void onFailure(int what, String response) {
				LogUtil.d("json", response);
			}
		});
	}
	
	/**
	 * Generic lookup that lets callers assign findViewById's result to any View subtype without a
	 * cast.
	 */
	protected static <T extends View> T $(View view,int id) {
		return view.findViewById(id);
	}
	
	private static void showCheckVersionDialog(final Activity activity,boolean isToastShow,String jsonStr) {
		//解析后台接口返回的json字符串
		final CheckUpdate checkUpdate = JsonUtil.toBean(jsonStr, CheckUpdate.class);
		// Unparseable JSON ends the check silently, even when isToastShow is true.
		if (checkUpdate == null) {
			return;
		}
		//获取当前客户端版本
		int versionCode = AndroidUtil.getVersionCode(activity);
		//判断版本是否要更新
		if (checkUpdate.getAppVersionCode() <= versionCode) {
			// Equal codes count as up to date: server 5 against installed 5 shows only the toast,
			// and only when isToastShow is set.
			if (isToastShow) {
				Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
			}
			return ;
		}
		//如果有新版本需要更新，判断文件读写权限
		permissionHelper = new PermissionHelper(activity);
		if (PermissionHelper.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			showUpdateDialog(activity,checkUpdate);
		} else {
			String[] reqPermissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE};
			permissionHelper.requestPermissions("检查最新版本，请允许一下权限，进行更新", new PermissionHelper.PermissionListener() {
				@Override
				public void doAfterGrand(String... permission) {
					showUpdateDialog(activity, checkUpdate);
				}
				// A denial drops the update offer; the next checkVersion call goes through the
				// permission check again.
				@Override
				public void doAfterDenied(String... permission) {
				}
			}, reqPermissions);
		}
	}

	private static void showUpdateDialog(final Activity activity,final CheckUpdate checkUpdate){
		new AlertDialog.Builder(activity)
		.setTitle("检查更新【" + checkUpdate.getAppVersion() + "】").setMessage(checkUpdate.getAppInfo())
		.setPositiveButton("更新", new DialogInterface.OnClickListener() {
			// 执行更新操作
			public void onClick(DialogInterface dialog, int which) {
				// UpdateService sets this static flag while a download runs and clears it on
				// success or failure, so a second tap does not start a parallel download.
				if (!UpdateService.IS_DOWNING) {
					// 启动后台服务进行文件下载更新
					Intent updateIntent = new Intent(activity, UpdateService.class);
					// These extra keys must match the ones UpdateService reads in onStartCommand.
					updateIntent.putExtra("key_app_name", "app名称");
					updateIntent.putExtra("key_down_url", checkUpdate.getAppDownAddr());
					activity.startService(updateIntent);
					Toast.makeText(activity, "开始下载新版本", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, "正在下载新版本，请稍等!", Toast.LENGTH_SHORT) .show();
				}
			}
		}).setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
			// 关闭对话框
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}

	/**
	 * Must be called from the Activity's onRequestPermissionsResult; until a check has reached the
	 * permission step the helper is null and the call does nothing.
	 */
	public static void handleRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults){
		if (permissionHelper != null) {
			permissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * 后台返回的更新实体类
	 */
	public class CheckUpdate {
		/**
		 * 版本号比较的code
		 */
		private int appVersionCode;
		/**
		 * 用于与用户见面的版本号
		 */
		private String appVersion;
		/**
		 * 版本名称，当前未使用
		 */
		private String versionName;
		/**
		 * 该版本所包含的更新描述信息
		 */
		private String appInfo;
		/**
		 * 下载apk的url
		 */
		private String appDownAddr;
		/**
		 * 是否为强制升级
		 */
		private int isForceUpdate;
		
		public int getAppVersionCode() {
			return appVersionCode;
		}
		public void setAppVersionCode(int appVersionCode) {
			this.appVersionCode = appVersionCode;
		}
		public String getAppVersion() {
			return appVersion;
		}
		public void setAppVersion(String appVersion) {
			this.appVersion = appVersion;
		}
		public String getVersionName() {
			return versionName;
		}
		public void setVersionName(String versionName) {
			this.versionName = versionName;
		}
		public String getAppInfo() {
			return appInfo;
		}
		public void setAppInfo(String appInfo) {
			this.appInfo = appInfo;
		}
		public String getAppDownAddr() {
			return appDownAddr;
		}
		public void setAppDownAddr(String appDownAddr) {
			this.appDownAddr = appDownAddr;
		}
		public int getIsForceUpdate() {
			return isForceUpdate;
		}
		public void setIsForceUpdate(int isForceUpdate) {
			this.isForceUpdate = isForceUpdate;
		}
		
	}
	
}
