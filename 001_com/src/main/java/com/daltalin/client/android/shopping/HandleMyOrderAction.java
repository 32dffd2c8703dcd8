/*
 * Opens the order-list page when the network check passes: it builds a local web page address
 * carrying the device's IMEI and IMSI, then starts OrderSucceActivity with it. Otherwise it shows
 * a toast asking the user to check the network.
 */
package com.daltalin.client.android.shopping;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.daltalin.client.android.shopping.order.OrderSucceActivity;
import com.daltalin.client.android.utils.NetWorkUtils;
import com.daltalin.client.android.utils.PhoneInfo;

/**
 * 
 * 我的订单跳转页面
 */
public class HandleMyOrderAction {

	public void navToNextAction(Context context) {
		if (NetWorkUtils.checkNetWork(context)) {
			String imei = PhoneInfo.getIMEI(context);
			String imsi = PhoneInfo.getIMSI(context, imei);

			// The IMEI and IMSI are appended after the '#!' fragment as /:key=value pairs.
			String link = "file:////data/data/com.daltalin.client.android/app_web/saoma/pm.html#!~pmorderlist/:imei="
					+ imei + "/:imsi=" + imsi;
			Intent intent = new Intent();
			intent.putExtra("url", link);
			intent.putExtra("order", "order");
			intent.setClass(context, OrderSucceActivity.class);
				context.startActivity(intent);

		} else {
			Toast.makeText(context, "请检查你的网络状态！", Toast.LENGTH_SHORT).show();
		}

	}
}
