/*
 * Turns the scanned code text into WiFi settings and asks a WifiConfigManager, built on the system
 * WifiManager, to apply them. The toast appears as soon as execute is called, before any
 * connection result is known.
 */
package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.daltalin.client.android.utils.WifiConfigManager;
import com.daltalin.client.android.webview.AbstractWebViewAction;

/**
 * 实现自动连接hotspot功能的处理类
 * 
 *
 */
public class HandleConnectWifiHandle extends AbstractWebViewAction{

	@Override
	public void responsePageEvent(Context context, String urlString,
			String clientPrefix, String codeContent,WebView webView) {
		// Only the whole code content is parsed; the page URL and prefix are not used.
		WifiConfigManager.WifiParsedResult mParam = new WifiConfigManager.WifiParsedResult(codeContent);
		WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiConfigManager manager =new WifiConfigManager(mWifiManager);
		manager.execute(mParam);
		Toast.makeText(context, "正在连接到指定WIFI网络。。。", Toast.LENGTH_SHORT).show();
	}
}
