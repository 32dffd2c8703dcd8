package com.daltalin.client.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.teltania.foursquare.util.HttpUtils;

/**
 * 网络状态工具类
 */
public class NetWorkUtils {

	/**
	 * 判断网络是否可用（当前网络或手机网络已连接），与HttpUtils.checkNetWork相同
	 */
	public static boolean checkNetWork(Context context) {
		return HttpUtils.checkNetWork(context);
	}

	/**
	 * 判断wifi是否已连接
	 */
	public static boolean checkWifiNetWork(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return wifiNetInfo != null && wifiNetInfo.isAvailable()
				&& wifiNetInfo.isConnected();
	}
}
