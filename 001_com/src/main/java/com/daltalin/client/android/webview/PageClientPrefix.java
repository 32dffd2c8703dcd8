/*
 * Holds one static table from URL prefixes to the handlers that act on them. The table is filled
 * on first use, and WebViewAction tests every decoded URL against every key with startsWith. Extra
 * handlers can be registered at run time through addNewLayout. Because the map is static, every
 * caller shares the same handlers, and the singleton instance holds no state of its own.
 */
package com.daltalin.client.android.webview;

import com.daltalin.client.android.webview.handle.HandleAddContact;
import com.daltalin.client.android.webview.handle.HandleAdditional;
import com.daltalin.client.android.webview.handle.HandleAlert;
import com.daltalin.client.android.webview.handle.HandleAlertShop;
import com.daltalin.client.android.webview.handle.HandleAudioRecord;
import com.daltalin.client.android.webview.handle.HandleBack;
import com.daltalin.client.android.webview.handle.HandleBackHandle;
import com.daltalin.client.android.webview.handle.HandleBackMerchant;
import com.daltalin.client.android.webview.handle.HandleBrowser;
import com.daltalin.client.android.webview.handle.HandleCheckApp;
import com.daltalin.client.android.webview.handle.HandleConfirm;
import com.daltalin.client.android.webview.handle.HandleConnectWifiHandle;
import com.daltalin.client.android.webview.handle.HandleCopy;
import com.daltalin.client.android.webview.handle.HandleCreateQrcode;
import com.daltalin.client.android.webview.handle.HandleDefaultMailTo;
import com.daltalin.client.android.webview.handle.HandleDefaultTel;
import com.daltalin.client.android.webview.handle.HandleDesk;
import com.daltalin.client.android.webview.handle.HandleDirectbrowser;
import com.daltalin.client.android.webview.handle.HandleDismiss;
import com.daltalin.client.android.webview.handle.HandleDownload;
import com.daltalin.client.android.webview.handle.HandleFavorite;
import com.daltalin.client.android.webview.handle.HandleHiddenoper;
import com.daltalin.client.android.webview.handle.HandleInnerBrowser;
import com.daltalin.client.android.webview.handle.HandleJsCallback;
import com.daltalin.client.android.webview.handle.HandleMailTo;
import com.daltalin.client.android.webview.handle.HandleMedia;
import com.daltalin.client.android.webview.handle.HandlePayCommit;
import com.daltalin.client.android.webview.handle.HandlePayCommitAgain;
import com.daltalin.client.android.webview.handle.HandlePushJsCallback;
import com.daltalin.client.android.webview.handle.HandleQQBrowser;
import com.daltalin.client.android.webview.handle.HandleRebuildScanFile;
import com.daltalin.client.android.webview.handle.HandleRegister;
import com.daltalin.client.android.webview.handle.HandleRequest;
import com.daltalin.client.android.webview.handle.HandleSaveImage;
import com.daltalin.client.android.webview.handle.HandleScanQrcode;
import com.daltalin.client.android.webview.handle.HandleSearch;
import com.daltalin.client.android.webview.handle.HandleShare;
import com.daltalin.client.android.webview.handle.HandleShoppingGoodsName;
import com.daltalin.client.android.webview.handle.HandleSms;
import com.daltalin.client.android.webview.handle.HandleSoundAndVibrate;
import com.daltalin.client.android.webview.handle.HandleStatistic;
import com.daltalin.client.android.webview.handle.HandleTakePhoto;
import com.daltalin.client.android.webview.handle.HandleTel;
import com.daltalin.client.android.webview.handle.HandleXunlei;
import com.daltalin.client.android.webview.handle.HandledDianShang;
import com.daltalin.client.android.webview.handle.HandledDianShangLdkp;

import java.util.HashMap;
import java.util.Map;

public class PageClientPrefix {

	private PageClientPrefix() {
	}

	private static PageClientPrefix pageClientPrefix = null;

	/**
	 * Shared by every caller and reached directly through getMap, which may return it still empty
	 * before the first fill.
	 */
	private static Map<String, WebViewActionInterface> map = new HashMap<String, WebViewActionInterface>();
	
	public static Map<String, WebViewActionInterface> getMap() {
		return map;
	}

	/**
	 * The defaults are loaded only while the map is empty, so later additions are kept and never
	 * overwritten by a refill.
	 */
	public Map<String, WebViewActionInterface> getPageClientPrefixMap() {

		if (map.isEmpty()) {

			map.put("http://client[back:8888]jscallback", new HandleJsCallback());
			map.put("http://client[tel:", new HandleTel());
			map.put("http://client[mailto:", new HandleMailTo());
			map.put("http://client[browser:", new HandleBrowser());
			map.put("http://client[QQBrowser:", new HandleQQBrowser());
			map.put("http://client[download:", new HandleDownload());
			map.put("http://client[media:", new HandleMedia());
			map.put("http://client[share:", new HandleShare());
			map.put("http://client[addcontact:", new HandleAddContact());
			map.put("http://client[copy:", new HandleCopy());
			map.put("http://client[favorite:", new HandleFavorite());
			map.put("http://client[sms:", new HandleSms());
			map.put("http://client[search:", new HandleSearch());
			map.put("http://client[innerBrowser:", new HandleInnerBrowser());
			map.put("http://client[hiddenoper:", new HandleHiddenoper());
			map.put("http://client[directbrowser:", new HandleDirectbrowser());
			map.put("http://client[request:", new HandleRequest());
			map.put("http://client[statistic:", new HandleStatistic());
			map.put("http://client[push]jscallback[", new HandlePushJsCallback());
			map.put("http://client[dismiss:", new HandleDismiss());
			map.put("http://client[back]", new HandleBack());
			map.put("http://client[alert:", new HandleAlert());
			map.put("http://client[paycommit:http://pm.valrirel.cn/pmshopuser2161/goodsorder_an.php?", new HandlePayCommit());
			map.put("http://client[paycommit:http://pm.valrirel.cn/pmshopuser2161/orderpay_an.php?", new HandlePayCommitAgain());
			map.put("kuaipaishop://safepay/?", new HandleBackMerchant());
			map.put("http://client[promptBox:", new HandleAlertShop());
			map.put("http://pm.valrirel.cn/pmshopuser2161/pm/index.php?app=goods&id=", new HandleShoppingGoodsName());
			map.put("mailto:", new HandleDefaultMailTo());
			// Bare "tel:" and "mailto:" links that lack the client wrapper go to their own default
			// handlers.
			map.put("tel:", new HandleDefaultTel());
			map.put("http://client[confirm:",new HandleConfirm());
			map.put("http://client[checkapp:[",new HandleCheckApp());
			map.put("http://client[Xunlei:",new HandleXunlei());
			map.put("http://client[rebuildScanFile:",new HandleRebuildScanFile());
			map.put("http://client[backHandler:",new HandleBackHandle());
			map.put("http://client[connectWifi:",new HandleConnectWifiHandle());
			map.put("http://client[qrcode:",new HandleCreateQrcode());
			// Keys ending with "]" need that exact closing bracket, while keys such as "scan",
			// "photo" and "sound" with no ':' also match any longer continuation.
			map.put("http://client[audio]",new HandleAudioRecord());
			map.put("http://client[scan",new HandleScanQrcode());
			map.put("http://client[photo",new HandleTakePhoto());
			map.put("http://client[sound",new HandleSoundAndVibrate());
			map.put("http://client[saveimage:",new HandleSaveImage());
			map.put("http://client[Register",new HandleRegister());
			map.put("http://d.valrirel.cn/",new HandledDianShang());
			// startsWith is case-sensitive, so both spellings of the scheme need their own key.
			map.put("ldkp://",new HandledDianShangLdkp());
			map.put("LDKP://",new HandledDianShangLdkp());
			map.put("http://client[desk:",new HandleDesk());
			map.put("http://client[additionalTask:",new HandleAdditional());
		}
		return map;
	}

	public void addNewLayout(String checkPoint_layout,
			WebViewActionInterface action) {
		// Filling first keeps the defaults, because adding one entry to an empty map would make it
		// non-empty and stop the later fill.
		if(map.isEmpty()){
			getPageClientPrefixMap();
		}
		// A key that already exists gets its handler replaced.
		map.put(checkPoint_layout, action);
	}

	public static PageClientPrefix getInstance() {
		if (pageClientPrefix == null) {
			pageClientPrefix = new PageClientPrefix();
		}
		return pageClientPrefix;
	}
}
