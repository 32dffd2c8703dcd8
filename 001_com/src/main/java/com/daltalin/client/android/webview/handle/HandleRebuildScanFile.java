/*
 * Starts DeleteResourceFileService whenever this command arrives; the URL, prefix, result code and
 * web view are all ignored, so the command carries no arguments.
 */
package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.webkit.WebView;

import android.content.Intent;
import com.daltalin.client.android.service.DeleteResourceFileService;
import com.daltalin.client.android.webview.AbstractWebViewAction;

public class HandleRebuildScanFile extends AbstractWebViewAction {

	@Override
	public void responsePageEvent(final Context context, final String urlString, final String cmdPrefix,
			final String resultCode, final WebView webView) {
		context.startService(new Intent(context, DeleteResourceFileService.class));
	}

}
