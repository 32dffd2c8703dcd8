/*
 * Checks a remote version descriptor and, when it advertises a newer build than the installed
 * package, either starts the download service straight away or posts a notification that opens an
 * upgrade dialog. onHandleIntent runs on the IntentService worker thread: it fetches the response,
 * pulls version, package URL, force flag and message text out of it through UpgradeUtils, and then
 * branches. The message is kept in the notification field so that showUpgradeInfoNotification can
 * read it later. Both branches record the package URL in Globals.downloadUrl before handing it on.
 */
package com.daltalin.client.android.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.upgrade.UpgradeDialogActivity;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.utils.HttpController;
import com.daltalin.client.android.utils.LogUtil;
import com.daltalin.client.android.utils.UpgradeUtils;

/**
 * 检测更新的服务
 * 
 */
@SuppressWarnings("deprecation")
public class CheckUpgradeService extends IntentService {

	/** 升级通知的管理类 */
	private NotificationManager updateNotificationManager = null;
	/** 升级通知 */
	private Notification updateNotification = null;
	/** 升级意图 */
	private Intent updateIntent = null;
	/** 升级PendingIntent */
	private PendingIntent updatePendingIntent = null;
	/** 强制更新的提示语句 */
	private String notification;

	public CheckUpgradeService() {
		super("CheckUpgradeService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public void setIntentRedelivery(boolean enabled) {
		super.setIntentRedelivery(enabled);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Every failure in this block is only logged and the check is not retried: network errors,
		// a missing package, or a version string that is not a number.
		try {
			// 获取请求版本更新的接口的url
			String requestUpgradeUrl = UpgradeUtils.getUpgradeUrl(this);
			HttpController httpController = new HttpController(requestUpgradeUrl,
					"", this);
			String content = httpController.httpSendDataBody();
			if (content != null) {
				LogUtil.i("CheckUpgradeService", "content---" + content);
			}
			// 判断接口返回的信息是否有问题
			if (content != null && !content.equals("")
					&& content.contains("<url>")
					&& content.contains("<versionCode>")) {
				// 获取服务器的版本号
				String versioncode = UpgradeUtils.getVersionCode(content);
				// 获取新版本的安装包地址
				String url = UpgradeUtils.getPackageUrl(content);
				// 从服务器端获取是否强制更新以及获取更新提示文字
				String forceUpgrade = UpgradeUtils.getForceUpgrade(content);
				// Must be set before showUpgradeInfoNotification runs, because that method reads
				// this field rather than taking it as a parameter.
				notification = UpgradeUtils.getNotification(content);
				// 获取本地版本号
				PackageInfo info = getPackageManager()
						.getPackageInfo("com.daltalin.client.android", 0);

				// The server version is parsed as a double and compared with the integer
				// versionCode. For example, "12" becomes 12.0, which is greater than 11 and so
				// triggers an upgrade. A non-numeric string throws NumberFormatException, which is
				// caught below.
				double version = Double.valueOf(versioncode);
				if (version > info.versionCode) {
					// parseBoolean is true only for "true" in any letter case. A null, empty or
					// other value falls through to the optional-upgrade notification.
					if (Boolean.parseBoolean(forceUpgrade)) {
						startDownService(url);
					} else {
						showUpgradeInfoNotification(url);
					}
				}
			}
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, this,
					CheckUpgradeService.class.getName());
		}
	}

	/**
	 * 展示通知
	 */
	private void showUpgradeInfoNotification(String url) {
		// The URL is published globally as well as being passed in the intent extras, so other
		// components can read it without the intent.
		Globals.downloadUrl = url;
		updateNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		updateNotification = new Notification();

		// 添加点击通知后的意图
		updateIntent = new Intent(this, UpgradeDialogActivity.class);
		// NEW_TASK is needed because the activity is launched from a notification, outside any
		// existing activity task.
		updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		updateIntent.putExtra("upgradeMessage", notification);
		updateIntent.putExtra("upgradeUrl", url);
		// With request code 0 and FLAG_UPDATE_CURRENT, a repeated check reuses the same
		// PendingIntent and replaces its message and URL extras with the latest ones.
		updatePendingIntent = PendingIntent.getActivity(this, 0, updateIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		updateNotification.icon = R.drawable.quickpai_icon;
		updateNotification.setLatestEventInfo(this, "快拍二维码", "检测到新版本！",
				updatePendingIntent);
		updateNotification.tickerText = "检测到新版本！";
		// Notification id 0 is fixed, so a later upgrade notice replaces the earlier one instead
		// of stacking beside it.
		updateNotificationManager.notify(0, updateNotification);
	}

	/**
	 * 开始下载服务
	 */
	private void startDownService(String url) {
		// The forced path skips the dialog entirely, and the download begins without any user
		// confirmation.
		Intent intent = new Intent(this, UpgradeSoftwareService.class);
		Globals.downloadUrl = url;
		intent.putExtra("upgradeUrl", url);
		intent.putExtra("notificationName", "快拍二维码");
		startService(intent);
	}
}
