package com.daltalin.client.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.WebSettings;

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

	/**
	 * 应用的User-Agent：系统浏览器的UA加上“ Android:ValriRelQR/版本名”
	 */
	public static String getUA(Context context) {
		String versionName;
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			versionName = "";
		}
		return WebSettings.getDefaultUserAgent(context) + " Android:ValriRelQR/" + versionName;
	}
}
