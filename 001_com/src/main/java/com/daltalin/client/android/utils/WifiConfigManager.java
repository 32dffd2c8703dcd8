package com.daltalin.client.android.utils;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

/**
 * 连接二维码中的WIFI网络（WIFI:T:WPA;S:ssid;P:password;;）：必要时先打开WIFI，按加密方式
 * （WEP、WPA、无）建网络配置，去掉同名旧配置后加入并连接。
 */
public class WifiConfigManager extends AsyncTask<WifiConfigManager.WifiParsedResult, Object, Object> {

	private WifiManager wifiManager;

	public WifiConfigManager(WifiManager wifiManager) {
		this.wifiManager = wifiManager;
	}

	@Override
	protected Object doInBackground(WifiParsedResult... args) {
		WifiParsedResult wifi = args[0];
		if (wifi.ssid == null || wifi.ssid.length() == 0) {
			return null;
		}
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
			for (int i = 0; i < 10 && !wifiManager.isWifiEnabled(); i++) {
				try {
					Thread.sleep(1000L);
				} catch (InterruptedException e) {
					return null;
				}
			}
		}
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = quoted(wifi.ssid);
		String type = wifi.networkEncryption == null ? "" : wifi.networkEncryption.toUpperCase();
		if (type.equals("WEP") && wifi.password != null && wifi.password.length() > 0) {
			config.wepKeys[0] = wifi.password.matches("[0-9A-Fa-f]+") ? wifi.password : quoted(wifi.password);
			config.wepTxKeyIndex = 0;
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		} else if (type.startsWith("WPA") && wifi.password != null && wifi.password.length() > 0) {
			config.preSharedKey = wifi.password.matches("[0-9A-Fa-f]{64}") ? wifi.password : quoted(wifi.password);
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		} else {
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		}
		if (wifiManager.getConfiguredNetworks() != null) {
			for (WifiConfiguration old : wifiManager.getConfiguredNetworks()) {
				if (config.SSID.equals(old.SSID)) {
					wifiManager.removeNetwork(old.networkId);
				}
			}
		}
		int networkId = wifiManager.addNetwork(config);
		if (networkId >= 0) {
			wifiManager.enableNetwork(networkId, true);
			wifiManager.saveConfiguration();
		}
		return null;
	}

	private static String quoted(String s) {
		return "\"" + s + "\"";
	}

	/** 二维码中WIFI内容解析出的网络名、加密方式和密码。 */
	public static class WifiParsedResult {
		String ssid;
		String networkEncryption;
		String password;

		public WifiParsedResult(String rawWifiCode) {
			if (rawWifiCode != null && rawWifiCode.startsWith("wifi:")) {
				rawWifiCode = "WIFI:" + rawWifiCode.substring(5);
			}
			ParsedResult parsed = ResultParser.parseResult(new Result(rawWifiCode, null, null, BarcodeFormat.QR_CODE));
			if (parsed instanceof com.google.zxing.client.result.WifiParsedResult) {
				com.google.zxing.client.result.WifiParsedResult wifi = (com.google.zxing.client.result.WifiParsedResult) parsed;
				ssid = wifi.getSsid();
				networkEncryption = wifi.getNetworkEncryption();
				password = wifi.getPassword();
			}
		}
	}
}
