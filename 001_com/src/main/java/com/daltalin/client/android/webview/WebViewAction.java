/*
 * Wraps one URL from the web view, decodes it as UTF-8, and runs every registered handler whose
 * prefix key the decoded URL starts with.
 */
package com.daltalin.client.android.webview;

import android.app.Activity;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.Set;

public class WebViewAction {
	
	private String url;
	private Activity instance;
	private String codeContent;
	private WebView webView;
	
	public WebViewAction(String url, Activity instance, String codeContent,WebView webView) {
		this.url = url;
		
		try {
			// Decoding comes before matching, so an escaped "%5B" becomes "[" and the client keys
			// can match; on an encoding error the raw URL is kept.
			this.url = URLDecoder.decode(this.url, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		this.instance = instance;
		this.codeContent = codeContent;
		this.webView = webView;
	}

	public boolean navToNextAction() {
		boolean hasClientPrefix = false;
		
		PageClientPrefix pageClientPrefix = PageClientPrefix.getInstance();
		Map<String, WebViewActionInterface> clientMap = pageClientPrefix.getPageClientPrefixMap();
		Set<String> keySet = clientMap.keySet();
		// Every key that matches fires, not just the first, in HashMap order; true tells the
		// caller that at least one handler took the URL.
		for (String key : keySet) {
			if (url.startsWith(key)) {
				hasClientPrefix = true;
				
				WebViewActionInterface webViewAction = clientMap.get(key);
				
				webViewAction.responsePageEvent(instance, url, key, codeContent,webView);
			}
		}
		return hasClientPrefix;
	}
}
