/*
 * Turns an alert-prefixed page URL into message text and hands it, with the page's context, to a
 * new DialogController.
 */
package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.webkit.WebView;

import com.daltalin.client.android.utils.DialogController;
import com.daltalin.client.android.webview.AbstractWebViewAction;

/**
 * 弹出框
 */
public class HandleAlert extends AbstractWebViewAction {

	@Override
	public void responsePageEvent(Context context, String urlString, String clientPrefix, String codeContent, WebView webView) {
		String ifemptyString = urlString.replace("http://client[alert:", "");
		//截取字符串，去除"]"
		ifemptyString = ifemptyString.substring(0, ifemptyString.length() - 1);
		new DialogController(context, ifemptyString);
	}
}
