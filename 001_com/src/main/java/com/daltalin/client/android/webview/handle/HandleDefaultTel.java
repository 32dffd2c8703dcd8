/*
 * Opens the phone dialer prefilled with the tel URL rather than placing the call. It then asks the
 * host, which must implement WebViewInterface, to step its web view back through
 * webViewGoBackCallback.
 */
package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.daltalin.client.android.webview.AbstractWebViewAction;
import com.daltalin.client.android.webview.WebViewInterface;

/**
 * 实现默认拨打电话功能的处理类
 * 
 * 
 */
public class HandleDefaultTel extends AbstractWebViewAction{

	@Override
	public void responsePageEvent(Context context, String urlString,
			String clientPrefix, String codeContent,WebView webView) {
		Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse(urlString));
		context.startActivity(it);
		((WebViewInterface)context).webViewGoBackCallback();
	}
}
