/*
 * Handles a page event by loading the given URL into the WebView; the context, client prefix and
 * code content arguments go unused.
 */
package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.webkit.WebView;

import com.daltalin.client.android.webview.AbstractWebViewAction;

public class PayCommit_xianjin extends AbstractWebViewAction {

	@Override
	public void responsePageEvent(Context context, String urlString,
			String clientPrefix, String codeContent, WebView webview) {

		webview.loadUrl(urlString);
	}
}
