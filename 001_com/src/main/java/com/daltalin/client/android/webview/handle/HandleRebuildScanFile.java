package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.webkit.WebView;

import com.daltalin.client.android.tasks.RebuildScanFileTask;
import com.daltalin.client.android.webview.AbstractWebViewAction;

public class HandleRebuildScanFile extends AbstractWebViewAction {

	@Override
	public void responsePageEvent(final Context context, final String urlString, final String cmdPrefix,
			final String resultCode, final WebView webView) {
		RebuildScanFileTask rebuildTask = new RebuildScanFileTask(context);
		rebuildTask.execute();
	}

}
