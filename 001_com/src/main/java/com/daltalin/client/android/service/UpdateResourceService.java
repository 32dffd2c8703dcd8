package com.daltalin.client.android.service;

import android.app.IntentService;
import android.content.Intent;

import com.daltalin.client.android.config.Constants;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.update.UpdateContentHelper;

/**
 * 更新扫码规则与网页资源服务：由启动页和WIFI连接广播启动，交给UpdateContentHelper完成双缓存更新
 */
public class UpdateResourceService extends IntentService {
	public UpdateResourceService() {
		super("UpdateResourceService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			// 本进程已更新过，WIFI广播不再重复启动
			Globals.isActive = true;
			new UpdateContentHelper(this, null, Constants.SCAN_FILE,
					Constants.CHECK_REMOTEVERSION_ADDRESS).startUpdate();
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, this, UpdateResourceService.class.getName());
		}
	}
}
