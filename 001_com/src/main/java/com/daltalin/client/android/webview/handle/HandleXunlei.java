/*
 * Creates a download task for the link in the command through XunleiDownLoadUtil when the download
 * app's package is installed. Otherwise it opens BrowserActivity on a fixed installer URL, with a
 * title extra.
 */
package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.daltalin.client.android.activity.more.BrowserActivity;
import com.daltalin.client.android.webview.AbstractWebViewAction;
import com.daltalin.client.android.xunlei.XunleiDownLoadUtil;

public class HandleXunlei extends AbstractWebViewAction {

	@Override
	public void responsePageEvent(final Context context, final String urlString, final String cmdPrefix,
			final String resultCode, final WebView webView) {
		String netUrl = getScanResult(cmdPrefix, urlString);
		PackageInfo packageInfo = null;
		try {
			// getPackageInfo throws for a missing package; the empty catch leaves packageInfo
			// null, and that selects the installer branch.
			packageInfo = context.getPackageManager().getPackageInfo("com.xunlei.downloadprovider", 0);
		} catch (Exception e) {
			
		}
		if (packageInfo != null) {
			XunleiDownLoadUtil.createTask(context, netUrl);
		} else {
			String xunleiurl = "http://down.sandai.net/mobile/XLDownloadProvider/XLDownloadProvider_r_1.3.2.9_guanwang.apk";
			Intent intent = new Intent();
			intent.setClass(context, BrowserActivity.class);
			intent.putExtra("title_text", "\u4e0b\u8f7d\u8fc5\u96f7");
			intent.putExtra("url", xunleiurl);
			context.startActivity(intent);
		}
	}
}
