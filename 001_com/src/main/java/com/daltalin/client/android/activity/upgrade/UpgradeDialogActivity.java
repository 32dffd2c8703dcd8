package com.daltalin.client.android.activity.upgrade;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.daltalin.client.android.R;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.service.UpgradeSoftwareService;
import com.daltalin.client.android.utils.DialogController;

/**
 * 点击"检测到新版本"通知后打开：显示该版本的更新提示，确定则开启后台服务下载新版本。
 * Extras: upgradeMessage (the notification text) and upgradeUrl (the package address).
 */
public class UpgradeDialogActivity extends Activity {

	private String upgradeUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String upgradeMessage = getIntent().getStringExtra("upgradeMessage");
		upgradeUrl = getIntent().getStringExtra("upgradeUrl");

		DialogInterface.OnClickListener confirmDownListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// 开启后台服务下载
				startDownService(upgradeUrl);
				finish();
			}
		};
		DialogInterface.OnClickListener cancelDownListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		};
		String title = getResources().getString(R.string.update_tips);
		new DialogController(this, title, upgradeMessage, confirmDownListener, cancelDownListener);
	}

	// 启动后台下载服务
	private void startDownService(String url) {
		Intent service = new Intent(this, UpgradeSoftwareService.class);
		Globals.downloadUrl = url;
		service.putExtra("upgradeUrl", url);
		service.putExtra("notificationName", "快拍二维码");
		startService(service);
	}
}
