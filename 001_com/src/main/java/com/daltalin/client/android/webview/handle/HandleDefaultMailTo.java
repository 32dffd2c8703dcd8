/*
 * Handles a mailto page event by stripping the scheme prefix and passing the rest to the shared
 * email sender.
 */
package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.webkit.WebView;

import com.daltalin.client.android.utils.QrcodeUtils;
import com.daltalin.client.android.webview.AbstractWebViewAction;

/**
 * 实现默认发邮件功能的处理类
 * 
 * 
 */
public class HandleDefaultMailTo extends AbstractWebViewAction{

	@Override
	public void responsePageEvent(Context context, String urlString,
			String clientPrefix, String codeContent,WebView webView) {
		// Only the exact "mailto:" and "MAILTO:" spellings are removed, wherever they occur;
		// "Mailto:" stays.
		QrcodeUtils.sendEmail(context, urlString.replace("mailto:", "").replace("MAILTO:",""));
	}
}
