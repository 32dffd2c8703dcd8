package com.daltalin.client.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用包工具类
 */
public class PackageUtils {

	/**
	 * 判断指定包名的应用是否已安装
	 */
	public static boolean checkBrowser(String packageName, Context context) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
