/*
 * Downloads the update file into the path prepared by AppUpdateFileUtil, shows progress in one
 * notification, and opens the system installer when done. onStartCommand reads the name and URL
 * extras, creates the file, builds the notification and starts a worker thread. That thread
 * streams the file and posts DOWN_OK or DOWN_ERROR to a main-thread Handler. The Handler either
 * launches the install or turns the notification into a tap-to-retry entry that restarts this
 * service with the same extras. The static IS_DOWNING flag is shared with CheckVersionUtil to
 * block concurrent downloads.
 */
package com.tx.gxw.utils.appupdate;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.tx.gxw.utils.LogUtil;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {
	private static final String TAG = "UpdateService";
	public static final String Install_Apk = "Install_Apk";
	// 下载逻辑常量
	private static final int DOWN_OK = 1;
	/**
	 * Message codes sent from DownLoadThread to handler.
	 */
	private static final int DOWN_ERROR = 0;
	/**
	 * Progress step in percent; the notification bar moves in increments of this size.
	 */
	private static final int down_step_custom = 2;
	/**
	 * Used for both the connect and the read timeout, in milliseconds.
	 */
	private static final int TIMEOUT = 10 * 1000;
	// 通知栏跳转Intent
	private PendingIntent pendingIntent;
	// 更新通知栏
	private NotificationCompat.Builder mBuilder;
	private NotificationManager notificationManager;

	// notificationId
	private int notificationID = 110;
	/**
	 * Set when a download begins and cleared only in handler, after success or failure.
	 */
	public static boolean IS_DOWNING = false;

	// 下载apk数据
	private String mAppName;
	private String mDownUrl;

	@Override
	public void onCreate() {
		LogUtil.i("UpdateService", "onCreate");
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		LogUtil.i("UpdateService", "onBind");
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 启动Service，会执行onCreate()，然后会执行这个方法
		if (intent == null) {
			// 可能由于内存不足被kill掉后由系统自动重启
			LogUtil.i("UpdateService", "intent==null");
			// With no intent there is no URL to resume, so any leftover notification is cleared
			// and the service stops.
			if (notificationManager != null) {
				// intent为空时取消通知栏即可
				notificationManager.cancel(notificationID);
			} else {
				// 通知管理器尚未创建，临时获取后取消通知栏
				LogUtil.i("UpdateService", "notificationManager==null");
				notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.cancel(notificationID);
				notificationManager = null;
			}
			stopSelf();
			return super.onStartCommand(intent, flags, startId);
		}
		LogUtil.i("UpdateService", "onStartCommand");
		mAppName = intent.getStringExtra("key_app_name");
		mDownUrl = intent.getStringExtra("key_down_url");
		// 获取文件创建
		AppUpdateFileUtil.createFile(this, mAppName);
		if (AppUpdateFileUtil.isCreateFileSucess) {
			LogUtil.i(TAG, "isCreateFileSucess");
			// The notification must exist before the thread starts, because downloadUpdateFile
			// uses mBuilder and notificationManager from the first chunk.
			createMyNotification();
			createThread();
		} else {
			LogUtil.i(TAG, "stopSelf");
			stopSelf();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		LogUtil.i("UpdateService", "onUnbind");
		return super.onUnbind(intent);
	}

	@Override
	public void onDestroy() {
		LogUtil.i("UpdateService", "onDestroy");
		super.onDestroy();
	}

	/**
	 * 创建下载文件线程
	 */
	public void createThread() {
		DownLoadThread downLoadThread = new DownLoadThread();
		downLoadThread.start();
	}

	/**
	 * 下载线程
	 */
	private class DownLoadThread extends Thread {
		@Override
		public void run() {
			Message message = new Message();
			try {
				// A download that returns zero bytes is treated as a failure, the same as an
				// exception.
				long downloadSize = downloadUpdateFile(mDownUrl, AppUpdateFileUtil.updateFile.toString());
				if (downloadSize > 0) {
					// 下载成功
					message.what = DOWN_OK;
					handler.sendMessage(message);
				} else {
					message.what = DOWN_ERROR;
					handler.sendMessage(message);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				message.what = DOWN_ERROR;
				handler.sendMessage(message);
			}
		}
	}

	/**
	 * 下载更新文件，每增加2%刷新一次通知栏进度
	 *
	 * @return 已下载的字节数
	 */
	public long downloadUpdateFile(String downloadUrl, String saveFile) throws Exception {
		int downloadCount = 0;
		long totalSize = 0;
		int updateTotalSize = 0;
		IS_DOWNING = true;
		HttpURLConnection httpConnection = null;
		InputStream is = null;
		FileOutputStream fos = null;
		URL url = new URL(downloadUrl);
		httpConnection = (HttpURLConnection) url.openConnection();
		httpConnection.setConnectTimeout(TIMEOUT);
		httpConnection.setReadTimeout(TIMEOUT);
		updateTotalSize = httpConnection.getContentLength();
		// Only a 404 is rejected here; any other status proceeds to read the body.
		if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
			throw new Exception("fail!");
		}
		is = httpConnection.getInputStream();
		// false truncates any earlier partial file instead of appending to it.
		fos = new FileOutputStream(saveFile, false);
		byte buffer[] = new byte[1024];
		int readsize = 0;
		while ((readsize = is.read(buffer)) != -1) {
			fos.write(buffer, 0, readsize);
			totalSize += readsize;
			// The first chunk always sets the bar to 2%; after that it rises by 2 each time the
			// real percentage is at least 2 above it. For example, with 1000 bytes expected,
			// reaching 40 bytes (4%) lifts it from 2 to 4. Each chunk raises it by at most one
			// step, and when the length is unknown (0 or -1) it stays at 2.
			if ((downloadCount == 0)
					|| updateTotalSize > 0 && (int) (totalSize * 100 / updateTotalSize) - down_step_custom >= downloadCount) {
				downloadCount += down_step_custom;
				mBuilder.setProgress(100, downloadCount, false);
				notificationManager.notify(notificationID, mBuilder.build());
			}
		}
		if (httpConnection != null) {
			httpConnection.disconnect();
		}
		is.close();
		fos.close();
		return totalSize;
	}


	/**
	 * Created on the service's main thread, so messages posted by the worker thread are handled
	 * there, where notifications and activities are started.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case DOWN_OK:
					installApkN();
					stopSelf();
					IS_DOWNING = false;
					break;
				case DOWN_ERROR:
					// 点击通知栏重新启动下载
					Intent retryIntent = new Intent(UpdateService.this, UpdateService.class);
					retryIntent.putExtra("key_app_name", mAppName);
					retryIntent.putExtra("key_down_url", mDownUrl);
					// FLAG_UPDATE_CURRENT replaces the extras of any existing retry PendingIntent
					// with the current name and URL.
					PendingIntent retryPendingIntent = PendingIntent.getService(UpdateService.this, 0, retryIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);
					mBuilder.setContentText("下载失败,点击从新下载");
					mBuilder.setAutoCancel(true);
					mBuilder.setContentIntent(retryPendingIntent);
					notificationManager.notify(notificationID, mBuilder.build());
					stopSelf();
					IS_DOWNING = false;
					break;
			}
		}
	};

	/**
	 * 安装下载好的Apk
	 */
	private void installApkN() {
		// Android 7 起不能把 file:// 交给其他应用，经 FileProvider 给出 content://
		Uri data = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
				? FileProvider.getUriForFile(this, "com.tx.gxw.fileprovider", AppUpdateFileUtil.updateFile)
				: Uri.fromFile(AppUpdateFileUtil.updateFile);
		String type = "application/vnd.android.package-archive";
		Intent install = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is required to start an activity from a service context; the read grant lets
		// the installer open the content URI.
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		install.setDataAndType(data, type);
		// The same install intent is attached to the notification, so the user can reopen the
		// installer after leaving it.
		pendingIntent = PendingIntent.getActivity(UpdateService.this, 0, install, 0);
		mBuilder.setContentText("下载完成");
		mBuilder.setTicker(mAppName + "下载完成");
		// A zero maximum and zero progress remove the progress bar from the finished notification.
		mBuilder.setProgress(0, 0, false);
		mBuilder.setContentIntent(pendingIntent);
		mBuilder.setAutoCancel(true);
		notificationManager.notify(notificationID, mBuilder.build());
		this.startActivity(install);
	}

	/**
	 * 创建Notification
	 */
	private void createMyNotification() {
		mBuilder = new NotificationCompat.Builder(this);
		// 通知栏显示所用到的图片
		mBuilder.setSmallIcon(android.R.drawable.stat_sys_download);
		mBuilder.setContentTitle(mAppName);
		mBuilder.setContentText("正在下载");
		mBuilder.setTicker(mAppName + "正在下载"); // 通知首次出现在通知栏，带上升动画效果的
		mBuilder.setAutoCancel(true);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationManager.notify(notificationID, mBuilder.build());
	}
}
