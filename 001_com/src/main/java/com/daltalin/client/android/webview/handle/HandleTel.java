/*
 * Takes a phone number from the command and opens the dialer with it. ACTION_DIAL only shows the
 * number and does not place the call.
 */
package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.daltalin.client.android.webview.AbstractWebViewAction;

public class HandleTel extends AbstractWebViewAction {

	@Override
	public void responsePageEvent(final Context context, final String urlString, final String cmdPrefix,
			final String resultCode, final WebView webView) {
		String tel = getScanResult(cmdPrefix, urlString);
		Uri uri = Uri.parse("tel:" + tel);
		Intent it = new Intent(Intent.ACTION_DIAL, uri);
		context.startActivity(it);
	}

}
