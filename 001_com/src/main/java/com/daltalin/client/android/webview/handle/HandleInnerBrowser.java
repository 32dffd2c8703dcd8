/*
 * Extracts the target link from the page URL with getScanResult and opens it in the host's in-app
 * browser. Unlike the direct-browser handler, it never adds a scheme and never falls back to the
 * system browser.
 */
package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.webkit.WebView;

import com.daltalin.client.android.webview.AbstractWebViewAction;
import com.daltalin.client.android.webview.WebViewInterface;

/**
 * 实现内部浏览器打开功能的处理类
 * 
 * 
 */
public class HandleInnerBrowser extends AbstractWebViewAction{

	@Override
	public void responsePageEvent(Context context, String urlString,
			String clientPrefix, String codeContent,WebView webView) {
		WebViewInterface activity = (WebViewInterface)context;
		String jumpUrl = getScanResult(clientPrefix, urlString);
		activity.goToUrlBrowser(jumpUrl,true);
	}
}
