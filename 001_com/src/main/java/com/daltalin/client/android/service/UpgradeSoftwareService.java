package com.daltalin.client.android.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.daltalin.client.android.R;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.utils.FileUtils;
import com.daltalin.client.android.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpgradeSoftwareService extends IntentService {
	private static final int DOWN_SUCCESS = 0;// 下载成功
	private static final int DOWN_FAIL = 1;// 下载失败

	private File updateFile = null;
	private NotificationManager updateNotificationManager = null;
	private Notification updateNotification = null;
	// 这个是下载完成后，点击下载条跳转的Activity，这里没用
	private Intent updateIntent = null;

	private PendingIntent updatePendingIntent = null;

	private String downUrl = Globals.downloadUrl;
	private String notificationName = "";

	public UpgradeSoftwareService() {
		super("UpgradeSoftwareService");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	// 下载文件
	public long downloadUpdateFile(String downloadUrl, File saveFile)
			throws Exception {
		int downloadCount = 0;
		int currentSize = 0;
		long totalSize = 0;
		int updateTotalSize = 0;

		HttpURLConnection httpConnection = null;
		InputStream is = null;
		FileOutputStream fos = null;

		LogUtil.i("UpgradeSoftwareService", "downloadUrl---" + downloadUrl);

		try {
			URL url = new URL(downloadUrl);
			httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");
			if (currentSize > 0) {
				httpConnection.setRequestProperty("RANGE", "bytes="
						+ currentSize + "-");
			}
			httpConnection.setConnectTimeout(20 * 1000);
			httpConnection.setReadTimeout(120 * 1000);
			updateTotalSize = httpConnection.getContentLength();
			if (httpConnection.getResponseCode() == 404) {
				// the caller reports the failure: the one message may be sent only once
				return 0;
			}

			is = httpConnection.getInputStream();
			fos = new FileOutputStream(saveFile, false);
			byte buffer[] = new byte[4096];
			int readsize = 0;
			while ((readsize = is.read(buffer)) > 0) {
				fos.write(buffer, 0, readsize);
				totalSize += readsize;
				// 百分比增加10才通知一次
				if ((downloadCount == 0)
						|| (int) (totalSize * 100 / updateTotalSize)
								- 10 > downloadCount) {
					downloadCount += 10;

					updateNotification.setLatestEventInfo(
							UpgradeSoftwareService.this, "正在下载"
									+ notificationName, (int) totalSize * 100
									/ updateTotalSize + "%",
							updatePendingIntent);
					updateNotificationManager.notify(0, updateNotification);
				}
			}
		} finally {
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
			if (is != null) {
				is.close();
			}
			if (fos != null) {
				fos.close();
			}
		}
		return totalSize;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String url = intent.getStringExtra("upgradeUrl");
		if (url != null && !url.equals("")) {
			downUrl = url;
		}

		String notificationName = intent.getStringExtra("notificationName");

		if (notificationName == null) {
			notificationName = "";
		} else {
			this.notificationName = notificationName;
		}

		// 创建通知
		updateNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		updateNotification = new Notification();
		updateIntent = null;
		updatePendingIntent = PendingIntent.getActivity(this, 0, new Intent(),
				0);
		updateNotification.icon = R.drawable.quickpai_icon;
		updateNotification.setLatestEventInfo(this, notificationName, "0%",
				updatePendingIntent);
		updateNotificationManager.notify(0, updateNotification);
		if (FileUtils.checkHasSD()) {
			updateFile = new File(Environment.getExternalStorageDirectory(),
					"valrirel.apk");

			updateNotification.tickerText = "开始下载";
			new Thread(new updateRunnable()).start();
		} else {
			updateNotification.tickerText = "您的手机未安装SD卡，请安装！";
		}
	}

	// runnable标志下载失败与否
	class updateRunnable implements Runnable {
		@Override
		public void run() {
			try {
				if (updateFile.exists()) {
					updateFile.delete();
				}
				updateFile.createNewFile();
				long downloadSize = downloadUpdateFile(downUrl, updateFile);
				if (downloadSize > 0) {
					// 下载成功
					message.what = DOWN_SUCCESS;
					updateHandler.sendMessage(message);
				} else {
					// 下载失败
					message.what = DOWN_FAIL;
					updateHandler.sendMessage(message);
				}
			} catch (Exception ex) {
				message.what = DOWN_FAIL;
				updateHandler.sendMessage(message);
			}
		}
	}

	// 定义handler处理message
	private Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 一系列UI的修改，显示结束，显示下载完成
			switch (msg.what) {
			case DOWN_SUCCESS:
				Uri uri = Uri.fromFile(updateFile);
				Intent installIntent = new Intent(Intent.ACTION_VIEW);
				installIntent.setDataAndType(uri,
						"application/vnd.android.package-archive");
				updatePendingIntent = PendingIntent.getActivity(
						UpgradeSoftwareService.this, 0, installIntent, 0);
				updateNotification.defaults = Notification.DEFAULT_SOUND;
				updateNotification.setLatestEventInfo(
						UpgradeSoftwareService.this, notificationName,
						"下载完成,点击安装。", updatePendingIntent);
				updateNotificationManager.notify(0, updateNotification);
				break;
			case DOWN_FAIL:
				updateNotification.setLatestEventInfo(UpgradeSoftwareService.this,
						notificationName, "下载失败。", updatePendingIntent);
				updateNotificationManager.notify(0, updateNotification);
				break;
			default:
				break;
			}
		}
	};
	private Message message = updateHandler.obtainMessage();
}
