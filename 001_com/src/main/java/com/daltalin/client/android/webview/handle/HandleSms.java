/*
 * Opens the SMS composer with a recipient and body parsed from the command. It then stores the
 * callback name from getData on the activity through setJsMethod. The context must implement
 * WebViewInterface.
 */
package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.daltalin.client.android.webview.AbstractWebViewAction;
import com.daltalin.client.android.webview.WebViewInterface;

/**
 * 发送短信接口
 */
public class HandleSms extends AbstractWebViewAction {
	@Override
	public void responsePageEvent(final Context context, final String urlString, final String cmdPrefix,
			final String resultCode, final WebView webView) {
		Uri uri = Uri.parse("smsto:" + getSmsTo(cmdPrefix, urlString));
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		// "sms_body" is the extra the composer reads as prefilled message text.
		it.putExtra("sms_body", getSmsBody(cmdPrefix, urlString));
		String jsMethod = getData(urlString);
		context.startActivity(it);
		WebViewInterface webInter=(WebViewInterface) context;
		webInter.setJsMethod(jsMethod);
	}
}
