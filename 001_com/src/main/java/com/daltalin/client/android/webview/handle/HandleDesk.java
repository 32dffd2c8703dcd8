/*
 * Creates a home-screen shortcut from a "client[desk:" URL. Its query holds three "&"-separated
 * key=value fields, read in order as title, target URL and icon path.
 */
package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.webkit.WebView;

import com.daltalin.client.android.activity.more.ScanResultDetailBrowserActivity;
import com.daltalin.client.android.utils.MethodUtils;
import com.daltalin.client.android.webview.WebViewActionInterface;

public class HandleDesk implements WebViewActionInterface{

	@Override
	public void responsePageEvent(Context context, String urlString,
			String clientPrefix, String codeContent, WebView webView) {
		if (urlString.contains("http://client[desk:?")&&urlString.contains("&")) {
			String[] split = urlString.replace("http://client[desk:?", "").split("&");
			String title = split[0].substring(split[0].indexOf("=")+1);
			String url = split[1].substring(split[1].indexOf("=")+1);
			// The last field also loses its final character, the closing "]". For
			// "title=A&url=B&icon=C]" the values are "A", "B" and "C". At least three fields and a
			// ScanResultDetailBrowserActivity context are required.
			String iconPath = split[2].substring(split[2].indexOf("=")+1, split[2].length()-1);
			MethodUtils.createShortcutFromHtml((ScanResultDetailBrowserActivity)context, title, url, iconPath);
		}
	}

}
