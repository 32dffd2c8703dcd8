/*
 * Takes an image URL from a save-image command and downloads it with FileTask, using code 402.
 */
package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.webkit.WebView;

import com.daltalin.client.android.user.tasks.FileTask;
import com.daltalin.client.android.webview.AbstractWebViewAction;

public class HandleSaveImage extends AbstractWebViewAction {
	String jsName;

	@Override
	public void responsePageEvent(final Context context, final String urlString,
			final String cmdPrefix, final String resultCode, final WebView webView) {
		String url = urlString.replace(
				"http://client[saveimage:", "");
		url = url.substring(0, url.length() - 1);
		FileTask fileTask = new FileTask(url, context,
				402);
		fileTask.execute();
	}

}
