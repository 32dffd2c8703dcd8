/*
 * Reads local HTML from a path given in the command, URL-encodes it, and passes it to a JavaScript
 * function through a javascript: URL. The function name comes from getData applied to the same
 * command text.
 */
package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.webkit.WebView;

import com.daltalin.client.android.utils.FileUtils;
import com.daltalin.client.android.webview.AbstractWebViewAction;

import java.net.URLEncoder;

public class HandleRequest extends AbstractWebViewAction {

	@Override
	public void responsePageEvent(final Context context, final String urlString, final String cmdPrefix,
			final String resultCode, final WebView webView) {
		String resultString = getScanResult(cmdPrefix, urlString);
		String urlStr = getUrl(resultString);
		String htmlContent = FileUtils.getHtmlContent(urlStr);
		htmlContent = URLEncoder.encode(htmlContent);
		String jsMethodRequest = getData(resultString);
		webView.loadUrl("javascript:" + jsMethodRequest + "(" + htmlContent + ")");
	}

	/**
	 * Returns everything before the last "]"; for example "a/b.html]cb" gives "a/b.html". Without
	 * any "]" it returns null.
	 */
	private String getUrl(String obtainResult) {
		String result = null;
		if (obtainResult.contains("]")) {
			int endIndex = obtainResult.lastIndexOf(']');
			result = obtainResult.substring(0, endIndex);
		}
		return result;
	}

}
