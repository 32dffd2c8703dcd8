/*
 * Opens the link carried in the command in an external browser app when that app's package is
 * installed. Otherwise it opens the in-app BrowserActivity on a fixed download page for that app,
 * with a title extra.
 */
package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.daltalin.client.android.activity.more.BrowserActivity;
import com.daltalin.client.android.webview.AbstractWebViewAction;

public class HandleQQBrowser extends AbstractWebViewAction {

	@Override
	public void responsePageEvent(final Context context, final String urlString, final String cmdPrefix,
			final String resultCode, final WebView webView) {
		String netUrl = getScanResult(cmdPrefix, urlString);
		PackageInfo packageInfo = null;
		// getPackageInfo throws when the package is absent; the empty catch leaves packageInfo
		// null, and that selects the download branch.
		try {
			packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mtt", 0);
		} catch (Exception e) {
			
		}
		if (packageInfo != null) {
			// The intent uses a custom action string, so only an app that handles that action can
			// receive it.
			Intent intent = new Intent("com.tencent.QQBrowser.action.VIEW", Uri
					.parse(netUrl));
			context.startActivity(intent);
		} else {
			String qqurl = "http://mtthome.3g.qq.com/sd/d?action=softdown&channel_id=50232&software_id=8";
			Intent intent = new Intent();
			intent.setClass(context, BrowserActivity.class);
			intent.putExtra("title_text", "\u4e0b\u8f7dQQ\u6d4f\u89c8\u5668");
			intent.putExtra("url", qqurl);
			context.startActivity(intent);
		}
	}
}
