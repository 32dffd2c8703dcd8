/*
 * Hides the host's loading dialog, then takes the product name from the page URL. The name is
 * shown through the host and stored with updateHistoryShowName_2 in the history row for this code
 * content.
 */
package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.webkit.WebView;

import com.daltalin.client.android.webview.AbstractWebViewAction;
import com.daltalin.client.android.webview.WebViewInterface;

/**
 * 实现隐藏清动loading界面并返回商品名称功能的处理类
 * 
 * 
 */
public class HandleHiddenoper extends AbstractWebViewAction{

	@Override
	public void responsePageEvent(Context context, String urlString,
			String clientPrefix, String codeContent,WebView webView) {
		WebViewInterface activity = ((WebViewInterface)context);
		activity.dismissProgressDialogCallBack();
		String productName = getScanResult(clientPrefix, urlString);
		activity.setShowName(productName);
		updateHistoryShowName_2(context,codeContent, productName);
	}
}
