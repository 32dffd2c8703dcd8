/*
 * Reads a cached HTML file named in a page command and passes its URL-encoded text to a JavaScript
 * function, also named in the command, in the calling WebView.
 */
package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.webkit.WebView;

import com.daltalin.client.android.utils.FileUtils;
import com.daltalin.client.android.webview.AbstractWebViewAction;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;

public class HandleRequest extends AbstractWebViewAction {

	@Override
	public void responsePageEvent(final Context context, final String urlString, final String cmdPrefix,
			final String resultCode, final WebView webView) {
		String resultString = getScanResult(cmdPrefix, urlString);
		String urlStr = getUrl(resultString);
		// Only a file inside the pages' cache folder is read; any other path reads as empty.
		String htmlContent = isInPages(context, urlStr) ? FileUtils.getHtmlContent(urlStr) : "";
		htmlContent = URLEncoder.encode(htmlContent);
		String jsMethodRequest = getData(resultString);
		// The encoded content is the function's only argument, so a rejected file yields an empty
		// call.
		webView.loadUrl("javascript:" + jsMethodRequest + "(" + htmlContent + ")");
	}

	private boolean isInPages(Context context, String path) {
		int cacheFlag = context.getSharedPreferences("daltalin", Context.MODE_PRIVATE).getInt("CacheFlag", 1);
		try {
			// The trailing separator keeps a sibling folder whose name merely starts with the
			// cache folder's name from matching, and canonical paths resolve ".." segments.
			String pages = new File(FileUtils.getScanResulFilePath(context, cacheFlag)).getCanonicalPath() + File.separator;
			return path != null && new File(path).getCanonicalPath().startsWith(pages);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Keeps the text before the last ']', so "p/a.html]cb" gives "p/a.html"; without ']' it
	 * returns null, which isInPages rejects.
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
