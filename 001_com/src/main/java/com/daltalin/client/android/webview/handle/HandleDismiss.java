/*
 * Closes the host's progress dialog through WebViewInterface; the context must implement that
 * interface, and the URL, prefix and code content are not read.
 */
package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.webkit.WebView;

import com.daltalin.client.android.webview.AbstractWebViewAction;
import com.daltalin.client.android.webview.WebViewInterface;

/**
 * 实现关闭清动界面功能的处理类
 * 
 * 
 */
public class HandleDismiss extends AbstractWebViewAction{

	@Override
	public void responsePageEvent(Context context, String urlString,
			String clientPrefix, String codeContent,WebView webView) {
		((WebViewInterface)context).dismissProgressDialogCallBack();
	}
}
