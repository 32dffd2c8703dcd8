package com.daltalin.client.android.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * 通过应用市场（或系统中能打开该地址的应用）下载合作应用
 */
public class AppMarketsUtils {

	private Context context;

	public AppMarketsUtils(Context context) {
		this.context = context;
	}

	/**
	 * 打开合作应用的下载地址
	 */
	public void appMarket(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "请先安装应用市场", Toast.LENGTH_SHORT).show();
		}
	}
}
