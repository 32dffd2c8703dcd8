/*
 * Fetches scan connection parameters from the server and caches them. The JSON reply is parsed
 * into a GetSJImageBean, and its host, port and uid are written to the default SharedPreferences
 * under the keys "host", "port" and "uid", for later scans to read.
 */
package com.daltalin.client.android.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.daltalin.client.android.bean.GetSJImageBean;
import com.daltalin.client.android.utils.HttpController;

/**
 * 在第一次启动客户端时，后台获取雷达扫描的IP地址和端口号
 * 
 */
public class GetSJImageScanIPPortService extends IntentService {

	public GetSJImageScanIPPortService() {
		super("GetSJImageScanIPPortService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// 请求获取扫描参数的接口
		HttpController httpController = new HttpController(
				"http://service.example/loganal/coop/instreet/params.action", this);
		// A reply that is null or empty leaves the previously stored values unchanged.
		String content = httpController.httpSendDataByUrl();
		// 做个简单的判断，免得崩溃
		if (content != null && !content.equals("")) {
			// 将返回的数据（JSON数据）解析成一个JavaBean类
			GetSJImageBean sjImageBean = new GetSJImageBean();
			// The parsed result comes from the returned object, not the empty instance used to
			// call initWithJsonStr.
			GetSJImageBean sjImageBean1 = (GetSJImageBean) sjImageBean
					.initWithJsonStr(content);
			// 再转存到系统的SharedPreferences中，为下面的雷达扫描提取IP地址和端口号
			SharedPreferences sjImageShare = PreferenceManager
					.getDefaultSharedPreferences(this);
			SharedPreferences.Editor edit = sjImageShare.edit();
			// 从JavaBean中读取数据
			String sjHost = sjImageBean1.getHost();
			String sjPort = sjImageBean1.getPort();
			String sjUid = sjImageBean1.getUid();
			// 存入SharedPreferences中
			edit.putString("host", sjHost);
			edit.putString("port", sjPort);
			edit.putString("uid", sjUid);
			// commit writes synchronously on this worker thread, so the values are saved before
			// the service finishes.
			edit.commit();
		}
	}
}
