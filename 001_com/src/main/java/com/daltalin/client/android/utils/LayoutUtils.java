package com.daltalin.client.android.utils;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;

/**
 * 界面工具类
 */
public class LayoutUtils {

	/**
	 * 屏幕常亮：取得并持有一个亮屏锁，调用者在界面销毁时释放它
	 */
	public static PowerManager.WakeLock screenWake(Activity activity) {
		PowerManager pm = (PowerManager) activity
				.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wakeLock = pm.newWakeLock(
				PowerManager.SCREEN_BRIGHT_WAKE_LOCK, activity.getClass()
						.getName());
		wakeLock.acquire();
		return wakeLock;
	}
}
