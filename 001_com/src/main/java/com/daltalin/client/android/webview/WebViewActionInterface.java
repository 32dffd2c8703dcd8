/*
 * Contract for a URL handler: it receives the context, the decoded URL, the prefix key it matched,
 * the scanned content and the web view.
 */
package com.daltalin.client.android.webview;

import android.content.Context;
import android.webkit.WebView;

public interface WebViewActionInterface {
	
	public void responsePageEvent(Context instance, String url, String key, String codeContent, WebView webview);
	
}
